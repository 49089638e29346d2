package unnamed;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Writes a bitmap to a file: JPEG for a .jpg/.jpeg name, PNG otherwise. False when writing fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // Locale.ROOT makes ".JPG" and ".Jpeg" match the same way on every device locale.
        String lower = path.toLowerCase(java.util.Locale.ROOT);
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG ignores the quality of 100. A false result from compress is passed on.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            // Failing to open the file, for example when its directory is missing, also returns
            // false.
            return false;
        }
    }
}
