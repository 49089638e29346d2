/*
 * Runs the floating record menu as a service: it turns FloatingWindowManager button clicks into
 * broadcasts and reacts to ScreenRecorder and shared view model LiveData to start, stop, pause,
 * resume, time and finish recordings or screen captures. Menu clicks reach the notification
 * receiver as explicit broadcasts. State changes come back through observers that are registered
 * with observeForever in onCreate and removed in onDestroy, so those two steps must stay paired. A
 * recording starts through startRecordWithPermission, which stores the mode in recordAudio before
 * startRecording reads it. lastTickTime is shared by the timer, pause and capture observers to
 * throttle and reset the on-screen clock.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.service;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseService;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.CaptureFinishActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.MediaProjectionActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.RecordOccupyActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.RequestPermissionActivity;

import unnamed.AdPlacement;
import unnamed.AppConfig;
import unnamed.FloatingWindowManager;
import unnamed.PermissionHelper;
import unnamed.PermissionUtil;
import unnamed.ScreenRecorder;
import unnamed.ToastUtils;

public class FloatMenuService extends BaseService {
    public static final String TAG = FloatMenuService.class.getSimpleName();
    public ScreenRecorder recordManager;
    public FloatingWindowManager floatMenu;
    /**
     * Mode flag set by startRecordWithPermission and read later by startRecording, possibly from
     * an asynchronous permission callback; false leads to the countdown recording path, true to
     * the capture path.
     */
    public boolean recordAudio = false;
    /**
     * Elapsed-realtime millis of the last clock update shown; 0 means nothing has been shown since
     * the last reset, so the next tick is normally shown at once.
     */
    public long lastTickTime = 0;

    /**
     * The observers are kept in fields because removeObserver needs the same instances that were
     * passed to observeForever.
     */
    public Observer<Boolean> recordToggleObserver;
    public Observer<Long> elapsedTimeObserver;
    public Observer<String> captureObserver;
    public Observer<Boolean> captureRequestObserver;
    public Observer<Boolean> menuVisibilityObserver;
    public Observer<Boolean> startObserver;
    public Observer<Boolean> pauseObserver;

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recordManager = ScreenRecorder.getInstance();
        floatMenu = FloatingWindowManager.getInstance(this);
        floatMenu.initDimensions();
        floatMenu.onPauseClick();
        // Each button callback only logs and broadcasts an action name, and the receiver decides
        // what to do, so renaming an action string breaks that link.
        floatMenu.setListener(new FloatingWindowManager.FloatingMenuListener() {
            @Override
            public void onToolClick() {
                BuglyLog.d(TAG, "onToolCase");
                sendNotify(FloatMenuService.this, "NOTIFY_TOOL");
            }

            @Override
            public void onMainClick() {
                BuglyLog.d(TAG, "onMainPage");
                sendNotify(FloatMenuService.this, "NOTIFY_MAIN");
            }

            @Override
            public void onPlayClick() {
                BuglyLog.d(TAG, "onRecordResume");
                sendNotify(FloatMenuService.this, "NOTIFY_RESUME");
            }

            @Override
            public void onPauseClick() {
                BuglyLog.d(TAG, "onRecordPause");
                sendNotify(FloatMenuService.this, "NOTIFY_PAUSE");
            }

            @Override
            public void onRecordClick() {
                BuglyLog.d(TAG, "onRecordPlay");
                sendNotify(FloatMenuService.this, "NOTIFY_RECODE");
            }

            @Override
            public void onScreenshotClick() {
                BuglyLog.d(TAG, "onScreenCapture");
                sendNotify(FloatMenuService.this, "NOTIFY_SCREEN");
            }

            @Override
            public void onCaptureRequest() {
                // Turns the float menu off in the saved config; if no config is loaded yet,
                // nothing changes.
                AppConfig appConfig = (AppConfig) getConfigViewModel().getConfigLiveData().getValue();
                if (appConfig != null) {
                    appConfig.setFloatEnabled(false);
                    getConfigViewModel().saveConfig(appConfig);
                }
            }

            @Override
            public void onFloatHide() {
                startService(new Intent(FloatMenuService.this, PaintService.class));
            }

            @Override
            public void onStopClick() {
                BuglyLog.d(TAG, "onRecordStop");
                sendNotify(FloatMenuService.this, "NOTIFY_STOP");
            }
        });
        // The observers are registered only after the listener is set, because observeForever
        // delivers any value already held at once and that value may drive the menu.
        observeRecordLiveData();
        observeMenuLiveData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // observeForever keeps its observers, and this service through them, referenced after
        // destruction, so they are removed here; the listener on the shared FloatingWindowManager
        // instance is cleared for the same reason.
        removeMenuObservers();
        removeRecordObservers();
        if (floatMenu != null) {
            floatMenu.setListener(null);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (floatMenu != null) {
            refreshMenu();
            updateMenuState();
        }
        // With START_NOT_STICKY, the system does not recreate this service after the process is
        // killed until another start call arrives.
        return START_NOT_STICKY;
    }

    private void showStopState() {
        if (floatMenu != null) {
            floatMenu.setMode(0);
        }
    }

    private void showPauseState() {
        if (floatMenu != null) {
            floatMenu.setMode(2);
        }
    }

    private void showResumeState() {
        if (floatMenu != null) {
            floatMenu.setMode(1);
        }
    }

    private void showElapsedTime(String time) {
        if (floatMenu != null) {
            floatMenu.updateRecordingTime(time);
        }
    }

    /**
     * Shows the full float ball unless the float menu setting is on and a recording is running at
     * the same time; with no config loaded it is shown as well. Example: enabled true and
     * recording false give !true || !false = true, so the ball is shown.
     */
    private void refreshMenu() {
        AppConfig appConfig = (AppConfig) getConfigViewModel().getConfigLiveData().getValue();
        if (appConfig != null) {
            boolean floatEnable = appConfig.isFloatMenuEnabled();
            boolean recEnable = ScreenRecorder.getInstance().isRecording();
            if (!floatEnable || !recEnable) {
                floatMenu.showFloatBall(true);
            }
        } else {
            floatMenu.showFloatBall(true);
        }
    }

    /**
     * Shows the mini ball only when a config exists and enables it; otherwise the menu is left as
     * it is.
     */
    private void updateMenuState() {
        AppConfig appConfig = (AppConfig) getConfigViewModel().getConfigLiveData().getValue();
        if (appConfig != null) {
            if (appConfig.isMiniBallEnabled()) {
                floatMenu.showMiniBall();
            }
        }
    }

    public static void sendNotify(FloatMenuService context, String action) {
        context.broadcastAction(action);
    }

    /**
     * force is stored before branching so that startRecording sees it even when it runs later from
     * the permission callback. Missing permissions are handed to RequestPermissionActivity. When
     * they are already held, requestPermissions still runs: its success callback calls
     * startRecording and its failure callback shows a toast.
     */
    private void startRecordWithPermission(boolean force) {
        recordAudio = force;
        boolean hasPermission = PermissionUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasPermission) {
            RequestPermissionActivity.launch(getApplicationContext(), force);
        } else {
            PermissionHelper.requestPermissions(this, list -> startRecording(), list -> ToastUtils.showToast(this, getString(R.string.add_permission)),
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Resets the menu through its record-click handler after a recording or capture ends.
     */
    private void closeMenu() {
        if (floatMenu != null) {
            floatMenu.onRecordClick();
        }
    }

    private void observeRecordLiveData() {
        // A true value acts as a toggle: a running recording is stopped together with
        // RecordService and the menu is put in stop mode; otherwise a new recording starts on the
        // countdown path. A false value is ignored.
        startObserver = aBoolean -> {
            BuglyLog.d(TAG, "isStartLiveData.observeForever:" + aBoolean);
            if (aBoolean) {
                if (recordManager.isRecording()) {
                    recordManager.stopRecord();
                    stopService(new Intent(this, RecordService.class));
                    showStopState();
                    if (floatMenu != null) {
                        floatMenu.showFloatBallSimple();
                    }
                } else {
                    startRecordWithPermission(false);
                }
            }
        };
        // toggleLiveData works as a one-shot trigger: it posts false back at once, and that later
        // false is ignored here, so each pause or resume needs a fresh true.
        recordToggleObserver = aBoolean -> {
            if (aBoolean) {
                recordManager.toggleLiveData.postValue(false);
                if (recordManager.isPaused()) {
                    recordManager.resumeRecord();
                    showResumeState();
                } else {
                    recordManager.pauseRecord();
                    showPauseState();
                }
            }
        };
        // Refreshes the clock at most once per second of real time. Example: with the last update
        // at 4400 ms and a tick at 5000 ms, the interval is 600 < 1000, so it returns; a later
        // tick with time 65000 ms shows formatElapsedTime(65), which is "01:05".
        elapsedTimeObserver = time -> {
            if (recordManager.isRecording()) {
                long nowTime = SystemClock.elapsedRealtime();
                long interval = nowTime - lastTickTime;
                if (interval < DateUtils.SECOND_IN_MILLIS) {
                    return;
                }
                lastTickTime = SystemClock.elapsedRealtime();
                String elapsedTime = DateUtils.formatElapsedTime(time / 1000);
                showElapsedTime(elapsedTime);
            } else {
                // When not recording, the throttle is cleared, and 0 is posted only if the value
                // is not already 0, so the posted 0 enters this branch once more without posting
                // again.
                lastTickTime = 0;
                if (time == null || time != 0L) {
                    recordManager.getElapsedLiveData().postValue(0L);
                }
                closeMenu();
            }
        };
        // false clears the throttle and resets the menu; true switches the menu to pause mode.
        pauseObserver = isPause -> {
            if (!isPause) {
                lastTickTime = 0;
                closeMenu();
            } else {
                showPauseState();
            }
        };
        // A null or empty path is ignored. A real path opens the finish screen, resets the clock
        // and the menu, and signals captureDone through the shared view model.
        captureObserver = outputPath -> {
            if (!TextUtils.isEmpty(outputPath)) {
                CaptureFinishActivity.start(FloatMenuService.this, outputPath, 0);
                lastTickTime = 0;
                recordManager.getElapsedLiveData().postValue(0L);
                closeMenu();
                getShareViewModel().captureDone.postValue(true);
            }
        };
        recordManager.startLiveData.observeForever(startObserver);
        recordManager.toggleLiveData.observeForever(recordToggleObserver);
        recordManager.getOutputPathLiveData().observeForever(captureObserver);
        recordManager.getElapsedLiveData().observeForever(elapsedTimeObserver);
        recordManager.getPauseLiveData().observeForever(pauseObserver);
    }

    private void observeMenuLiveData() {
        // A true capture request goes through startRecordWithPermission with force true, which
        // leads to the capture path.
        captureRequestObserver = aBoolean -> {
            if (aBoolean) {
                startRecordWithPermission(true);
            }
        };
        getShareViewModel().captureRequest.observeForever(captureRequestObserver);
        // true applies the mini ball setting again; false removes the mini ball.
        menuVisibilityObserver = aBoolean -> {
            if (aBoolean) {
                if (floatMenu != null) {
                    updateMenuState();
                }
            } else {
                if (floatMenu != null) {
                    floatMenu.removeMiniBall();
                }
            }
        };
        getShareViewModel().menuVisible.observeForever(menuVisibilityObserver);
    }

    /**
     * Each removal is guarded, so a missing recorder, LiveData or observer never leads to a call
     * on null.
     */
    private void removeRecordObservers() {
        ScreenRecorder lr = ScreenRecorder.getInstance();
        if (lr != null) {
            if (lr.startLiveData != null && startObserver != null) {
                lr.startLiveData.removeObserver(startObserver);
            }
            if (lr.toggleLiveData != null && recordToggleObserver != null) {
                lr.toggleLiveData.removeObserver(recordToggleObserver);
            }
            if (lr.getElapsedLiveData() != null && elapsedTimeObserver != null) {
                lr.getElapsedLiveData().removeObserver(elapsedTimeObserver);
            }
            if (lr.getPauseLiveData() != null && pauseObserver != null) {
                lr.getPauseLiveData().removeObserver(pauseObserver);
            }
            if (lr.getOutputPathLiveData() != null && captureObserver != null) {
                lr.getOutputPathLiveData().removeObserver(captureObserver);
            }
        }
    }

    private void removeMenuObservers() {
        if (getShareViewModel() != null) {
            if (captureRequestObserver != null) {
                getShareViewModel().captureRequest.removeObserver(captureRequestObserver);
            }
            if (menuVisibilityObserver != null) {
                getShareViewModel().menuVisible.removeObserver(menuVisibilityObserver);
            }
        }
    }

    /**
     * With recordAudio false, the countdown recording starts only when PermissionHelper reports
     * recording as available; otherwise RecordOccupyActivity opens instead. With recordAudio true,
     * an already active screen capture goes straight to the countdown; otherwise the float and
     * mini balls are removed and CaptureService starts 800 ms later.
     */
    private void startRecording() {
        if (!recordAudio) {
            boolean recordAvailable = PermissionHelper.isRecordAvailable();
            if (!recordAvailable) {
                BuglyLog.d(TAG, "录音被占用");
                startActivity(new Intent(this, RecordOccupyActivity.class));
            } else {
                MediaProjectionActivity.launchWithCountdown(this, recordAudio);
            }
        } else {
            if (ScreenRecorder.getInstance() != null && ScreenRecorder.getInstance().isScreenCaptureActive()) {
                MediaProjectionActivity.launchWithCountdown(this, true);
                return;
            }
            if (floatMenu != null) {
                floatMenu.hideFloatBall();
                floatMenu.removeMiniBall();
            }

            // Start the capture service after a short delay, once the floating menu is hidden
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getApplicationContext(), CaptureService.class);
                    startService(intent);
                }
            }, 800);
        }
    }

    /**
     * Sends an explicit broadcast to the receiver class named by the string in this package, so
     * only that component gets the action; the type extra marks the service as the sender.
     */
    private void broadcastAction(String action) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this.getPackageName(), "com.ym.yun.screenrecorder.recording.videoeditor.service.ForegroundNotificationReceiver"));
        intent.setAction(action);
        intent.putExtra("type", AdPlacement.RecordMode.SERVICE);
        sendBroadcast(intent);
    }

    public static String getTag() {
        return TAG;
    }
}
