/*
 * Shows the VIP purchase prompt for a feature type when the app tries to use that feature,
 * choosing how to show it from the app's state. startDialogService declines to start the service
 * while a countdown or recording is active. onStartCommand then takes one of three paths: it skips
 * the prompt and lets the pending action continue through AppComponent, or in the foreground it
 * finishes any open JoinVipDialogActivity and launches a new one, or in the background it checks
 * overlay and ROM permissions before doing the same. The branches end by stopping the service, so
 * it lives for a single request.
 */
package com.galvonor.screenrecorder.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.appbase.ad.AdManager;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.ui.joinvip.JoinVipDialogActivity;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppComponent;
import unnamed.BaseService;
import unnamed.DialogConfig;
import unnamed.WindowUtils;
import unnamed.NewVideo;
import unnamed.CountDownManager;
import unnamed.RomPermissionHelper;
import unnamed.VipTypeAdapter;

/**
 * @Description 用于app后台通知弹出会员弹窗
 */
public class JoinVipDialogService extends BaseService {
    private static final String tag = JoinVipDialogService.class.getSimpleName();
    private String[] typeNames;
    /**
     * Feature type keys passed in the "type" extra; this class checks only recordType.
     */
    public static String recordType = "record";
    public static String compressType = "compress";
    public static String watermarkType = "watermark";
    public static String regionRecordType = "region_record";
    public static String regionRecordGifType = "region_record_gif";
    public static String captureType = "capture";
    public static String timingType = "timing";
    public static String paintType = "paint";
    public static String videoCameraType = "video_camera";

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private boolean attached;
    private View overlayView;
    private TextView titleView;
    private RecyclerView recyclerView;
    private VipTypeAdapter typeAdapter;
    private CheckBox noTipsCheck;
    private View tipView;
    //需要开通vip的功能类型
    private String currentType;
    private boolean handled;
    private boolean stopping;
    /**
     * Does nothing if there is no window manager or view, or if the view is not attached, so
     * repeated calls do not throw; any other removal failure is only logged.
     */
    private void removeOverlay(View tempView){
        if (windowManager == null || tempView == null) {
            return;
        }
        if (!tempView.isAttachedToWindow()) {
            return;
        }
        try {
            windowManager.removeView(tempView);
        }catch (Exception e){
            QLog.d(tag,e.getMessage());
        }

    }
    /**
     * Created lazily, with layoutParams built once at the same time as the window manager.
     */
    private void ensureWindowManager() {
        if (windowManager != null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = WindowUtils.createLayoutParams();
    }

    /**
     * Removes the overlay, lets the action waiting on the VIP dialog go on, then stops the
     * service.
     */
    private void dismissAndStop(){
        removeOverlay(overlayView);
        AppComponent.getInstance().continueAfterVipDialog();
        stopSelf();
    }

    public static boolean launchPending = false;
    /**
     * 启动 Dialog Service
     *
     * @param type 需要开通vip的功能类型
     */
    public static void startDialogService(Context context, String type) {
        QLog.d(tag, "JoinVipDialogService,start()");
        // Returns without starting the service while a recording countdown is running or a
        // recording is in progress.
        CountDownManager countDownTimer = CountDownManager.getInstance();
        if (countDownTimer != null && countDownTimer.isCountingDown()) {
            QLog.d(tag, "录屏倒计时中重复点击");
            return;
        }
        RecordManager recorder = RecordManager.getInstance();
        if (recorder != null && recorder.isRecording()) {
            QLog.d(tag, "录屏中重复点击");
            return;
        }
        launchPending = false;
        Intent intent = new Intent(context, JoinVipDialogService.class);
        intent.putExtra("type", type);
        context.startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the global ad-showing flag whichever path the request took.
        AdManager.isShowingAd = false;

    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }


    @SuppressLint({"RestrictedApi", "WrongConstant"})
    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        currentType=intent.getStringExtra("type");
        handled = false;
        NewVideo newVideo= (NewVideo) getAppViewModel().getNewVideo().getValue();
        // For non-VIP users with a NewVideo value, asks for a reward ad when the remaining count
        // is 0 or less; for example, 0 gives true and 3 gives false.
        if (!VipInfoManager.getInstance().getVipInfo().isVip && newVideo != null){
            boolean showRewardAd=newVideo.getRemainingCount()<=0;
            getAppViewModel().setShowRewardAd(showRewardAd);
        }
        // && binds tighter than ||, so the prompt is skipped when the type is record, the user is
        // VIP and a non-null NewVideo has the no-tips box checked, or whenever DialogConfig
        // disables dialogs, whatever the type.
        if (recordType.equals(currentType)&&VipInfoManager.getInstance().getVipInfo().isVip && newVideo != null &&newVideo.isCheckNotTips() || DialogConfig.isDialogDisabled()) {
            QLog.d(tag,"isCheckNotTips : " + (newVideo != null && newVideo.isCheckNotTips()));
            AppComponent.getInstance().continueAfterVipDialog();
            stopSelf();
        } else if (AppComponent.getInstance().isAppForeground()) {
            QLog.d(tag,"app前台 type : " +currentType);
            // Finishes any open JoinVipDialogActivity so the new launch does not stack on top of
            // an old one; if this fails, the error is reported and the launch still goes ahead.
            ActivityStack joinVipDialogStack=ActivityStack.getInstance();
            if (joinVipDialogStack!=null){
                try {
                    List<ActivityStack.ActivityRef> allActivityRef= joinVipDialogStack.getAllActivityRefs();
                    if (allActivityRef!=null&&!allActivityRef.isEmpty()){
                        for (ActivityStack.ActivityRef activityRef:allActivityRef){
                            Activity activity=activityRef.reference.get();
                            if (activity!=null&&activity instanceof JoinVipDialogActivity){
                                activity.finish();
                            }
                        }
                    }
                }catch (Exception e){
                    QLog.d(tag,e.toString());
                    CrashReporter.report(new Exception("关闭joinvipDialog异常"));
                }

            }
            JoinVipDialogActivity.launch(JoinVipDialogService.this, currentType);
            stopSelf();
        } else {
            QLog.d(tag,"app后台 type : " +currentType);
            // With overlay permission, a restricted ROM and background starts allowed, this
            // prepares the window manager and removes overlayView before continuing and stopping.
            // Otherwise it launches the activity directly, first showing a toast when a restricted
            // ROM blocks background starts and a settings intent exists.
            if (PermissionUtils.canDrawOverlays(this) && PermissionUtils.isRestrictedRom(this) && PermissionUtils.isBackgroundStartAllowed(this)){
                ensureWindowManager();
                if (PermissionUtils.isRestrictedRom(this)){
                    dismissAndStop();
                }
            }else {
                if (PermissionUtils.isRestrictedRom(this)&&!PermissionUtils.isBackgroundStartAllowed(this)&&RomPermissionHelper.getInstance(this)!=null&&RomPermissionHelper.getInstance(this).getSettingsIntent()!=null) {
                    ToastUtils.show(this,"请打开后台弹出界面权限");
                }
                JoinVipDialogActivity.launch(JoinVipDialogService.this, currentType);
                stopSelf();
            }

        }

        // The base class receives flags as 2 whatever was passed in; its result is discarded in
        // favor of START_NOT_STICKY, so a killed service is not restarted.
        super.onStartCommand(intent, 2, startId);
        return START_NOT_STICKY;
    }


}
