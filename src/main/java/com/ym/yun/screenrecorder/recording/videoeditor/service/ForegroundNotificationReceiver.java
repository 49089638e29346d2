package com.ym.yun.screenrecorder.recording.videoeditor.service;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.ym.yun.screenrecorder.recording.videoeditor.App;
import com.ym.yun.screenrecorder.recording.videoeditor.MainActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.MediaProjectionActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.RecordOccupyActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.RequestPermissionActivity;

import java.util.Objects;

import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.AppUtils2;
import unnamed.Logger2;
import unnamed.NotificationHelper;
import unnamed.PermissionHelper;
import unnamed.PermissionUtil;
import unnamed.ScreenRecorder;
import unnamed.ToastUtils;
import unnamed.VivoPermissionUtil;

/**
 * Handles the notification and float-menu actions. Recording state changes are posted to
 * ScreenRecorder LiveData for FloatMenuService to act on.
 */
public class ForegroundNotificationReceiver extends BroadcastReceiver {

    public boolean forceStart = false;
    public static final String TAG = ForegroundNotificationReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an action throws here. Pause and resume both post the same toggle, and
        // the observer decides which one to apply from the paused state.
        if (Objects.requireNonNull(intent.getAction()).equals("NOTIFY_PAUSE")
                || Objects.requireNonNull(intent.getAction()).equals("NOTIFY_RESUME")) {
            ScreenRecorder.getInstance().toggleLiveData.postValue(true);
            NotificationHelper.refreshNotification(context);
        } else if (intent.getAction().equals("NOTIFY_RECODE")
                || intent.getAction().equals("NOTIFY_STOP")) {
            ScreenRecorder recordManager = ScreenRecorder.getInstance();
            if (recordManager != null) {

                String type = intent.getStringExtra("type");
                // Record ads are shown only for actions not tagged SERVICE, which means
                // notification buttons and not the float menu.
                if (!AdPlacement.RecordMode.SERVICE.equals(type)) {
                    if (recordManager.isRecording()) {
                        AdManager.getInstance().showRecordAd(context, AdManager.RECORD_AD_ON, AdPlacement.RecordMode.BUTTON);
                    } else {
                        AdManager.getInstance().showRecordAd(context, AdManager.RECORD_AD_OFF, AdPlacement.RecordMode.BUTTON);
                    }
                }

                // Start and stop share one event. The observer stops if recording and starts
                // otherwise.
                ScreenRecorder.getInstance().startLiveData.postValue(true);
                NotificationHelper.refreshNotification(context);
            }
        } else if (intent.getAction().equals("NOTIFY_SCREEN")) {
            AdManager.getInstance().showScreenAd(context, AdPlacement.RecordMode.BUTTON);
            NotificationHelper.refreshNotification(context);
            App app = (App) context.getApplicationContext();
            app.getShareViewModel().captureRequest.postValue(true);
        } else if (intent.getAction().equals("NOTIFY_MAIN")) {
            try {
                AppUtils2.finishOtherActivities(context);
                AppUtils2.bringMainToFront(context);
                App app = (App) context.getApplicationContext();
                // setValue is allowed here because onReceive runs on the main thread.
                app.getShareViewModel().backToMain.setValue(true);
                NotificationHelper.refreshNotification(context);
            } catch (Exception e) {
                e.printStackTrace();
                BuglyLog.d(TAG, e.toString());
                CrashReport.postCatchedException(new Exception("跳转首页异常"));
                // Fallback: MainActivity is launched directly. NEW_TASK is required when starting
                // an activity from a receiver context.
                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        } else if (intent.getAction().equals("NOTIFY_TOOL")) {
            AdManager.getInstance().showToolAd(context, AdManager.TOOL_AD);
            if (PermissionHelper.hasOverlayPermission(context)) {
                Intent intent1 = new Intent(context, ToolCaseService.class);
                context.startService(intent1);
            } else {
                // vivo devices at API 23 or lower get their own overlay permission request.
                if (Build.MANUFACTURER.contains("vivo") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    VivoPermissionUtil.requestVivoPermission(context);
                } else {
                    PermissionHelper.requestOverlayPermission(context);
                }
            }
            NotificationHelper.refreshNotification(context);
        } else if (intent.getAction().equals("NOTIFY_EXIT")) {
            // Kills the whole process immediately. Nothing after this runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void startRecordWithPermission(Context context, boolean force) {
        // The flag is kept in a field because startRecording reads it inside the permission
        // callback.
        this.forceStart = force;

        boolean hasPermission = PermissionUtil.hasPermissions(context,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!hasPermission) {
            RequestPermissionActivity.launch(context, force);
        } else {
            PermissionHelper.requestPermissions(context, list -> {
                startRecording(context);
            }, list -> ToastUtils.showToast(context, context.getString(R.string.add_permission)),
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void startRecording(Context context) {
        if (!forceStart) {
            boolean recordAvailable = PermissionHelper.isRecordAvailable();
            if (!recordAvailable) {
                Logger2.log("录音被占用");
                Intent intent = new Intent(context, RecordOccupyActivity.class);
                // NEW_TASK is required because the context here may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                MediaProjectionActivity.launchWithCountdown(context, forceStart);
            }
        } else {
            // If capture is already active, the countdown is launched directly instead of starting
            // CaptureService.
            if (ScreenRecorder.getInstance() != null && ScreenRecorder.getInstance().isScreenCaptureActive()) {
                MediaProjectionActivity.launchWithCountdown(context, true);
                return;
            }

            // Start the capture service after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, CaptureService.class);
                    context.startService(intent);
                }
            }, 800);
        }
    }
}
