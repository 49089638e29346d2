/*
 * Turns a rectangle chosen on a full-screen overlay into region bounds on the shared recorder
 * builder. onCreate measures the real display size and adds the overlay. onStartCommand runs after
 * it, reads the intent flags and sets the GIF tip. The selection view reports each click, and the
 * click is matched to the two buttons by screen position. Dismiss only ends the service; start
 * writes pixel edges and edge ratios into the builder's RegionConfig and sends a record broadcast.
 * Both paths remove the overlay first and, when the tool flag is set, post a WindowEvent before
 * stopSelf.
 */
package com.galvonor.screenrecorder.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pridelor.libbase.recorder.RecorderOptions;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.recorder.bean.RegionConfig;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.R;

import unnamed.BaseService;
import org.greenrobot.eventbus.EventBus;
import unnamed.RecordRegionStore;
import unnamed.RecordUtils;
import unnamed.WindowEvent;
import unnamed.LayoutToolRegionRecordBinding;
import unnamed.WindowUtils;

/**
 * Floating full-screen overlay that lets the user drag out a region, then hands that region to the
 * shared RecordManager builder and stops itself.
 */
public class RegionRecordService extends BaseService {
    /**
     * Intent extra key read in onStartCommand. When true, a WindowEvent is posted as the service
     * ends: code 1 on dismiss, code 3 after a recording is started.
     */
    public static String NEED_SHOW_TOOL_EXTRA = "need_show_tool";
    /**
     * Intent extra key. When true, the GIF tip is shown and the start path sends the record-once
     * broadcast.
     */
    public static String IS_GIF_EXTRA = "is_gif";
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LayoutToolRegionRecordBinding binding;
    /**
     * Full physical display size in pixels, filled in onCreate; the edge ratios are computed
     * against it.
     */
    private Point screenSize;
    // 是否需要显示工具栏
    private boolean needShowTool = false;
    /**
     * Set only from a non-null intent in onStartCommand; a null intent keeps the earlier value.
     */
    private boolean isGif = false;


    /**
     * Math.round is applied to the value times 100: 0.12345 becomes 12.345, rounds to 12 and
     * returns 0.12. Ties round up, so 0.125 gives 0.13.
     */
    private float roundToTwoDecimals(float value) {
        float factor = (float) Math.pow(10, 2);
        return Math.round(value * factor) / factor;
    }


    /**
     * 判断点击事件是否在指定的 View 上
     *
     * @param x     点击事件的 x 坐标
     * @param y     点击事件的 y 坐标
     * @param child 需要检查的视图
     * @return 如果点击在 view 上返回 true，否则返回 false
     */
    private boolean isPointInView(float x, float y, View child) {
        // The view's rectangle is built in screen coordinates, so x and y must be screen
        // coordinates too.
        int[] location = new int[2];
        child.getLocationOnScreen(location); // 获取 view 在屏幕上的位置
        int left = location[0];
        int top = location[1];
        int right = left + child.getWidth();
        int bottom = top + child.getHeight();
        // Right and bottom edges are excluded: with left 100 and width 50, x from 100 up to just
        // under 150 hits, and 150 misses.
        return x >= left && x < right && y >= top && y < bottom;
    }

    /**
     * A click on neither button does nothing and the overlay stays. The view is removed before
     * either action, so onDestroy later finds it detached and skips its own removal.
     */
    private void handleOverlayClick(float x, float y) {
        if (isPointInView(x, y, binding.btnDismiss)) {
            windowManager.removeView(binding.getRoot());
            dismissTool();
        } else if (isPointInView(x, y, binding.btnStart)) {
            windowManager.removeView(binding.getRoot());
            startRegionRecord();
        }
    }

    private void startRegionRecord() {
        // The left and top ratios are fractions measured from the left and top edges; the right
        // and bottom ratios are measured from the right and bottom edges. On a 1080 x 2400
        // display, a selection of 108, 240, 972, 2160 gives left 0.1, top 0.1, right 1 - 0.9 = 0.1
        // and bottom 1 - 0.9 = 0.1.
        RectF selectionRect = binding.selectionView.getSelectionRect();

        RecordManager recorder = RecordManager.getInstance();
        // With no recorder instance the overlay has already been removed, so the service ends
        // the same way as a dismiss.
        if (recorder == null) {
            dismissTool();
            return;
        }
        // An active recording leaves the builder untouched; the user gets a toast and the service
        // ends as if dismissed.
        if (recorder.isRecording()) {
            ToastUtils.show(this, "当前正在录制中，无法使用区域录制功能");
            dismissTool();
            return;
        }
        // 创建四个变量用于存储计算结果
        float left = roundToTwoDecimals(selectionRect.left / screenSize.x);
        float top = roundToTwoDecimals(selectionRect.top / screenSize.y);
        float right = roundToTwoDecimals(1 - selectionRect.right / screenSize.x);      // 换算为 1-[right]/([width])
        float bottom = roundToTwoDecimals(1 - selectionRect.bottom / screenSize.y);

        RecorderOptions.Builder builder = RecordManager.getInstance().getBuilder();
        // The builder's RegionConfig is created once and then reused, so any field not written
        // below keeps the value from an earlier selection.
        if (builder.regionConfig == null) {
            builder.regionConfig = new RegionConfig();
        }
        RegionConfig videoConfig = builder.regionConfig;
        videoConfig.setRegionEnabled(true);
        // Pixel edges go to the config and to RecordRegionStore only when the orientation is not
        // landscape. In landscape the config keeps whatever pixel edges it already held, while the
        // ratios below are always updated.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            videoConfig.setLeft(selectionRect.left);
            videoConfig.setTop(selectionRect.top);
            videoConfig.setRight(selectionRect.right);
            videoConfig.setBottom(selectionRect.bottom);
            RecordRegionStore regionStore = RecordRegionStore.getInstance();
            regionStore.setLeft(selectionRect.left);
            regionStore.setTop(selectionRect.top);
            regionStore.setRight(selectionRect.right);
            regionStore.setBottom(selectionRect.bottom);
        }
        videoConfig.setLeftRatio(left);
        videoConfig.setTopRatio(top);
        videoConfig.setRightRatio(right);
        videoConfig.setBottomRatio(bottom);
        // The branches differ only in the broadcast action, plus the record-once state that GIF
        // mode sets before its broadcast.
        if (isGif) {
            getRecordViewModel().recordOnceFlag.setValue(true);
            getSettingsViewModel().recordOnce();
            RecordUtils.sendNotifyAction(this, "NOTIFY_RECODE_ONCE");
        } else {
            RecordUtils.sendNotifyAction(this, "NOTIFY_RECODE");
        }

        if (needShowTool) {
            EventBus.getDefault().post(new WindowEvent(3));
        }

        // The region lives on the shared builder, so it outlives this service after stopSelf.
        stopSelf();
    }

    private void dismissTool() {
        if (needShowTool) {
            EventBus.getDefault().post(new WindowEvent(1));
        }
        stopSelf();
    }

    /**
     * Any configuration change ends the service, because screenSize and the selection were
     * measured for the old display.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Inflated with no parent; the root is attached only through WindowManager.addView below.
        LayoutToolRegionRecordBinding regionToolBinding = (LayoutToolRegionRecordBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_tool_region_record, null, false);
        binding = regionToolBinding;

        regionToolBinding.selectionView.setImageResource(R.mipmap.ic_vip_dialog_title);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenSize = new Point();
        // getRealSize includes the system bar areas, so the overlay spans the whole physical
        // display.
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        layoutParams = WindowUtils.createLayoutParams();
        // 悬浮窗覆盖整个屏幕
        layoutParams.width = screenSize.x;
        layoutParams.height = screenSize.y;
        layoutParams.windowAnimations = R.style.dialogWindowAnim;
        windowManager.addView(binding.getRoot(), layoutParams);

        // 设置点击监听器
        binding.selectionView.setOnClickButton((x, y) -> handleOverlayClick(x, y));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // removeView runs only while the root is still attached. After a button click it has
        // already been removed, and windowManager then stays non-null.
        if (windowManager != null) {
            if (binding.getRoot().isAttachedToWindow()) {
                windowManager.removeView(binding.getRoot());
                windowManager = null;
            }
        }
    }


    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            needShowTool = intent.getBooleanExtra(NEED_SHOW_TOOL_EXTRA, false);
            isGif = intent.getBooleanExtra(IS_GIF_EXTRA, false);
        }
        // The tip reads des1, then "15" joined with des2, then des3. Only the "15" and des2 part
        // is coloured; it is found with indexOf, which takes its first occurrence.
        if (isGif) {
            String tip = "15" + getString(R.string.region_record_gif_des2);
            String des = getString(R.string.region_record_gif_des1) + tip + getString(R.string.region_record_gif_des3);
            binding.tvTip.setVisibility(View.VISIBLE);
            SpannableStringBuilder style = new SpannableStringBuilder(des);
            int start = des.indexOf(tip);
            int end = start + tip.length();
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#F44339")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvTip.setText(style);
        } else {
            binding.tvTip.setVisibility(View.GONE);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
