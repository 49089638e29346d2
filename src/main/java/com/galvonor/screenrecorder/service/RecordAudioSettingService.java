/*
 * Shows a full-width overlay panel at the bottom of the screen that lists audio-source options for
 * recording, built with data binding in onCreate and added through the WindowManager. Tapping an
 * option either blocks it with a toast and a pay dialog, when it carries the VIP tag and the user
 * is not VIP, or marks it as the only selected item, disables audio in AudioConfigManager, clears
 * the ad flag, saves the chosen audio type into the app settings and closes the panel. Every close
 * goes through dismissWindow, which posts WindowEvent(1) and stops the service, and onDestroy then
 * detaches the overlay view.
 */
package com.galvonor.screenrecorder.service;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.paylibrary.PrivacyManager;
import com.pridelor.libbase.recyclerview.BaseRecyclerAdapter;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.bean.RecordAudioSettingBean;

import java.util.List;

import unnamed.WindowEvent;
import unnamed.AdViewModel;
import unnamed.AppComponent;
import unnamed.AudioConfigManager;
import unnamed.BaseService;
import unnamed.EvaluateData;
import org.greenrobot.eventbus.EventBus;
import unnamed.SettingViewModel;
import unnamed.LayoutToolRecordAudioSettingBinding;
import unnamed.WindowUtils;

public class RecordAudioSettingService extends BaseService {
    private WindowManager windowManager;
    private LayoutToolRecordAudioSettingBinding binding;
    private SettingViewModel settingViewModel;
    private AdViewModel toolViewModel;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, closes the panel rather than laying it out
        // again.
        dismissWindow();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        settingViewModel = getViewModelProvider().get(SettingViewModel.class);
        toolViewModel = getViewModelProvider().get(AdViewModel.class);
        // Copies the current settings snapshot into this panel's view model once; LiveData
        // getValue can return null if nothing has been set yet.
        settingViewModel.setSetting(getSettingsViewModel().getSettings().getValue());
        // Inflated with no parent because the root is attached straight to the WindowManager, not
        // to a view hierarchy.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_tool_record_audio_setting, null, false);
        // Gives LiveData expressions in the layout a lifecycle, so they update while the service
        // is alive.
        binding.setLifecycleOwner(this);
        binding.setVariable(BR.vm, settingViewModel);
        binding.setVariable(BR.click, new DismissHandler());
        binding.setVariable(BR.adapter, createAdapter());
        // On devices below Android 10 (API 29) the hint text is replaced with a string specific to
        // those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.hintText.setText(getResources().getString(R.string.dialog_record_audio_setting_less_than_android10_hint));
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager nothing is shown, but the service keeps running until it is
        // dismissed.
        if (windowManager != null) {
            WindowManager.LayoutParams lp = WindowUtils.createLayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.bottom_in_out_dialog_style;
            windowManager.addView(binding.getRoot(), lp);
        }
        onSetupDone();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (windowManager != null) {
            // The view is removed only while it is attached, and the reference is cleared only
            // after a removal.
            if (binding.getRoot().isAttachedToWindow()) {
                windowManager.removeView(binding.getRoot());
                windowManager = null;
            }
        }
    }

    private void onSetupDone() {

    }

    public class DismissHandler {
        public void onDismiss() {
            dismissWindow();
        }
    }

    private void dismissWindow() {
        // The event is posted before stopSelf so that subscribers learn the panel has closed;
        // onDestroy then removes the view.
        EventBus.getDefault().post(new WindowEvent(1));
        stopSelf();
    }

    /**
     * 保存录音设置
     *
     * @param audioType 录音类型
     */
    private void saveAudioType(int audioType) {
        // Reads the app-wide settings from AppComponent, not this panel's view model; if they are
        // not loaded yet the chosen type is dropped.
        EvaluateData settings = AppComponent.getInstance().getSettingsViewModel().getSettings().getValue();
        if (settings == null) {
            return;
        }
        // Changes the object that getValue returned and then hands that same object back through
        // updateSettings.
        settings.setAudioSource(audioType);
        AppComponent.getInstance().getSettingsViewModel().updateSettings(settings);
    }

    public RecordAudioAdapter createAdapter() {
        return new RecordAudioAdapter(this, R.layout.item_record_audio_setting);
    }

    public class RecordAudioAdapter extends BaseRecyclerAdapter<RecordAudioSettingBean, ViewDataBinding> {

        public RecordAudioAdapter(Context context, int itemLayoutId) {
            super(context, itemLayoutId, new RecordAudioSettingBean.DiffCallback());
        }

        @Override
        public void onBindItem(ViewDataBinding binding, RecordAudioSettingBean item, RecyclerView.ViewHolder holder) {
            // Views are looked up by id on the item view; only itemSelected goes through the
            // binding.
            View root = holder.itemView;
            TextView title = root.findViewById(R.id.tv_title);
            ImageView vipTag = root.findViewById(R.id.iv_vip_tag);
            ImageView arrow = root.findViewById(R.id.iv_icon);
            ConstraintLayout layout = root.findViewById(R.id.layout_content);
            title.setText(item.getTitle());
            vipTag.setVisibility(item.isShowVipTag() ? View.VISIBLE : View.GONE);
            // An icon id of 0 means no icon, so the arrow is hidden and no drawable is loaded.
            arrow.setVisibility(item.getIcon() == 0 ? View.GONE : View.VISIBLE);
            binding.setVariable(BR.itemSelected, item.isSelected());
            if (item.getIcon() != 0) {
                arrow.setImageDrawable(ContextCompat.getDrawable(RecordAudioSettingService.this, item.getIcon()));
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // VIP gate: a tagged item tapped by a non-VIP user shows a toast and the pay
                    // dialog, and the selection and the panel stay as they were.
                    if (item.isShowVipTag() && !VipInfoManager.getInstance().getVipInfo().isVip) {
                        ToastUtils.show(RecordAudioSettingService.this, getResources().getString(R.string.record_audio_setting_vip_hint));
                        new PrivacyManager().showPayDialog(RecordAudioSettingService.this);
                        return;
                    }
                    List<RecordAudioSettingBean> itemList = getCurrentList();
                    if (itemList != null) {
                        for (RecordAudioSettingBean setting : itemList) {
                            // Compares by identity, so only the tapped instance is selected and
                            // all others are cleared; for example, tapping the second of three
                            // items gives false, true, false.
                            if (setting == item) {
                                setting.setSelected(true);
                            } else {
                                setting.setSelected(false);
                            }
                        }
                    }
                    // Any accepted choice disables audio and hides the ad before the new source is
                    // saved and the panel closes.
                    AudioConfigManager.getInstance().setAudioEnabled(false);
                    toolViewModel.adVisible.setValue(false);
                    saveAudioType(item.getRecordAudioType());
                    dismissWindow();
                }
            });
            // Applies itemSelected at once, so a recycled row does not show the previous item's
            // selection state.
            binding.executePendingBindings();
        }
    }
}
