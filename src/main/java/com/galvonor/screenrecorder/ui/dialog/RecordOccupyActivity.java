/*
 * Dialog shown when the microphone is busy. Cancel only closes it. Continue sets the recorder's
 * audio source to 0, starts a recording without audio through MediaProjectionActivity, then
 * closes.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recorder.RecordManager;
import com.galvonor.screenrecorder.R;

import unnamed.BaseActivity;

public class RecordOccupyActivity extends BaseActivity
{
    private static final String TAG = RecordOccupyActivity.class.getSimpleName();
    private void onCancelClicked(View view)
    {
        finish();
    }
    
    private void onContinueClicked(View view)
    {
        QLog.d(TAG, "录音占用dialog回调,进行无音频录音");
//        不要申请权限直接调用录屏
        if (RecordManager.getInstance() != null) RecordManager.getInstance().setAudioSource(0);
        // launchWithAudio skips the running-countdown check that launchForCapture makes.
        MediaProjectionActivity.launchWithAudio(this, false, false);
        finish();
    }
    
    @Override
    public void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_record_occupy);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClicked);
        findViewById(R.id.tv_continue).setOnClickListener(this::onContinueClicked);
    }
}
