/*
 * Hosts the app's navigation graph and bottom menu, and turns one-shot values that other screens
 * post to the shared view model into navigation actions. onCreate builds the view, then
 * initComponents sets up the status bar, the bottom menu, the foreground notification service and
 * the nav controller and starts the startup dialogs. After that, initObservers registers the
 * observers and asks MainViewModel for banners and the app config. The startup permissions form a
 * chain: an optional evaluate dialog, then overlay, then notification, then background permission.
 * Each step moves on directly, from a dialog button, or from onActivityResult. Each destination
 * change updates the bottom menu, the status bar colour and the status bar placeholder.
 */
package com.ym.yun.screenrecorder.recording.videoeditor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.tencent.bugly.crashreport.BuglyLog;
import com.umeng.socialize.UMShareAPI;
import com.ym.yun.screenrecorder.recording.videoeditor.bean.EvaluateShowPath;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.AppConfigViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ActivityMainBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.service.FloatMenuService;
import com.ym.yun.screenrecorder.recording.videoeditor.service.ForegroundNotificationService;
import com.ym.yun.screenrecorder.recording.videoeditor.service.ToolCaseService;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.MainViewModel;
import unnamed.BaseDialogFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.EvaluateDialogActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.GuideActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.MediaProjectionActivity;
import unnamed.PermissionDialog;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.PermissionPublicDialog;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.UpdateAppDialog;

import unnamed.AppConfig;
import unnamed.ToastUtils;
import unnamed.PermissionUtil;
import unnamed.AdConfig;
import unnamed.AppUtils2;
import unnamed.StatusBarHelper;
import unnamed.ScreenRecorder;
import unnamed.VideoNavDirections;
import unnamed.Logger2;
import unnamed.BackgroundPermissionHelper;
import unnamed.PermissionHelper;

/**
 * 主Activity
 */
public class MainActivity extends BaseActivity {

    /**
     * Log tag used when starting the foreground notification service fails.
     */
    public static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code checked in onActivityResult; in that branch the floating menu service starts
     * one second after the overlay permission is found granted.
     */
    public static final int REQUEST_OVERLAY_PERMISSION = 101;
    
    // UI相关
    public ActivityMainBinding binding;
    /**
     * Kept so updateBottomBarColor can switch the status bar font on every destination change.
     */
    public StatusBarHelper statusBarHelper;
    /**
     * Assigned in initNavController; the navigation observers and backToMainObserver depend on it
     * being set first.
     */
    public NavController navController;
    /**
     * Last item checked through selectMenuItem; null until the first tabIndex value arrives.
     */
    public MenuItem selectedMenuItem;
    
    // ViewModel
    public MainViewModel mainViewModel;
    
    // LiveData观察者引用，用于解除绑定避免内存泄漏
    public Observer<String> eventPathObserver;
    public Observer<String> eventUrlObserver;
    public Observer<String> mediaPathsObserver;
    public Observer<String> mediaIdObserver;
    public Observer<AppConfig> configObserver;
    public Observer<Boolean> backToMainObserver;
    public Observer<Integer> tabIndexObserver;

    /**
     * Binding and ViewModel must exist before initComponents, and initComponents must run before
     * initObservers because the observers navigate with navController.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 初始化ViewBinding
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        
        // 初始化ViewModel
        mainViewModel = getViewModel(MainViewModel.class);
        
        // 初始化UI组件
        initComponents();
        // Runs after initComponents so navController is already assigned when any observer fires.
        initObservers();
    }

    /**
     * 初始化UI组件
     */
    private void initComponents() {
        // 初始化状态栏
        statusBarHelper = StatusBarHelper.with(this);
        statusBarHelper.setStatusBarView(binding.viewStatusBar).apply();
        
        // 设置底部导航
        setupBottomNavigation();
        
        // 启动前台服务
        startForegroundNotification();
        
        // 初始化导航控制器
        initNavController();
        
        // 检查启动时需要显示的弹窗
        checkStartupDialogs();
    }

    /**
     * 初始化观察者
     */
    private void initObservers() {
        // 创建观察者实例
        configObserver = this::handleConfigChange;
        
        // Each navigation observer below uses the same one-shot pattern: navigate for a non-empty
        // value, then reset the LiveData to "" so a later delivery of the same value is skipped by
        // the empty check.
        eventPathObserver = eventPath -> {
            if (!TextUtils.isEmpty(eventPath)) {
                navController.navigate(VideoNavDirections.actionEventPath(eventPath));
                getSharedViewModel().eventPath.setValue("");
            }
        };
        
        eventUrlObserver = eventUrl -> {
            if (!TextUtils.isEmpty(eventUrl)) {
                navController.navigate(VideoNavDirections.actionEventUrl(eventUrl));
                getSharedViewModel().eventUrl.setValue("");
            }
        };
        
        // The JSON string is passed as a one-element array, with "" as the second argument.
        mediaPathsObserver = mediaPathsJson -> {
            if (!TextUtils.isEmpty(mediaPathsJson)) {
                String[] mProjects = {mediaPathsJson};
                navController.navigate(VideoNavDirections.actionMediaPaths(mProjects,""));
                getSharedViewModel().mediaPaths.setValue("");
            }
        }; 
        
        mediaIdObserver = mediaId -> {
            if (!TextUtils.isEmpty(mediaId)) {
                navController.navigate(VideoNavDirections.actionMediaId(mediaId));
                getSharedViewModel().mediaId.setValue("");
            }
        };
        
        // tabIndex holds an Integer, so a null value is ignored instead of being unboxed.
        tabIndexObserver = tabIndex -> {
            if (tabIndex != null) {
                selectMenuItem(tabIndex);
            }
        };
        
        // Pops back to mainFragment and keeps it (inclusive is false), shows the video tab, then
        // resets the flag to false so it fires once per request.
        backToMainObserver = backToMain -> {
            if (backToMain) {
                navController.popBackStack(R.id.mainFragment, false);
                openVideoTab();
                getSharedViewModel().backToMain.setValue(false);
            }
        };
        
        // 首页banner
        mainViewModel.bannerLiveData.observe(this, bannerInfosEntities -> {
            // Banners are forwarded to the shared view model only when both it and the list are
            // present.
            if(getSharedViewModel() != null && bannerInfosEntities!=null) {
                getSharedViewModel().setBanners(bannerInfosEntities);
            }
        });

        // A null config from the load is ignored.
        mainViewModel.configLiveData.observe(this, appConfigEntity -> {
            if (appConfigEntity == null) {
                return;
            }
            // A last version that is not an integer shows no update dialog; the update dialog only
            // shows when the installed version code is lower.
            if(AppUtils2.getVersionCode(this) < parseLastVersion(appConfigEntity.getLastVersion())){
                // Example: lastVersion "12" with installed version code 10 shows this dialog; the
                // update text and force flag come from the loaded config.
                BaseDialogFragment updateAppDialog= UpdateAppDialog.newInstance();
                updateAppDialog.putString("arguments_update_content", appConfigEntity.getUpdateDesc());
                updateAppDialog.putBoolean("arguments_update_focus",appConfigEntity.isForceUpdate());
                updateAppDialog.show(getSupportFragmentManager(), "UpdateAppDialog");
            }
            // Only openUploadPic and uploadMinDur are copied from the loaded config into the
            // stored AppConfig, and only when one is already present; the result is then saved and
            // set back.
            if(getConfigViewModel()!=null && getConfigViewModel().getAppConfig()!=null&&getConfigViewModel().getAppConfig().getValue()!=null){
                AppConfig value=getConfigViewModel().getAppConfig().getValue();
                value.setOpenUploadPic(appConfigEntity.isOpenUploadPic());
                value.setUploadMinDur(appConfigEntity.getUploadMinDur());
                getConfigViewModel().saveAppConfig(value);
                getConfigViewModel().setAppConfig(value);
            }

        });
        
        // 注册LiveData观察者
        getSharedViewModel().tabIndex.observe(this, tabIndexObserver);
        getSharedViewModel().backToMain.observe(this, backToMainObserver);
        getSharedViewModel().eventPath.observe(this, eventPathObserver);
        getSharedViewModel().eventUrl.observe(this, eventUrlObserver);
        getSharedViewModel().mediaPaths.observe(this, mediaPathsObserver);
        getSharedViewModel().mediaId.observe(this, mediaIdObserver);
        // This observer runs handleConfigChange on each AppConfig value.
        getConfigViewModel().getAppConfig().observe(this, configObserver);
        
        // 请求banner和应用配置
        requestBanners();
        // Both loads report back through bannerLiveData and configLiveData, which are observed
        // above.
        requestAppConfig();
    }
    private void requestAppConfig() {
        mainViewModel.loadAppConfig();
    }

    /**
     * Example: "12" gives 12, while "1.2" or null throws NumberFormatException and gives -1, which
     * no installed version code is below.
     */
    private static int parseLastVersion(String lastVersion) {
        try {
            return Integer.parseInt(lastVersion);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 请求banner
     */
    private void requestBanners() {
        mainViewModel.loadBanner();
    }

    /**
     * 初始化导航控制器
     */
    private void initNavController() {
        // Looks up the NavController of the nav_host_fragment container in this activity's layout.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        
        // Every destination change updates the bottom menu, the status bar colour and the status
        // bar placeholder, in that order.
        navController.addOnDestinationChangedListener((navController, navDestination, bundle) -> {
            int destinationId = navDestination.getId();
            updateBottomMenuVisibility(destinationId);
            updateBottomBarColor(destinationId);
            updateBottomBarVisibility(destinationId);
        });
    }

    /**
     * 选中底部菜单项
     */
    private void selectMenuItem(int position) {
        // The first call has no previous item, so it unchecks item 0, the item assumed to be
        // checked at start.
        if (selectedMenuItem != null) {
            selectedMenuItem.setChecked(false);
        } else {
            binding.navView.getMenu().getItem(0).setChecked(false);
        }
        selectedMenuItem = binding.navView.getMenu().getItem(position);
        selectedMenuItem.setChecked(true);
    }

    /**
     * 设置底部导航
     */
    private void setupBottomNavigation() {
        // Maps menu items to tab indices: video 0, image 1, tool 2, set 3. Returning false keeps
        // the tapped item from being checked here; the check mark follows tabIndex through
        // selectMenuItem.
        binding.navView.setOnNavigationItemSelectedListener(item -> {
            final int itemId = item.getItemId();
            if (itemId == R.id.navigation_image) {
                getSharedViewModel().selectedTab.postValue(1);
            } else if (itemId == R.id.navigation_set) {
                getSharedViewModel().selectedTab.postValue(3);
            } else if (itemId == R.id.navigation_tool) {
                getSharedViewModel().selectedTab.postValue(2);
            } else if (itemId == R.id.navigation_video) {
                openVideoTab();
            }
            return false;
        });
    }

    /**
     * 请求后台权限
     */
    private void requestBackPermission() {
        // Does nothing when background permission is already granted; otherwise the dialog's
        // confirm button requests it with request code 114.
        if (!BackgroundPermissionHelper.isGranted(this)) {
            final PermissionPublicDialog backPermissionDialog = PermissionPublicDialog
                    .newInstance(PermissionPublicDialog.TYPE_BACK);
            backPermissionDialog.setOnSureListener(() -> {
                // 请求后台权限
                PermissionUtil.with(MainActivity.this).init().build().request(114);
            });
            backPermissionDialog.show(getSupportFragmentManager(), "BackPermissionDialog");
        }
    }

    /**
     * 打开视频tab
     */
    private void openVideoTab() {
        // postValue delivers 0 on the main thread later, while the menu is shown at once.
        getSharedViewModel().selectedTab.postValue(0);
        showBottomMenu();
    }

    /**
     * 处理配置变化
     * @param config 应用配置
     */
    private void handleConfigChange(final AppConfig config) {
        // Shows the guide once per change of installed version. Example: stored 5 and installed 6
        // sets previous to 5, opens GuideActivity and stores 6; the next run finds 6 equal to 6
        // and does nothing.
        if (config != null) {
            final int lastVersion = config.getLastVersionCode();
            final int currentVersion = AppUtils2.getVersionCode(this);
            if (lastVersion != currentVersion) {
                config.setPreviousVersionCode(lastVersion);
                startActivity(new Intent(this, GuideActivity.class));
                config.setLastVersionCode(currentVersion);
                getConfigViewModel().saveAppConfig(config);
            }
        }
    }

    /**
     * 请求通知权限
     */
    private void requestNotificationPermission() {
        // When notifications are off, only the settings dialog is shown and the chain stops here;
        // when they are on, it moves straight to background permission.
        if (!PermissionHelper.isNotificationEnabled(this)) {
            final PermissionPublicDialog permissionDialog = PermissionPublicDialog
                    .newInstance(PermissionPublicDialog.TYPE_NOTIFICATION);
            permissionDialog.setOnSureListener(() -> PermissionHelper.openNotificationSettings(this));
            permissionDialog.show(getSupportFragmentManager(), "NotificationPermissionDialog");
        } else {
            requestBackPermission();
        }
    }

    /**
     * 请求悬浮窗权限
     */
    private void requestOverlayPermission() {
        // With overlay permission, the chain goes on to notifications and the floating menu
        // starts; without it, the dialog opens overlay settings with request code 116, which
        // onActivityResult handles.
        if (PermissionHelper.canDrawOverlays(this)) {
            requestNotificationPermission();
            startFloatMenuService();
        } else {
            final PermissionDialog permissionDialog = new PermissionDialog();
            permissionDialog.setOnConfirmListener(() -> {
                permissionDialog.dismiss();
                PermissionHelper.openOverlaySettings(116, MainActivity.this);
            });
            permissionDialog.show(getSupportFragmentManager(), "PermissionDialog");
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On Android 6.0 and later, the overlay grant is checked again; the service starts after a
        // one second delay through a Handler on the current thread's looper. Older versions do
        // nothing here.
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtils.show(MainActivity.this, "授权失败");
                } else {
                    new Handler().postDelayed(MainActivity.this::startFloatMenuService, 1000);
                }
            }
        } else if (requestCode == 112) {
            // The foreground notification is started only when notifications are enabled;
            // background permission is requested either way.
            if (PermissionHelper.isNotificationEnabled(this)) {
                startForegroundNotification();
                requestBackPermission();
            } else {
                ToastUtils.show(MainActivity.this, getString(R.string.add_permission_notification));
                requestBackPermission();
            }
        } else if (resultCode == RESULT_OK && requestCode == 115) {
            //被占用 -> 用户选择继续无音频录音
            Logger2.debug("录音占用dialog回调,进行无音频录音");
            // Result OK for 115 turns off audio on the recorder instance, if one exists, then
            // starts the countdown launch with false.
            if(ScreenRecorder.getInstance()!=null){
                ScreenRecorder.getInstance().setRecordAudio(false);
            }
            MediaProjectionActivity.launchWithCountdown(this,false);
        }else if (requestCode == 116) {
            // The chain moves on to notifications whether or not overlay was granted; without the
            // grant, a toast explains the missing permission.
            if (PermissionHelper.canDrawOverlays(this)) {
                requestNotificationPermission();
                startFloatMenuService();
            } else {
                requestNotificationPermission();
                ToastUtils.show(MainActivity.this, getString(R.string.add_permission_Overlay));
            }
        }else if (resultCode == RESULT_OK && requestCode == 117) {
            // Only an OK result from the evaluate dialog moves on to the overlay permission step.
            requestOverlayPermission();
         }
        // Every result, whatever its code, is also passed to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 显示底部菜单
     */
    private void showBottomMenu() {
        // Sets visibility only when it differs.
        if (binding.navView.getVisibility() != View.VISIBLE) {
            binding.navView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 启动悬浮菜单服务
     */
    private void startFloatMenuService() {
        // Guarded by the overlay permission, because onStart calls this every time the activity
        // becomes visible.
        if (PermissionHelper.canDrawOverlays(this)) {
            startService(new Intent(this, FloatMenuService.class));
        }
    }

    /**
     * 启动前台通知服务
     */
    private void startForegroundNotification() {
        // Any exception from starting the service is logged and swallowed, so a failed start does
        // not stop the activity.
        try {
            ContextCompat.startForegroundService(this, new Intent(this, ForegroundNotificationService.class));
        } catch (Exception e) {
            BuglyLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 检查启动时需要显示的弹窗
     */
    private void checkStartupDialogs() {
        // Reports the launch before deciding which dialog, if any, comes first.
        mainViewModel.reportFirstLaunch();
        // 从LiveData中获取AdConfig
        LiveData<AdConfig> adConfigLiveData = getConfigViewModel().getAdConfig();
        
        
        if (adConfigLiveData != null) {
            AdConfig adConfig = adConfigLiveData.getValue();
            EvaluateShowPath evaluateShowPaths= AppConfigViewModel.getEvaluateShowPath();
            // The evaluate dialog shows only when the two-start flag is set, the start count is
            // exactly 2, and both evaluate and feedback states are 0. The flag is cleared at once
            // so it shows only once, and result 117 resumes the chain. A config that is not loaded
            // yet goes straight to the overlay step.
            if (evaluateShowPaths !=null && evaluateShowPaths.isTwoStartApp() && adConfig != null
                    && adConfig.getStartCount() == 2
                    && adConfig.getEvaluateState() == 0
                    && adConfig.getFeedbackState() == 0) {
                evaluateShowPaths.setTwoStartApp(false);
                EvaluateDialogActivity.launchForResult(this, 117);
            } else {
                requestOverlayPermission();
            }
        } else {
            requestOverlayPermission();
        }
    }

    /**
     * 更新状态栏颜色
     */
    private void updateBottomBarColor(int destinationId) {
        // Editor and audio screens get a 0B0B0B bar with light font, the selection, about and
        // settings screens get white with dark font, and every other screen gets e42628 with light
        // font.
        if (destinationId == R.id.videoEditFragment
                || destinationId == R.id.imageEditFragment
                || destinationId == R.id.audioListFragment
                || destinationId == R.id.videoEditFinishFragment) {
            statusBarHelper.setDarkFont(false).apply();
            binding.viewStatusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_0B0B0B));
        } else if (destinationId == R.id.imageSelectFragment
                || destinationId == R.id.mediaSelectorFragment
                || destinationId == R.id.aboutFragment
                || destinationId == R.id.setFragment) {
            statusBarHelper.setDarkFont(true).apply();
            binding.viewStatusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white));
        } else {
            statusBarHelper.setDarkFont(false).apply();
            binding.viewStatusBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_e42628));
        }
    }

    /**
     * 更新底部菜单可见性
     */
    private void updateBottomMenuVisibility(int destinationId) {
        // The bottom menu is visible only on mainFragment and is hidden with GONE on every other
        // destination.
        if (destinationId == R.id.mainFragment) {
            showBottomMenu();
        } else {
            if (binding.navView.getVisibility() == View.VISIBLE) {
                binding.navView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新状态栏占位视图可见性
     */
    private void updateBottomBarVisibility(int destinationId) {
        // The status bar placeholder is removed on the player and preview screens and shown on all
        // others.
        if (destinationId == R.id.videoPlayerFragment
                || destinationId == R.id.imagePreviewFragment
                || destinationId == R.id.videoPreviewFragment) {
            binding.viewStatusBar.setVisibility(View.GONE);
        } else {
            binding.viewStatusBar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroy() {
        // Removes the observers that were registered with their stored references in
        // initObservers.
        super.onDestroy();
        
        // 移除ViewModel LiveData观察者，避免内存泄漏
        removeViewModelObservers();
        removeConfigObserver();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible, so the floating menu comes back once
        // overlay permission exists.
        startFloatMenuService();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止工具箱服务
        stopService(new Intent(this, ToolCaseService.class));
    }

    /**
     * 移除应用配置观察者
     */
    private void removeConfigObserver() {
        // Each reference is null-checked, so removal is skipped if config setup never completed.
        if (getConfigViewModel() != null && getConfigViewModel().getAppConfig() != null && configObserver != null) {
            getConfigViewModel().getAppConfig().removeObserver(configObserver);
        }
    }

    /**
     * 移除ViewModel LiveData观察者
     */
    private void removeViewModelObservers() {
        // Each removal is skipped when its LiveData or observer reference is missing.
        if (getSharedViewModel() != null) {
            // 移除各个LiveData观察者
            if (getSharedViewModel().mediaId != null && mediaIdObserver != null) {
                getSharedViewModel().mediaId.removeObserver(mediaIdObserver);
            }
            if (getSharedViewModel().eventPath != null && eventPathObserver != null) {
                getSharedViewModel().eventPath.removeObserver(eventPathObserver);
            }
            if (getSharedViewModel().eventUrl != null && eventUrlObserver != null) {
                getSharedViewModel().eventUrl.removeObserver(eventUrlObserver);
            }
            if (getSharedViewModel().mediaPaths != null && mediaPathsObserver != null) {
                getSharedViewModel().mediaPaths.removeObserver(mediaPathsObserver);
            }
            if (getSharedViewModel().backToMain != null && backToMainObserver != null) {
                getSharedViewModel().backToMain.removeObserver(backToMainObserver);
            }
            if (tabIndexObserver != null) {
                // tabIndex is reset to 0 before removal, so the next observer to register receives
                // tab 0.
                getSharedViewModel().tabIndex.setValue(0);
                getSharedViewModel().tabIndex.removeObserver(tabIndexObserver);
            }
        }
    }
}
