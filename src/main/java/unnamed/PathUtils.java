package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders. Recordings, screenshots and trimmed audio live under "ScreenRecord" on shared
 * storage (video/, Screenshots/, AudioTrim/); edited images are saved with the screenshots so the
 * image tab lists them. Work files of the video editor go to the app's cache. Each getter creates
 * its folder.
 */
public final class PathUtils {
    private PathUtils() {
    }

    private static File root() {
        // This is shared storage, so files here need storage access, and they outlive the app's
        // cache.
        return new File(Environment.getExternalStorageDirectory(), "ScreenRecord");
    }

    /** Where recordings are saved. */
    public static File getVideoDir(Context context) {
        return dir(new File(root(), "video"));
    }

    public static File getScreenshotDir(Context context) {
        return dir(new File(root(), "Screenshots"));
    }

    public static File getEditImageDir(Context context) {
        return getScreenshotDir(context);
    }

    /** Music cut for an edit. */
    public static File getAudioDir(Context context) {
        return dir(new File(root(), "AudioTrim"));
    }

    /** Intermediate files of an edit; emptied after an export. */
    public static File getEditCacheDir(Context context) {
        // The system may clear cache folders on its own when space runs low.
        return dir(new File(context.getCacheDir(), "edit"));
    }

    /** Frames extracted for an edit (e.g. GIF export); emptied after an export. */
    public static File getFrameCacheDir(Context context) {
        return dir(new File(context.getCacheDir(), "frame"));
    }

    private static File dir(File dir) {
        // A failed mkdirs is ignored. The File is returned even when the folder does not exist.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
