package unnamed;

/**
 * Stand-in for the ad SDK's app settings, read only for the splash-ad check
 * (AdManager.showSplashIfNeeded): there are no ad settings.
 */
public class AppSettings {
    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    public Object getAdSettings() {
        return null;
    }
}
