package unnamed;

import android.content.SharedPreferences;

/** The app's preferences. */
public final class AppPrefs {
    static final String FILE = "app_prefs";
    private static AppPrefs instance;
    private final boolean firstLaunch;

    /** Reads and records the launch once per process, so the first run stays "first" throughout. */
    private AppPrefs() {
        SharedPreferences prefs = AppComponent.getInstance().getSharedPreferences(FILE, 0);
        firstLaunch = !prefs.getBoolean("launched", false);
        // The flag is written at once, so the next process reads not-first; apply saves
        // asynchronously.
        prefs.edit().putBoolean("launched", true).apply();
    }

    /**
     * Synchronized so two threads cannot both read and record the launch.
     */
    public static synchronized AppPrefs getInstance() {
        if (instance == null) {
            instance = new AppPrefs();
        }
        return instance;
    }

    /** True while the app runs for the first time since it was installed. */
    public boolean isFirstLaunch() {
        return firstLaunch;
    }
}
