/*
 * Queries the media store for videos and groups them into folders for the picker, exposing the
 * result as LiveData. loadFolders runs the query on the disk executor and posts the folder list.
 * loading starts true and is cleared here only when no video exists. The list is an all-videos
 * folder followed by one folder per bucket, and each folder keeps the query's newest-first order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.selector.LocalMedia;
import com.galvonor.screenrecorder.ui.selector.LocalMediaFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The video picker's data: the device's videos from the media store, newest first, as folders (the
 * first one holds every video), the videos shown, and whether the merge strip is on.
 */
public class SelectorViewModel extends ViewModel {
    public final MutableLiveData<List<LocalMediaFolder>> folderList = new MutableLiveData<>();
    public final MutableLiveData<List<LocalMedia>> mediaList = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> mergeEnabled = new MutableLiveData<>(false);

    /** Reads the folders off the main thread; with no video at all the loading state ends here. */
    public void loadFolders() {
        AppComponent app = AppComponent.getInstance();
        // This runs off the main thread, which is why results go out with postValue rather than
        // setValue.
        app.getAppExecutors().diskIO().execute(() -> {
            List<LocalMediaFolder> folders = queryFolders(app);
            folderList.postValue(folders);
            if (folders.isEmpty()) {
                loading.postValue(false);
            }
        });
    }

    /**
     * Returns an empty list when the cursor is null or has no rows; otherwise the first folder
     * holds every video. Example: rows A (Camera), B (Screen), C (Camera), newest first, give All
     * [A, B, C], Camera [A, C] and Screen [B].
     */
    private static List<LocalMediaFolder> queryFolders(Context context) {
        List<LocalMedia> all = new ArrayList<>();
        // LinkedHashMap keeps buckets in the order each first appears, so the bucket holding the
        // newest video comes first.
        Map<String, List<LocalMedia>> buckets = new LinkedHashMap<>();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        // try-with-resources closes the cursor after the loop and skips a null cursor without
        // error.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                LocalMedia media = new LocalMedia();
                // The indexes 0 to 4 follow the order of the columns array above.
                media.setId(cursor.getLong(0));
                media.setPath(cursor.getString(1));
                media.setThumbnailPath(cursor.getString(1));
                media.setDuration(cursor.getLong(2));
                media.setFileName(cursor.getString(3));
                media.setBucketName(cursor.getString(4));
                all.add(media);
                // String.valueOf turns a null bucket name into the key "null", so all such videos
                // share one folder by that name.
                List<LocalMedia> bucket = buckets.get(String.valueOf(cursor.getString(4)));
                if (bucket == null) {
                    bucket = new ArrayList<>();
                    buckets.put(String.valueOf(cursor.getString(4)), bucket);
                }
                bucket.add(media);
            }
        }
        List<LocalMediaFolder> folders = new ArrayList<>();
        // Returning before the all-videos folder is added keeps folder() from being handed an
        // empty list.
        if (all.isEmpty()) {
            return folders;
        }
        folders.add(folder(context.getString(R.string.bind_all_videos), all));
        for (Map.Entry<String, List<LocalMedia>> bucket : buckets.entrySet()) {
            folders.add(folder(bucket.getKey(), bucket.getValue()));
        }
        return folders;
    }

    private static LocalMediaFolder folder(String name, List<LocalMedia> media) {
        LocalMediaFolder folder = new LocalMediaFolder();
        folder.setName(name);
        folder.setMedias(media);
        // media.get(0) needs at least one item. Every list passed in has one, because a bucket is
        // only created as a video is added to it. The cover is therefore the folder's newest
        // video.
        folder.setFirstImagePath(media.get(0).getPath());
        folder.setImageNumber(media.size());
        return folder;
    }
}
