/*
 * Keeps one flag in the app's shared preferences file recording that the old directory's videos
 * were copied; isMigrated reads it and markMigrated sets it, with nothing here clearing it.
 */
package unnamed;

import android.content.SharedPreferences;

/** Remembers that the videos of the old storage directory were copied over. */
public final class MigrationManager {
    private static final MigrationManager INSTANCE = new MigrationManager();

    public static MigrationManager getInstance() {
        return INSTANCE;
    }

    public boolean isMigrated() {
        // Reads false until markMigrated has run once.
        return prefs().getBoolean("legacy_migrated", false);
    }

    public void markMigrated() {
        prefs().edit().putBoolean("legacy_migrated", true).apply();
    }

    private SharedPreferences prefs() {
        return AppComponent.getInstance().getSharedPreferences(AppPrefs.FILE, 0);
    }
}
