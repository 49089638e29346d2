/*
 * Shows the timed-recording panel as two overlay windows: an oversized background view and the
 * timing layout, whose width depends on the orientation. On creation it closes an open
 * VideoFunctionDialog, reads the timing state from TimingRecordManager, sets the hour, minute and
 * second wheel to the saved total, animates the progress bar over the stored duration and, when
 * timing is set, listens to the record time to show the remaining time. TimingActions is bound as
 * the click handler: close stops the service, and stop either shows a delete confirmation while
 * timing runs, rejects a zero total, or saves the chosen total and signals the rest of the app.
 * EXTRA_SHOW_TOOL controls whether window events are posted when the panel exits.
 */
package com.galvonor.screenrecorder.service;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.WindowEvent;
import unnamed.ActivityStack;
import unnamed.AdSlots;
import unnamed.AppComponent;
import unnamed.BaseService;
import unnamed.EventBusUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.StateEvent;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import unnamed.TimingRecordManager;
import unnamed.TimingViewModel;
import unnamed.LayoutToolRecordTimingBinding;
import unnamed.VideoFunctionDialog;
import unnamed.WindowUtils;

public class RecordTimingService extends BaseService {
    private static final String TAG = RecordTimingService.class.getSimpleName();
    /**
     * Intent extra key read in onStartCommand; it holds whether the tool should open after
     * recording ends.
     */
    public static String EXTRA_SHOW_TOOL = "showTool";
    private LayoutToolRecordTimingBinding binding;
    private WindowManager windowManager;
    private WindowManager.LayoutParams rootLayoutParams;// 主计时布局的布局参数
    private WindowManager.LayoutParams menuLayoutParams;// 背景布局参数
    private View menuView;
    private boolean isRecording = false;  // 当前是否正在进行定时录屏
    private boolean shouldShowTool;//录屏完成后是否打开工具
    private long totalDuration;   // 以毫秒表示的用户选择的总时长
    private TimingViewModel timingViewModel;
    private long lastUpdateTime;// 上次更新时间
    private RecordManager recordManager;// 录屏管理器

    /**
     * 启动定时录屏服务
     *
     * @param isShow is show tool
     */
    public static void start(Context context, boolean isShow) {
        Intent intent = new Intent(context, RecordTimingService.class);
        intent.putExtra(EXTRA_SHOW_TOOL, isShow);
        // Starts the service with a plain start command; onStartCommand stores the flag in
        // shouldShowTool.
        context.startService(intent);
    }

    public TimingActions createBinder() {
        return new TimingActions();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change closes the panel, because its width is computed once in
        // onCreate.
        dismissService();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timingViewModel = getViewModelProvider().get(TimingViewModel.class);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_tool_record_timing, null, false);
        binding.setVariable(BR.click, createBinder());
        binding.setVariable(BR.vm, timingViewModel);
        binding.setLifecycleOwner(this);
        // If the top activity is an AppCompatActivity showing the fragment tagged
        // "VideoFunctionDialog", that dialog is dismissed before the overlay appears.
        if (ActivityStack.getInstance().getTopActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("VideoFunctionDialog");
                if (fragment instanceof VideoFunctionDialog) {
                    ((VideoFunctionDialog) fragment).dismiss();
                }
            }
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The background view is added before the timing layout, so the layout is added on top of
        // it.
        addMenuView();
        if (windowManager != null) {
            rootLayoutParams = WindowUtils.createLayoutParams();
            // Requires rootLayoutParams to exist, because it writes the width into them.
            updateLayoutWidth();
            rootLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            rootLayoutParams.windowAnimations = com.galvonor.screenrecorder.R.style.timingDialogWindowAnim;
            windowManager.addView(binding.getRoot(), rootLayoutParams);
        }

        recordManager = RecordManager.getInstance();
        setupTimeWheel();
        // isRecording is read once, from TimingRecordManager at creation time.
        isRecording = TimingRecordManager.INSTANCE.isTimingSet();
        // Pushes the recording state to the view model so the layout can show the matching
        // controls.
        timingViewModel.recording.postValue(isRecording);
        startProgressAnimation();
        // Registered last, so StateEvents arrive only after the views and the animation are set
        // up.
        EventBusUtils.register(this);
    }

    /**
     * Adds both views again; it expects windowManager to be non-null and both views to be
     * detached.
     */
    public void showViews() {
        if (menuView == null) return;
        windowManager.addView(menuView, menuLayoutParams);
        windowManager.addView(binding.getRoot(), rootLayoutParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches both overlay views before the EventBus subscription is dropped.
        removeViews();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StateEvent event) {
        if (event == null) return;
        switch (event.getState()) {
            // State 3 stops the service; states 1 and 2 are received but ignored.
            case 3:
                stopSelf();
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            // A null intent keeps the flag from the previous start command.
            shouldShowTool = intent.getBooleanExtra(EXTRA_SHOW_TOOL, false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始进度动画，并定期更新剩余时间
     */
    private void startProgressAnimation() {
        long duration = TimingRecordManager.INSTANCE.getDuration();
        binding.progressView.setMaxProgress(duration);
        binding.progressView.setProgress(duration);
        // Counts down from duration to 0 over duration milliseconds, so the bar empties as the
        // timed recording runs; with a duration of 0 it ends at once.
        ValueAnimator progressAnimator = ValueAnimator.ofFloat(duration, 0);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(this::updateProgress);
        progressAnimator.start();
        // Remaining-time updates are registered under TAG only when timing is set.
        if (TimingRecordManager.INSTANCE.isTimingSet()) {
            // 当定时启用时，注册更新剩余时间
            AppComponent.getInstance().addRecordTimeListener(TAG, this::updateRemainingTime);
        }
    }

    private void setupTimeWheel() {
        TextView timeTextView = binding.timeTotalText;
        TimeWheelLayout timeWheel = binding.timeWheel;

        // A curtain, curved items, spacing and cyclic scrolling style the selected row of the
        // wheel.
        timeWheel.setCurtainEnabled(true);
        timeWheel.setCurtainColor(ContextCompat.getColor(this, R.color.video_function_timing_bg));
        timeWheel.setCurtainRadius(ScreenUtils.dp2px(30));
        timeWheel.getHourWheelView().setCurtainCorner(4);
        timeWheel.getSecondWheelView().setCurtainCorner(5);

        timeWheel.setCurvedEnabled(true);
        timeWheel.setCurvedMaxAngle(60);
        timeWheel.setItemSpace(ScreenUtils.dp2px(120));
        timeWheel.setCyclicEnabled(true);
        long totalMillis = TimingRecordManager.INSTANCE.getTotalDuration();
        String prefix = getResources().getString(R.string.video_function_dialog_timer_total) + ":";
        if (totalMillis > 0) {
            // Splits the saved total into hours, minutes and seconds; for example, 5,025,000 ms
            // gives 1 h, 23 min and 45 s, and the label reads "1:23:45".
            timeWheel.setDefaultValue(TimeEntity.target((int) (totalMillis / 3600000), (int) (totalMillis % 3600000 / 60000), (int) (totalMillis % 60000 / 1000)));
            timeTextView.setText(prefix + DateUtils.formatElapsedTime(totalMillis / 1000));
            // Seeds totalDuration with the saved value, so pressing stop without touching the
            // wheel saves the same total again.
            totalDuration = totalMillis;
        } else {
            // With no saved total the wheel starts at zero and totalDuration stays 0, so stop
            // shows the "not zero" toast until a time is picked.
            timeWheel.setDefaultValue(TimeEntity.target(0, 0, 0));
            timeTextView.setText(prefix + " 00:00:00");
        }
        timeWheel.setOnTimeSelectedListener((hour, minute, second) -> onTimeSelected(timeTextView, prefix, hour, minute, second));
        timeWheel.setResetWhenLinkage(false);
    }

    private void onTimeSelected(TextView timeTextView, String prefix, int hour, int minute, int second) {
        timeTextView.setText(prefix + String.format(" %02d:%02d:%02d", hour, minute, second));
        // Keeps the wheel's choice in milliseconds; for example, 0 h, 2 min and 30 s gives
        // 150,000.
        totalDuration = toMillis(hour, minute, second);
    }

    /**
     * 更新计时进度
     *
     * @param valueAnimator 进度动画
     */
    private void updateProgress(ValueAnimator valueAnimator) {
        float percent = (float) valueAnimator.getAnimatedValue();
        binding.progressView.setProgress(percent);
    }

    /**
     * 更新或刷新剩余时间
     */
    private void updateRemainingTime(long milliseconds) {
        // Ignores negative times and any call made while RecordManager is not recording.
        if (milliseconds < 0 || !RecordManager.getInstance().isRecording()) return;
        // Throttles updates to one per second on the elapsed-realtime clock; lastUpdateTime starts
        // at 0, so the first call passes.
        if (SystemClock.elapsedRealtime() - lastUpdateTime < 1000) return;
        lastUpdateTime = SystemClock.elapsedRealtime();
        long duration = TimingRecordManager.INSTANCE.getDuration();
        if (duration <= 0) return;
        // Remaining time is the duration minus the elapsed time; for example, 600,000 minus
        // 125,000 leaves 475,000 ms, shown as "07:55".
        long remainTime = duration - milliseconds;
        timingViewModel.remainingText.postValue(DateUtils.formatElapsedTime(remainTime / 1000));
    }

    /**
     * 显示删除定时确认
     */
    private void showDeleteConfirm() {
        timingViewModel.deleteConfirmText.postValue(getString(R.string.delete_timing_confirm));
        timingViewModel.deleteSureText.postValue(getString(R.string.delete_timing_confirm_sure));
        timingViewModel.deleteCancelText.postValue(getString(R.string.delete_timing_confirm_cancel));
        // Fills in the confirmation texts, then starts TipService and passes on the show-tool
        // flag.
        TipService.start(this, shouldShowTool);
    }

    private void updateLayoutWidth() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            rootLayoutParams.width = ScreenUtils.getRealSize(this).x - ScreenUtils.dp2px(400);
        } else {
            rootLayoutParams.width = ScreenUtils.getRealSize(this).x - ScreenUtils.dp2px(38);
        }
    }

    private void addMenuView() {
        // Guard against adding the background view twice.
        if (menuView != null) return;
        menuView = View.inflate(this, R.layout.layout_floating_menu_bg, null);
        menuLayoutParams = WindowUtils.createLayoutParams();
        menuView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Width and height both use the screen size plus 200 px, so the background covers the
        // screen in either orientation.
        menuLayoutParams.width = ScreenUtils.getScreenSize(windowManager) + 200;
        menuLayoutParams.height = ScreenUtils.getScreenSize(windowManager) + 200;
        menuLayoutParams.windowAnimations = com.galvonor.screenrecorder.R.style.timingDialogBgAnim;
        windowManager.addView(menuView, menuLayoutParams);
    }

    private void removeViews() {
        // windowManager is cleared at the end, so a second call does nothing.
        if (windowManager == null) return;
        if (menuView != null) {
            if (menuView.isAttachedToWindow()) {
                windowManager.removeView(menuView);
            }
        }
        if (binding.getRoot().isAttachedToWindow()) {
            windowManager.removeView(binding.getRoot());
        }
        windowManager = null;
    }

    private void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // Restricting the broadcast to this package keeps it inside the app.
        intent.setPackage(getPackageName());
        intent.putExtra("type", AdSlots.Recording.TYPE_NOTIFY);
        sendBroadcast(intent);
    }

    private void dismissService() {
        // 销毁定时器悬浮窗界面
        if (shouldShowTool) {
            EventBus.getDefault().post(new WindowEvent(1));
        }
        stopSelf();
    }

    public class TimingActions {

        public void onCloseClick() {
            dismissService();
        }

        public void onStopClick() {
            // isRecording was read once in onCreate, so this branch reflects the timing state at
            // creation.
            if (isRecording) {
                showDeleteConfirm();
            } else if (totalDuration == 0L) {
                ToastUtils.show(RecordTimingService.this, getResources().getString(R.string.toast_timing_record_time_not_zero));
            } else {
                stopAndSave();
            }
        }
    }

    private void stopAndSave() {
        if (recordManager == null) return;
        // Saving is refused while RecordManager reports a recording in progress.
        if (recordManager.isRecording()) {
            ToastUtils.show(this, getString(R.string.timing_record_error));
        } else {
            // Order: mark the recording as stopped, save the total, post WindowEvent(3) if the
            // flag is set, send the broadcast, then stop.
            getSharedViewModel().recordStopped.postValue(true);
            // 存储时长
            TimingRecordManager.INSTANCE.saveTotalDuration(totalDuration);
            if (shouldShowTool) {
                EventBus.getDefault().post(new WindowEvent(3));
            }
            sendBroadcastAction("NOTIFY_RECODE_ONCE");
            stopSelf();
        }
    }

    /**
     * 将小时、分钟、秒转换成以毫秒表示的总时长
     *
     * @return long，以毫秒表示的总时长
     */
    private long toMillis(long hours, long minutes, long seconds) {
        // Computed in long arithmetic; for example, 1 h, 0 min and 1 s gives 3,601,000 ms.
        return hours * 60 * 60 * 1000 + minutes * 60 * 1000 + seconds * 1000;
    }
}
