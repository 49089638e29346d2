/*
 * Loads the picker's images on the app's disk executor and publishes them as folders for the UI to
 * observe. loadImages posts loading, runs queryFolders off the main thread, then posts the folder
 * list. queryFolders walks one media-store cursor and adds each image both to the all-images
 * folder and to its album's folder. It does this through add, which keeps each folder's cover and
 * count current.
 */
package unnamed;

import android.app.Application;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.selector.LocalMedia;
import com.galvonor.screenrecorder.ui.selector.LocalMediaFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The image picker's data: the device's images from the media store, newest first, in folders
 * (all images first, then one folder per album), and the images of the folder shown.
 */
public class ImageSelectViewModel extends AndroidViewModel {
    /**
     * Columns are read by position in queryFolders (0 id, 1 data path, 2 display name, 3 album, 4
     * MIME type, 5 width, 6 height, 7 date added), so reordering this array changes what each read
     * returns.
     */
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DATE_ADDED};

    public final MutableLiveData<List<LocalMediaFolder>> folders = new MutableLiveData<>();
    public final MutableLiveData<List<LocalMedia>> medias = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public ImageSelectViewModel(@NonNull Application application) {
        super(application);
    }

    /** Queries the media store on the disk thread and posts the folders; with no image at all, loading ends. */
    public void loadImages() {
        loading.postValue(true);
        ((AppComponent) getApplication()).getAppExecutors().diskIO().execute(() -> {
            List<LocalMediaFolder> result = queryFolders();
            // Index 0 always exists because queryFolders adds the all-images folder first; a count
            // of 0 there means the query found no image at all.
            if (result.get(0).getImageNumber() == 0) {
                loading.postValue(false);
            }
            folders.postValue(result);
        });
    }

    private List<LocalMediaFolder> queryFolders() {
        LocalMediaFolder all = folder(getApplication().getString(R.string.bind_all_images));
        Map<String, LocalMediaFolder> albums = new LinkedHashMap<>();
        // Asks only for rows with a size above zero, newest added first; try-with-resources closes
        // the cursor even when reading fails.
        try (Cursor cursor = getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, MediaStore.Images.Media.SIZE + " > 0", null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor from the resolver skips the loop and leaves every folder empty.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                LocalMedia media = new LocalMedia(cursor.getLong(0), path, path, cursor.getString(2), 0,
                        cursor.getInt(5), cursor.getString(4), 0, cursor.getInt(6), cursor.getLong(7));
                media.setBucketName(cursor.getString(3));
                media.setThumbnailPath(path);
                add(all, media);
                // Images with no album name share the folder keyed by the empty string.
                String album = media.getBucketName() == null ? "" : media.getBucketName();
                LocalMediaFolder folder = albums.get(album);
                if (folder == null) {
                    // LinkedHashMap keeps albums in first-seen order, which with the newest-first
                    // query orders them by their newest image.
                    albums.put(album, folder = folder(album));
                }
                add(folder, media);
            }
        }
        List<LocalMediaFolder> result = new ArrayList<>();
        result.add(all);
        result.addAll(albums.values());
        return result;
    }

    private static LocalMediaFolder folder(String name) {
        LocalMediaFolder folder = new LocalMediaFolder();
        folder.setName(name);
        return folder;
    }

    private static void add(LocalMediaFolder folder, LocalMedia media) {
        // Rows arrive newest first, so the first image added, the newest, becomes the folder's
        // cover path.
        if (folder.getMedias().isEmpty()) {
            folder.setFirstImagePath(media.getPath());
        }
        folder.getMedias().add(media);
        // The count is the list size after each add, so a folder given two images reports 2.
        folder.setImageNumber(folder.getMedias().size());
    }
}
