package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.galvonor.screenrecorder.media.bean.VideoBean;
import com.pridelor.libbase.qlog.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The recordings in the recordings folder (PathUtils.getVideoDir, where the engine saves): from
 * the media store (scoped storage) or by listing the folder (legacy), newest first. A file whose
 * name starts with a dot is in the recycle bin (RecycleBinUtils) and only listed there.
 */
public final class VideoStorage {
    /**
     * Eager singleton with no state; every method takes its Context per call.
     */
    private static final VideoStorage INSTANCE = new VideoStorage();

    private VideoStorage() {
    }

    public static VideoStorage getInstance() {
        return INSTANCE;
    }

    public static String getVideoDir(Context context) {
        return PathUtils.getVideoDir(context).getAbsolutePath();
    }

    /** Where older versions of the app kept their recordings (the app's own folder). */
    public static File getLegacyDir(Context context) {
        // getExternalFilesDir may return null when external storage is unavailable.
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }

    /** The recordings, read from the folder itself. */
    public List<VideoBean> queryVideosLegacy(Context context) {
        List<VideoBean> list = new ArrayList<>();
        // An empty seen set makes every file in the folder a candidate.
        addFiles(context, list, new HashSet<>(), false);
        // Order comes from VideoBean's own ordering.
        Collections.sort(list);
        return list;
    }

    /**
     * The recordings the media store lists in the recordings folder, with the folder's files it
     * has not indexed yet (e.g. a recording saved a moment ago, a GIF).
     */
    public List<VideoBean> queryVideosScoped(Context context) {
        List<VideoBean> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DATE_MODIFIED};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Video.Media.DATA + " LIKE ?", new String[]{getVideoDir(context) + "/%"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // The store can list a path whose file is gone or empty; both are skipped, as are
                // dot-named recycled files.
                if (path == null || !new File(path).isFile() || new File(path).length() == 0 || isRecycled(path)) continue;
                VideoBean bean = new VideoBean();
                bean.path = path;
                bean.thumbUrl = path;
                bean.name = cursor.getString(1);
                bean.size = cursor.getLong(2);
                bean.duration = cursor.getLong(3);
                // Gives "WxH", e.g. "1080x1920"; a missing column reads as 0.
                bean.resolution = cursor.getInt(4) + "x" + cursor.getInt(5);
                // DATE_MODIFIED is in seconds and File.lastModified in milliseconds, e.g.
                // 1700000000 s becomes 1700000000000 ms.
                bean.lastModified = cursor.getLong(6) * 1000;
                list.add(bean);
                seen.add(path);
            }
        } catch (RuntimeException e) {
            QLog.e("VideoStorage", "media store query failed: " + e.getMessage());
        }
        // Paths already taken from the store are skipped, so no file is listed twice.
        addFiles(context, list, seen, false);
        Collections.sort(list);
        return list;
    }

    /** The recordings in the recycle bin, newest first. */
    public List<VideoBean> getRecycledVideos(Context context) {
        List<VideoBean> list = new ArrayList<>();
        addFiles(context, list, new HashSet<>(), true);
        Collections.sort(list);
        return list;
    }

    static boolean isRecycled(String path) {
        return FileUtils.getFileName(path).startsWith(".");
    }

    private static void addFiles(Context context, List<VideoBean> list, Set<String> seen, boolean recycled) {
        File[] files = PathUtils.getVideoDir(context).listFiles();
        // listFiles returns null for a missing or unreadable folder; nothing is added then.
        if (files == null) return;
        for (File file : files) {
            String path = file.getAbsolutePath();
            String name = file.getName().toLowerCase();
            // isRecycled must equal the flag, so one call lists either the bin or the live files,
            // never both. The extension test ignores case, so "CLIP.MP4" counts.
            if (!file.isFile() || file.length() == 0 || seen.contains(path) || isRecycled(path) != recycled
                    || !(name.endsWith(".mp4") || name.endsWith(".gif"))) {
                continue;
            }
            list.add(read(context, file));
        }
    }

    private static VideoBean read(Context context, File file) {
        VideoBean bean = new VideoBean();
        bean.path = file.getAbsolutePath();
        bean.thumbUrl = bean.path;
        bean.name = file.getName();
        bean.size = file.length();
        bean.lastModified = file.lastModified();
        // Each file is opened three times through VideoUtil; an unreadable one gets duration 0 and
        // resolution "0x0".
        bean.duration = VideoUtil.getDuration(context, bean.path);
        bean.resolution = VideoUtil.getWidth(context, bean.path) + "x" + VideoUtil.getHeight(context, bean.path);
        return bean;
    }
}
