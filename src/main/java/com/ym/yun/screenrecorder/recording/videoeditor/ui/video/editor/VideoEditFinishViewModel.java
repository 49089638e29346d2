/*
 * Holds savingState, which the finish fragment posts true while saving and false at 100 percent.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class VideoEditFinishViewModel extends ViewModel {
    public MutableLiveData<Boolean> savingState = new MutableLiveData<>();
}
