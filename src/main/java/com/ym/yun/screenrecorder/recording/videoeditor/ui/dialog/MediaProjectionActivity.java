/*
 * Obtains screen-capture consent and starts either the recording service or the capture service,
 * with an optional countdown first. When the recorder is idle, onCreate launches the system
 * consent screen. onActivityResult then stores the result code and data in fields and finishes,
 * and the onStop that follows posts handleDelayedStart, which hands that result to the chosen
 * service 500 ms later. When the recorder is already recording, onCreate starts the services
 * without consent data and finishes at once. mediaType and recordAudio come from the launching
 * intent and steer both paths.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.AppConfigViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.service.CaptureService;
import com.ym.yun.screenrecorder.recording.videoeditor.service.ForegroundNotificationService;
import com.ym.yun.screenrecorder.recording.videoeditor.service.RecordService;

import unnamed.AdManager;
import unnamed.AppConfig;
import unnamed.CountdownManager;
import unnamed.FloatingWindowManager;
import unnamed.Logger2;
import unnamed.PermissionHelper;
import unnamed.ScreenRecorder;

public class MediaProjectionActivity extends BaseActivity {
    public static final String TAG = MediaProjectionActivity.class.getSimpleName();
    /**
     * Request code that ties onActivityResult back to the consent intent.
     */
    public static final int REQUEST_CODE_SCREEN_CAPTURE = 200;
    public static final String KEY_MEDIA_TYPE = "EXTRA_MEDIA_TYPE";
    public static final String KEY_IS_RECORD_AUDIO = "EXTRA_IS_RECORD_AUDIO";
    /**
     * A mediaType equal to this value selects the capture path; any other value, including the
     * default 0, selects recording.
     */
    public static final int MEDIA_TYPE_CAPTURE = 0x1;

    public int mediaType = 0;

    public MediaProjectionManager projectionManager;
    /**
     * Result code and data from the consent screen. resultData stays null until consent returns
     * data, and the delayed start does nothing while it is null.
     */
    public int resultCode;
    public Intent resultData;
    /**
     * Floating-window manager used to hide the float ball and remove the mini ball before a
     * capture starts.
     */
    public FloatingWindowManager countdownManager;
    /**
     * Defaults to true when the launching intent carries no KEY_IS_RECORD_AUDIO extra, as with
     * launchWithCountdown.
     */
    public boolean recordAudio;

    private void requestScreenCapture() {
        Intent captureIntent = projectionManager.createScreenCaptureIntent();
        startActivityForResult(
                captureIntent, REQUEST_CODE_SCREEN_CAPTURE);

    }

    /**
     * When launchHasCountdown is true, the launch is tagged with MEDIA_TYPE_CAPTURE and takes the
     * capture path; false leaves mediaType at 0, the recording path. FLAG_ACTIVITY_NEW_TASK lets
     * callers that are not activities start it.
     */
    public static void launchWithCountdown(Context context, boolean launchHasCountdown) {
        // 正在倒计时时不再启动
        CountdownManager countdownInstance = CountdownManager.getInstance();
        if (countdownInstance != null && countdownInstance.isRunning()) {
            BuglyLog.d(TAG, "正在倒计时");
            return;
        }
        
        Intent intent = new Intent(context, MediaProjectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (launchHasCountdown) {
            intent.putExtra(KEY_MEDIA_TYPE, MEDIA_TYPE_CAPTURE);
        }
        context.startActivity(intent);
    }

    /**
     * Same as launchWithCountdown, except that it always writes the audio choice and skips the
     * running-countdown check.
     */
    public static void launchWithAudioOption(Context context, boolean launchHasCountdown, boolean recordAudio) {
        Intent intent = new Intent(context, MediaProjectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (launchHasCountdown) {
            intent.putExtra(KEY_MEDIA_TYPE, MEDIA_TYPE_CAPTURE);
        }
        intent.putExtra(KEY_IS_RECORD_AUDIO, recordAudio);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countdownManager = FloatingWindowManager.getInstance(getApplicationContext());
        mediaType = getIntent().getIntExtra(KEY_MEDIA_TYPE, 0);
        recordAudio = getIntent().getBooleanExtra(KEY_IS_RECORD_AUDIO, true);
        projectionManager = (MediaProjectionManager) getApplicationContext()
                .getSystemService(MEDIA_PROJECTION_SERVICE);
        // Consent is only requested when the recorder is not recording. In that case the
        // activity stays open until onActivityResult finishes it.
        if (ScreenRecorder.getInstance() == null || !ScreenRecorder.getInstance().isRecording()) {
            requestScreenCapture();
        } else {
            if (mediaType == MEDIA_TYPE_CAPTURE) {
                countdownManager.hideFloatBall();
                countdownManager.removeMiniBall();
                startCaptureOnly();
            } else {
                applyRecordConfig();
                // Maps the configured countdown text to seconds. Without overlay permission the
                // value is forced to 0, so recording starts immediately instead of going through
                // the countdown.
                int countdown = parseCountdownSeconds(getAppConfigViewModel().getAppConfig()
                        .getValue().getCountdown());
                if (!PermissionHelper.hasOverlayPermission(MediaProjectionActivity.this)) {
                    Logger2.info("没有悬浮权限不显示倒计时");
                    countdown = 0;
                }
                if (countdown != 0) {
                    // The finish callback is set before start, so the service launch runs when the
                    // countdown ends rather than now.
                    CountdownManager.getInstance()
                            .setOnFinished(() ->
                                    startRecordService());
                    CountdownManager.getInstance().start(countdown,
                            MediaProjectionActivity.this);
                } else {
                    startRecordService();
                }
                FloatingWindowManager floatingWindowManager = FloatingWindowManager.getInstance(MediaProjectionActivity.this);
                if (getAppConfigViewModel().getAppConfig() != null
                        && getAppConfigViewModel().getAppConfig()
                        .getValue().isFloatHideAfterStart()
                        && floatingWindowManager != null) {
                    floatingWindowManager.hideFloatBall();
                }
            }
            // Finishes right after starting or scheduling the service.
            finish();
        }

    }

    /**
     * Starts RecordService with no consent extras; it is called only from onCreate when the
     * recorder is already recording. The config is saved and the notification service started
     * before the record service.
     */
    private void startRecordService() {
        saveRecordConfig();
        startNotificationService();
        Intent intent = new Intent(this,
                RecordService.class);
        startService(intent);
    }

    /**
     * Passes the consent result to RecordService as the "code" and "data" extras, after the same
     * config save and notification start as startRecordService.
     */
    private void startRecordServiceWithResult(int resultCode, Intent resultData) {
        saveRecordConfig();
        startNotificationService();
        Intent intent = new Intent(this,
                RecordService.class);
        intent.putExtra("code", resultCode);
        intent.putExtra("data", resultData);
        startService(intent);
    }

    /**
     * A false recordAudio forces audio off whatever the config says; otherwise the config's audio
     * setting is copied. If the view model, its LiveData or its value is null, the recorder's
     * setting is left unchanged.
     */
    private void applyRecordConfig() {
        // 应用音频录制配置到ScreenRecorder
        if (!recordAudio) {
            if (ScreenRecorder.getInstance() != null) {
                ScreenRecorder.getInstance().setRecordAudio(false);
            }
        } else if (getAppConfigViewModel() != null && getAppConfigViewModel().getAppConfig() != null && getAppConfigViewModel().getAppConfig().getValue() != null) {
            AppConfig config = getAppConfigViewModel().getAppConfig().getValue();
            if (ScreenRecorder.getInstance() != null) {
                ScreenRecorder.getInstance().setRecordAudio(config.isRecordAudio());
            }
        }
    }

    /**
     * Hands the current config to AdManager only when the view model, its LiveData and its value
     * are all non-null; otherwise nothing is saved.
     */
    private void saveRecordConfig() {
        AppConfigViewModel configViewModel = getAppConfigViewModel();
        if (configViewModel != null
                && configViewModel.getAppConfig() != null
                && configViewModel.getAppConfig().getValue() != null) {
            AppConfig appConfig = configViewModel.getAppConfig().getValue();
            AdManager.getInstance().saveConfig(this, appConfig);
        }
    }

    /**
     * Only the exact texts 3s, 5s and 10s give a countdown. For example, "5s" returns 5 and "4s"
     * returns 0, meaning no countdown. A null text throws NullPointerException, since a switch on
     * a String calls hashCode.
     */
    private int parseCountdownSeconds(String text) {
        switch (text) {
            case "3s":
                return 3;
            case "5s":
                return 5;
            case "10s":
                return 10;
            default:
                return 0;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is stored only for this request code and only when data is non-null. In every
        // case the activity finishes, and the onStop that follows posts the delayed start.
        if (requestCode == REQUEST_CODE_SCREEN_CAPTURE && data != null) {
            this.resultCode = resultCode;
            this.resultData = data;
            try {
                WindowManager windowManager = (WindowManager) getSystemService(
                        Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    Display display = windowManager.getDefaultDisplay();
                    display.getMetrics(metrics);
                }

            } catch (Exception e) {
                Logger2.error("MediaProjection error");
            }
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (projectionManager != null) {
            projectionManager = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each onStop posts a delayed start. The posted work acts only once resultData is set, so
        // a stop that comes before consent returns does nothing.
        handleDelayedStart();
    }

    private void handleDelayedStart() {
        // The Handler binds to the looper of the calling thread, here the main thread, so the
        // posted work runs there after the activity has finished.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (resultData != null) {
                if (mediaType == MEDIA_TYPE_CAPTURE) {
                    startCaptureWithDelay();
                } else {
                    // Mirrors the record branch of onCreate, but passes the stored consent result
                    // to the service.
                    applyRecordConfig();
                    int countdown = parseCountdownSeconds(getAppConfigViewModel().getAppConfig()
                            .getValue().getCountdown());
                    if (!PermissionHelper.hasOverlayPermission(MediaProjectionActivity.this)) {
                        Logger2.info("没有悬浮权限不显示倒计时");
                        countdown = 0;
                    }
                    if (countdown != 0) {
                        CountdownManager.getInstance()
                                .setOnFinished(() ->
                                        startRecordServiceWithResult(resultCode, resultData));
                        CountdownManager.getInstance().start(countdown,
                                MediaProjectionActivity.this);
                    } else {
                        startRecordServiceWithResult(resultCode, resultData);
                    }
                    FloatingWindowManager floatingWindowManager = FloatingWindowManager.getInstance(MediaProjectionActivity.this);
                    if (getAppConfigViewModel().getAppConfig()
                            .getValue().isFloatHideAfterStart()
                            && floatingWindowManager != null) {
                        floatingWindowManager.hideFloatBall();
                    }
                }
            }
        }, 500); // 延迟时间为500毫秒
    }

    /**
     * Starts CaptureService without consent extras; it is reached only from onCreate when the
     * recorder is already recording.
     */
    private void startCaptureOnly() {
        startNotificationService();
        Intent intent = new Intent(getApplicationContext(),
                CaptureService.class);
        startService(intent);
    }

    /**
     * Starts the notification service and hides the floating balls first, then starts
     * CaptureService 800 ms later. Together with the 500 ms wait in handleDelayedStart, capture
     * begins about 1300 ms after onStop.
     */
    private void startCaptureWithDelay() {
        startNotificationService();
        FloatingWindowManager countdown = countdownManager;
        if (countdown != null) {
            countdown.hideFloatBall();
            countdown.removeMiniBall();
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(),
                        CaptureService.class);
                // The code and data are read through the static getters when the Runnable runs,
                // not when it is posted.
                intent.putExtra("code", getResultCode(MediaProjectionActivity.this));
                intent.putExtra("data", getResultData(MediaProjectionActivity.this));
                startService(intent);
            }
        }, 800); // 延迟时间为800毫秒
    }

    /**
     * Skips the start when the base activity's notification state says the notification is already
     * shown, or when notification permission is missing. A failing foreground-service start is
     * logged and swallowed.
     */
    private void startNotificationService() {
        boolean show = getNotificationState().notificationShown;
        if (!show) {
            boolean hasPermission = PermissionHelper.hasNotificationPermission(MediaProjectionActivity.this);

            if (hasPermission) {
                try {
                    ContextCompat.startForegroundService(MediaProjectionActivity.this, new Intent(MediaProjectionActivity.this, ForegroundNotificationService.class));
                } catch (Exception e) {
                    BuglyLog.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static accessors for the stored consent result, used by the delayed Runnable in
     * startCaptureWithDelay.
     */
    public static int getResultCode(MediaProjectionActivity activity) {
        return activity.resultCode;
    }

    public static Intent getResultData(MediaProjectionActivity activity) {
        return activity.resultData;
    }
}
