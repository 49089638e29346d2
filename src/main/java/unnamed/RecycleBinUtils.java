package unnamed;

import android.content.Context;

import com.galvonor.screenrecorder.media.bean.VideoBean;

/**
 * The recycle bin: recordings of the recordings folder whose file name starts with a dot (hidden
 * from the media index and from the video list; the player shows the name without the dot).
 */
public final class RecycleBinUtils {
    private RecycleBinUtils() {
    }

    /** Deletes every recording in the recycle bin for good. */
    public static void emptyRecycleBin(Context context) {
        for (VideoBean bean : VideoStorage.getInstance().getRecycledVideos(context)) {
            // The result of each delete is not checked, and the loop goes on.
            FileUtils.deleteFile(bean.path);
        }
    }
}
