/*
 * Marks the record-finish preview step done on the app-wide evaluate path, keeping no state of its
 * own.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.player;

import androidx.lifecycle.ViewModel;

import com.ym.yun.screenrecorder.recording.videoeditor.bean.EvaluateShowPath;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.AppConfigViewModel;

public class VideoPlayerViewModel extends ViewModel {
    public VideoPlayerViewModel(){

    }


    /**
     * Does nothing when no evaluate path is set or its record-finish-preview flag is false;
     * otherwise it sets the finish flag, so repeated calls only set it true again.
     */
    public void finishRecordPreview(){
        if (AppConfigViewModel.getEvaluateShowPath() != null){
            EvaluateShowPath mEvaluatePath = AppConfigViewModel.getEvaluateShowPath();
            boolean isFirstAction = mEvaluatePath.isRecordFinishPreview();
            // 录屏结束后的预览，标记为已完成
            if (isFirstAction){
                mEvaluatePath.setRecordFinishPreviewFinish(true);
            }
        }

    }
}
