package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.StatFs;

/** Space on shared storage, and the media index. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** Free bytes on shared storage, -1 when it cannot be read. */
    public static long getAvailableBytes() {
        try {
            // StatFs throws for a path it cannot read. The catch turns that into -1, which callers
            // must treat as unknown.
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Size of shared storage in bytes, -1 when it cannot be read. */
    public static long getTotalBytes() {
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
        } catch (Exception e) {
            return -1;
        }
    }

    /** Has the media index look at a file or folder again. */
    public static void scanFile(Context context, String path) {
        // The application context keeps the scan from holding on to an Activity. Null MIME types
        // leave the type to the scanner, and with no callback the result is not waited for.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
