/*
 * A gate that other code starts through launch or launchWithTool, passing a type and whether the
 * tool case should come back. onCreate goes on at once for a VIP user. Otherwise it shows the
 * dialog and watches the app view model's NewVideo value: showFreeUses turns that value into the
 * reward-ad flag and decides whether Continue is shown. useFreeTry spends one free use, saves it
 * off the main thread and then calls goOn, which acts on the type and always finishes. onDestroy
 * uses goneOn to tell a page that went on apart from one that was simply closed.
 */
package com.galvonor.screenrecorder.ui.joinvip;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.FloatingCameraService;
import com.galvonor.screenrecorder.service.JoinVipDialogService;
import com.galvonor.screenrecorder.service.PaintService;
import com.galvonor.screenrecorder.service.RecordTimingService;
import com.galvonor.screenrecorder.service.RegionRecordService;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.paylibrary.PrivacyManager;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

import unnamed.ActivityJoinVipLayoutBinding;
import unnamed.AppComponent;
import unnamed.BaseActivity;
import unnamed.EvaluateData;
import unnamed.GifRecordManager;
import unnamed.NewVideo;
import unnamed.VipTypeAdapter;
import unnamed.WindowEvent;

/**
 * The join-VIP gate of the VIP tools and actions (the types of {@link JoinVipDialogService}). A VIP
 * user goes straight on; anyone else gets the join-VIP dialog, which goes on only while free uses
 * are left (each use spends one; none left sets the reward-ad flag, and with no ad to show only
 * the VIP page is offered). Going on starts the tool's overlay, or lets the waiting action go on.
 */
public class JoinVipDialogActivity extends BaseActivity {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_SHOW_TOOL = "show_tool";
    /**
     * The order here must match R.array.join_vip_types, because the index of a type picks its name
     * from that array.
     */
    private static final List<String> TYPES = Arrays.asList(JoinVipDialogService.recordType,
            JoinVipDialogService.compressType, JoinVipDialogService.watermarkType,
            JoinVipDialogService.regionRecordType, JoinVipDialogService.regionRecordGifType,
            JoinVipDialogService.captureType, JoinVipDialogService.timingType,
            JoinVipDialogService.paintType, JoinVipDialogService.videoCameraType);
    /**
     * Stays null on the VIP path, which returns before any layout is set.
     */
    private ActivityJoinVipLayoutBinding binding;
    private String type;
    /** Whether the tool case that opened this comes back when the tool's overlay closes. */
    private boolean showTool;
    /**
     * Set by goOn and read by onDestroy.
     */
    private boolean goneOn;

    public static void launch(Context context, String type) {
        launchWithTool(context, type, false);
    }

    public static void launchWithTool(Context context, String type, boolean showTool) {
        // The caller may be a service or the application, and starting an activity from a context
        // that is not an activity needs FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(new Intent(context, JoinVipDialogActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_SHOW_TOOL, showTool)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        showTool = getIntent().getBooleanExtra(EXTRA_SHOW_TOOL, false);
        // A VIP user never sees the layout, and the free-use observer is never registered, so
        // showFreeUses cannot reach the null binding.
        if (VipInfoManager.getInstance().getVipInfo().isVip) {
            goOn();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_join_vip_layout);
        String[] names = getResources().getStringArray(R.array.join_vip_types);
        int index = TYPES.indexOf(type);
        // For example, timingType is at index 6 and gets names[6]; an unlisted type gives -1, an
        // empty name, and -1 passed to the adapter.
        binding.tvTitle.setText(getString(R.string.join_vip_title, index >= 0 ? names[index] : ""));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new VipTypeAdapter(Arrays.asList(names), index));
        binding.btnJoin.setOnClickListener(v -> new PrivacyManager().openVipPage(this));
        binding.btnContinue.setOnClickListener(v -> useFreeTry());
        binding.btnClose.setOnClickListener(v -> finish());
        getAppViewModel().getNewVideo().observe(this, this::showFreeUses);
    }

    private void showFreeUses(NewVideo freeUse) {
        if (freeUse == null) {
            return;
        }
        // A remaining count of 0 or below, such as -1, sets the reward-ad flag, and that flag is
        // what hides Continue on the next line.
        getAppViewModel().setShowRewardAd(freeUse.getRemainingCount() <= 0);
        // The count is clamped, so -1 is shown as 0.
        binding.tvFreeCount.setText(getString(R.string.join_vip_free_left, Math.max(0, freeUse.getRemainingCount())));
        binding.btnContinue.setVisibility(getAppViewModel().showRewardAd ? View.GONE : View.VISIBLE);
    }

    private void useFreeTry() {
        NewVideo freeUse = getAppViewModel().getNewVideo().getValue();
        // A click does nothing until the count has loaded or after the free uses are gone.
        if (freeUse == null || getAppViewModel().showRewardAd) {
            return;
        }
        // The count is lowered on the object the LiveData holds, and the same object is written to
        // the database on the disk executor.
        freeUse.remainingCount--;
        AppComponent app = AppComponent.getInstance();
        app.getAppExecutors().diskIO().execute(() -> app.getDatabase().newVideoDao().insert(freeUse));
        goOn();
    }

    /** Starts the tool's overlay, or lets the action waiting behind the gate go on; then closes. */
    private void goOn() {
        // Set first, so the finish() at the end is never taken for a close without going on.
        goneOn = true;
        Context app = getApplicationContext();
        if (JoinVipDialogService.timingType.equals(type)) {
            RecordTimingService.start(app, showTool);
        } else if (JoinVipDialogService.regionRecordType.equals(type) || JoinVipDialogService.regionRecordGifType.equals(type)) {
            // The GIF type starts the GIF manager and then the same region service as plain region
            // recording, with IS_GIF_EXTRA set to true.
            if (JoinVipDialogService.regionRecordGifType.equals(type)) {
                GifRecordManager.INSTANCE.start();
            }
            app.startService(new Intent(app, RegionRecordService.class)
                    .putExtra(RegionRecordService.NEED_SHOW_TOOL_EXTRA, showTool)
                    .putExtra(RegionRecordService.IS_GIF_EXTRA, JoinVipDialogService.regionRecordGifType.equals(type)));
        } else if (JoinVipDialogService.paintType.equals(type)) {
            // If the settings have not loaded yet, the pen setting is not saved, but the record
            // view model flags and the service are still set and started.
            EvaluateData settings = getSettingsViewModel().getSettings().getValue();
            if (settings != null) {
                settings.setScreenPenOn(true);
                getSettingsViewModel().updateSettings(settings);
            }
            AppComponent.getInstance().getRecordViewModel().screenPenOn = true;
            AppComponent.getInstance().getRecordViewModel().showScreenPen.postValue(true);
            app.startService(new Intent(app, PaintService.class));
        } else if (JoinVipDialogService.videoCameraType.equals(type)) {
            // Both callbacks use only the application context, because the activity is finished
            // right after the request is made.
            PermissionUtils.request(this, granted -> app.startService(new Intent(app, FloatingCameraService.class)),
                    denied -> ToastUtils.show(app, app.getString(R.string.add_permission)), Manifest.permission.CAMERA);
        } else if (JoinVipDialogService.captureType.equals(type)) {
            EvaluateData settings = getSettingsViewModel().getSettings().getValue();
            if (settings != null) {
                settings.setCameraOn(true);
                getSettingsViewModel().updateSettings(settings);
            }
        } else {
            // Any other type lands here, including record, compress and watermark, and so does a
            // type not in the list.
            AppComponent.getInstance().continueAfterVipDialog();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed without going on: the tool case that opened this comes back.
        if (showTool && !goneOn && isFinishing()) {
            EventBus.getDefault().post(new WindowEvent(1));
        }
    }
}
