/*
 * Shows a full-screen tip overlay with close and confirm actions. onCreate adds the overlay before
 * onStartCommand reads the stop-recording flag, which matters only at confirm time. Confirm posts
 * StateEvent code 3, and posts WindowEvent code 3 when the flag is set. It then calls ToolHelper's
 * onConfirm and stops the service. Close, or any configuration change, only stops it.
 */
package com.galvonor.screenrecorder.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

import unnamed.BaseService;
import org.greenrobot.eventbus.EventBus;
import unnamed.WindowEvent;
import unnamed.StateEvent;
import unnamed.LayoutToolTipDialogBinding;
import unnamed.TimingViewModel;
import unnamed.ToolHelper;
import unnamed.WindowUtils;

public class TipService extends BaseService {
    private LayoutToolTipDialogBinding binding;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Read from the intent; a null intent keeps the earlier value, so the latest start before a
     * confirm decides it.
     */
    private boolean stopRecording;
    private TimingViewModel infoModel;
    private TimingViewModel optionsModel;

    public static boolean isStopRecording(TipService service) {
        return service.stopRecording;
    }

    /**
     * Stores the flag under RecordTimingService.EXTRA_SHOW_TOOL, the same key onStartCommand reads
     * back.
     */
    public static void start(Context context, boolean stopRecording) {
        Intent intent = new Intent(context, TipService.class);
        intent.putExtra(RecordTimingService.EXTRA_SHOW_TOOL, stopRecording);
        context.startService(intent);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        optionsModel = getViewModelProvider().get(TimingViewModel.class);
        LayoutInflater inflater = LayoutInflater.from(this);
        infoModel =  getViewModelProvider().get(TimingViewModel.class);
        // Inflated with no parent and attached only through addView; the layout is bound to
        // optionsModel as vm.
        binding = (LayoutToolTipDialogBinding) DataBindingUtil.inflate(inflater, R.layout.layout_tool_tip_dialog, null, false);
        binding.setLifecycleOwner(this);
        binding.setVariable(BR.vm, optionsModel);
        binding.setVariable(BR.click, new TipClickHandler());

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            layoutParams = WindowUtils.createLayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.addView(binding.getRoot(), layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removal happens only while the root is attached; windowManager is cleared only in that
        // case.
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
            stopRecording = intent.getBooleanExtra(RecordTimingService.EXTRA_SHOW_TOOL, false);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Bound as the layout's click variable.
     */
    public class TipClickHandler {
        public void onClose() {
            stopSelf();
        }

        /**
         * The StateEvent is posted before the WindowEvent and before ToolHelper runs; stopSelf
         * comes last.
         */
        public void onConfirm() {
            EventBus.getDefault().post(new StateEvent(3));
            if (isStopRecording(TipService.this)) {
                EventBus.getDefault().post(new WindowEvent(3));
            }
            ToolHelper.INSTANCE.onConfirm();
            stopSelf();
        }
    }
}
