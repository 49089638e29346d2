/*
 * Holds the LiveData that the selector fragment observes and starts the media scan.
 * requestStoragePermission asks for read and write storage; on grant it runs a LoadFoldersTask
 * with this model on a background executor, and on denial it shows a toast. The static helpers
 * expose loadFolders and the contentObserver field to callers outside the class, and onCleared
 * unregisters that observer if one was set.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.selector;

import com.galvonor.screenrecorder.ui.selector.LocalMedia;
import com.galvonor.screenrecorder.ui.selector.LocalMediaFolder;
import android.app.Application;
import android.database.ContentObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

import java.util.List;

import unnamed.AppExecutors;
import unnamed.LoadFoldersTask;
import unnamed.LocalMediaLoader;
import unnamed.MediaSelectorOptions;
import unnamed.PermissionHelper;
import unnamed.ToastUtils;

public class MediaSelectorViewModel extends AndroidViewModel {

    /**
     * 媒体资源集合
     */
    public MutableLiveData<List<LocalMedia>> mediaList = new MutableLiveData<>();

    /**
     * 专辑资源集合
     */
    public MutableLiveData<List<LocalMediaFolder>> folderList = new MutableLiveData<>();

    /**
     * Set only through setContentObserver or direct assignment; onCleared unregisters it from the
     * application's content resolver.
     */
    public ContentObserver contentObserver;

    public MediaSelectorViewModel(@NonNull Application application) {
        super(application);
    }

    public static List<LocalMediaFolder> loadFoldersFor(MediaSelectorViewModel model) {
        return model.loadFolders();
    }

    public static ContentObserver getContentObserver(MediaSelectorViewModel model) {
        return model.contentObserver;
    }

    /**
     * Returns the observer it stored, so a caller can assign and use it in one expression.
     */
    public static ContentObserver setContentObserver(MediaSelectorViewModel model, ContentObserver observer) {
        model.contentObserver = observer;
        return observer;
    }

    /**
     * Sets chooseMode on the config from getInstance before each load, then calls the loader
     * synchronously, returning only once the full folder list is built.
     */
    private List<LocalMediaFolder> loadFolders() {
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        config.chooseMode = MediaSelectorOptions.getChooseMode();
        return new LocalMediaLoader(getApplication(), config).loadAllMedia();
    }

    /**
     * 请求存储权限
     */
    public void requestStoragePermission() {
        if (getApplication() != null) {
            PermissionHelper.request(getApplication(), grantedPermissions -> {
                // A new AppExecutors is built on each grant.
                AppExecutors appExecutors = new AppExecutors();
                appExecutors.backgroundExecutor().execute(new LoadFoldersTask(MediaSelectorViewModel.this));
            }, deniedPermissions -> ToastUtils.showToast(getApplication(), getApplication().getResources().getString(R.string.add_permission)), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Skips unregistering when no observer was ever set.
        if (getApplication() != null && getApplication().getContentResolver() != null && contentObserver != null) {
            getApplication().getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

}
