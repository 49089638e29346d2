package unnamed;

import android.os.Build;

public final class VersionUtils {
    private VersionUtils() {
    }

    /** Android 10 and later: apps reach shared media through the media store (scoped storage). */
    public static boolean isScopedStorage() {
        // Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Before Android 10, the legacy storage model. */
    public static boolean isLegacyVersion() {
        return !isScopedStorage();
    }
}
