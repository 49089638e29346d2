/*
 * Sets up one screen recorder and its floating-window controls, a shake trigger and several SDKs
 * when the process starts. onCreate gets two app-scoped view models and initialises the recorder,
 * then registers forever-observers on their LiveData. These observers run the flow: a start
 * request on the recorder either stops an active recording and shows the float ball again, or goes
 * through permission and audio checks into media projection or a delayed capture-service start.
 * The fields recordPending, lastTickTime and the kept observer references link these callbacks.
 * onTerminate uses those references to remove the observers.
 */
package com.ym.yun.screenrecorder.recording.videoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.pridelor.adlibrary.QAdSdk;
import com.pridelor.adlibrary.QNetAd;
import com.pridelor.paylibrary.QPaySdk;
import com.tencent.bugly.crashreport.BuglyLog;
import com.umeng.commonsdk.UMConfigure;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.AppConfigViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.ShareViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.database.AppDatabase;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseApplication;
import com.ym.yun.screenrecorder.recording.videoeditor.service.CaptureService;
import com.ym.yun.screenrecorder.recording.videoeditor.service.ForegroundNotificationService;
import com.ym.yun.screenrecorder.recording.videoeditor.service.RecordService;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.StartActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.CaptureFinishActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.MediaProjectionActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.RecordOccupyActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.RequestPermissionActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;

import qcom.common.QCommonSdk;
import qcom.common.util.AppUtil;
import qcom.common.web.BrowserActivity;

import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.ActivityTracker;
import unnamed.AppConfig;
import unnamed.FileLogTree;
import unnamed.FloatingWindowManager;
import unnamed.LifecycleState;
import unnamed.Logger2;
import unnamed.NonNull2;
import unnamed.PermissionHelper;
import unnamed.PermissionUtil;
import unnamed.ScreenRecorder;
import unnamed.ShakeDetector;
import unnamed.TaskRepository;
import unnamed.ToastUtils;

public class App extends BaseApplication {
    public static final String TAG = App.class.getSimpleName();
    /**
     * Set once in onCreate from the app-level provider, so every observer and getShareViewModel
     * share one instance.
     */
    public ShareViewModel shareViewModel;
    public AppConfigViewModel configViewModel;
    public FloatingWindowManager notifier;
    public ScreenRecorder recordController;
    /**
     * Written by requestRecordPermission before any check runs: true when the request came from
     * the share view model's recordRequestLiveData, false when it came from the recorder's
     * startLiveData. startMediaProjection reads it later, after the permission callback.
     */
    public boolean recordPending = false;
    public ShakeDetector shakeDetector;
    /**
     * elapsedRealtime of the last timer update sent to the notifier. Zero means none since the
     * last reset, so the next elapsed value updates the timer at once.
     */
    public long lastTickTime = 0L;


    /**
     * Kept in fields so the removal methods can pass the same instances to removeObserver.
     * stopLiveObserver watches startLiveData, startObserver watches pauseLiveData, and
     * pauseObserver watches the state LiveData.
     */
    public Observer<Boolean> stopLiveObserver;
    public Observer<Boolean> startObserver;
    public Observer<Long> elapsedObserver;
    public Observer<Boolean> pauseObserver;
    public Observer<String> outputPathObserver;
    public Observer<AdConfig> adConfigObserver;
    public Observer<AppConfig> configObserver;
    public Observer<Boolean> shareObserver;
    public Observer<Boolean> shareStateObserver;

    /**
     * observeForever has no lifecycle owner, so this observer stays attached until it is removed.
     * Each config value drives both the mini ball and the shake detector.
     */
    private void observeConfig() {
        configObserver = config -> {
            onConfigChanged(config);
            onShakeConfigChanged(config);
        };
        configViewModel.getAppConfigLiveData().observeForever(configObserver);
    }

    private void observeShare() {
        // Only true values act; false values are ignored, so posting false resets the request
        // without side effects.
        shareObserver = e -> {
            if (e) {
                requestRecordPermission(true);
            }
        };
        getShareViewModel().recordRequestLiveData.observeForever(shareObserver);
    }

    private void observeAdConfig() {
        adConfigObserver = config -> {
        };
        configViewModel.getAdConfigLiveData().observeForever(adConfigObserver);
    }

    private void initNotifier() {
        notifier = FloatingWindowManager.getInstance(this);
    }

    private void observeRecordController() {
        // A true value acts as a toggle. While recording, it stops the recorder, stops
        // RecordService, passes mode 0 to the notifier and shows the float ball. Otherwise it
        // starts the permission flow with recordPending false. The shake listener posts true here,
        // so a shake can also begin a recording.
        stopLiveObserver = e -> {
            Logger2.d("isStartLiveData.observeForever: %s", e);
            if (e) {
                if (recordController.isRecording()) {
                    // stopRecord
                    recordController.stopRecording();
                    stopService(new Intent(this, RecordService.class));
                    setNotificationReady();
                    if (notifier != null) {
                        notifier.showFloatBallSimple();
                    }
                } else {
                    requestRecordPermission(false);
                }
            }
        };
        startObserver = e -> {
            if (e) {
                // The false value is posted back so that this observer ignores it when it arrives,
                // and the next true is seen as a new toggle.
                recordController.pauseLiveData.postValue(false);
                if (recordController.isPaused()) {
                    // startRecord
                    recordController.resume();
                    setNotificationRecording();
                } else {
                    // pauseRecord
                    recordController.pause();
                    setNotificationStopped();
                }
            }
        };
        // The value is elapsed milliseconds, converted to whole seconds before formatting. For
        // example, 75000 becomes 75, which formats as "01:15".
        elapsedObserver = e -> {
            if (recordController.isRecording()) {
                long now = SystemClock.elapsedRealtime();
                // Throttles timer updates to about one per second. If the last update was at 10000
                // and now is 10400, it returns; at 11000 it updates and stores 11000.
                if (now - lastTickTime < 1000L) return;
                lastTickTime = now;
                updateNotificationTime(DateUtils.formatElapsedTime(e / 1000L));
            } else {
                lastTickTime = 0L;
                // Posting 0 while not recording calls this observer again, and it takes this same
                // branch without posting 0 again, so the loop settles after one repeat.
                if (e == null || e != 0L) {
                    recordController.getElapsedLiveData().postValue(0L);
                }
                clearNotification();
            }
        };
        // A false state resets the throttle and calls clearNotification. A true state passes mode
        // 1 to the notifier.
        pauseObserver = e -> {
            if (!e) {
                lastTickTime = 0L;
                clearNotification();
            } else {
                setNotificationRecording();
            }
        };

        outputPathObserver = e -> {
            // Null or empty paths are ignored. A real path opens the finished-capture screen,
            // shows a reward ad, resets the timer and tells the share view model that capture has
            // finished.
            if (!TextUtils.isEmpty(e)) {
                CaptureFinishActivity.start(this, e, 0);
                showRewardAd();
                // 重置计时
                lastTickTime = 0L;
                recordController.getElapsedLiveData().postValue(0L);
                clearNotification();
                shareViewModel.captureFinishedLiveData.postValue(true);
            }
        };

        // observeForever delivers the current value of each LiveData that already holds one, so
        // these observers can run during registration. That is why all of them are built before
        // any is registered.
        recordController.startLiveData.observeForever(stopLiveObserver);
        recordController.pauseLiveData.observeForever(startObserver);
        recordController.getOutputPathLiveData().observeForever(outputPathObserver);
        recordController.getElapsedLiveData().observeForever(elapsedObserver);
        recordController.getStateLiveData().observeForever(pauseObserver);
    }

    private void onConfigChanged(AppConfig config) {
        // This method only shows the mini ball. It needs the notifier to exist and the share view
        // model's miniBallShown flag to be false, and a disabled config does not remove a mini
        // ball that is already shown.
        if (config == null) return;
        // control miniball
        if (config.isMiniBallEnabled() && notifier != null && !getShareViewModel().miniBallShown) {
            notifier.showMiniBall();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        removeRecordObservers();
        removeShareObservers();
        removeConfigObservers();
        stopShakeDetector();
    }

    private void removeConfigObservers() {
        // The null checks let this run even if onCreate stopped before the view model or observers
        // were set.
        if (null != configViewModel) {
            if (configViewModel.getAppConfigLiveData() != null && configObserver != null) {
                configViewModel.getAppConfigLiveData().removeObserver(configObserver);
            } else if (configViewModel.getAdConfigUpdateLiveData() != null && adConfigObserver != null) {
                configViewModel.getAdConfigUpdateLiveData().removeObserver(adConfigObserver);
            }
        }
    }

    private void removeRecordObservers() {
        // Looks the recorder up through getInstance rather than the field. It returns early if
        // there is none, and it guards each removal on both the LiveData and the observer being
        // non-null.
        ScreenRecorder controller = ScreenRecorder.getInstance();
        if (null == controller) return;
        if (controller.startLiveData != null && stopLiveObserver != null)
            controller.startLiveData.removeObserver(stopLiveObserver);
        if (controller.pauseLiveData != null && startObserver != null)
            controller.pauseLiveData.removeObserver(startObserver);
        if (controller.getElapsedLiveData() != null && elapsedObserver != null)
            controller.getElapsedLiveData().removeObserver(elapsedObserver);
        if (controller.getStateLiveData() != null && pauseObserver != null)
            controller.getStateLiveData().removeObserver(pauseObserver);
        if (controller.getOutputPathLiveData() != null && outputPathObserver != null)
            controller.getOutputPathLiveData().removeObserver(outputPathObserver);
    }

    private void removeShareObservers() {
        if (getShareViewModel() != null) {
            if (shareObserver != null) getShareViewModel().recordRequestLiveData.removeObserver(shareObserver);
            if (shareStateObserver != null) getShareViewModel().miniBallVisibleLiveData.removeObserver(shareStateObserver);
        }
    }

    private void startMediaProjection() {
        // With recordPending false, audio availability is checked first. If audio is unavailable,
        // the occupied-recorder screen opens; otherwise projection launches with a countdown flag
        // of false.
        if (!recordPending) {
            if (!PermissionHelper.isAudioAvailable()) {
                Logger2.d("录音被占用");
                Intent intent = new Intent(this, RecordOccupyActivity.class);
                // The activity is started from the application context, which has no task of its
                // own, so FLAG_ACTIVITY_NEW_TASK is required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            }
            MediaProjectionActivity.launchWithCountdown(this, recordPending);
        } else {
            // With recordPending true, capture starts directly when there is no recorder instance
            // or its audio is disabled. Otherwise projection launches with the flag true.
            if (ScreenRecorder.getInstance() == null || !ScreenRecorder.getInstance().isAudioEnabled()) {
                startCapture();
            } else {
                MediaProjectionActivity.launchWithCountdown(this, true);
            }
        }

    }

    /**
     * Each of these mode setters does nothing while notifier is null, which is the case until
     * initNotifier runs in onCreate.
     */
    private void setNotificationReady() {
        if (notifier != null) {
            notifier.setMode(0);
        }
    }

    private void setNotificationStopped() {
        if (notifier != null) {
            notifier.setMode(2);
        }
    }

    private void setNotificationRecording() {
        if (notifier != null) {
            notifier.setMode(1);
        }

    }

    private void updateNotificationTime(String time) {
        if (notifier != null) {
            notifier.updateRecordingTime(time);
        }
    }

    private void showRewardAd() {
        // Position 1 is the ad slot used after each finished recording. The application context is
        // passed because no activity is at hand here.
        new QNetAd.Builder()
                .setPosition(1)
                .create()
                .showRewardVideoAd(getApplicationContext());
    }

    private void startCapture() {
        // The foreground notification is requested and both balls are hidden first. CaptureService
        // then starts 800 ms later through a Handler bound to the calling thread's Looper, so this
        // must run on a thread that has one.
        startForegroundNotification();
        if (notifier != null) {
            notifier.hideFloatBall();
            notifier.removeMiniBall();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 启动录屏服务
                Intent intent = new Intent(getApplicationContext(), CaptureService.class);
                startService(intent);
            }
        }, 800);
    }

    private void startForegroundNotification() {
        // Skipped when the share view model says the foreground service has already started, or
        // when notifications cannot be shown. A failure to start it is only logged, and
        // startCapture still goes on to start CaptureService.
        if (!getShareViewModel().foregroundStarted && PermissionHelper.canShowNotification(this)) {
            try {
                Intent serviceIntent = new Intent(this, ForegroundNotificationService.class);
                ContextCompat.startForegroundService(this, serviceIntent);
            } catch (Exception e) {
                BuglyLog.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void stopShakeDetector() {
        if (shakeDetector != null) {
            // The field is cleared so that the next enabled config builds a new detector instead
            // of restarting this one.
            shakeDetector.stop();
            shakeDetector = null;
        }
    }

    /**
     * Null config is ignored. The detector is created and started on the first enabled config;
     * start() runs on a later enabled config if it is not running. A disabled config stops
     * and drops it.
     */
    private void onShakeConfigChanged(AppConfig config) {
        if (config == null) return;

        if (config.isShakeEnabled()) {
            if (shakeDetector == null) {
                shakeDetector = new ShakeDetector(this);
                // On a shake, the listener shows the shake ad and then posts true to
                // startLiveData, where stopLiveObserver either stops the recording or starts the
                // permission flow.
                shakeDetector.setListener(() -> {
                    Logger2.d("摇一摇停止录屏");

                    AdManager.getInstance().showAd(this, AdManager.AD_SHAKE, AdPlacement.RecordMode.STOP);
                    ScreenRecorder.getInstance().startLiveData.postValue(true);
                });
                shakeDetector.start();
            } else if (!shakeDetector.isRunning()) {
                shakeDetector.start();
            }
        } else if (!config.isShakeEnabled()) {
            stopShakeDetector();
        }
    }


    private void requestRecordPermission(boolean resumePending) {
        // The flag is stored before any branch because startMediaProjection reads the field later,
        // from the success callback.
        this.recordPending = resumePending;
        // If either permission is missing, the dedicated permission screen takes over. Otherwise
        // PermissionHelper is still asked, and startMediaProjection runs on success while a toast
        // shows on denial.
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            RequestPermissionActivity.launch(getApplicationContext(), resumePending);
        } else {
            PermissionHelper.requestPermissions(this, list -> startMediaProjection(), list -> {
                ToastUtils.show(this, getString(R.string.add_permission));
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
    }

    private void clearNotification() {
        if (notifier != null) {
            notifier.onRecordClick();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so this happens before any SDK or observer
        // setup.
        disableFinalizerWatchdog();
    }

    /**
     * Applies only to models whose name contains one of the three listed strings, and only below
     * Android P, since P and later restrict reflection into non-SDK internals. It reads the
     * finalizer watchdog daemon's INSTANCE and first tries to set the superclass's thread field to
     * null. If that throws, it calls the superclass's stop method instead. Every Throwable is
     * caught, so startup continues either way.
     */
    private void disableFinalizerWatchdog() {
        String phoneModel = Build.MODEL;
        BuglyLog.d(TAG, phoneModel);
        if (!TextUtils.isEmpty(phoneModel) &&
                (phoneModel.contains("OPPO R9") || phoneModel.contains("OPPO A57") || phoneModel.contains("OPPO A37"))
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                BuglyLog.w(TAG, "stopWatchDog, do not support after Android P, just return");

                return;
            }

            try {
                Class watchdogClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                Field field = watchdogClass.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                Object obj = field.get(null);

                try {
                    field = watchdogClass.getSuperclass().getDeclaredField("thread");
                    field.setAccessible(true);
                    field.set(obj, null);
                } catch (Throwable e) {
                    e.printStackTrace();

                    try {
                        Method method = watchdogClass.getSuperclass().getDeclaredMethod("stop");
                        method.setAccessible(true);
                        method.invoke(obj);
                    } catch (Throwable e1) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void registerActivityCallbacks() {
        // Reports every lifecycle step except saving state to ActivityTracker. The SDK listener
        // set up in initSdks reads its activity count and top activity, so these callbacks are
        // registered before initSdks runs.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull2 Activity activity, Bundle savedInstanceState) {
                ActivityTracker.getInstance().updateState(activity, LifecycleState.CREATED);
            }

            @Override
            public void onActivityDestroyed(@NonNull2 Activity activity) {
                ActivityTracker.getInstance().updateState(activity, LifecycleState.DESTROYED);
            }

            @Override
            public void onActivityPaused(@NonNull2 Activity activity) {
                ActivityTracker.getInstance().updateState(activity, LifecycleState.PAUSED);
            }

            @Override
            public void onActivityResumed(@NonNull2 Activity activity) {
                ActivityTracker.getInstance().updateState(activity, LifecycleState.RESUMED);
            }

            @Override
            public void onActivityStarted(@NonNull2 Activity activity) {
                ActivityTracker.getInstance().updateState(activity, LifecycleState.STARTED);
            }

            @Override
            public void onActivityStopped(@NonNull2 Activity activity) {
                ActivityTracker.getInstance().updateState(activity, LifecycleState.STOPPED);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull2 Activity activity, @NonNull2 Bundle outState) {
            }
        });
    }

    private void initLoggers() {
        // Two logging trees are planted, one for debug output and one for a log file, so later
        // Logger2 calls reach both.
        Logger2.plant(new Logger2.DebugTree());
        Logger2.plant(new FileLogTree());
    }

    private void initSdks() {
        // Common sdk
        QCommonSdk.getInstance().setOnQCommonListener(() -> {
            if (ActivityTracker.getInstance().getActivityCount() < 2) {
                String className = ActivityTracker.getInstance().getTopActivity().getClass().getCanonicalName();
                if (!TextUtils.isEmpty(className)) {
                    if (Objects.requireNonNull(className).equals(BrowserActivity.class.getCanonicalName())) {
                        Intent intent = new Intent(getApplicationContext(), StartActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });

        // A pay event refreshes the ad config.
        QPaySdk.getInstance().setOnPayListener(() -> QAdSdk.getInstance().updateAdConfig());
        // Umeng Analytics sdk
        String channelName = AppUtil.getMetaDataAsString(this, "UMENG_CHANNEL");
        // The analytics key and channel are read from manifest meta-data.
        UMConfigure.preInit(this, AppUtil.getMetaDataAsString(this, "UMENG_APPKEY"), channelName);
        // pay sdk
        QPaySdk.getInstance().init(getApplicationContext());
    }

    /**
     * Shows the mini ball only if the current app config value exists and enables it. The caller
     * checks notifier for null first, since this method does not.
     */
    private void syncRecordingState() {
        AppConfig config = configViewModel.getAppConfigLiveData().getValue();
        if (config != null && config.isMiniBallEnabled()) {
            notifier.showMiniBall();

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The view models and the recorder must be assigned before the observe calls below,
        // because those calls dereference them straight away.
        shareViewModel = getAppViewModelProvider().get(ShareViewModel.class);
        configViewModel = getAppViewModelProvider().get(AppConfigViewModel.class);
        recordController = ScreenRecorder.getInstance();
        recordController.init(getApplicationContext());
        registerActivityCallbacks();
        initLoggers();
        initSdks();
        // Config is observed before initNotifier runs. A config value delivered at registration
        // therefore finds notifier null and skips the mini ball, while the shake setting still
        // applies.
        observeConfig();
        initNotifier();
        observeRecordController();
        observeShare();
        observeAdConfig();

        // sync record state
        shareStateObserver = e -> {
            if (e) {
                if (notifier != null) {
                    syncRecordingState();
                }
            } else {
                if (notifier != null) {
                    notifier.removeMiniBall();
                }
            }
        };
        getShareViewModel().miniBallVisibleLiveData.observeForever(shareStateObserver);
    }

    public AppConfigViewModel getConfigViewModel() {
        return configViewModel;
    }

    public ScreenRecorder getRecordController() {
        return recordController;
    }

    public ShareViewModel getShareViewModel() {
        return shareViewModel;
    }

    public AppDatabase getDatabase() {
        // Calls AppDatabase.getInstance on every call, passing the database config from the base
        // class.
        return AppDatabase.getInstance(this, this.getDatabaseConfig());
    }

    public TaskRepository getRepository() {
        // Calls TaskRepository.create with the database on every call.
        return TaskRepository.create(getDatabase());
    }

}
