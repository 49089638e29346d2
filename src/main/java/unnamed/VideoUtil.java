package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/** Facts read from a video (or audio) file's metadata: a file path or a content:// uri. 0 when unreadable. */
public final class VideoUtil {
    private VideoUtil() {
    }

    /** Duration in milliseconds; above 0 only for a readable media file. */
    public static long getDuration(Context context, String path) {
        return read(context, path, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public static int getWidth(Context context, String path) {
        // The narrowing cast is fine for pixel sizes.
        return (int) read(context, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public static int getHeight(Context context, String path) {
        return (int) read(context, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    /** Bits per second. */
    public static long getBitrate(Context context, String path) {
        return read(context, path, MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }

    private static long read(Context context, String path, int key) {
        // A null path returns 0 without creating a retriever.
        if (path == null) return 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("content://")) retriever.setDataSource(context, Uri.parse(path));
            else retriever.setDataSource(path);
            String value = retriever.extractMetadata(key);
            // The value is trimmed before parsing; a non-numeric value throws and is caught below
            // as 0.
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (Exception e) {
            return 0;
        } finally {
            // Release runs on every path, and a failed release is swallowed so the value read is
            // still returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }
}
