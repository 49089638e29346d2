/*
 * Shows a permission settings screen with on/off buttons for notifications, drawing over other
 * apps, background running and, on Xiaomi devices only, background start. onViewCreated looks up
 * the views, fills in each button's state and then binds the click handlers, while onResume fills
 * the states in again so a change made in system settings shows up when the user comes back. Each
 * button's selected flag, set by updateToggleState, is the state that the click handlers read: a
 * click opens the system page or request only while its button is not selected, meaning the
 * permission is not granted yet.
 */
package com.galvonor.screenrecorder.ui.set;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.PermissionUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

import unnamed.BaseFragment;
import unnamed.FragmentConfig;
import unnamed.PermissionViewModel;

public class RecordPermissionSettingFragment extends BaseFragment {
    private static final String TAG = "RecordPermissionSettingFragment";
    private PermissionViewModel viewModel;
    private TextView floatingPermissionButton;
    private TextView backgroundUpPermissionButton;
    private TextView backgroundRunningPermissionButton;
    private View backgroundUpLayout;
    private View backgroundUpDivider;
    private TextView notificationPermissionButton;

    /**
     * Must run after findViews, because each call dereferences a button field at binding time;
     * called earlier, the first null field would throw a NullPointerException.
     */
    private void bindClickListeners() {
        // 绑定事件
        notificationPermissionButton.setOnClickListener(view -> onNotificationClick(view));
        floatingPermissionButton.setOnClickListener(view -> onFloatingClick(view));
        backgroundUpPermissionButton.setOnClickListener(view -> onBackgroundUpClick(view));
        backgroundRunningPermissionButton.setOnClickListener(view -> onBackgroundRunningClick(view));
    }

    /**
     * Asks PermissionUtils for the current state on every call rather than caching it, so a call
     * from onResume picks up anything the user changed in system settings while away.
     */
    private void refreshPermissionStates() {
        // 状态初始化
        updateToggleState(notificationPermissionButton, PermissionUtils.isNotificationEnabled(activity));
        updateToggleState(floatingPermissionButton, PermissionUtils.canDrawOverlays(activity));
        updateToggleState(backgroundRunningPermissionButton, PermissionUtils.isBackgroundRunningAllowed(activity));
        // The background start row is only shown on Xiaomi devices
        if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")) {
            backgroundUpLayout.setVisibility(View.VISIBLE);
            backgroundUpDivider.setVisibility(View.VISIBLE);
            // The background start state is queried only inside this branch, so on other devices
            // that button keeps whatever text and selection it already had.
            updateToggleState(backgroundUpPermissionButton, PermissionUtils.isBackgroundStartAllowed(activity));
        } else {
            backgroundUpLayout.setVisibility(View.GONE);
            backgroundUpDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        // Passes the viewModel field as it stands when this runs, so the binding gets null unless
        // initViewModel has already assigned it.
        return new FragmentConfig(R.layout.fragment_permission_setting, BR.vm, viewModel);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(PermissionViewModel.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.d(TAG, "onResume");
        // Returning from a system settings page resumes this fragment, and this refresh makes the
        // buttons match the permission the user may have just granted; on first display the states
        // are computed twice, once here and once in onViewCreated.
        refreshPermissionStates();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleBar();
        initBackButton();
        setTitle(getString(com.galvonor.screenrecorder.R.string.permission_setting_fragment_title));

        // The order matters: views must be found before refreshPermissionStates and
        // bindClickListeners touch them.
        findViews(view);
        refreshPermissionStates();
        bindClickListeners();
    }

    private void findViews(View root) {
        notificationPermissionButton = root.findViewById(R.id.tv_notification_permission_button);
        floatingPermissionButton = root.findViewById(R.id.tv_floating_permission_button);
        backgroundUpPermissionButton = root.findViewById(R.id.tv_background_up_permission_button);
        backgroundRunningPermissionButton = root.findViewById(R.id.tv_background_running_permission_button);
        backgroundUpLayout = root.findViewById(R.id.cl_background_up_layout);
        backgroundUpDivider = root.findViewById(R.id.view_background_up_divider);
    }

    private void onNotificationClick(View v) {
        // A selected button means the permission is already on, so a click does nothing; an
        // unselected one opens the notification settings page, and the new state appears through
        // onResume.
        if (!v.isSelected()) {
            PermissionUtils.openNotificationSettings(activity);
        }
    }

    private void onFloatingClick(View v) {
        if (!v.isSelected()) {
            PermissionUtils.requestOverlayPermission(116, activity);
        }
    }

    private void onBackgroundUpClick(View v) {
        if (!v.isSelected()) {
            PermissionUtils.openBackgroundStartSettings(activity, 114);
        }
    }

    private void onBackgroundRunningClick(View v) {
        if (!v.isSelected()) {
            PermissionUtils.requestBackgroundRunning(activity);
        }
    }

    private void updateToggleState(TextView textView, boolean state) {
        // The selected flag is what the click handlers test, so it must always agree with the
        // on/off text; true gives text_on and false gives text_off.
        textView.setSelected(state);
        textView.setText(state ? activity.getString(com.galvonor.screenrecorder.R.string.text_on) : activity.getString(com.galvonor.screenrecorder.R.string.text_off));
    }
}
