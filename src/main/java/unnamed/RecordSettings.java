package unnamed;

import android.content.Context;

import com.galvonor.screenrecorder.R;

/** Labels of the recording settings. */
public final class RecordSettings {
    private RecordSettings() {
    }

    /** Label of a recording orientation: 0 auto, 1 portrait, 2 landscape (as in R.array.directions). */
    public static String getOrientationName(Context context, int orientation) {
        String[] names = context.getResources().getStringArray(R.array.directions);
        // Any value outside the array falls back to index 0, auto, and does not throw.
        return names[orientation >= 0 && orientation < names.length ? orientation : 0];
    }
}
