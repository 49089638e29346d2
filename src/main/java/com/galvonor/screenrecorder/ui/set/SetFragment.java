/*
 * Backs the recorder's settings screen. Three toggles and five single-choice dialogs edit the
 * shared EvaluateData object in place and save it through updateSettings. An observer then copies
 * each emission into the orientation label, the pen toggle and the SetViewModel fields the layout
 * binds to. The first toggle works differently: it mirrors RecordViewModel.selfCameraOpen through
 * serviceRunning and starts or stops FloatingCameraService after camera and overlay permission
 * checks. Both observers are registered in onViewCreated and removed in onDestroyView, and
 * SettingActions is handed to the layout as the click binding.
 */
package com.galvonor.screenrecorder.ui.set;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.FloatingCameraService;
import com.galvonor.screenrecorder.service.PaintService;
import com.galvonor.screenrecorder.ui.dialog.SingleChoiceDialog;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils;

import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.EvaluateData;
import unnamed.FragmentConfig;
import unnamed.RecordViewModel;
import unnamed.SetFragmentBinding;
import unnamed.ShareHelper;
import unnamed.WebUrls;

/**
 * Settings screen. Each toggle or dialog edits the recording settings (EvaluateData) and saves
 * them, and the settings observer then pushes the saved values back into the views and SetViewModel.
 */
public class SetFragment extends BaseFragment {
    public static final String TAG = SetFragment.class.getSimpleName();

    /**
     * Fragment state the layout binds to as vm; set in initViewModel and filled by both observers
     * below.
     */
    public SetViewModel viewModel;
    /**
     * Assigned in onViewCreated, so anything reading it before then sees null; the observers and
     * dialog builders read its views.
     */
    public SetFragmentBinding binding;
    /**
     * Kept in a field so onDestroyView can remove the exact instance it registered.
     */
    public Observer<EvaluateData> settingsObserver;
    /**
     * Kept so the same instance passed to observeForever can be removed later.
     */
    public Observer<Boolean> serviceRunningObserver;

    public static SetFragment newInstance() {
        return new SetFragment();
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(SetViewModel.class);
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        // Reads viewModel, so it relies on initViewModel having set it first; a new SettingActions
        // is exposed to the layout under the click variable.
        return new FragmentConfig(R.layout.set_fragment, BR.vm, viewModel).addBindingParam(BR.click, new SettingActions());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cast from the base class's binding, which the layout declared in createFragmentConfig
        // produced.
        binding = (SetFragmentBinding) getBinding();
        // 初始化工具栏
        setTitle(getString(R.string.record_setting));
        initTitleBar();

        // 为开关添加点击监听器
        binding.fifthToggle.setOnClickListener(v -> {
            // getValue() returns the object held by the LiveData, so the setter below edits that
            // shared instance before updateSettings saves it; a null value means no settings yet
            // and the click is ignored.
            EvaluateData currentConfig = getSettingsViewModel().getSettings().getValue();
            if (currentConfig == null) return;
            
            // A flip: false becomes true and true becomes false, whatever the toggle itself
            // currently shows.
            boolean newValue = !currentConfig.isCameraOn();
            currentConfig.setCameraOn(newValue);
            getSettingsViewModel().updateSettings(currentConfig);
        });

        // Same read, flip, save pattern as above, for the paint-button flag.
        binding.fourthToggle.setOnClickListener(v -> {
            EvaluateData currentConfig = getSettingsViewModel().getSettings().getValue();
            if (currentConfig == null) return;
            
            boolean newValue = !currentConfig.isPaintButtonEnabled();
            currentConfig.setPaintButtonEnabled(newValue);
            getSettingsViewModel().updateSettings(currentConfig);
        });

        // Same pattern again, for the shake flag.
        binding.secondToggle.setOnClickListener(v -> {
            EvaluateData currentConfig = getSettingsViewModel().getSettings().getValue();
            if (currentConfig == null) return;
            
            boolean newValue = !currentConfig.isShake();
            currentConfig.setShake(newValue);
            getSettingsViewModel().updateSettings(currentConfig);
        });

        // 第一个开关由服务状态控制，点击时启动/停止浮动摄像头服务
        binding.firstToggle.setOnClickListener(v -> {
            // 根据当前状态启动或停止服务
            Boolean running = viewModel.serviceRunning.getValue();
            // A null value, before selfCameraOpen has reported anything, counts as stopped, so the
            // click takes the start path.
            if (running != null && running) {
                stopCameraService();
            } else {
                // Starting is a chain: camera permission with request code 213 first, then overlay
                // permission inside startCameraService; stopping needs no checks.
                requestCameraPermission();
            }
        });
        
        // 第三个开关控制画笔服务
        binding.thirdToggle.setOnClickListener(v -> {
            EvaluateData currentConfig = getSettingsViewModel().getSettings().getValue();
            // With no settings loaded the click does nothing.
            if (currentConfig != null) {
                if (!currentConfig.isScreenPenOn()) {
                    // Turning on is left to startPaintService, which sets the flag only once
                    // overlay permission is present.
                    startPaintService(currentConfig);
                } else {
                    // Turning off clears the saved flag and the shared RecordViewModel state in
                    // one step, posting showScreenPen FALSE and closePaint TRUE to their
                    // observers.
                    currentConfig.setScreenPenOn(false);
                    getSettingsViewModel().updateSettings(currentConfig);
                    getStateViewModel().screenPenOn = false;
                    getStateViewModel().showScreenPen.postValue(Boolean.FALSE);
                    getStateViewModel().closePaint.postValue(Boolean.TRUE);
                }
            }
        });

        // 初始化设置观察
        settingsObserver = config -> {
            // A null emission leaves every view and field as it was.
            if (config != null) {
                // 更新UI状态
                int orientationIndex = config.getOrientation();
                // The numeric code becomes a display label, and showDirectionDialog later looks
                // that label up in R.array.directions, so orientationText's labels must equal the
                // array entries for the current choice to be preselected.
                binding.textTwo.setText(orientationText(orientationIndex));
                // 更新画笔开关状态
                binding.thirdToggle.setChecked(config.isScreenPenOn());
                // postValue hands values to the main thread asynchronously, so bound views update
                // after this observer returns, not immediately.
                viewModel.qualityText.postValue(config.getBitrateCode());
                viewModel.resolutionText.postValue(config.getVideoResolution());
                viewModel.frameRateText.postValue(config.getVideoFps());
                viewModel.countDownText.postValue(config.getCountDown());
                viewModel.showFloatingCamera.postValue(config.isCameraOn());
                viewModel.showPaintTool.postValue(config.isPaintButtonEnabled());
                viewModel.showClickFeedback.postValue(config.isShake());
                viewModel.cameraMirror.postValue(config.isScreenPenOn());
            }
        };

        // 初始化服务状态观察
        serviceRunningObserver = running -> {
            // setValue is synchronous and needs the main thread, which is where LiveData delivers
            // observer callbacks.
            viewModel.serviceRunning.setValue(running);
        };

        // Settings follow the view lifecycle owner and stop with the view; selfCameraOpen lives on
        // an app-wide object and uses observeForever, which stays active until removed in
        // onDestroyView.
        getSettingsViewModel().getSettings().observe(getViewLifecycleOwner(), settingsObserver);
        getStateViewModel().selfCameraOpen.observeForever(serviceRunningObserver);
    }

    /**
     * Non-static inner class, so its handlers reach the fragment's activity, binding and child
     * fragment manager directly.
     */
    public class SettingActions {
        //方向点击事件
        @SuppressLint("SourceLockedOrientationActivity")
        public void showDirectionDialog() {
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
            singleChoiceDialog.setOnChoiceListener(item -> {
                // Maps the chosen label to a code: the label orientationText gives for 2 returns 2
                // and is saved as 2, so the observer shows that label again; any unknown label
                // falls to 0.
                int index = orientationToIndex(item);
                EvaluateData config = getSettingsViewModel().getSettings().getValue();
                if (index == 2) {//横向录制
                    if (config != null) {
                        config.setOrientation(2);
                        getSettingsViewModel().updateSettings(config);
                    }
                } else if (index == 1) {//纵向录制
                    if (config != null) {
                        config.setOrientation(1);
                        getSettingsViewModel().updateSettings(config);
                    }
                } else {//自动旋转
                    if (config != null) {
                        config.setOrientation(0);
                        getSettingsViewModel().updateSettings(config);
                    }
                }
            });

            // The label currently in textTwo is looked up here to preselect it; when absent,
            // indexOf yields 0 and the first entry is marked.
            String[] array = activity.getResources().getStringArray(R.array.directions);
            String item = binding.textTwo.getText().toString();
            singleChoiceDialog.putInt("ARGUMENTS_INDEX", indexOf(array, item));
            singleChoiceDialog.putString("ARGUMENTS_TITLE", activity.getResources().getString(R.string.video_direction));
            singleChoiceDialog.putInt("ARGUMENTS_ARRAY", R.array.directions);
            singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
        }

        public void showFrameRateDialog() {
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
            singleChoiceDialog.setOnChoiceListener(item -> {
                EvaluateData config = getSettingsViewModel().getSettings().getValue();
                if (config != null) {
                    // The dialog's value is stored unchanged; quality, resolution and countdown
                    // below follow the same pattern.
                    config.setVideoFps(item);
                    getSettingsViewModel().updateSettings(config);
                }
            });

            String[] array = activity.getResources().getStringArray(R.array.framerates);
            // Preselection needs textThree to show text identical to an entry of
            // R.array.framerates; otherwise the first entry is marked.
            String item = binding.textThree.getText().toString();
            singleChoiceDialog.putInt("ARGUMENTS_INDEX", indexOf(array, item));
            singleChoiceDialog.putString("ARGUMENTS_TITLE", activity.getResources().getString(R.string.frame_fps));
            singleChoiceDialog.putInt("ARGUMENTS_ARRAY", R.array.framerates);
            singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
        }

        public void showQualityDialog() {
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
            singleChoiceDialog.setOnChoiceListener(item -> {
                EvaluateData config = getSettingsViewModel().getSettings().getValue();
                if (config != null) {
                    config.setBitrateCode(item);
                    getSettingsViewModel().updateSettings(config);
                }
            });

            String[] array = activity.getResources().getStringArray(R.array.qualitys);
            String item = binding.textFive.getText().toString();
            singleChoiceDialog.putInt("ARGUMENTS_INDEX", indexOf(array, item));
            singleChoiceDialog.putString("ARGUMENTS_TITLE", activity.getResources().getString(R.string.video_quality));
            singleChoiceDialog.putInt("ARGUMENTS_ARRAY", R.array.qualitys);
            singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
        }

        public void showResolutionDialog() {
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
            singleChoiceDialog.setOnChoiceListener(item -> {
                EvaluateData config = getSettingsViewModel().getSettings().getValue();
                if (config != null) {
                    config.setVideoResolution(item);
                    getSettingsViewModel().updateSettings(config);
                }
            });

            String[] array = activity.getResources().getStringArray(R.array.resolutions);
            String item = binding.textSeven.getText().toString();
            singleChoiceDialog.putInt("ARGUMENTS_INDEX", indexOf(array, item));
            singleChoiceDialog.putString("ARGUMENTS_TITLE", activity.getResources().getString(R.string.resolution));
            singleChoiceDialog.putInt("ARGUMENTS_ARRAY", R.array.resolutions);
            singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
        }

        //倒计时
        public void showCountDownDialog() {
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
            singleChoiceDialog.setOnChoiceListener(item -> {
                EvaluateData config = getSettingsViewModel().getSettings().getValue();
                if (config != null) {
                    config.setCountDown(item);
                    getSettingsViewModel().updateSettings(config);
                }
            });

            String[] array = activity.getResources().getStringArray(R.array.array_countDown_item);
            String item = binding.textOne.getText().toString();
            singleChoiceDialog.putInt("ARGUMENTS_INDEX", indexOf(array, item));
            singleChoiceDialog.putString("ARGUMENTS_TITLE", activity.getResources().getString(R.string.setting_countDown_title));
            singleChoiceDialog.putInt("ARGUMENTS_ARRAY", R.array.array_countDown_item);
            singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
        }

        //意见反馈
        public void openFeedback() {
            // Each web page is the shared base URL plus a fixed path segment, opened through
            // openUrl.
            openUrl(WebUrls.BASE_URL + "feedback");
        }

        // 有意抛出 StringIndexOutOfBoundsException
        public void triggerCrash() {
            "".substring(5);
        }

        public void shareApp() {
            // Sharing is delegated to the ShareHelper singleton with the host activity.
            ShareHelper.getInstance().shareApp(activity);
        }

        //Perguntas frequentes
        public void openFaq() {
            openUrl(WebUrls.BASE_URL + "faq");
        }

        public void openServiceTerms() {
            openUrl(WebUrls.BASE_URL + "service");
        }

        public void openPrivacyPolicy() {
            openUrl(WebUrls.BASE_URL + "secret");
        }
    }

    /**
     * Inverse of orientationToIndex for codes 1 and 2; any other code, including 0 or an
     * out-of-range value such as 5, gives the third label.
     */
    private String orientationText(int index) {
        switch (index) {
            case 1:
                return "竖屏";
            case 2:
                return "横屏";
            default:
                return "自动";
        }
    }

    /**
     * Linear search by equals returning the first match, or 0 when none matches, so callers cannot
     * tell a missing label from the first entry; a null item matches nothing.
     */
    private int indexOf(String[] array, String item) {
        for (int i = 0; i < array.length; i++) {
            String s = array[i];
            if (s.equals(item)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * item must be non-null, because switching on a null String throws NullPointerException;
     * unmatched labels map to 0.
     */
    private int orientationToIndex(String item) {
        switch (item) {
            case "横屏":
                return 2;
            case "竖屏":
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 116 is the request code that startPaintService and startCameraService pass to
        // requestOverlayPermission.
        if (requestCode == 116) {
            PermissionUtils.canDrawOverlays(activity);
        }
    }

    /**
     * 启动画笔工具服务
     */
    private void startPaintService(EvaluateData appConfig) {
        // Overlay permission is checked first; without it the settings and pen state stay
        // unchanged and the permission request is launched instead.
        if (PermissionUtils.canDrawOverlays(activity)) {

            // The flag is saved before the service starts, and screenPenOn is then set as a plain
            // field, not LiveData, so no observer is notified of it.
            appConfig.setScreenPenOn(true);
            getSettingsViewModel().updateSettings(appConfig);
            Intent service = new Intent(activity, PaintService.class);
            activity.startService(service);
            getStateViewModel().screenPenOn = true;
        } else {
            PermissionUtils.requestOverlayPermission(116, activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission is re-read with checkSelfPermission rather than from grantResults, so a
        // cancelled request with empty results still lands in the denied branch.
        if (requestCode == 213) {
            if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCameraService();
            } else {
                AppCompatActivity activity = this.activity;
                ToastUtils.show(activity, activity.getResources().getString(R.string.add_permission));
            }
        }

    }

    /**
     * 请求摄像头权限并启动服务
     */
    private void requestCameraPermission() {
        // Skips the request when camera permission is already granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 请求摄像头权限
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    213);
        } else {
            // 已经有权限，直接启动服务
            startCameraService();
        }
    }

    /**
     * 启动浮动摄像头服务
     */
    private void startCameraService() {
        // Camera permission alone is not enough: the floating window also needs overlay
        // permission, requested with code 116 when missing.
        if (PermissionUtils.canDrawOverlays(activity)) {
            Intent intent = new Intent(activity, FloatingCameraService.class);
            activity.startService(intent);
        } else {
            PermissionUtils.requestOverlayPermission(116, activity);
        }
    }

    /**
     * 停止浮动摄像头服务
     */
    private void stopCameraService() {
        // Stopping leaves the settings untouched; the toggle's state follows selfCameraOpen, not
        // this call.
        Intent intent = new Intent(activity, FloatingCameraService.class);
        activity.stopService(intent);
    }

    /**
     * 在内置浏览器中打开链接
     */
    private void openUrl(String url) {
        // The URL travels as the intent's data Uri.
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除所有观察者
        if (serviceRunningObserver != null) {
            // observeForever subscriptions are tied to no lifecycle, so without this removal the
            // app-wide LiveData would keep this fragment reachable after its view is gone.
            getStateViewModel().selfCameraOpen.removeObserver(serviceRunningObserver);
        }
        // Guarded so a missing view model, LiveData or observer skips the removal instead of
        // throwing.
        if (getSettingsViewModel() != null && getSettingsViewModel().getSettings() != null && settingsObserver != null) {
            getSettingsViewModel().getSettings().removeObserver(settingsObserver);
        }
    }

    /** The state the recording-side services share (floating camera, screen pen). */
    private RecordViewModel getStateViewModel() {
        // Fetched from the AppComponent singleton on each call rather than cached.
        return AppComponent.getInstance().getRecordViewModel();
    }
}
