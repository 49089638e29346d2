/*
 * Obtains screen-capture consent, then starts either a single screenshot or a recording,
 * optionally behind an overlay countdown. A static launch method sets a one-shot flag and starts
 * the activity. onCreate then either uses the recorder's still-valid projection at once and
 * finishes, or asks the system for consent. An accepted consent result is stored in fields and the
 * activity finishes. onStop then posts a delayed handler that passes the stored code and data to
 * the capture or record service. Before the first recording, a hint overlay may be shown, and
 * consent is requested only once it is closed.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.CaptureService;
import com.galvonor.screenrecorder.service.ForegroundNotificationService;
import com.galvonor.screenrecorder.service.RecordService;
import com.galvonor.screenrecorder.service.ScreenObserverService;

import unnamed.AdConfigManager;
import unnamed.AppConfig;
import unnamed.AppHelper;
import unnamed.BaseActivity;
import unnamed.CountDownManager;
import unnamed.EvaluateData;
import unnamed.LifecycleTracker;
import unnamed.RecordController;
import unnamed.SettingsViewModel;
import unnamed.WindowUtils;

public class MediaProjectionActivity extends BaseActivity
{
    private static final String TAG = MediaProjectionActivity.class.getSimpleName();
    public static final String MEDIA_TYPE_EXTRA = "EXTRA_MEDIA_TYPE";
    public static final int MEDIA_TYPE_CAPTURE = 1;
    public static final String RECORD_AUDIO_EXTRA = "EXTRA_IS_RECORD_AUDIO";
    //    本界面是否显示
    private static boolean isMyShow;
    /**
     * Ties the consent intent to its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 200;
    private MediaProjectionManager mediaProjectionManager;
    /**
     * 0 means recording and MEDIA_TYPE_CAPTURE (1) means a screenshot; read from the intent in
     * onCreate.
     */
    private int mediaType = 0;
    private int resultCode;
    /**
     * Set only by an accepted consent result; while it is null the delayed handler does nothing.
     */
    private Intent resultData;
    private RecordController recordController;
    /**
     * Defaults to true when the intent lacks the extra, as with launchForCapture.
     */
    private boolean recordAudio;
    private LifecycleTracker captureHelper;
    
    /**
     * Turns the countdown setting into seconds. The three localized labels map to 3, 5 and 10. Any
     * other text has its last character dropped and the rest parsed, so "15s" gives 15. Null or
     * empty input gives 0. So does a non-numeric remainder, or a one-character input such as "0"
     * that matches no label, whose empty remainder fails to parse. Callers treat 0 as no
     * countdown.
     */
    private int getCountDownSecond(String s)
    {
        QLog.d(TAG, "getCountDownSecond" + s);
        if (getResources().getString(R.string.setting_countDown_3s).equals(s)) return 3;
        else if (getResources().getString(R.string.setting_countDown_5s).equals(s)) return 5;
        else if (getResources().getString(R.string.setting_countDown_10s).equals(s)) return 10;
        else
        {
            int max = 0;
            if (!TextUtils.isEmpty(s))
                try
                {
                    String str = s.substring(0, s.length() - 1);
                    QLog.d(TAG, "substring" + str);
                    max = Integer.parseInt(str);
                } catch (Exception e)
                {
                    return 0;
                }
            return max;
        }
    }
    
    /**
     * 请求录屏权限
     */
    private void requestMediaProjection()
    {
        try
        {
            // The consent screen's answer comes back to onActivityResult under REQUEST_CODE.
            if (this.mediaProjectionManager != null)
                startActivityForResult(this.mediaProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
        } catch (ActivityNotFoundException e)
        {
            // Reached when no activity handles the consent intent; the failure is reported, a
            // toast is shown and the activity finishes.
            QLog.d(TAG, "requestMediaProjection : " + e.getMessage());
            CrashReporter.report(new Exception("该手机不支持录屏"));
            ToastUtils.show(this, getResources().getString(R.string.error_not_record_permission_activity));
            finish();
        }
    }
    
    /**
     * Starts the foreground notification service unless shortcuts are hidden or notifications are
     * disabled. A failure is logged and swallowed, so the capture or recording start that called
     * it continues.
     */
    private void ensureForegroundService()
    {
        if (getSettingsViewModel().hideShortcuts) return;
        if (PermissionUtils.isNotificationEnabled(this))
        {
            try
            {
                ForegroundNotificationService.startNotification(this);
            } catch (Exception e)
            {
                QLog.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    private void scheduleProjectionResult()
    {
        // The Handler uses the calling thread's looper, the main thread when called from onStop.
        // handleProjectionResult therefore runs 500 ms after the activity has stopped.
        new Handler().postDelayed(this::handleProjectionResult, 500L);
    }
    
    //    拿到录屏授权后开始截屏或录屏
    private void handleProjectionResult()
    {
        // Null when consent was refused or never asked, as on onCreate's valid-projection path,
        // which also finishes and stops the activity.
        if (resultData == null)
            return;
        if (mediaType == MEDIA_TYPE_CAPTURE)
        {
            startCaptureServiceWithData();
            return;
        }
        // Mirrors the record branch of onCreate, but the recording is started through
        // startRecordService with the stored consent code and data.
        applyCountdownToRecorder();
        EvaluateData value = getSettingsViewModel().getSettings().getValue();
        // Null settings are read as "0".
        int countDownSecond = getCountDownSecond(value == null ? "0" : value.getCountDown());
        if (!PermissionUtils.canDrawOverlays(this))
        {
//        无悬浮框权限表示不显示倒计时
            QLog.d(TAG, "没有悬浮权限不显示倒计时");
            countDownSecond = 0;
        }
        // With a countdown, CountDownManager calls startRecordAfterCountdown when it ends, and
        // that method reads resultCode and resultData at that time.
        if (countDownSecond != 0)
        {
            CountDownManager.getInstance().setOnFinish(() -> startRecordAfterCountdown());
            CountDownManager.getInstance().start(countDownSecond, this);
        }
        else
        {
            startRecordService(resultCode, resultData);
        }
        // Runs whether or not a countdown was started; with auto-start on, the controller is
        // prepared.
        RecordController controller = RecordController.getInstance(this);
        if (value != null && value.isAutoStart() && controller != null)
        {
            controller.prepare();
        }
    }
    
    /**
     * Despite its name, this only passes the saved audio source to the recording engine. It does nothing
     * when audio recording is off or no settings value exists.
     */
    private void applyCountdownToRecorder()
    {
        if (!recordAudio || getSettingsViewModel() == null || getSettingsViewModel().getSettings() == null)
            return;
        if (getSettingsViewModel().getSettings().getValue() == null)
            return;
        EvaluateData value = getSettingsViewModel().getSettings().getValue();
        if (com.pridelor.libbase.recorder.RecordManager.getInstance() != null)
        {
            com.pridelor.libbase.recorder.RecordManager.getInstance().setAudioSource(value.getAudioSource());
        }
    }
    
    /**
     * Screenshot path for a still-valid projection: no consent data is passed, only the foreground
     * service and CaptureService are started.
     */
    private void startCaptureOnly()
    {
        ensureForegroundService();
        CaptureService.launchService(getApplicationContext());
    }
    
    /**
     * Passes the current settings value to AdConfigManager.showEvaluate; does nothing when the
     * view model, its LiveData or the value is null.
     */
    private void applySelectedCountdown()
    {
        SettingsViewModel recordManager = getSettingsViewModel();
        if (recordManager != null && recordManager.getSettings() != null && recordManager.getSettings().getValue() != null)
        {
            EvaluateData value = recordManager.getSettings().getValue();
            AdConfigManager.getInstance().showEvaluate(this, value);
        }
    }
    
    /**
     * Recording path for a still-valid projection: starts the same services as startRecordService,
     * but without the consent code or data extras.
     */
    private void startRecordingServices()
    {
        applySelectedCountdown();
        ensureForegroundService();
        startService(new Intent(this, RecordService.class));
        startService(new Intent(this, ScreenObserverService.class));
    }
    
    /**
     * Unlike launchForCapture, this does not check for a running countdown and always sets the
     * audio extra. isMyShow must be set before startActivity so onCreate accepts the launch.
     */
    public static void launchWithAudio(Context context, boolean isCapture, boolean isRecordAudio)
    {
        QLog.d(TAG, "start(Context context, boolean isCapture,boolean isRecordAudio)");
        Intent intent = new Intent(context, MediaProjectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isCapture) intent.putExtra(MEDIA_TYPE_EXTRA, MEDIA_TYPE_CAPTURE);
        intent.putExtra(RECORD_AUDIO_EXTRA, isRecordAudio);
        isMyShow = true;
        context.startActivity(intent);
    }
    
    public static void launchForCapture(Context context, boolean isCapture)
    {
        QLog.d(TAG, "start(Context context, boolean isCapture)");
//        如果正在倒计时 则return
        CountDownManager instance = CountDownManager.getInstance();
        // A trigger during a countdown is ignored, so it cannot start another consent request or
        // recording. The audio extra is never set here, so onCreate treats audio as on.
        if (instance != null && instance.isCountingDown())
        {
            QLog.d(TAG, "正在倒计时");
            return;
        }
        
        Intent intent = new Intent(context, MediaProjectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isCapture) intent.putExtra(MEDIA_TYPE_EXTRA, MEDIA_TYPE_CAPTURE);
        isMyShow = true;
        context.startActivity(intent);
    }
    
    /**
     * Countdown finish callback for the consent path, using the fields stored by onActivityResult.
     */
    private void startRecordAfterCountdown()
    {
        startRecordService(resultCode, resultData);
    }
    
    /**
     * Both hint callbacks remove the overlay and then ask for consent, so consent is requested
     * whichever way the hint is closed.
     */
    private void onHintDismissed(WindowManager windowManager, View view, View view2)
    {
        windowManager.removeView(view);
        requestMediaProjection();
    }
    
    private void onHintSaveClicked(WindowManager windowManager, View view, View view2)
    {
        windowManager.removeView(view);
        requestMediaProjection();
    }
    
    /**
     * Adds the first-recording hint as a window through WindowManager rather than as a dialog;
     * onCreate calls this only when overlay permission exists.
     */
    private void showFirstRecordHint()
    {
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_first_record_hint, null, false);
        view.setOnClickListener(view2 -> onHintDismissed(windowManager, view, view2));
        // The empty listener consumes taps on the content area, so only taps outside it reach the
        // root listener, which closes the hint.
        view.findViewById(R.id.cl_content_layout).setOnClickListener(view2 -> {
        });
        view.findViewById(R.id.tv_save).setOnClickListener(view2 -> onHintSaveClicked(windowManager, view, view2));
        windowManager.addView(view, WindowUtils.createLayoutParams());
    }
    
    /**
     * Screenshot path after fresh consent: resets, prepares and initializes the controller, then
     * passes the consent code and data to CaptureService as "code" and "data".
     */
    private void startCaptureServiceWithData()
    {
        ensureForegroundService();
        if (recordController != null)
        {
            recordController.resetState();
            recordController.prepare();
            recordController.initAudio();
        }
        Intent intent = new Intent(getApplicationContext(), CaptureService.class);
        intent.putExtra("code", resultCode);
        intent.putExtra("data", resultData);
        startService(intent);
    }
    
    /**
     * Countdown finish callback for the valid-projection record path.
     */
    private void startCaptureWithCountdown()
    {
        startRecordingServices();
    }
    
    /**
     * i is the consent result code and intent the consent data; both are forwarded as "code" and
     * "data" extras, and ScreenObserverService is started alongside.
     */
    private void startRecordService(int i, Intent intent)
    {
        applySelectedCountdown();
        ensureForegroundService();
        Intent intent2 = new Intent(this, RecordService.class);
        intent2.putExtra("code", i);
        intent2.putExtra("data", intent);
        QLog.d(TAG, "code :" + i);
        QLog.d(TAG, "data :" + intent);
        startService(intent2);
        Intent intent3 = new Intent(this, ScreenObserverService.class);
        startService(intent3);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled consent can still return a non-null intent here, so only an accepted result
        // is stored. The activity always finishes afterwards, which triggers onStop and the delayed
        // handler.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null)
        {
            this.resultCode = resultCode;
            resultData = data;
            try
            {
                WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null)
                {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                }
            } catch (Exception e)
            {
            }
        }
        finish();
    }
    
    @Override
    public void onCreate(Bundle bundle)
    {
        QLog.d(TAG, "onCreate");
        QLog.d(TAG, "isMyShow :" + isMyShow);
        super.onCreate(bundle);
        // A start that did not come through the two launch methods, such as the system recreating
        // the activity, finds the flag false. The activity then finishes and the app is restarted.
        if (!isMyShow)
        {
            finish();
            try
            {
                //                不是通过启动方法打开的界面 重启app
                AppHelper.restartApp(this);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return;
        }
        // Cleared at once, so each launch admits only one onCreate.
        isMyShow = false;
        recordController = RecordController.getInstance(getApplicationContext());
        mediaType = getIntent().getIntExtra(MEDIA_TYPE_EXTRA, 0);
        recordAudio = getIntent().getBooleanExtra(RECORD_AUDIO_EXTRA, true);
        this.mediaProjectionManager = (MediaProjectionManager) getApplicationContext().getSystemService(MEDIA_PROJECTION_SERVICE);
        // On API 34 and later the recorder is switched to its Android 14 mode before the
        // projection is checked.
        if (Build.VERSION.SDK_INT >= 34) com.pridelor.libbase.recorder.RecordManager.getInstance().setAndroid14Compat(true);
        // An invalid projection needs new consent; this branch returns without calling finish,
        // leaving the activity open for the consent result.
        if (com.pridelor.libbase.recorder.RecordManager.getInstance() != null && com.pridelor.libbase.recorder.RecordManager.getInstance().isProjectionInvalid())
        {
            QLog.d(TAG, "mediaProjection 对象失效 重新创建");
            // Before the first recording the hint (stop from the floating ball) comes first; its
            // buttons ask for consent.
            AppConfig appConfig = getSettingsViewModel().getAppConfig().getValue();
            if (mediaType != MEDIA_TYPE_CAPTURE && appConfig != null && appConfig.getRecordCount() == 0
                    && PermissionUtils.canDrawOverlays(this)) showFirstRecordHint();
            else requestMediaProjection();
            return;
        }
        QLog.d(TAG, "mediaProjection 对象有效");
        if (mediaType == MEDIA_TYPE_CAPTURE)
        {
            if (recordController != null)
            {
                recordController.resetState();
                recordController.prepare();
                recordController.initAudio();
            }
            //            如果是截屏就从这里开始触发截屏操作
            startCaptureOnly();
        }
        else
        {
//        获取倒计时时长
            applyCountdownToRecorder();
            // Null settings are read as "0".
            EvaluateData settingsValue = getSettingsViewModel().getSettings().getValue();
            String countDown = settingsValue == null ? "0" : settingsValue.getCountDown();
            int countDownSecond = getCountDownSecond(countDown);
            boolean canDrawOverlays = PermissionUtils.canDrawOverlays(this);
            if (!canDrawOverlays)
            {
//        无悬浮框权限表示不显示倒计时
                countDownSecond = 0;
                QLog.d(TAG, "没有悬浮权限不显示倒计时");
            }
            // With a countdown, the recording starts from the countdown's finish callback;
            // otherwise it starts now.
            if (countDownSecond != 0)
            {
//            调用倒计时启动录屏
                CountDownManager.getInstance().setOnFinish(() -> startCaptureWithCountdown());
                CountDownManager.getInstance().start(countDownSecond, this);
            }
            else
            {
                startRecordingServices();
            }
            RecordController controller = RecordController.getInstance(this);
            // The settings value read above for the countdown, null-checked.
            if (settingsValue != null && settingsValue.isAutoStart() && controller != null)
            {
                controller.prepare();
            }
        }
        // Reached only on the valid-projection path; onStop then still posts the handler, which
        // returns at once because resultData is null.
        finish();
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (this.mediaProjectionManager != null)
        {
            this.mediaProjectionManager = null;
        }
    }
    
    @Override
    public void onStop()
    {
        // Runs after every finish, so the consent path and the valid path both reach the delayed
        // handler, which tells them apart by resultData.
        super.onStop();
        //        延迟处理录屏授权结果
        scheduleProjectionResult();
    }
}
