/*
 * Hosts the main screen: it inflates the layout, wires the toolbar menu and bottom navigation to a
 * navigation graph, and reacts to LiveData in the shared, app and ad view models by navigating to
 * player, editor, selector and settings destinations. Navigation observers clear their value after
 * acting, so each request fires once. Recording state arrives as EventBus events and drives the
 * record button, the time label and a multi-select check bar, while clicks go out as notify
 * actions. On a fresh start it runs a guide, a rating prompt or a chained permission flow
 * (overlay, then notification, then background start) whose steps continue in onActivityResult.
 */
package com.galvonor.screenrecorder;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.pridelor.libbase.appbase.MainViewModel;
import com.pridelor.libbase.cache.CacheManager;
import com.pridelor.libbase.dialog.EvaluateDialogFragment;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.login.LoginHelper;
import com.pridelor.libbase.paylibrary.PayEntryLoader;
import com.pridelor.libbase.paylibrary.PrivacyManager;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.VipUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.http.entity.BannerInfosEntity;
import com.galvonor.screenrecorder.service.FloatMenuService;
import com.galvonor.screenrecorder.service.ForegroundNotificationService;
import com.galvonor.screenrecorder.service.ToolCaseService;
import com.galvonor.screenrecorder.ui.dialog.EvaluateDialogActivity;
import com.galvonor.screenrecorder.ui.dialog.GuideActivity;
import com.galvonor.screenrecorder.ui.dialog.MediaProjectionActivity;
import com.galvonor.screenrecorder.ui.image.edit.ImageEditFragment;
import com.galvonor.screenrecorder.ui.player.VideoPlayerFragment;
import com.galvonor.screenrecorder.ui.video.editor.VideoEditFragment;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.PermissionDialog;
import org.greenrobot.eventbus.EventBus;
import unnamed.RecordUtils;
import unnamed.NotifyReceiver;
import com.gyf.immersionbar.ImmersionBar;
import unnamed.RecordTimeLimit;
import unnamed.AppComponent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.AdConfigManager;
import unnamed.AdSlots;
import unnamed.EventBusUtils;
import unnamed.AppExecutors;
import unnamed.ActivityMainBinding;
import unnamed.BaseActivity;
import unnamed.EvaluateData;
import com.bumptech.glide.request.transition.Transition;
import unnamed.MainNavDirections;
import unnamed.AdViewModel;
import com.bumptech.glide.Glide;
import unnamed.ChannelConfig;
import unnamed.KeepLifeEvent;
import unnamed.TabSelectEvent;
import unnamed.ImageCheckEvent;
import com.bumptech.glide.request.target.CustomTarget;
import unnamed.ImageCheckActionEvent;
import unnamed.KeepLifeDialog;
import unnamed.RecordStateEvent;
import unnamed.RecordButtonHelper;
import unnamed.AppPrefs;

public class MainActivity extends BaseActivity {

    /**
     * Request code for an overlay result in onActivityResult. Both this branch and the one for 116
     * start the float menu once overlays are allowed.
     */
    private static final int REQUEST_OVERLAY = 101;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for GuideActivity. onActivityResult has no branch for it, so only LoginHelper
     * receives that result.
     */
    private final int guideRequestCode = 300;
    /**
     * Static, so a later instance of this activity can see that a receiver already exists.
     * registerNotifyReceiver checks it together with the shared view model's receiverRegistered
     * flag.
     */
    public static NotifyReceiver notifyReceiver;
    private MainViewModel mainViewModel;
    private AdViewModel adViewModel;
    private ContentObserver mediaObserver;
    private ActivityMainBinding binding;
    /**
     * Recomputed on every destination change. onBackPressed offers the rating dialog only while
     * this is true.
     */
    private boolean isMainPage = false;
    private NavController navController;
    private PrivacyManager privacyManager = new PrivacyManager();
    private Observer<String> videoPlayerObserver;
    private Observer<String> videoEditObserver;
    private Observer<String> navigateObserver;
    private Observer<String> imageEditObserver;
    private Observer<Boolean> popBackObserver;
    private Observer<Boolean> setFragmentObserver;
    /**
     * Time of the last label update, in the listener's milliseconds. It is reset to 0 when
     * recording starts so the first tick of a new recording is not throttled.
     */
    private long lastTickTime = 0;
    public RecordButtonHelper recordHelper;
    /**
     * Null until the first TabSelectEvent. While it is null, refreshMainState and
     * selectBottomNavItem treat the first bottom item as current.
     */
    private MenuItem selectedMenuItem;
    /**
     * These three flags cache the outcome of the last remote hide switches.
     * applyHideSwitches(null) and updateMenuVisibility reapply them when toolbar views are rebuilt
     * or the tab changes.
     */
    private boolean settingFeedbackHidden;
    private boolean issueHidden;
    private boolean vipHidden;
    private View keepLifeIcon;
    /**
     * Set when the keep-alive dialog opens and consumed in onResume, so background-running
     * permission is rechecked after the user returns from the dialog.
     */
    private boolean pendingKeepLifeEvent;
    /**
     * Tag of the page that sent the last ImageCheckEvent. It is sent back in every
     * ImageCheckActionEvent and chooses the check bar labels.
     */
    private String pageTag;
    private ImmersionBar statusBarHelper;

    @Override
    public int getMenuRes() {
        return R.menu.toolbar_menu;
    }

    /**
     * Granting write storage sets both the write and storage flags in the shared view model.
     * setValue requires the main thread, where permission callbacks arrive.
     */
    @Override
    public void onPermissionGranted(String... permission) {
        super.onPermissionGranted(permission);
        for (String item : permission) {
            if (item.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                getSharedViewModel().writePermissionGranted.setValue(true);
                getSharedViewModel().storagePermissionGranted.setValue(true);
            }
        }
    }

    @Override
    public void onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.issue) {
            AdConfigManager.getInstance().reportClick(this, AdConfigManager.ISSUE);
            openBrowser(BrowserActivity.ISSUE_URL);
        } else if (id == R.id.setting_feedback) {
            AdConfigManager.getInstance().reportSettingClick(this, AdSlots.Setting.FEEDBACK);
            RecordUtils.openFeedback(this);
        } else if (id == R.id.menu_vip) {
            privacyManager.openVipPage(this);
        } else if (id == R.id.ic_keep_life) {
            // Set before the dialog shows, so onResume after the dialog closes can check whether
            // background running is now allowed.
            pendingKeepLifeEvent = true;
            KeepLifeDialog.newInstance().show(getSupportFragmentManager(), "KeepLifeDialog");
        }
    }

    public MainViewModel getMainViewModel() {
        return mainViewModel;
    }

    public Toolbar getToolbar() {
        return binding.toolbarLayout.toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setupToolbar();
        applyToolbarColor(0);
        setupSystemBars();
        setupMenu();
        setupObservers();
        adViewModel = getViewModel(AdViewModel.class);
        mainViewModel = getViewModel(MainViewModel.class);
        binding.setVm(adViewModel);
        binding.setLifecycleOwner(this);
        initViews();
        statusBarHelper = ImmersionBar.with(this);
        setupBottomNavigation();
        setupNavController();
        registerNotifyReceiver();
        // Acts only when readiness turns true. It loads shared data and banners, resets the ad
        // model, schedules the foreground service 5 seconds later and starts the float menu.
        // appReady is observed a second time below for the pay check.
        getAppViewModel().appReady.observe(this, aBoolean -> {
            if (aBoolean) {
                getSharedViewModel().loadData();
                adViewModel.loadBanner();
                resetAdViewModel();
                scheduleForegroundService();
                startFloatMenu();
            }
        });
        // The observers are kept in fields so unregisterObservers can remove exactly these
        // instances from the view models in onDestroy.
        videoPlayerObserver = this::openVideoPlayer;
        videoEditObserver = this::openVideoEditor;
        navigateObserver = this::openMediaSelector;
        imageEditObserver = this::openImageEditor;
        popBackObserver = this::onPopBackRequested;
        setFragmentObserver = this::onSetFragmentRequested;
        adViewModel.bannerInfos.observe(this, this::onBannerUpdated);
        getAppViewModel().appConfig.observe(this, this::applyMenuConfig);
        getAppViewModel().backToMain.observe(this, popBackObserver);
        getSharedViewModel().playVideoPath.observe(this, videoPlayerObserver);
        getSharedViewModel().editVideoPath.observe(this, videoEditObserver);
        getSharedViewModel().selectMediaPath.observe(this, navigateObserver);
        getSharedViewModel().editImagePath.observe(this, imageEditObserver);
        getSharedViewModel().openSetting.observe(this, setFragmentObserver);
        // Tried here and again whenever storageReady reports true. registerMediaObserver creates
        // its observer only while mediaObserver is null.
        registerMediaObserver();
        getSharedViewModel().storageReady.observe(this, this::onStorageReady);
        getAppViewModel().appReady.observe(this, this::onPayCheckRequested);
        getAppViewModel().appConfig.observe(this, this::onAppConfigUpdated);
        // Banner is visible by default. Destination changes and tab selection turn it off or on
        // later.
        adViewModel.showBanner.postValue(true);
        EventBusUtils.register(this);
        // Must follow the assignment of adViewModel, because it posts showRecordButton.
        setupRecordHelper();
        // Start-up steps: the guide on the first start; the rating prompt on the second (the
        // permission chain follows its result, request 117); else the permission chain.
        if (savedInstanceState == null) {
            showGuideIfNeeded();
            // A start count of exactly 2 defers the permission chain until the rating screen
            // returns RESULT_OK with code 117. Any other result from that screen leaves the chain
            // unstarted for this launch.
            if (CacheManager.getInstance().getStartCount() == 2) {
                EvaluateDialogActivity.launchForResult(this, 117);
            } else {
                checkOverlayPermission();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObservers();
        EventBusUtils.unregister(this);
    }

    private void resetAdViewModel() {
        adViewModel.reset();
    }

    /**
     * The main fragment and the compress-video dialog keep the main chrome, the banner and the
     * bottom navigation. Every other destination hides both.
     */
    private void setDestinationState(int destId) {
        if (destId == R.id.mainFragment || destId == R.id.compressVideoDialog) {
            refreshMainState();
        } else {
            adViewModel.showBanner.postValue(false);
            adViewModel.showBottomNav.postValue(false);
        }
    }

    /**
     * The banner returns unless the settings item is selected. With no tab chosen yet it shows.
     * The bottom navigation always shows.
     */
    private void refreshMainState() {
        if (selectedMenuItem != null) {
            if (selectedMenuItem.getItemId() != R.id.navigation_set) {
                adViewModel.showBanner.postValue(true);
            }
        } else {
            adViewModel.showBanner.postValue(true);
        }
        adViewModel.showBottomNav.postValue(true);
    }

    /**
     * Dark status-bar icons are used only on the selection, about, settings and ad-setting
     * screens. Editors and all other destinations get light icons, and init applies the change.
     */
    private void updateStatusBar(int destId) {
        if (destId == R.id.videoEditFragment || destId == R.id.imageEditFragment ||
                destId == R.id.audioListFragment || destId == R.id.videoEditFinishFragment) {
            statusBarHelper.statusBarDarkFont(false).init();
        } else if (destId == R.id.imageSelectFragment || destId == R.id.mediaSelectorFragment ||
                destId == R.id.aboutFragment || destId == R.id.setFragment ||
                destId == R.id.individualityAdSettingFragment) {
            statusBarHelper.statusBarDarkFont(true).init();
        } else {
            statusBarHelper.statusBarDarkFont(false).init();
        }
    }

    /**
     * Posts action 1 for the current page and closes the check bar, restoring the bottom
     * navigation. onRecordStarted calls it too, so starting a recording dismisses any open
     * selection.
     */
    private void dispatchRecordCommand() {
        EventBus.getDefault().post(new ImageCheckActionEvent(1, pageTag));
        binding.imageCheckBar.setVisibility(View.GONE);
        adViewModel.showBottomNav.postValue(true);
    }

    /**
     * The record panel is set up for a single package name. For all others the button is hidden
     * and recordHelper stays null, which is why every record callback null-checks it.
     */
    private void setupRecordHelper() {
        if (!getPackageName().equals("com.qtec.capturerecorder.receditor.screenrecorder")) {
            adViewModel.showRecordButton.postValue(false);
            return;
        }
        adViewModel.showRecordButton.postValue(true);
        recordHelper = new RecordButtonHelper(binding.recordPanel);
        // Ticks arrive in updateRecordingTime, registered under TAG.
        AppComponent.getInstance().addRecordTimeListener(TAG, this::updateRecordingTime);
        binding.recordButton.setOnClickListener(this::onRecordButtonClick);
    }

    /**
     * Skipped while the settings or recycle-bin item is selected. Otherwise the work is posted to
     * the toolbar's queue so the menu item views exist when they are looked up. A null config
     * reapplies the cached flags.
     */
    private void updateHideSwitchesDelayed(AppConfigEntity config) {
        if (selectedMenuItem != null &&
                (selectedMenuItem.getItemId() == R.id.navigation_set ||
                        selectedMenuItem.getItemId() == R.id.recyclerBinFragment)) {
            return;
        }
        if (toolbar != null) {
            toolbar.post(() -> applyHideSwitches(config));
        }
    }

    /**
     * Debounced by isFastClick. It reports start or stop by the current recording state, then
     * sends the matching notify action for the registered NotifyReceiver to handle.
     */
    private void onRecordButtonClick(View v) {
        if (isFastClick()) {
            return;
        }
        if (RecordManager.getInstance().isRecording()) {
            AdConfigManager.getInstance().reportRecordClick(this, AdConfigManager.STOP_RECORD, AdSlots.Record.MAIN_BUTTON);
        } else {
            AdConfigManager.getInstance().reportRecordClick(this, AdConfigManager.START_RECORD, AdSlots.Record.MAIN_BUTTON);
        }
        if (!RecordManager.getInstance().isRecording()) {
            RecordUtils.sendNotifyAction(this, "NOTIFY_RECODE");
        } else {
            RecordUtils.sendNotifyAction(this, "NOTIFY_STOP");
        }
    }

    /**
     * Active only when the resource string equals "true", so builds opt in through resources.
     * Indexes 0 to 2 each have their own colours, and 3 or more share the last pair. For example,
     * menu index 4 uses toolbarTextColor3 and toolbarBgColor3.
     */
    private void applyToolbarColor(int position) {
        String changeToolbarColor = getResources().getString(R.string.change_toolbar_color_by_position);
        if (!TextUtils.equals(changeToolbarColor, "true")) {
            return;
        }
        int textColor, bgColor;
        if (position == 0) {
            textColor = R.color.toolbarTextColor0;
            bgColor = R.color.toolbarBgColor0;
        } else if (position == 1) {
            textColor = R.color.toolbarTextColor1;
            bgColor = R.color.toolbarBgColor1;
        } else if (position == 2) {
            textColor = R.color.toolbarTextColor2;
            bgColor = R.color.toolbarBgColor2;
        } else {
            textColor = R.color.toolbarTextColor3;
            bgColor = R.color.toolbarBgColor3;
        }
        binding.toolbarLayout.toolbar.setTitleTextColor(ContextCompat.getColor(this, textColor));
        binding.toolbarLayout.toolbar.setBackgroundColor(ContextCompat.getColor(this, bgColor));
    }

    /**
     * Replaces the third child of the action menu with an empty, hidden, centred 55dp-wide
     * RelativeLayout and passes it to PrivacyManager as the pay entry container. It runs from a
     * posted callback so the menu children exist, and addView gives the placeholder the margin
     * params that are cast.
     */
    private void replaceActionMenuChild(ActionMenuView menu) {
        RelativeLayout placeholder = new RelativeLayout(this);
        placeholder.setVisibility(View.GONE);
        placeholder.setGravity(Gravity.CENTER);
        View oldView = menu.getChildAt(2);
        if (oldView != null) {
            menu.removeView(oldView);
        }
        menu.addView(placeholder);
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) placeholder.getLayoutParams();
        int dp55 = ScreenUtils.dp2px(this, 55f);
        layoutParams.width = dp55;
        placeholder.requestLayout();
        privacyManager.attachEntry(placeholder);
    }

    /**
     * hidesSwitch is read as text and tested with contains. With a config, FEEDBACK hides the
     * issue and feedback entries, SETTING_FEEDBACK hides only feedback and VIP hides the VIP
     * entry, and the boolean flags record each outcome. With a null config, only previously hidden
     * entries are hidden again.
     */
    private void applyHideSwitches(AppConfigEntity config) {
        // Kept in a field so a KeepLifeEvent and later passes can hide the icon without another
        // lookup.
        keepLifeIcon = toolbar.findViewById(R.id.ic_keep_life);
        if (keepLifeIcon != null) {
            // The keep-alive icon is hidden when the channel hides menus or background running is
            // already allowed, since the icon then has nothing to offer.
            if (ChannelConfig.isMenuHidden()) {
                keepLifeIcon.setVisibility(View.GONE);
            } else if (PermissionUtils.isBackgroundRunningAllowed(this)) {
                keepLifeIcon.setVisibility(View.GONE);
            }
        }
        if (config != null) {
            String hidesSwitch = config.getHidesSwitch();
            if (hidesSwitch != null) {
                View issueView = toolbar.findViewById(R.id.issue);
                View settingFeedbackView = toolbar.findViewById(R.id.setting_feedback);
                if (hidesSwitch.contains(AdSlots.HideSwitch.FEEDBACK)) {
                    issueView.setVisibility(View.GONE);
                    settingFeedbackView.setVisibility(View.GONE);
                    settingFeedbackHidden = true;
                    issueHidden = true;
                } else if (issueView.getVisibility() == View.GONE) {
                    issueView.setVisibility(View.VISIBLE);
                    issueHidden = false;
                    if (!getPackageName().equals("com.ym.screenrecorder")) {
                        settingFeedbackView.setVisibility(View.VISIBLE);
                        settingFeedbackHidden = false;
                    }
                }
                if (hidesSwitch.contains(AdSlots.HideSwitch.SETTING_FEEDBACK)) {
                    if (settingFeedbackView != null) {
                        settingFeedbackView.setVisibility(View.GONE);
                        settingFeedbackHidden = true;
                    }
                } else if (!hidesSwitch.contains(AdSlots.HideSwitch.FEEDBACK)
                        && !getPackageName().equals("com.ym.screenrecorder")) {
                    if (settingFeedbackView != null) {
                        settingFeedbackView.setVisibility(View.VISIBLE);
                    }
                    settingFeedbackHidden = false;
                }
                if (hidesSwitch.contains(AdSlots.HideSwitch.VIP)) {
                    hideVipMenu();
                } else {
                    // The flag is cleared before the view lookup, so later reapplications leave
                    // VIP visible even if the view is missing now.
                    vipHidden = false;
                    if (toolbar != null) {
                        View vipView = toolbar.findViewById(R.id.menu_vip);
                        if (vipView != null) {
                            vipView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (settingFeedbackView != null) {
                    settingFeedbackView.setVisibility(View.GONE);
                }
            }
        } else {
            // This branch comes from configuration changes. Toolbar views may be recreated, so
            // cached hidden states are applied again, and nothing is made visible here.
            View settingFeedbackView = toolbar.findViewById(R.id.setting_feedback);
            View issueView = toolbar.findViewById(R.id.issue);
            if (settingFeedbackHidden) {
                settingFeedbackView.setVisibility(View.GONE);
            }
            if (issueHidden) {
                issueView.setVisibility(View.GONE);
            }
            if (vipHidden) {
                hideVipMenu();
            }
            if (keepLifeIcon != null && PermissionUtils.isBackgroundRunningAllowed(this)) {
                keepLifeIcon.setVisibility(View.GONE);
            }
        }
    }

    private void hideVipMenu() {
        // The flag is set even when the view is absent, so updateMenuVisibility and later
        // reapplications keep VIP hidden once the view appears.
        vipHidden = true;
        if (toolbar != null) {
            View vipView = toolbar.findViewById(R.id.menu_vip);
            if (vipView != null) {
                vipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on every navigation change. isMainPage compares against the mainFragment id from the
     * base library's R class, then banner, navigation and status bar state follow the new
     * destination.
     */
    private void onDestinationChanged(NavController controller, NavDestination destination, Bundle args) {
        int destId = destination.getId();
        isMainPage = destId == com.pridelor.libbase.appbase.R.id.mainFragment;
        setDestinationState(destId);
        updateStatusBar(destId);
        checkImagePreview(destId);
    }

    private void openFeedbackPage() {
        openBrowser(BrowserActivity.EVALUATE_URL);
    }

    private void openVideoPlayer(String videoUrl) {
        // The path is cleared before navigating, so when the observer sees the empty value, or
        // replays it on re-subscription, nothing happens. Each path therefore opens the player
        // once.
        if (!TextUtils.isEmpty(videoUrl)) {
            getSharedViewModel().playVideoPath.setValue("");
            navigateByFragment(VideoPlayerFragment.class.getSimpleName(), videoUrl);
        }
    }

    private void openVideoEditor(String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            getSharedViewModel().editVideoPath.setValue("");
            navigateByFragment(VideoEditFragment.class.getSimpleName(), videoUrl);
        }
    }

    /**
     * Drops negative times, ticks while not recording and ticks less than 900 ms after the last
     * update. For example, with lastTickTime 3000 a tick at 3500 is dropped and one at 3900
     * updates the label.
     */
    private void updateRecordingTime(long time) {
        if (time < 0) {
            return;
        }
        if (!RecordManager.getInstance().isRecording()) {
            return;
        }
        if (time - lastTickTime < 900) {
            return;
        }
        lastTickTime = time;
        String str;
        // In countdown mode the remaining time is shown instead of the elapsed time
        if (RecordUtils.isCountdownMode()) {
            long limit = RecordTimeLimit.INSTANCE.getRemainingMillis();
            if (limit > 0) {
                // With a limit of 15000 and time 3000, remaining is 15000 - 3000 + 1000 = 13000,
                // and the label shows 13 seconds.
                long remaining = limit - time + 1000;
                time = remaining;
            }
        }
        // Integer division floors to whole seconds: 13999 ms becomes 13 and shows as 00:13.
        str = DateUtils.formatElapsedTime(time / 1000);
        adViewModel.recordTime.postValue(str);
    }

    private void onAppConfigUpdated(AppConfigEntity e) {
        // Config changes only update menu visibility, through the posted path.
        updateHideSwitchesDelayed(e);
    }

    private void openMediaSelector(String videoUrl) {
        // The path is cleared before navigating so it is not replayed. It is then passed to the
        // selector as a one-element array with an empty second argument.
        if (!TextUtils.isEmpty(videoUrl)) {
            String[] urls = new String[]{videoUrl};
            getSharedViewModel().selectMediaPath.setValue("");
            navController.navigate(MainNavDirections.toMediaSelector(urls, ""));
        }
    }

    private void checkImagePreview(int destId) {
        if (destId == R.id.videoPlayerFragment) {
        } else if (destId == R.id.imagePreviewFragment) {
        }
    }

    private void openImageEditor(String imageUrl) {
        // Same clear-then-navigate pattern as the player, which keeps each edit request to one
        // navigation.
        if (!TextUtils.isEmpty(imageUrl)) {
            getSharedViewModel().editImagePath.setValue("");
            navigateByFragment(ImageEditFragment.class.getSimpleName(), imageUrl);
        }
    }

    /**
     * Pops back to the main fragment and keeps it. Two package names always keep the current tab
     * and a third does so only when keepCurrentTab is set, and in those cases the flag is cleared.
     * Otherwise the first tab is shown. Resetting backToMain stops the request from replaying.
     */
    private void onPopBackRequested(Boolean shouldPop) {
        if (shouldPop) {
            navController.popBackStack(R.id.mainFragment, false);
            if (getPackageName().equals("com.ym.screenrecorder")
                    || getPackageName().equals("com.qtec.capturerecorder.receditor.screenrecorder")
                    || (getPackageName().equals("com.qtec.capturerecorder.receditor.screenrecorder.en")
                    && getSharedViewModel().keepCurrentTab)) {
                getSharedViewModel().keepCurrentTab = false;
            } else {
                showMainFragment();
            }
            getAppViewModel().backToMain.setValue(false);
        }
    }

    /**
     * postValue resets the flag asynchronously. The later false is ignored by the shouldShow
     * check, so settings opens once per request.
     */
    private void onSetFragmentRequested(Boolean shouldShow) {
        if (shouldShow) {
            navController.navigate(R.id.setFragment);
            getSharedViewModel().openSetting.postValue(false);
        }
    }

    private void onBannerUpdated(BannerInfosEntity banner) {
        // Banners are forwarded only when both the shared view model and the banner exist.
        if (getSharedViewModel() != null && banner != null) {
            getSharedViewModel().setBannerInfos(banner);
        }
    }

    /**
     * Copies intervals, the upload-picture switch and the minimum upload duration from remote
     * config into the current settings, then saves and publishes them. This happens only when the
     * settings already hold a value. The hide switch is passed to the ad model separately.
     */
    private void applyMenuConfig(AppConfigEntity config) {
        if (getSettingsViewModel() != null &&
                getSettingsViewModel().getSettings() != null &&
                getSettingsViewModel().getSettings().getValue() != null) {
            EvaluateData data = getSettingsViewModel().getSettings().getValue();
            data.setIntervals(config.getIntervals());
            data.setOpenUploadPic(config.isOpenUploadPic());
            data.setUploadMinDur(config.getUploadMinDur());
            getSettingsViewModel().saveSettings(data);
            getSettingsViewModel().updateSettings(data);
        }
        if (config != null) {
            adViewModel.updateHideSwitch(config.getHidesSwitch());
        }
    }

    private void onStorageReady(Boolean granted) {
        // Storage readiness triggers media observer registration, which stays a single
        // registration through the null check.
        if (granted) {
            registerMediaObserver();
        }
    }

    private void onPayCheckRequested(Boolean status) {
        // The pay entry is checked only once the app reports ready.
        if (status) {
            checkPayStatus();
        }
    }

    /**
     * Maps the bottom items to tab indexes 0 to 3 in currentTab, with the first item going through
     * showMainFragment so main chrome is refreshed too. Returning false leaves the checked state
     * to selectBottomNavItem, which is driven by TabSelectEvent.
     */
    private boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.navigation_video) {
            showMainFragment();
        } else if (itemId == R.id.navigation_image) {
            getSharedViewModel().currentTab.postValue(1);
        } else if (itemId == R.id.navigation_tool) {
            getSharedViewModel().currentTab.postValue(2);
        } else if (itemId == R.id.navigation_set) {
            getSharedViewModel().currentTab.postValue(3);
        }
        return false;
    }

    /**
     * Continues the permission chain from settings results: 116 for overlay, then the notification
     * check; 112 for notification, then the background-start dialog; 117 with RESULT_OK for the
     * rating screen, then the chain from its start; 115 with RESULT_OK for media projection
     * capture. Every result also goes to LoginHelper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OVERLAY) {
            // Below API 23 overlays need no runtime grant, so this branch then does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtils.show(this, "授权失败");
                } else {
                    new Handler().postDelayed(this::startFloatMenu, 1000);
                }
            }
        } else if (requestCode == 112) {
            // The foreground service is scheduled only once notifications are enabled. The
            // background-start dialog follows either way, which ends the chain.
            if (PermissionUtils.isNotificationEnabled(this)) {
                showBackPermissionDialog();
                scheduleForegroundService();
            } else {
                ToastUtils.show(this, getString(R.string.add_permission_notification));
                showBackPermissionDialog();
            }
        } else if (resultCode == RESULT_OK && requestCode == 115) {
            if (RecordManager.getInstance() != null) {
                // Record mode 0 is set before the capture screen launches. The null check keeps a
                // missing manager from stopping the launch.
                RecordManager.getInstance().setRecordMode(0);
            }
            MediaProjectionActivity.launchForCapture(this, false);
        } else if (requestCode == 116) {
            // The notification step runs whether or not overlays were granted, so one refusal does
            // not stall the rest of the chain.
            if (PermissionUtils.canDrawOverlays(this)) {
                checkNotificationPermission();
                startFloatMenu();
            } else {
                checkNotificationPermission();
                ToastUtils.show(this, getString(R.string.add_permission_Overlay));
            }
        } else if (resultCode == RESULT_OK && requestCode == 117) {
            checkOverlayPermission();
        }
        LoginHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        QLog.d(TAG, "onBackPressed");
        if (binding.imageCheckBar != null && binding.imageCheckBar.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new ImageCheckActionEvent(1, pageTag));
            showImageCheckBar(false, 0);
        } else if (isMainPage && !getMainViewModel().evaluateShown && CacheManager.getInstance().shouldShowEvaluate()) {
            EvaluateDialogFragment evaluateDialog = EvaluateDialogFragment.newInstance();
            evaluateDialog.setOnEvaluateListener(this::openFeedbackPage);
            evaluateDialog.show(getSupportFragmentManager(), "EvaluateDialogFragment");
            getMainViewModel().evaluateShown = true;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkPayStatus();
        updateHideSwitchesDelayed(null);
    }

    private void openGalleryPicker() {
        // Confirm action of the background-start dialog. Request code 114 has no branch in
        // onActivityResult.
        PermissionUtils.openBackgroundStartSettings(this, 114);
    }

    private void openNotificationSettings() {
        PermissionUtils.openNotificationSettings(this);
    }

    private void openOverlaySettings() {
        PermissionUtils.requestOverlayPermission(116, this);
    }

    /**
     * Skipped unless the activity is at least STARTED, because the call runs 5 seconds after
     * scheduling and the user may have left. Android can refuse foreground-service starts from the
     * background. Any exception is logged and swallowed, leaving the service unstarted.
     */
    private void startForegroundNotification() {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            QLog.d(TAG, "startForeService skip: activity not visible");
            return;
        }
        try {
            QLog.d(TAG, "startForeService");
            ContextCompat.startForegroundService(this,
                    new Intent(this, ForegroundNotificationService.class));
        } catch (Exception e) {
            QLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Option 1 cancels with action 1 and closes the bar. Options 2 and 3 send actions 3 and 2 and
     * leave the bar open.
     */
    private void onCheckBarOption1(View v) {
        dispatchRecordCommand();
    }

    private void onCheckBarOption2(View v) {
        EventBus.getDefault().post(new ImageCheckActionEvent(3, pageTag));
    }

    private void onCheckBarOption3(View v) {
        EventBus.getDefault().post(new ImageCheckActionEvent(2, pageTag));
    }

    private void stopAdCountdown() {
        adViewModel.stopCountdown();
    }

    /**
     * Last step of the permission chain. The dialog shows only while background starts are not
     * allowed, and confirming opens the system page.
     */
    private void showBackPermissionDialog() {
        if (!PermissionUtils.isBackgroundStartAllowed(this)) {
            PermissionDialog dialog = PermissionDialog.newInstance(PermissionDialog.TYPE_BACKGROUND);
            dialog.setOnConfirmListener(this::openGalleryPicker);
            dialog.show(getSupportFragmentManager(), "BackPermissionDialog");
        }
    }

    /**
     * requireNonNull fails fast if the layout has no nav host. Every navigation observer uses
     * navController, and onCreate sets it before attaching them.
     */
    private void setupNavController() {
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        Objects.requireNonNull(navHostFragment);
        navController = navHostFragment.getNavController();
        navController.addOnDestinationChangedListener(this::onDestinationChanged);
    }

    /**
     * Unchecks the previous item, or the first item if none was chosen, then maps the tab position
     * to a menu index. Under one package name, positions above 1 skip index 2: position 2 becomes
     * index 3 and position 3 becomes index 4. The settings item hides the banner and keeps the old
     * title.
     */
    private void selectBottomNavItem(int position, String navText) {
        if (selectedMenuItem != null) {
            selectedMenuItem.setChecked(false);
        } else {
            binding.navView.getMenu().getItem(0).setChecked(false);
        }

        int menuIndex = position;

        if (getPackageName().equals("com.qtec.capturerecorder.receditor.screenrecorder")) {
            if (position > 1) {
                menuIndex = position + 1;
            }
        }

        selectedMenuItem = binding.navView.getMenu().getItem(menuIndex);

        selectedMenuItem.setChecked(true);

        if (selectedMenuItem.getItemId() == R.id.navigation_set) {
            adViewModel.showBanner.postValue(false);
        } else {
            binding.toolbarLayout.toolbar.setTitle(navText);
            adViewModel.showBanner.postValue(true);
        }

        // Colour and menu visibility follow the menu index, not the raw position, so shifted items
        // get the colours of their own slot.
        applyToolbarColor(menuIndex);
        updateMenuVisibility(selectedMenuItem.getItemId() != R.id.navigation_set);
    }

    /**
     * Each removal is guarded because onDestroy can run before onCreate finished assigning the
     * observers. The content observer is unregistered only if it was ever created.
     */
    private void unregisterObservers() {
        if (getSharedViewModel() != null) {
            if (getSharedViewModel().editImagePath != null && imageEditObserver != null) {
                getSharedViewModel().editImagePath.removeObserver(imageEditObserver);
            }
            if (getSharedViewModel().playVideoPath != null && videoPlayerObserver != null) {
                getSharedViewModel().playVideoPath.removeObserver(videoPlayerObserver);
            }
            if (getSharedViewModel().editVideoPath != null && videoEditObserver != null) {
                getSharedViewModel().editVideoPath.removeObserver(videoEditObserver);
            }
            if (getSharedViewModel().selectMediaPath != null && navigateObserver != null) {
                getSharedViewModel().selectMediaPath.removeObserver(navigateObserver);
            }
            if (getAppViewModel().backToMain != null && popBackObserver != null) {
                getAppViewModel().backToMain.removeObserver(popBackObserver);
            }
            if (setFragmentObserver != null) {
                getSharedViewModel().openSetting.removeObserver(setFragmentObserver);
            }
        }
        if (getContentResolver() != null && mediaObserver != null) {
            getContentResolver().unregisterContentObserver(mediaObserver);
        }
    }

    /**
     * Posting tab 0 lets the tab host switch pages. refreshMainState restores the banner and
     * bottom navigation straight away.
     */
    private void showMainFragment() {
        getSharedViewModel().currentTab.postValue(0);
        refreshMainState();
    }

    /**
     * Chooses the destination by comparing fragment simple names. A name that matches none of them
     * does nothing. The video editor is always opened with false as its second argument.
     */
    private void navigateByFragment(String fragmentName, String videoUrl) {
        if (fragmentName.equals(VideoPlayerFragment.class.getSimpleName())) {
            navController.navigate(MainNavDirections.actionToVideoPlayer(videoUrl));
        } else if (fragmentName.equals(VideoEditFragment.class.getSimpleName())) {
            navController.navigate(MainNavDirections.actionToVideoEdit(videoUrl, false));
        } else if (fragmentName.equals(ImageEditFragment.class.getSimpleName())) {
            navController.navigate(MainNavDirections.toImageEdit(videoUrl));
        }
    }

    /**
     * Only on first launch, and never for three listed package names. The result code is not
     * handled in onActivityResult.
     */
    private void showGuideIfNeeded() {
        if (AppPrefs.getInstance().isFirstLaunch()) {
            if (getPackageName().equals("com.ym.screenrecorder")
                    || getPackageName().equals("com.qtec.capturerecorder.receditor.screenrecorder")
                    || getPackageName().equals("com.qtec.capturerecorder.receditor.screenrecorder.en")
            ) {
                return;
            }
            Intent intent = new Intent(this, GuideActivity.class);
            startActivityForResult(intent, guideRequestCode);
        }
    }

    /**
     * Middle step of the chain. Without notification permission it asks first, and the settings
     * result returns as 112. Otherwise it goes straight to the background-start step.
     */
    private void checkNotificationPermission() {
        if (!PermissionUtils.isNotificationEnabled(this)) {
            PermissionDialog dialog = PermissionDialog.newInstance(PermissionDialog.TYPE_NOTIFICATION);
            dialog.setOnConfirmListener(this::openNotificationSettings);
            dialog.show(getSupportFragmentManager(), "NotificationPermissionDialog");
        } else {
            showBackPermissionDialog();
        }
    }

    private void startFloatMenu() {
        FloatMenuService.start(this);
    }

    /**
     * First step of the chain. With overlay permission it starts the float menu and moves on.
     * Otherwise it asks, and the settings result returns as 116.
     */
    private void checkOverlayPermission() {
        if (PermissionUtils.canDrawOverlays(this)) {
            checkNotificationPermission();
            startFloatMenu();
        } else {
            PermissionDialog dialog = PermissionDialog.newInstance(PermissionDialog.TYPE_OVERLAY);
            dialog.setOnConfirmListener(this::openOverlaySettings);
            dialog.show(getSupportFragmentManager(), "OverPermissionDialog");
        }
    }

    /**
     * The Handler is bound to the main looper, so the delayed start runs on the UI thread even if
     * scheduled elsewhere.
     */
    private void scheduleForegroundService() {
        new Handler(Looper.getMainLooper()).postDelayed(this::startForegroundNotification, 5000);
    }

    private void openBrowser(String url) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Does nothing for VIP users, on first launch, when the pay entry is disabled, or when the
     * toolbar's second child is not an ActionMenuView. A cached entry with a non-empty HAS_PAY
     * value is used directly; otherwise the entry is loaded and loadVipIcon runs on completion.
     * Exceptions are swallowed and leave the icon unchanged.
     */
    private void checkPayStatus() {
        if (VipUtils.isVip(this)) {
            return;
        }
        if (AppPrefs.getInstance().isFirstLaunch()) {
            return;
        }
        if (getAppViewModel().payEntryEnabled) {
            if (toolbar != null && toolbar.getChildAt(1) instanceof ActionMenuView) {
            } else {
                return;
            }
            try {
                boolean payed = !TextUtils.isEmpty(PayManager.getInstance().getString("HAS_PAY"));
                if (PayManager.getInstance().getPayEntry() != null && payed) {
                    loadVipIcon();
                } else {
                    new PayEntryLoader().load(this::loadVipIcon);
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void registerMediaObserver() {
        // Requires both read and write storage permission. Registration runs on the disk executor,
        // and the observer's Handler delivers changes on the main looper.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            new AppExecutors().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    if (mediaObserver == null) {
                        mediaObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                            @Override
                            public void onChange(boolean selfChange) {
                                // Posts true for external changes and false for self changes.
                                // postValue is used because the callback may race with other
                                // posts.
                                getSharedViewModel().mediaChanged.postValue(!selfChange);
                                super.onChange(selfChange);
                            }
                        };
                        // Watches external video media including descendant URIs. It is registered
                        // on the application's resolver but unregistered through the activity's.
                        getApplication()
                                .getContentResolver()
                                .registerContentObserver(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true,
                                        mediaObserver);
                    }
                }
            });
        }
    }

    /**
     * The cast relies on the second toolbar child being an ActionMenuView, which checkPayStatus
     * verifies before loadVipIcon can reach here. Posting waits until the menu has its children.
     */
    private void setupMenuPlaceholder() {
        ActionMenuView rv = (ActionMenuView) toolbar.getChildAt(1);
        if (rv != null) {
            rv.post(() -> replaceActionMenuChild(rv));
        }
    }

    private void setupBottomNavigation() {
        // Bottom navigation only reports taps. The checked item and the title change later through
        // TabSelectEvent.
        binding.navView.setOnNavigationItemSelectedListener(this::onNavigationItemSelected);
    }

    public void initViews() {
    }

    /**
     * EventBus delivers this on the main thread. State 1 starts, 2 pauses, 3 resumes, 4 stops and
     * 5 resets; 6 and 7 carry a saved video or image path. Other states are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordStateEvent msg) {
        if (msg != null) {
            if (msg.getState() == 1) {
                onRecordStarted();
            } else if (msg.getState() == 2) {
                onRecordPaused();
            } else if (msg.getState() == 4) {
                onRecordStopped();
            } else if (msg.getState() == 5) {
                onRecordReset();
            } else if (msg.getState() == 3) {
                onRecordResumed();
            } else if (msg.getState() == 6) {
                onPathForVideo(msg.getPath());
            } else if (msg.getState() == 7) {
                onPathForImage(msg.getPath());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TabSelectEvent msg) {
        if (msg != null) {
            selectBottomNavItem(msg.getPosition(), msg.getTitle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageCheckEvent msg) {
        if (msg != null) {
            pageTag = msg.getTag();
            if (TextUtils.equals(pageTag, "RECYCLE_BIN_VIDEO_TAB")) {
                return;
            }
            showImageCheckBar(msg.isShow(), msg.getCount());
        }
    }

    public void onPathForVideo(String fileName) {

    }

    public void onPathForImage(String fileName) {

    }

    /**
     * Showing places the bar below the status bar, fills the title with the count and swaps out
     * the bottom navigation. A count of 0 disables options 2 and 3 but leaves option 1, the cancel
     * action, enabled. Hiding brings the navigation back.
     */
    public void showImageCheckBar(boolean show, int number) {
        if (show) {
            int h = ImmersionBar.getStatusBarHeight(this);
            binding.imageCheckBar.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) binding.imageCheckBar.getLayoutParams();
            // The bar is pushed down by the height ImmersionBar returns for this activity so that it sits
            // below that area.
            layoutParams.topMargin = h;
            binding.imageCheckBar.setLayoutParams(layoutParams);
            binding.imageCheckTitle.setText(
                    String.format(getResources().getString(R.string.image_check_title_count),
                            String.valueOf(number)));
            binding.checkBarOption3.setEnabled(number != 0);
            binding.checkBarOption2.setEnabled(number != 0);
            // Option 2 sends action 3 and option 3 action 2: the video tab exports and shares, the
            // screenshot tab shares and deletes.
            boolean videoTab = TextUtils.equals(pageTag, "VIDEO_TAB");
            binding.checkBarOption2.setText(videoTab ? R.string.bind_check_export : R.string.bind_check_share);
            binding.checkBarOption3.setText(videoTab ? R.string.bind_check_share : R.string.bind_check_delete);
            binding.checkBarOption1.setOnClickListener(this::onCheckBarOption1);
            binding.checkBarOption2.setOnClickListener(this::onCheckBarOption2);
            binding.checkBarOption3.setOnClickListener(this::onCheckBarOption3);
            adViewModel.showBottomNav.postValue(false);
        } else {
            binding.imageCheckBar.setVisibility(View.GONE);
            adViewModel.showBottomNav.postValue(true);
        }
    }

    /**
     * Resets the throttle and marks recording only if it was not already set. In countdown mode
     * the label shows 00:15 at once, before the first tick. Any open selection bar is then
     * dismissed.
     */
    public void onRecordStarted() {
        lastTickTime = 0L;
        adViewModel.recordResumed.postValue(false);
        Boolean value = adViewModel.recording.getValue();
        if (value == null || !value) {
            adViewModel.recording.postValue(true);
            if (RecordUtils.isCountdownMode()) {
                adViewModel.recordTime.postValue(DateUtils.formatElapsedTime(15L));
            }
        }
        dispatchRecordCommand();
    }

    public void onRecordPaused() {
        // Pause clears recordResumed and pauses the panel. A stop does the same, and only a reset
        // clears the label.
        adViewModel.recordResumed.postValue(false);
        if (recordHelper != null) {
            recordHelper.pause();
        }
    }

    public void onRecordStopped() {
        adViewModel.recordResumed.postValue(false);
        if (recordHelper != null) {
            recordHelper.pause();
        }
    }

    public void onRecordReset() {
        // Clears the recording flag and sets the label to 00:00, so the next recording starts from
        // a blank display.
        adViewModel.recording.postValue(false);
        adViewModel.recordTime.postValue("00:00");
        if (recordHelper != null) {
            recordHelper.reset();
        }
    }

    /**
     * Returns when the activity is finishing or destroyed, since this can run after an
     * asynchronous load. One package name uses the placeholder container. Others load the entry
     * icon with Glide into the VIP item, and hide the item when the load fails or no entry exists.
     */
    public void loadVipIcon() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (getPackageName().equals("com.littlea.screencorder.finger")) {
            setupMenuPlaceholder();
        } else if (PayManager.getInstance().getPayEntry() != null) {
            MenuItem vipItem = toolbar.getMenu().findItem(R.id.menu_vip);
            Glide.with(this)
                    .load(PayManager.getInstance().getPayEntry().getEntryIcon())
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable placeholder) {
                            hideVipMenu();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource,
                                           @Nullable Transition<? super Drawable> transition) {
                            // The item lookup happened before the async load, so a menu without a
                            // VIP item silently skips the icon.
                            if (vipItem != null) {
                                vipItem.setIcon(resource);
                            }
                        }
                    });
        } else {
            hideVipMenu();
        }
    }

    /**
     * Returns early only when the shared flag is set and the static receiver exists. Otherwise it
     * creates a new receiver for the ten notify actions, registers it through AppComponent and
     * sets the flag.
     */
    public void registerNotifyReceiver() {
        if (getSharedViewModel().receiverRegistered) {
            if (notifyReceiver != null) {
                QLog.d(TAG, "已经注册过了");
                return;
            }
        }
        getSharedViewModel().receiverRegistered = false;
        QLog.d(TAG, "没注册过");
        notifyReceiver = new NotifyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("NOTIFY_PAUSE");
        intentFilter.addAction("NOTIFY_RESUME");
        intentFilter.addAction("NOTIFY_STOP");
        intentFilter.addAction("NOTIFY_RECODE");
        intentFilter.addAction("NOTIFY_RECODE_ONCE");
        intentFilter.addAction("NOTIFY_SCREEN");
        intentFilter.addAction("NOTIFY_MAIN");
        intentFilter.addAction("NOTIFY_TOOL");
        intentFilter.addAction("NOTIFY_EXIT");
        intentFilter.addAction("NOTIFY_SKIP_SETTING");
        AppComponent.getInstance().registerReceiver(notifyReceiver, intentFilter);
        getSharedViewModel().receiverRegistered = true;
    }

    public void onRecordResumed() {
        // Marks resumed and resumes the panel, which resumes only when a record helper exists.
        adViewModel.recordResumed.postValue(true);
        if (recordHelper != null) {
            recordHelper.resume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeepLifeEvent msg) {
        if (msg != null) {
            if (keepLifeIcon != null) {
                keepLifeIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumed once, so later resumes do not repost. The event is posted only if the
        // keep-alive dialog led to background running being allowed.
        if (pendingKeepLifeEvent) {
            pendingKeepLifeEvent = false;
            if (PermissionUtils.isBackgroundRunningAllowed(this)) {
                EventBus.getDefault().post(new KeepLifeEvent());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the float menu on every start after the first launch. On first launch the
        // permission chain starts it instead.
        if (!AppPrefs.getInstance().isFirstLaunch()) {
            startFloatMenu();
        }
    }

    @Override
    public void onStop() {
        // ToolCaseService is stopped whenever the activity leaves the foreground.
        super.onStop();
        stopService(new Intent(this, ToolCaseService.class));
    }

    /**
     * f is false on the settings tab, and then all three entries hide. When f is true each entry
     * shows unless its cached hidden flag is set. Channel menu hiding overrides both cases.
     */
    public void updateMenuVisibility(boolean f) {
        View settingFeedbackView = toolbar.findViewById(R.id.setting_feedback);
        View issueView = toolbar.findViewById(R.id.issue);
        View vipView = toolbar.findViewById(R.id.menu_vip);
        if (ChannelConfig.isMenuHidden()) {
            if (issueView != null) {
                issueView.setVisibility(View.GONE);
            }
            if (settingFeedbackView != null) {
                settingFeedbackView.setVisibility(View.GONE);
            }
            if (vipView != null) {
                vipView.setVisibility(View.GONE);
            }
        } else {
            if (issueView != null) {
                issueView.setVisibility(f && !issueHidden ? View.VISIBLE : View.GONE);
            }
            if (!getPackageName().equals("com.ym.screenrecorder") && settingFeedbackView != null) {
                settingFeedbackView.setVisibility(f && !settingFeedbackHidden ? View.VISIBLE : View.GONE);
            }
            if (vipView != null) {
                vipView.setVisibility(f && !vipHidden ? View.VISIBLE : View.GONE);
            }
        }
        if (settingFeedbackView != null) {
            settingFeedbackView.setVisibility(View.GONE);
        }
    }
}
