package unnamed;

/**
 * Pairs a host with a ProviderInfo. The name, info and enabled flag come from info.
 */
public final class ProviderWrapper implements Provider {
  public final AppContextHolder host;

  public final ProviderInfo info;

  public ProviderWrapper(AppContextHolder host, ProviderInfo info) {
    this.host = host;
    this.info = info;
  }

  @Override
  public final String getName() {
    return this.info.getName();
  }

  @Override
  public final Registry getRegistry() {
    // The registry is looked up on each call, from the host context's application context.
    return RegistryHelper.getRegistry(AppContextHolder.getContext(this.host).getApplicationContext());
  }

  @Override
    public final ProviderInfo getInfo() {
        return info;
    }

  @Override
    public final boolean isEnabled() {
        return info.isEnabled();
    }
}
