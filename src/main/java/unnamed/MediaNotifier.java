package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Tells the media store about a finished recording file, so galleries and the video tab list it. */
public final class MediaNotifier {
    private MediaNotifier() {
    }

    /** Scans the file after delaySeconds (0 at once), when the writer has surely let go of it. */
    public static void notifyMedia(Context context, String path, int delaySeconds) {
        // A null context or path does nothing.
        if (context == null || path == null) return;
        // The scan runs on the main looper. A negative delay counts as 0; 3 seconds gives 3000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(() -> StorageUtils.scanFile(context, path),
                Math.max(0, delaySeconds) * 1000L);
    }
}
