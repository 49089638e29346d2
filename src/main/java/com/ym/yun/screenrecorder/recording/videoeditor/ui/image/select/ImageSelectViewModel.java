/*
 * Holds the image and folder lists that ImageSelectFragment observes, and starts a folder load
 * once storage permissions are granted. The load runs as a LoadFoldersTask on an IO executor. The
 * private queryFolders is reached from outside only through the static fetchFolders. A content
 * observer stored through setContentObserver is unregistered when the view model is cleared.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.image.select;

import android.app.Application;
import android.database.ContentObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.galvonor.screenrecorder.ui.selector.LocalMedia;
import com.galvonor.screenrecorder.ui.selector.LocalMediaFolder;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.selector.PictureSelectionConfig;

import java.util.List;
import java.util.concurrent.Executor;

import unnamed.LoadFoldersTask;
import unnamed.ToastUtils;
import unnamed.AppExecutors;
import unnamed.LocalMediaLoader;
import unnamed.MimeTypes;
import unnamed.PermissionHelper;

public class ImageSelectViewModel extends AndroidViewModel {

    public MutableLiveData<List<LocalMedia>> images = new MutableLiveData<>();
    public MutableLiveData<List<LocalMediaFolder>> folders = new MutableLiveData<>();

    public ContentObserver contentObserver;

    public ImageSelectViewModel(@NonNull Application application) {
        super(application);
    }

    private List<LocalMediaFolder> queryFolders() {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        // The mime type is set to images before the loader is built from this config.
        config.mimeType = MimeTypes.ofImage();
        final LocalMediaLoader loader = new LocalMediaLoader(getApplication(), config);

        return loader.loadFolders();
    }

    public void loadImagesWithPermission() {
        if (getApplication() != null) {
            // The grant callback queues the load on an IO executor from a new AppExecutors. On
            // refusal only the add_permission toast is shown, and neither list gets a value from
            // this call.
            PermissionHelper.request(getApplication(), permission -> {
                AppExecutors appExecutors = new AppExecutors();
                Executor executors = appExecutors.ioExecutor();
                executors.execute(new LoadFoldersTask(this));
            }, unauthorized -> {
                ToastUtils.show(getApplication(), getApplication().getResources().getString(R.string.add_permission));
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();

        // Each reference is checked because the observer exists only if something called
        // setContentObserver; with none set, there is nothing to unregister.
        if(null != getApplication() && null != getApplication().getContentResolver() && null != contentObserver){
            getApplication().getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    public static List<LocalMediaFolder> fetchFolders(ImageSelectViewModel thiz) {
        return thiz.queryFolders();
    }

    public static ContentObserver getContentObserver(ImageSelectViewModel thiz) {
        return thiz.contentObserver;
    }

    /**
     * Returns the observer it stores, so a caller can assign and use it in one expression.
     */
    public static ContentObserver setContentObserver(ImageSelectViewModel thiz, ContentObserver observer) {
        thiz.contentObserver = observer;
        return observer;
    }
}
