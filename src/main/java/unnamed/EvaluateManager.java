package unnamed;

/** Whether the user has rated the app, as the settings record it. */
public final class EvaluateManager {
    private static final EvaluateManager INSTANCE = new EvaluateManager();

    public static EvaluateManager getInstance() {
        return INSTANCE;
    }

    public boolean isEvaluated() {
        // The LiveData value is null before the first load, so the answer is then false.
        EvaluateData data = AppComponent.getInstance().getSettingsViewModel().getSettings().getValue();
        return data != null && data.isEvaluated();
    }
}
