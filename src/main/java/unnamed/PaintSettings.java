package unnamed;

import android.content.SharedPreferences;

/** The screen pen's last colour (index in the paint overlay's palette) and stroke size, kept across runs. */
public final class PaintSettings {
    private static PaintSettings instance;
    private final SharedPreferences prefs;

    private PaintSettings() {
        // Mode 0 is MODE_PRIVATE.
        prefs = AppComponent.getInstance().getSharedPreferences("paint_settings", 0);
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized PaintSettings getInstance() {
        if (instance == null) {
            instance = new PaintSettings();
        }
        return instance;
    }

    /** Palette index; red (2) until one is picked. */
    public int getColorPosition() {
        return prefs.getInt("color_position", 2);
    }

    public void setColorPosition(int position) {
        prefs.edit().putInt("color_position", position).apply();
    }

    /** Stroke size in pixels; negative until one is picked. */
    public int getPaintSize() {
        // Callers must treat -1 as "no size yet" and choose their own default.
        return prefs.getInt("paint_size", -1);
    }

    public void setPaintSize(int size) {
        prefs.edit().putInt("paint_size", size).apply();
    }
}
