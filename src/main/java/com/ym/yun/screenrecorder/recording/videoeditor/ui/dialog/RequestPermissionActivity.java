/*
 * Acts as the gate before MediaProjectionActivity. It checks RECORD_AUDIO and
 * WRITE_EXTERNAL_STORAGE, requests both unless both are already granted, and then routes the
 * start. The capture path goes straight to MediaProjectionActivity, while the recording path first
 * checks whether the microphone is free and sends a busy microphone to RecordOccupyActivity. The
 * activity closes itself after routing, after a refusal and on any stop.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseActivity;

import unnamed.PermissionHelper;
import unnamed.ToastUtils;

public class RequestPermissionActivity extends BaseActivity {

    public static final String TAG = RequestPermissionActivity.class.getSimpleName();
    public static final String KEY_MEDIA_TYPE = "EXTRA_MEDIA_TYPE";
    public static final int MEDIA_TYPE_CAPTURE = 0x1;
    /**
     * Set from the launch extra in onCreate; true selects the capture path and relaxes the
     * permission check.
     */
    public boolean captureOnly = false;
    public static final int REQUEST_CODE_PERMISSIONS = 3000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int mediaType = getIntent().getIntExtra(KEY_MEDIA_TYPE, 0);
        if (mediaType == MEDIA_TYPE_CAPTURE) {
            captureOnly = true;
        }
        requestRecordPermissions();
    }

    private void requestRecordPermissions() {
        int audioResult = ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO);
        int storageResult = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions must already be granted to skip the request; if either is missing, both
        // are requested together.
        if (audioResult == PackageManager.PERMISSION_GRANTED
                && storageResult == PackageManager.PERMISSION_GRANTED) {
            startRecordingFlow();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_PERMISSIONS);
        }
    }

    private void startRecordingFlow() {
        if (captureOnly) {
            // Passing captureOnly as launchHasCountdown carries the capture choice through as
            // MEDIA_TYPE_CAPTURE.
            MediaProjectionActivity.launchWithCountdown(this, captureOnly);
        } else {
            if (!PermissionHelper.isRecordAvailable()) {
                BuglyLog.d(TAG, "录音被占用");
                startActivity(new Intent(RequestPermissionActivity.this, RecordOccupyActivity.class));
            } else {
                MediaProjectionActivity.launchWithCountdown(this, captureOnly);
            }

        }
        // Finishes after every route, including the busy-microphone one.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers an empty grantResults array. The length check treats
        // that as a refusal unless the launch is capture-only.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            // Capture only proceeds without audio. Otherwise only the first result, RECORD_AUDIO,
            // is checked. Denied storage still proceeds.
            if (captureOnly || (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startRecordingFlow();
            } else {
                // A refusal shows a toast and ends the activity without launching anything.
                ToastUtils.showShort(RequestPermissionActivity.this, getString(R.string.add_permission));
                finish();
            }
        }
    }

    /**
     * When launchHasCountdown is true, the launch is tagged as MEDIA_TYPE_CAPTURE, the same
     * convention MediaProjectionActivity uses.
     */
    public static void launch(Context context, boolean launchHasCountdown) {
        Intent intent = new Intent(context, RequestPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (launchHasCountdown) {
            intent.putExtra(KEY_MEDIA_TYPE, MEDIA_TYPE_CAPTURE);
        }
        context.startActivity(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any stop ends the activity, so leaving the screen abandons the flow instead of resuming
        // it later.
        finish();
    }
}
