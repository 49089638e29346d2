package unnamed;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /** The last path segment, e.g. "a.mp4" for "/x/y/a.mp4"; "" for null. */
    public static String getFileName(String path) {
        if (path == null) return "";
        int slash = path.lastIndexOf('/');
        // Without a slash the whole path is the name.
        return slash < 0 ? path : path.substring(slash + 1);
    }

    /** An existing, non-empty file that has a video track. */
    public static boolean isValidVideo(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile() || new File(path).length() == 0) return false;
        return hasTrack(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
    }

    /** Whether the media file has the track the key asks for (METADATA_KEY_HAS_VIDEO or _HAS_AUDIO). */
    public static boolean hasTrack(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The retriever answers "yes" for a present track. Any failure to read the file counts
            // as no track.
            return "yes".equals(retriever.extractMetadata(key));
        } catch (Exception e) {
            return false;
        } finally {
            try {
                // Released in every case; an error while releasing is dropped.
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    /** The folder at path, made with its parents when missing. */
    public static File createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && deleteFile(new File(path));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        // Children are deleted first, since a folder must be empty to be deleted. listFiles is
        // null for a plain file.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        // The result covers only this entry, not its children.
        return file.delete();
    }
}
