/*
 * Holds the preview screen's current image path, normalized by ImagePathHelper, and whether the
 * screen's UI is visible. Visibility starts true and flips on each toggle.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import unnamed.ImagePathHelper;

public class ImagePreviewViewModel extends ViewModel {
    public MutableLiveData<String> imagePath = new MutableLiveData<String>();
    public MutableLiveData<Boolean> uiVisible = new MutableLiveData<Boolean>();

    public ImagePreviewViewModel() {
        uiVisible.setValue(true);
    }

    public void setImagePath(String path) {
        imagePath.setValue(ImagePathHelper.normalize(path));
    }

    /**
     * Relies on uiVisible already holding a value, which the constructor sets.
     */
    public void toggleUiVisibility() {
        Boolean visible = uiVisible.getValue();
        uiVisible.setValue(!visible);
    }
}
