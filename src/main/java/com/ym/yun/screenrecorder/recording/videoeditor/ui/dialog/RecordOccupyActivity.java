/*
 * Shown when the microphone is unavailable. Cancel just closes it, while continue turns audio off
 * on the recorder and restarts the start-up flow without audio.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseActivity;

import unnamed.ScreenRecorder;

public class RecordOccupyActivity extends BaseActivity {
    public static final String TAG = RecordOccupyActivity.class.getSimpleName();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_record_occupy);

        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());

        // The false, false arguments choose the recording path with recordAudio false, so
        // applyRecordConfig in MediaProjectionActivity forces audio off again there.
        findViewById(R.id.tv_continue).setOnClickListener(v -> {
            // 继续录制
           BuglyLog.d(TAG, "录音占用dialog回调,进行无音频录音");
            // 设置ScreenRecorder不录制音频
            if (ScreenRecorder.getInstance() != null) {
                ScreenRecorder.getInstance().setRecordAudio(false);
            }
            // 直接启动无音频录制
            MediaProjectionActivity.launchWithAudioOption(this, false, false);
            finish();
        });
    }

}
