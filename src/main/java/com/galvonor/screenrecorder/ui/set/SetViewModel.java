package com.galvonor.screenrecorder.ui.set;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * UI state for the settings layout. The fragment fills most fields from the recording settings
 * through postValue. serviceRunning is set from cameraServiceRunning.
 */
public class SetViewModel extends ViewModel {
    public MutableLiveData<String> statusText = new MutableLiveData<>();
    /**
     * This stays null until the first service-state emission, and the fragment treats null as "not
     * running".
     */
    public MutableLiveData<Boolean> serviceRunning = new MutableLiveData<>();
    public MutableLiveData<String> qualityText = new MutableLiveData<>();
    public MutableLiveData<String> resolutionText = new MutableLiveData<>();
    public MutableLiveData<String> frameRateText = new MutableLiveData<>();
    public MutableLiveData<String> countDownText = new MutableLiveData<>();
    public MutableLiveData<Boolean> showFloatingCamera = new MutableLiveData<>();
    public MutableLiveData<Boolean> cameraMirror = new MutableLiveData<>();
    public MutableLiveData<Boolean> showPaintTool = new MutableLiveData<>();
    public MutableLiveData<Boolean> showClickFeedback = new MutableLiveData<>();
}
