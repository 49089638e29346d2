package com.ym.yun.screenrecorder.recording.videoeditor.ui.image;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ym.yun.screenrecorder.recording.videoeditor.media.bean.ImageSectionEntity;

import java.util.List;

/**
 * State for ImageFragment; the LiveData fields are set with postValue from the worker thread
 * during loading.
 */
public class ImageViewModel extends ViewModel {
    public MutableLiveData<List<ImageSectionEntity>> sections = new MutableLiveData<>();
    // show placeholder when sections empty
    public MutableLiveData<Boolean> showPlaceholder = new MutableLiveData<>();
    // true when the placeholder is shown for a missing permission
    public MutableLiveData<Boolean> permissionRequired = new MutableLiveData<>();
    // message to show in placeholder
    public MutableLiveData<String> emptyMessage = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * The placeholder shows from the start, so an empty grid is covered until the first sections
     * arrive.
     */
    public ImageViewModel() {
        // default placeholder visible until data is loaded
        showPlaceholder.setValue(true);
        emptyMessage.setValue("还没有截图哦");
    }
}
