package com.ym.yun.screenrecorder.recording.videoeditor.ui.set;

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

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.SetFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.service.FloatingCameraService;
import com.ym.yun.screenrecorder.recording.videoeditor.service.PaintService;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.SingleChoiceDialog;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.web.BrowserActivity;

import unnamed.AppConfig;
import unnamed.ToastUtils;
import unnamed.FragmentLayoutConfig;
import unnamed.ShareHelper;
import unnamed.PermissionHelper;

/**
 * Settings screen. Each toggle or dialog edits the shared AppConfig and saves it, and the config
 * observer then pushes the saved values back into the views and SetViewModel.
 */
public class SetFragment extends SecondBaseFragment {
    public static final String TAG = SetFragment.class.getSimpleName();

    public SetViewModel viewModel;
    public SetFragmentBinding binding;
    public Observer<AppConfig> settingsObserver;
    public Observer<Boolean> serviceRunningObserver;

    public static SetFragment newInstance() {
        return new SetFragment();
    }

    @Override
    public void initViewModel() {
        // This must run before getDataBindingConfig, because that method passes viewModel into the
        // layout config.
        viewModel = getFragmentViewModel(SetViewModel.class);
    }

    @Override
    public FragmentLayoutConfig getDataBindingConfig() {
        // 2 为数据绑定变量 id
        return new FragmentLayoutConfig(R.layout.set_fragment, viewModel).addBindingParam(2, new SettingActions());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This cast assumes the layout built from getDataBindingConfig is set_fragment.
        binding = (SetFragmentBinding) getBinding();
        // 初始化工具栏
        setToolbarTitle(getString(R.string.record_setting));
        initToolbar();

        // 为开关添加点击监听器
        binding.fifthToggle.setOnClickListener(v -> {
            // The config object is changed in place and then saved. If the LiveData has no value
            // yet, the click does nothing.
            AppConfig currentConfig = getSettingsViewModel().getConfig().getValue();
            if (currentConfig == null) return;
            
            boolean newValue = !currentConfig.isShowFloatingCamera();
            currentConfig.setShowFloatingCamera(newValue);
            getSettingsViewModel().saveConfig(currentConfig);
        });

        binding.fourthToggle.setOnClickListener(v -> {
            AppConfig currentConfig = getSettingsViewModel().getConfig().getValue();
            if (currentConfig == null) return;
            
            boolean newValue = !currentConfig.isShowPaintTool();
            currentConfig.setShowPaintTool(newValue);
            getSettingsViewModel().saveConfig(currentConfig);
        });

        binding.secondToggle.setOnClickListener(v -> {
            AppConfig currentConfig = getSettingsViewModel().getConfig().getValue();
            if (currentConfig == null) return;
            
            boolean newValue = !currentConfig.isShowClickFeedback();
            currentConfig.setShowClickFeedback(newValue);
            getSettingsViewModel().saveConfig(currentConfig);
        });

        // 第一个开关由服务状态控制，点击时启动/停止浮动摄像头服务
        binding.firstToggle.setOnClickListener(v -> {
            // 根据当前状态启动或停止服务
            Boolean running = viewModel.serviceRunning.getValue();
            // A null service state counts as "not running", so the click starts the service rather
            // than stopping it.
            if (running != null && running) {
                stopCameraService();
            } else {
                // Starting goes through the camera permission check first. The service starts only
                // once both camera and overlay permission are granted.
                requestCameraPermission();
            }
        });
        
        // 第三个开关控制画笔服务
        binding.thirdToggle.setOnClickListener(v -> {
            AppConfig currentConfig = getSettingsViewModel().getConfig().getValue();
            if (currentConfig != null) {
                // If the paint tool is off, it is turned on only after overlay permission is
                // granted, and startPaintService saves the flag. If it is on, it is turned off
                // here.
                if (!currentConfig.isPaintEnabled()) {
                    startPaintService(currentConfig);
                } else {
                    currentConfig.setPaintEnabled(false);
                    getSettingsViewModel().saveConfig(currentConfig);
                    // Several steps close the paint tool: the saved flag, the started flag, and
                    // both showPaint and closePaint are posted so any listener on either LiveData
                    // sees the close.
                    getStateViewModel().paintServiceStarted = false;
                    getStateViewModel().showPaint.postValue(Boolean.FALSE);
                    getStateViewModel().closePaint.postValue(Boolean.TRUE);
                }
            }
        });

        // 初始化设置观察
        settingsObserver = config -> {
            if (config != null) {
                // 更新当前配置
                getSettingsViewModel().applyConfig(config);
                // 更新UI状态
                int orientationIndex = config.getOrientation();
                // The orientation code maps to a label: 1 and 2 have their own labels, and any
                // other value falls back to the auto label.
                binding.textTwo.setText(orientationText(orientationIndex));
                // 更新画笔开关状态
                binding.thirdToggle.setChecked(config.isPaintEnabled());
                viewModel.qualityText.postValue(config.getQuality());
                viewModel.resolutionText.postValue(config.getResolution());
                viewModel.frameRateText.postValue(config.getFrameRate());
                viewModel.countDownText.postValue(config.getCountDown());
                viewModel.showFloatingCamera.postValue(config.isShowFloatingCamera());
                viewModel.showPaintTool.postValue(config.isShowPaintTool());
                viewModel.showClickFeedback.postValue(config.isShowClickFeedback());
                // cameraMirror is driven by isPaintEnabled, not by any camera setting.
                viewModel.cameraMirror.postValue(config.isPaintEnabled());
            }
        };

        // 初始化服务状态观察
        serviceRunningObserver = running -> {
            // setValue needs the main thread, so cameraServiceRunning must be posted on the main
            // thread.
            viewModel.serviceRunning.setValue(running);
        };

        // The config observer is bound to the view lifecycle, so it stops when the view is
        // destroyed.
        getSettingsViewModel().getConfig().observe(getViewLifecycleOwner(), settingsObserver);
        // This observer is registered with observeForever, so it stays active until onDestroyView
        // removes it.
        getStateViewModel().cameraServiceRunning.observeForever(serviceRunningObserver);
    }

    /**
     * An inner class, so the actions use the fragment's activity, binding and view models. The
     * layout calls it through binding variable 2.
     */
    public class SettingActions {
        //方向点击事件
        @SuppressLint("SourceLockedOrientationActivity")
        public void showDirectionDialog() {
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
            singleChoiceDialog.setOnChoiceListener(item -> {
                // The dialog returns the chosen label text. Labels are mapped back to orientation
                // codes: 2 and 1 have their own labels, and anything else means 0 (auto).
                int index = orientationToIndex(item);
                AppConfig config = getSettingsViewModel().getConfig().getValue();
                if (index == 2) {//横向录制
                    if (config != null) {
                        config.setOrientation(2);
                        getSettingsViewModel().saveConfig(config);
                    }
                } else if (index == 1) {//纵向录制
                    if (config != null) {
                        config.setOrientation(1);
                        getSettingsViewModel().saveConfig(config);
                    }
                } else {//自动旋转
                    if (config != null) {
                        config.setOrientation(0);
                        getSettingsViewModel().saveConfig(config);
                    }
                }
            });

            String[] array = activity.getResources().getStringArray(R.array.directions);
            // The preselected row is found by matching the text currently shown against the
            // resource array. If there is no match, indexOf picks row 0.
            String item = binding.textTwo.getText().toString();
            // The dialog gets its initial index, title and array resource id as arguments. The
            // array id lets it load the same entries that were searched here.
            singleChoiceDialog.putInt("ARGUMENTS_INDEX", indexOf(array, item));
            singleChoiceDialog.putString("ARGUMENTS_TITLE", activity.getResources().getString(R.string.video_direction));
            singleChoiceDialog.putInt("ARGUMENTS_ARRAY", R.array.directions);
            singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
        }

        public void showFrameRateDialog() {
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
            singleChoiceDialog.setOnChoiceListener(item -> {
                AppConfig config = getSettingsViewModel().getConfig().getValue();
                if (config != null) {
                    // The selected label string is stored as-is, so the observer shows it back
                    // unchanged.
                    config.setFrameRate(item);
                    getSettingsViewModel().saveConfig(config);
                }
            });

            String[] array = activity.getResources().getStringArray(R.array.framerates);
            // The preselection depends on textThree showing exactly one entry of the framerates
            // array.
            String item = binding.textThree.getText().toString();
            singleChoiceDialog.putInt("ARGUMENTS_INDEX", indexOf(array, item));
            singleChoiceDialog.putString("ARGUMENTS_TITLE", activity.getResources().getString(R.string.frame_fps));
            singleChoiceDialog.putInt("ARGUMENTS_ARRAY", R.array.framerates);
            singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
        }

        public void showQualityDialog() {
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
            singleChoiceDialog.setOnChoiceListener(item -> {
                AppConfig config = getSettingsViewModel().getConfig().getValue();
                if (config != null) {
                    config.setQuality(item);
                    getSettingsViewModel().saveConfig(config);
                }
            });

            String[] array = activity.getResources().getStringArray(R.array.qualitys);
            // The preselection depends on textFive showing exactly one entry of the qualitys
            // array.
            String item = binding.textFive.getText().toString();
            singleChoiceDialog.putInt("ARGUMENTS_INDEX", indexOf(array, item));
            singleChoiceDialog.putString("ARGUMENTS_TITLE", activity.getResources().getString(R.string.video_quality));
            singleChoiceDialog.putInt("ARGUMENTS_ARRAY", R.array.qualitys);
            singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
        }

        public void showResolutionDialog() {
            SingleChoiceDialog singleChoiceDialog = SingleChoiceDialog.newInstance();
            singleChoiceDialog.setOnChoiceListener(item -> {
                AppConfig config = getSettingsViewModel().getConfig().getValue();
                if (config != null) {
                    config.setResolution(item);
                    getSettingsViewModel().saveConfig(config);
                }
            });

            String[] array = activity.getResources().getStringArray(R.array.resolutions);
            // The preselection depends on textSeven showing exactly one entry of the resolutions
            // array.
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
                AppConfig config = getSettingsViewModel().getConfig().getValue();
                if (config != null) {
                    config.setCountDown(item);
                    getSettingsViewModel().saveConfig(config);
                }
            });

            String[] array = activity.getResources().getStringArray(R.array.array_countDown_item);
            // The preselection depends on textOne showing exactly one entry of
            // array_countDown_item.
            String item = binding.textOne.getText().toString();
            singleChoiceDialog.putInt("ARGUMENTS_INDEX", indexOf(array, item));
            singleChoiceDialog.putString("ARGUMENTS_TITLE", activity.getResources().getString(R.string.setting_countDown_title));
            singleChoiceDialog.putInt("ARGUMENTS_ARRAY", R.array.array_countDown_item);
            singleChoiceDialog.show(getChildFragmentManager(), "SingleChoiceDialog");
        }

        //意见反馈
        public void openFeedback() {
            openUrl("http://app.example:27016/feedback");
        }

        // 有意抛出 StringIndexOutOfBoundsException
        public void triggerCrash() {
            "".substring(5);
        }

        public void shareApp() {
            ShareHelper.getInstance().shareApp(activity);
        }

        //Perguntas frequentes
        public void openFaq() {
            openUrl("http://app.example:27016/faq");
        }

        public void openServiceTerms() {
            openUrl("http://app.example:27016/service");
        }

        public void openPrivacyPolicy() {
            openUrl("http://app.example:27016/secret");
        }
    }

    /**
     * This must stay the inverse of orientationToIndex: 1 and 2 map to their labels, and every
     * other value maps to the auto label.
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
     * Returns the first matching position. If nothing matches, including when item is null, it
     * returns 0, so the dialog falls back to the first entry.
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
     * The label-to-code mapping must use the same literal labels as orientationText. An unknown
     * label maps to 0.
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
        // 116 is the request code passed to requestOverlayPermission below.
        if (requestCode == 116) {
            PermissionHelper.hasOverlayPermission(activity);
        }
    }

    /**
     * 启动画笔工具服务
     */
    private void startPaintService(AppConfig appConfig) {
        // The paint service needs overlay permission. Without it, permission is requested and the
        // saved flag stays false.
        if (PermissionHelper.hasOverlayPermission(activity)) {

            appConfig.setPaintEnabled(true);
            getSettingsViewModel().saveConfig(appConfig);
            Intent service = new Intent(activity, PaintService.class);
            activity.startService(service);
            getStateViewModel().paintServiceStarted = true;
        } else {
            PermissionHelper.requestOverlayPermission(116, activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 213 is the request code used in requestCameraPermission. The permission is checked again
        // here rather than read from grantResults.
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
        // If camera permission is already held, the permission request is skipped, though the
        // overlay check still follows.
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
        // The floating camera needs overlay permission too. If it is missing, the user is sent to
        // grant it, and the service is not started automatically afterwards.
        if (PermissionHelper.hasOverlayPermission(activity)) {
            Intent intent = new Intent(activity, FloatingCameraService.class);
            activity.startService(intent);
        } else {
            PermissionHelper.requestOverlayPermission(116, activity);
        }
    }

    /**
     * 停止浮动摄像头服务
     */
    private void stopCameraService() {
        Intent intent = new Intent(activity, FloatingCameraService.class);
        activity.stopService(intent);
    }

    /**
     * 在内置浏览器中打开链接
     */
    private void openUrl(String url) {
        // Links open in the in-app BrowserActivity, with the URL passed as the intent data.
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除所有观察者
        if (serviceRunningObserver != null) {
            // The observeForever registration has to be removed by hand, or the observer would
            // keep writing to this fragment's view model after the view is gone.
            getStateViewModel().cameraServiceRunning.removeObserver(serviceRunningObserver);
        }
        // These null checks guard against the view being torn down before onViewCreated finished
        // registering its observers.
        if (getSettingsViewModel() != null && getSettingsViewModel().getConfig() != null && settingsObserver != null) {
            getSettingsViewModel().getConfig().removeObserver(settingsObserver);
        }
    }
}
