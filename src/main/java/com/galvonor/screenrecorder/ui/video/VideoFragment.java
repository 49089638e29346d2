/*
 * Shows the list of recorded videos on the device and the controls around recording: elapsed time,
 * free space and estimated remaining record time, audio source, and a multi-select bar for sharing
 * or exporting. Videos are queried on a disk thread, mapped to VideoInfo and posted to
 * videoViewModel, whose observer fills the adapter and decides whether to show the native ad
 * header, an empty tip or a permission tip. Recording state arrives as EventBus command events and
 * as timer ticks from the app component, and selection actions come back as events tagged
 * VIDEO_TAB. onCreate registers the permission launcher, the receiver tracker and EventBus before
 * onViewCreated binds views and observers, and onDestroy undoes those registrations.
 */
package com.galvonor.screenrecorder.ui.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.FileSizeUtils;
import com.pridelor.libbase.utils.TimeFormatUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.view.PermissionTipDialog;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.data.bean.VideoInfo;
import com.galvonor.screenrecorder.media.bean.VideoBean;
import com.galvonor.screenrecorder.ui.dialog.EvaluateDialogActivity;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;
import com.galvonor.screenrecorder.view.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdConfigManager;
import unnamed.AdSlots;
import unnamed.AdViewModel;
import unnamed.AppComponent;
import org.greenrobot.eventbus.EventBus;
import unnamed.AudioSettingDialog;
import unnamed.AudioUtils;
import unnamed.BaseFragment;
import unnamed.SharedViewModel;
import unnamed.ClickUtils;
import unnamed.EvaluateData;
import unnamed.EvaluateManager;
import unnamed.EventBusUtils;
import unnamed.ExportVideoDialog;
import unnamed.FileManager;
import unnamed.FragmentConfig;
import unnamed.HelpEntryConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import unnamed.LifecycleTracker;
import unnamed.MigrationManager;
import com.pridelor.libbase.utils.PermissionUtils;
import unnamed.RecordEvent;
import unnamed.RecordTimeLimit;
import unnamed.RecordTimer;
import unnamed.RecorderCommandEvent;
import unnamed.ImageCheckEvent;
import unnamed.StorageSpaceDialog;
import unnamed.StorageUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VersionUtils;
import unnamed.VideoAdapter;
import unnamed.VideoCountEvent;
import unnamed.VideoDirections;
import unnamed.VideoStorage;
import unnamed.ImageCheckActionEvent;
import unnamed.VideoViewModel;

/**
 * UI state is split between videoViewModel, which the layout binds to, and fields here; most
 * visible changes are made by posting to view model LiveData rather than by touching views
 * directly.
 */
public class VideoFragment extends BaseFragment {

    private static final String TAG = VideoFragment.class.getSimpleName();

    private static final int REQUEST_CODE = 100;

    public static final String VIDEO_FUNCTION_DIALOG_TAG = "VideoFunctionDialog";

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    /**
     * Static accessors hand private members to RecordActions and to the ad callback and listener
     * classes in this package; every getHostActivityFor* variant returns the same activity field.
     */
    public static NavController getNavController(VideoFragment fragment) {
        return fragment.getNavController();
    }

    public static LifecycleTracker getReceiverHelper(VideoFragment fragment) {
        return fragment.receiverHelper;
    }

    public static com.pridelor.libbase.recorder.RecordManager getRecorder(VideoFragment fragment) {
        return fragment.recorder;
    }

    public static AppCompatActivity getHostActivityForRecord(VideoFragment fragment) {
        return fragment.activity;
    }

    public static AppCompatActivity getHostActivityForStop(VideoFragment fragment) {
        return fragment.activity;
    }

    public static void sendRecorderAction(VideoFragment fragment, String action) {
        fragment.sendBroadcastAction(action);
    }

    public static void triggerPermissionRequest(VideoFragment fragment) {
        fragment.requestStoragePermission();
    }

    public static AppCompatActivity getHostActivityForDialog(VideoFragment fragment) {
        return fragment.activity;
    }

    public static AdViewModel getCommonViewModel(VideoFragment fragment) {
        return fragment.commonViewModel;
    }

    public static NavController getNavControllerForPlay(VideoFragment fragment) {
        return fragment.getNavController();
    }

    public static AppCompatActivity getHostActivityForBrowser(VideoFragment fragment) {
        return fragment.activity;
    }

    public static AppCompatActivity getHostActivityForWeb(VideoFragment fragment) {
        return fragment.activity;
    }

    public static AppCompatActivity getHostActivityForAd(VideoFragment fragment) {
        return fragment.activity;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Returns isFastClick() from the base class; RecordActions.toggleRecording treats true as a
     * reason to do nothing.
     */
    public static boolean isRecording(VideoFragment fragment) {
        return fragment.isFastClick();
    }

    public static AppCompatActivity getHostActivityForList(VideoFragment fragment) {
        return fragment.activity;
    }

    public VideoViewModel videoViewModel;
    public VideoAdapter videoAdapter;
    public RecyclerView recyclerView;
    private AdViewModel commonViewModel;
    private AdViewModel recordViewModel;
    private CheckBox checkAllBox;
    private TextView checkFileText;
    private FrameLayout checkLayout;
    private TextView timeText;
    public RecordTimer recordTimer;
    private FrameLayout bottomAdContainer;
    private com.pridelor.libbase.recorder.RecordManager recorder;
    private NativeAdView nativeAdView;
    private PermissionTipDialog permissionDialog;
    /**
     * Checked items in the order they were chosen. onItemClick, onItemLongClick and setAllChecked
     * keep it in step with each VideoInfo's check flag, and share, export and the selection
     * summary read it.
     */
    public ArrayList<VideoInfo> selectedVideos = new ArrayList<>();
    private FileManager exportHelper;
    private Observer<Boolean> storagePermissionObserver;
    private Observer<EvaluateData> audioSettingObserver;
    /**
     * Set from the shared refreshFlag LiveData and consumed once in onResume, which reloads the
     * list and clears the flag.
     */
    private boolean pendingRefresh;
    private LifecycleTracker receiverHelper;
    private View permissionBanner;
    private ActivityResultLauncher<String[]> permissionLauncher;

    // 用于控制每秒更新一次时间
    private long lastTickTime = 0;

    /**
     * Relies on initViewModel having run first, since videoViewModel and commonViewModel are read
     * here and passed into the binding.
     */
    @Override
    public FragmentConfig createFragmentConfig() {
        return new FragmentConfig(getLayoutId(), BR.vm, videoViewModel)
                .addBindingParam(BR.click, createRecordActions())
                .addBindingParam(BR.mainVm, commonViewModel);
    }

    @Override
    public void onPermissionDenied(String... permissions) {
        super.onPermissionDenied(permissions);
        ToastUtils.show(activity, activity.getResources().getString(R.string.add_permission));
    }

    @Override
    public void onPermissionGranted(String... permissions) {
        // Posting storageReady true reaches onStorageGranted through its observer, which reloads
        // the list.
        super.onPermissionGranted(permissions);
        getSharedViewModel().storageReady.postValue(true);
        getSharedViewModel().mediaReady.postValue(true);
    }

    /**
     * 清除选择状态
     */
    public void clearSelection() {
        // Leaves edit mode only when it is active, but hides the bottom bar in every case.
        if (null != videoAdapter && videoAdapter.isEditMode()) {
            videoViewModel.selectionMode.postValue(false);
            videoAdapter.setEditMode(false);
            setAllChecked(false);
            if (null != checkAllBox) {
                checkAllBox.setChecked(false);
            }
        }
        if (null != checkLayout) {
            checkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 查询本地视频（兼容不同版本）
     */
    public List<VideoBean> queryVideos() {
        // Android N (API 24) and newer use the scoped query; older releases use the legacy one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return VideoStorage.getInstance().queryVideosScoped(activity);
        } else {
            return VideoStorage.getInstance().queryVideosLegacy(activity);
        }
    }

    /**
     * 获取布局ID
     */
    public int getLayoutId() {
        return R.layout.video_fragment;
    }

    /**
     * 创建录制操作类
     */
    public RecordActions createRecordActions() {
        return new RecordActions();
    }

    /**
     * 创建适配器
     */
    public VideoAdapter createAdapter() {
        return new VideoAdapter(getActivity(), videoViewModel, R.layout.item_video);
    }

    /**
     * 创建原生广告视图
     */
    public NativeAdView createNativeAdView(NativeAdView.AdActionListener listener) {
        return new NativeAdView(activity, listener);
    }

    /**
     * 是否支持多选
     */
    public boolean isCheckable() {
        // Returns false here, so onViewCreated and setupRecyclerView skip wiring the check-all
        // click and long-press selection.
        return false;
    }

    /**
     * 是否记录录制状态
     */
    public boolean isVideoTab() {
        // When false, the recording callbacks below still post to the view model but leave
        // recordTimer untouched.
        return true;
    }

    /**
     * 录制视图录制状态发生改变
     */
    public void onRecordingPaused() {
        videoViewModel.recordingActive.postValue(false);
        if (isVideoTab() && null != recordTimer) {
            recordTimer.pause();
        }
    }

    /**
     * 录制停止
     */
    public void onRecordingEnded() {
        // Handled like a pause: recordingActive goes false and the timer is paused rather than
        // reset; resetRecordingUi is what resets it.
        videoViewModel.recordingActive.postValue(false);
        if (isVideoTab() && null != recordTimer) {
            recordTimer.pause();
        }
    }

    /**
     * 复位录制时间显示
     */
    public void resetRecordingUi() {
        // Clears the recording flag and puts the time text back to 00:00.
        videoViewModel.getRecordingFlag().postValue(false);
        videoViewModel.getRecordTime().postValue("00:00");
        if (isVideoTab() && null != recordTimer) {
            recordTimer.reset();
        }
    }

    /**
     * 显示批量操作底部栏
     */
    public void showBottomLayout() {
        if (null != checkLayout) {
            checkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 录制启动
     */
    public void onRecordingStarted() {
        // recordingActive is posted in every case; the timer starts only for the video tab.
        videoViewModel.recordingActive.postValue(true);
        if (isVideoTab() && null != recordTimer) {
            recordTimer.start();
        }
    }

    /**
     * 录制重置
     */
    public void onRecordingReset() {
        // Elapsed time restarts with a new recording, so lastTickTime must go back to 0; otherwise
        // onTimerTick would drop every tick until elapsed passed the old value.
        lastTickTime = 0;
        videoViewModel.recordingActive.postValue(false);
        Boolean flag = (Boolean) videoViewModel.getRecordingFlag().getValue();
        // The flag is switched on only when it is not already true, so repeated reset commands
        // post it once. On legacy builds the time text is preset to 00:15, formatElapsedTime of 15
        // seconds.
        if (flag == null || !flag) {
            videoViewModel.getRecordingFlag().postValue(true);
            if (VersionUtils.isLegacyVersion()) {
                videoViewModel.getRecordTime().postValue(DateUtils.formatElapsedTime(15L));
            }
        }
        clearSelection();
    }

    /**
     * 录制完成
     */
    public void onRecordingSaved(String extra) {
    }

    /**
     * 录制失败
     */
    public void onRecordingFailed(String extra) {
    }

    /**
     * 全选列表项
     */
    public void setAllChecked(boolean checked) {
        // Does nothing when there are no items, leaving selectedVideos as it was.
        if (null == selectedVideos || null == videoAdapter || videoAdapter.getItems().isEmpty()) {
            return;
        }
        // The list is cleared first and rebuilt from every adapter item, so a true call never adds
        // duplicates and a false call leaves it empty.
        selectedVideos.clear();
        List<VideoInfo> list = videoAdapter.getItems();
        for (VideoInfo videoInfo : list) {
            videoInfo.setCheck(checked);
            if (checked) {
                selectedVideos.add(videoInfo);
            } else {
                selectedVideos.remove(videoInfo);
            }
        }
        videoAdapter.notifyDataSetChanged();
        updateSelectionSummary();
    }

    @Override
    public void initViewModel() {
        videoViewModel = getFragmentScopeViewModel(VideoViewModel.class);
        commonViewModel = getActivityScopeViewModel(AdViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either storage permission counts as granted here, matching loadLocalVideos, which
        // returns early only when both are missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            videoViewModel.permissionDenied.setValue(false);
        }
        exportHelper = FileManager.getInstance();
        recorder = com.pridelor.libbase.recorder.RecordManager.getInstance();
        receiverHelper = new LifecycleTracker();
        LifecycleTracker.register(activity, receiverHelper);
        loadLocalVideos();
        // registerForActivityResult must be called before the fragment is started, which is why
        // the launcher is created here rather than when a request is made.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onPermissionResult(result));
        // Matched by the unregister in onDestroy, not onDestroyView, so subscriptions span the
        // whole fragment lifetime.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != receiverHelper) {
            LifecycleTracker.unregister(activity, receiverHelper);
        }
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // storageReady and settings observers are removed explicitly. recordTimer was built around
        // this view's time text, so it is reset as the view goes away; onViewCreated creates a new
        // one.
        SharedViewModel captureVm = getSharedViewModel();
        if (null != captureVm && null != storagePermissionObserver) {
            captureVm.storageReady.removeObserver(storagePermissionObserver);
        }
        if (null != audioSettingObserver) {
            getSettingsViewModel().getSettings().removeObserver(audioSettingObserver);
        }
        if (null != recordTimer) {
            recordTimer.reset();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageCheckActionEvent event) {
        // Only events tagged VIDEO_TAB are handled: action 2 shares and action 3 exports the
        // selected paths, action 1 leaves selection mode, and other actions are ignored.
        if (null != event && TextUtils.equals(event.getTag(), "VIDEO_TAB")) {
            if (event.getAction() == 2) {
                if (null != selectedVideos) {
                    List<String> paths = extractPaths(selectedVideos);
                    shareVideos(paths);
                }
            } else if (event.getAction() == 3) {
                if (null != selectedVideos) {
                    List<String> paths = extractPaths(selectedVideos);
                    exportVideos(paths);
                }
            } else if (event.getAction() == 1) {
                clearSelection();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the time display and drops any selection, posting a selection
        // event whose first flag is false.
        if (null != recordTimer) {
            recordTimer.pause();
        }
        if (null != videoAdapter && videoAdapter.isEditMode()) {
            clearSelection();
            postSelectionEvent(false);
        }
    }

    @Override
    public void onResume() {
        // refreshPermissionState may show the permission tip or start a reload; a pending refresh
        // requested through refreshFlag then reloads once more.
        checkEvaluate();
        refreshPermissionState();
        videoAdapter.notifyDataSetChanged();
        if (null != recordTimer) {
            recordTimer.resume();
        }
        if (pendingRefresh) {
            pendingRefresh = false;
            loadLocalVideos();
        }
        // 权限引导条可见性刷新
        if (permissionBanner != null) {
            // The banner is hidden only when storage, audio and notification permissions are all
            // in place; tapping it opens the permission guide.
            if (PermissionUtils.hasStoragePermission(activity)
                    && PermissionUtils.hasAudioPermission(activity)
                    && PermissionUtils.isNotificationEnabled(activity)) {
                permissionBanner.setVisibility(View.GONE);
            } else {
                permissionBanner.setVisibility(View.VISIBLE);
            }
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QLog.d(TAG, "startup VideoFragment onCreate");
        recordViewModel = getActivityScopeViewModel(AdViewModel.class);
        checkFileText = view.findViewById(R.id.tv_check_file);
        checkAllBox = view.findViewById(R.id.cb_check_all);
        checkLayout = view.findViewById(R.id.fl_check);
        timeText = view.findViewById(R.id.tv_time);
        recyclerView = view.findViewById(R.id.rv_video);
        bottomAdContainer = view.findViewById(R.id.bn_video);
        permissionBanner = view.findViewById(R.id.record_permission_banner);
        if (isCheckable()) {
            checkLayout.setOnClickListener(v -> onCheckAllClicked(v));
        }
        if (permissionBanner != null) {
            permissionBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getNavController(VideoFragment.this).navigate(VideoDirections.toPermissionGuide());
                }
            });
        }
        setupRecyclerView();
        // These observers use the view lifecycle owner, so they stop when the view is destroyed
        // and are added again for the next view.
        getSharedViewModel().vipDialogRequest.observe(getViewLifecycleOwner(), this::onVipDialogRequest);
        // Elapsed-time ticks from the app component, registered under TAG, drive onTimerTick.
        AppComponent.getInstance().addRecordTimeListener(TAG, this::onTimerTick);
        audioSettingObserver = data -> onAudioSettingChanged(data);
        getSettingsViewModel().getSettings().observe(getViewLifecycleOwner(), audioSettingObserver);
        storagePermissionObserver = granted -> onStorageGranted(granted);
        getSharedViewModel().storageReady.observe(getViewLifecycleOwner(), storagePermissionObserver);
        videoViewModel.videoList.observe(getViewLifecycleOwner(), list -> onVideoListChanged(list));
        videoViewModel.webRoute.observe(getViewLifecycleOwner(), route -> onRouteRequested(route));
        videoViewModel.adRoute.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String route) {
                // An empty route is skipped; posting "" after handling marks the request consumed,
                // and that empty value is in turn skipped by this same check.
                if (!TextUtils.isEmpty(route)) {
                    videoViewModel.adRoute.postValue("");
                    getCommonViewModel(VideoFragment.this).handleAdClick(route, getReceiverHelper(VideoFragment.this));
                }
            }
        });
        recordViewModel.adVisible.observe(getViewLifecycleOwner(), adVisible -> onRecordStateChanged(adVisible));
        QLog.d(TAG, "startup VideoFragment onCreate end");
        // Created only after the views are bound, because it takes the time text view.
        recordTimer = new RecordTimer(timeText);
        VipInfoManager.getInstance().getVipInfoData().observe(getViewLifecycleOwner(), entity -> onVipInfoChanged(entity));
        // Unlike the check in onCreate, migrating legacy videos needs both storage permissions.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            copyLegacyVideos();
        }
        getSharedViewModel().refreshFlag.observe(getViewLifecycleOwner(), flag -> setPendingRefresh(flag));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordEvent event) {
        // Any RecordEvent reloads the list; action 1, as posted by onPermissionResult, also ends
        // selection.
        if (null != event) {
            loadLocalVideos();
            if (event.getAction() == 1) {
                postSelectionEvent(false);
                clearSelection();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecorderCommandEvent event) {
        if (null != event) {
            // Command codes: 1 reset, 2 ended, 3 started, 4 paused, 5 display reset to 00:00, 6
            // saved and 7 failed with the event's extra text; other codes are ignored.
            if (event.getCommand() == 1) {
                onRecordingReset();
            } else if (event.getCommand() == 2) {
                onRecordingEnded();
            } else if (event.getCommand() == 4) {
                onRecordingPaused();
            } else if (event.getCommand() == 5) {
                resetRecordingUi();
            } else if (event.getCommand() == 3) {
                onRecordingStarted();
            } else if (event.getCommand() == 6) {
                onRecordingSaved(event.getExtra());
            } else if (event.getCommand() == 7) {
                onRecordingFailed(event.getExtra());
            }
        }
    }

    private void shareVideos(List<String> paths) {
        getSharedViewModel().shareVideos(isRecycleBin(), activity, paths);
    }

    private void exportVideos(List<String> paths) {
        // Without scoped storage an export dialog is shown; otherwise the paths go to FileManager
        // when it has been set in onCreate.
        if (!VersionUtils.isScopedStorage()) {
            ExportVideoDialog.newInstance().show(activity.getSupportFragmentManager(), "ExportVideoDialog");
        } else if (null != exportHelper) {
            exportHelper.exportFiles(activity, paths);
        }
    }

    private boolean isLegacyStorage() {
        return false;
    }

    public boolean isRecycleBin() {
        return false;
    }

    public void onVideoListRefreshed() {
    }

    public void onSelectionCountChanged(int count) {
    }

    private void onVipDialogRequest(Boolean requested) {
        // Hides the VIP dialog when the request is false or the user is VIP; otherwise calls
        // onVideoListRefreshed, which is empty here.
        if (!requested || VipInfoManager.getInstance().getVipInfo().isVip) {
            videoViewModel.vipDialogVisible.postValue(false);
        } else {
            onVideoListRefreshed();
        }
    }

    private void onTimerTick(long elapsedTime) {
        // Ticks with negative time or while the recorder is idle are ignored. The next guard posts
        // at most one update per whole second: with lastTickTime 0, ticks at 400 and 999 are
        // dropped, and a tick at 1000 posts 00:01 and sets lastTickTime to 1000.
        if (elapsedTime < 0 || !recorder.isRecording()) return;
        if (elapsedTime - lastTickTime < 1000) return;
        lastTickTime = elapsedTime;
        if (VersionUtils.isLegacyVersion()) {
            long remaining = RecordTimeLimit.INSTANCE.getRemainingMillis();
            if (remaining > 0) {
                // On legacy builds a countdown is shown: for example remaining 15000 and elapsed
                // 3000 gives 15000 - 3000 + 1000 = 13000, shown as 00:13.
                elapsedTime = remaining - elapsedTime + 1000;
            }
        }
        videoViewModel.getRecordTime().postValue(DateUtils.formatElapsedTime(elapsedTime / 1000));
    }

    private void onStorageGranted(Boolean granted) {
        if (granted) {
            loadLocalVideos();
        }
    }

    private void onAudioSettingChanged(EvaluateData data) {
        updateFreeSpace();
        updateAudioSettingText(data);
    }

    /**
     * list is either the mapped list posted by onVideosLoaded or the empty list from onEmptyClick.
     */
    private void onVideoListChanged(List list) {
        updateFreeSpace();
        // An empty list clears the adapter items in place and hides the ad. A non-empty one first
        // attaches the native ad view as a header if it has no parent, since Android refuses to
        // add a view that already has one.
        if (list.isEmpty()) {
            videoAdapter.getItems().clear();
            recordViewModel.adVisible.postValue(false);
        } else {
            if (nativeAdView.getParent() == null) {
                videoAdapter.addHeaderView(nativeAdView);
            }
            videoAdapter.setItems(list);
        }
        // The empty tip is shown for an empty list only when neither help entry is enabled, or in
        // recycle bin mode; in every other case the tip is hidden.
        if (list.isEmpty() && (!HelpEntryConfig.getInstance().isQuestionEnabled()
                && !HelpEntryConfig.getInstance().isTutorialEnabled() || isRecycleBin())) {
            showEmptyTip();
            // Reached with a help entry enabled only in recycle bin mode; the header is then added
            // when none exists yet and the ad flag is explicitly false.
            if (null != videoAdapter && !videoAdapter.hasHeader() && (HelpEntryConfig.getInstance().isQuestionEnabled() || HelpEntryConfig.getInstance().isTutorialEnabled())) {
                Boolean adVisible = commonViewModel.adVisible.getValue();
                if (null != adVisible && !adVisible) {
                    QLog.d(TAG, "addHeaderView nativeAdView");
                    if (nativeAdView.getParent() == null) {
                        videoAdapter.addHeaderView(nativeAdView);
                    }
                }
            }
        } else {
            videoViewModel.tipVisible.setValue(false);
        }
    }

    /**
     * refreshFlag is the adVisible value from recordViewModel.
     */
    private void onRecordStateChanged(Boolean refreshFlag) {
        if (null == videoAdapter) {
            return;
        }
        QLog.d(TAG, "mytutorial Observe");
        // With a help entry enabled and no videos, the adapter ad is switched off and, unless
        // adVisible is true, the native view becomes a header showing the enabled entries;
        // otherwise the adapter ad follows adVisible. The native view is made visible in both
        // cases, undoing the GONE set in setupRecyclerView.
        if ((HelpEntryConfig.getInstance().isQuestionEnabled() || HelpEntryConfig.getInstance().isTutorialEnabled())
                && (videoViewModel.videoList.getValue() == null || videoViewModel.videoList.getValue().isEmpty())) {
            videoAdapter.setAdVisible(false);
            if (nativeAdView != null && !refreshFlag) {
                if (nativeAdView.getParent() == null) {
                    videoAdapter.addHeaderView(nativeAdView);
                }
                nativeAdView.setQuestionVisible(HelpEntryConfig.getInstance().isQuestionEnabled());
                nativeAdView.setTutorialVisible(HelpEntryConfig.getInstance().isTutorialEnabled());
            }
        } else {
            videoAdapter.setAdVisible(refreshFlag);
        }
        if (null != nativeAdView) {
            nativeAdView.setVisibility(View.VISIBLE);
        }
    }

    private void onRouteRequested(String route) {
        // After navigating, "" is posted so the same route is not opened again; the empty value is
        // then skipped by this check.
        if (!TextUtils.isEmpty(route)) {
            NavController nav = getNavController(this);
            nav.navigate(VideoDirections.toWebPage(route));
            videoViewModel.webRoute.postValue("");
        }
    }

    private void refreshPermissionState() {
        // If both permissions are missing, the tip is shown, as loading needs only one. Otherwise
        // the list reloads only while the permission tip is up, so returning to the tab does not
        // query again.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionTip();
        } else {
            Boolean denied = videoViewModel.permissionDenied.getValue();
            if (null != denied && denied) {
                loadLocalVideos();
            }
        }
    }

    private void showPermissionTip() {
        videoViewModel.tipVisible.setValue(true);
        // permissionDenied is set to true together with the permission tip and back to false with
        // the empty tip or when a load starts.
        videoViewModel.permissionDenied.postValue(true);
        videoViewModel.tipText.postValue(getString(R.string.text_permission_tip));
    }

    private void showEmptyTip() {
        videoViewModel.tipVisible.setValue(true);
        videoViewModel.permissionDenied.postValue(false);
        videoViewModel.tipText.postValue(getString(R.string.text_empty_video));
    }

    /**
     * Returns without touching the tip state when both storage permissions are missing, since one
     * is enough to query.
     */
    private void loadLocalVideos() {
        QLog.d(TAG, "getVideos()获取本地视频");
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        videoViewModel.permissionDenied.postValue(false);
        // loading stays true until onVideosLoaded posts false from the disk thread.
        videoViewModel.loading.postValue(true);
        ((AppComponent) activity.getApplication()).getAppExecutors().diskIO()
                .execute(() -> loadVideosInBackground());
    }

    /**
     * Runs on the diskIO executor, so the query stays off the main thread.
     */
    private void loadVideosInBackground() {
        List<VideoBean> list = queryVideos();
        onVideosLoaded(list);
    }

    /**
     * Maps each non-null VideoBean to a new VideoInfo field by field, then clears the queried
     * list; a null list gives an empty result. postValue is used because this runs on a background
     * thread, while the count event is posted from the main thread.
     */
    private void onVideosLoaded(List<VideoBean> list) {
        List<VideoInfo> result = new ArrayList<>();
        if (list != null) {
            for (VideoBean bean : list) {
                if (bean != null) {
                    VideoInfo info = new VideoInfo();
                    info.setPath(bean.path);
                    info.setThumbUrl(bean.thumbUrl);
                    info.setVideoSize(bean.size);
                    info.setVideoResolution(bean.resolution);
                    info.setVideoName(bean.name);
                    info.setVideoDuration(bean.duration);
                    info.setLastModified(bean.lastModified);
                    result.add(info);
                }
            }
            list.clear();
        }
        QLog.d(TAG, "getVideos()获取本地视频完成");
        videoViewModel.videoList.postValue(result);
        videoViewModel.loading.postValue(false);
        activity.runOnUiThread(() -> postVideoCountEvent(result));
    }

    private void postVideoCountEvent(List list) {
        EventBus.getDefault().post(new VideoCountEvent(list.size(), true, isRecycleBin()));
    }

    /**
     * Toggles the check-all box itself and applies its new state to every item; outside edit mode
     * the click is ignored.
     */
    private void onCheckAllClicked(View view) {
        if (null == videoAdapter || !videoAdapter.isEditMode()) {
            return;
        }
        checkAllBox.setChecked(!checkAllBox.isChecked());
        setAllChecked(checkAllBox.isChecked());
        postSelectionEvent(true);
    }

    private void updateAudioSettingText(EvaluateData data) {
        if (null != data) {
            videoViewModel.audioSettingText.setValue(
                    activity.getResources().getString(R.string.record_audio_setting_entry_text,
                            AudioUtils.getAudioSourceName(activity, data.getAudioSource()))
            );
        }
    }

    /**
     * Item animations are turned off. The native ad view is created from the adapter's ad listener
     * and starts GONE until onRecordStateChanged shows it.
     */
    private void setupRecyclerView() {
        recyclerView.setVisibility(View.GONE);
        recyclerView.setItemAnimator(null);
        videoAdapter = createAdapter();
        videoAdapter.setActionListener(new VideoAdapter.ActionListener() {
            @Override
            public void onFaqClick() {
                AdConfigManager.getInstance().showAd(VideoFragment.getHostActivityForList(VideoFragment.this), AdSlots.Placement.FAQ);
                Intent intent = new Intent(getHostActivityForWeb(VideoFragment.this), BrowserActivity.class);
                intent.setData(Uri.parse(BrowserActivity.faqUrl));
                startActivity(intent);
            }

            @Override
            public void onGuideClick() {
                NavController nav = getNavControllerForPlay(VideoFragment.this);
                nav.navigate(VideoDirections.toGuideFragment());
            }

            @Override
            public void onEmptyClick() {
                // Posting an empty list runs onVideoListChanged with no items, which clears the
                // adapter.
                videoViewModel.videoList.postValue(new ArrayList<>());
            }
        });
        nativeAdView = createNativeAdView(videoAdapter.getAdActionListener());
        recyclerView.setAdapter(videoAdapter);
        nativeAdView.setVisibility(View.GONE);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        if (isCheckable()) {
            videoAdapter.setOnItemLongClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
        }
    }

    /**
     * In edit mode a tap toggles the item's check and its place in selectedVideos, then refreshes
     * only that row. Otherwise a fast repeat click is dropped and the video opens for playback,
     * preview-only in recycle bin mode.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        VideoInfo video = videoAdapter.getItems().get(position);
        if (videoAdapter.isEditMode()) {
            video.setCheck(!video.isCheck());
            if (video.isCheck()) {
                selectedVideos.add(video);
            } else {
                selectedVideos.remove(video);
            }
            postSelectionEvent(true);
            updateSelectionSummary();
            videoAdapter.notifyItemChanged(position);
        } else {
            if (ClickUtils.isFastClick(VideoAdapter.CLICK_TAG)) {
                return;
            }
            NavController nav = Navigation.findNavController(view);
            nav.navigate(VideoDirections.toPlayVideo(video.getPath()).setPreviewOnly(videoViewModel.isRecycleBinMode()));
        }
    }

    /**
     * Returns true on every path, so the long press is always consumed. Outside edit mode it
     * enters edit mode with the pressed item checked and selected; the bottom bar is shown either
     * way.
     */
    private boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (!(adapter instanceof VideoAdapter)) {
            return true;
        }
        VideoAdapter videoAdapter = (VideoAdapter) adapter;
        if (!videoAdapter.isEditMode()) {
            List<VideoInfo> items = videoAdapter.getItems();
            // The size check ignores a position past the end of the item list.
            if (items.size() > position) {
                selectedVideos.add(items.get(position));
                postSelectionEvent(true);
                videoAdapter.setEditMode(true);
                videoViewModel.selectionMode.postValue(true);
                items.get(position).setCheck(true);
                updateSelectionSummary();
                videoAdapter.notifyDataSetChanged();
            }
        }
        showBottomLayout();
        return true;
    }

    private void setPendingRefresh(Boolean pending) {
        pendingRefresh = pending;
    }

    /**
     * Click handlers bound to the layout as BR.click through createFragmentConfig.
     */
    public class RecordActions {
        /**
         * Returns when isRecording reports true or there is no recorder. Otherwise an ad slot is
         * shown according to the recorder's current state, and NOTIFY_RECODE is broadcast to start
         * recording or NOTIFY_STOP to stop it.
         */
        public void toggleRecording() {
            if (isRecording(VideoFragment.this)) {
                return;
            }
            if (getRecorder(VideoFragment.this) == null) {
                return;
            }
            if (getRecorder(VideoFragment.this).isRecording()) {
                AdConfigManager.getInstance()
                        .showRecordAd(getHostActivityForRecord(VideoFragment.this), AdConfigManager.SLOT_RECORD_START, AdSlots.Action.RECORD);
            } else {
                AdConfigManager.getInstance()
                        .showRecordAd(getHostActivityForStop(VideoFragment.this), AdConfigManager.SLOT_RECORD_STOP, AdSlots.Action.RECORD);
            }
            if (!getRecorder(VideoFragment.this).isRecording()) {
                sendRecorderAction(VideoFragment.this, "NOTIFY_RECODE");
            } else {
                sendRecorderAction(VideoFragment.this, "NOTIFY_STOP");
            }
        }

        public void showStorageSpaceDialog() {
            StorageSpaceDialog.newInstance().show(getHostActivityForDialog(VideoFragment.this).getSupportFragmentManager(), "StorageSpaceDialog");
        }

        public void openAudioSettings() {
            // The dialog opens only after settings have loaded, starting on the current audio
            // source.
            EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
            if (null != evaluateData) {
                AudioSettingDialog.newInstance(evaluateData.getAudioSource())
                        .show(getChildFragmentManager());
            }
        }

        public void onRequestPermission() {
            triggerPermissionRequest(VideoFragment.this);
        }
    }

    /**
     * Runs once: the migrated mark is set before any copying, so a failed or partial copy is not
     * retried on later launches.
     */
    private void copyLegacyVideos() {
        try {
            if (MigrationManager.getInstance().isMigrated()) {
                return;
            }
            MigrationManager.getInstance().markMigrated();
            File oldDir = VideoStorage.getLegacyDir(activity);
            // Nothing is copied when the legacy directory is absent or empty.
            if (oldDir == null || !oldDir.exists() || !oldDir.isDirectory()) {
                return;
            }
            File[] files = oldDir.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }
            ExecutorService executor = Executors.newFixedThreadPool(4);
            // The latch counts every directory entry, so skipped entries must count down too, or
            // the waiting task would block forever. Only regular .mp4 files are copied, up to four
            // at a time. The waiting task is queued after every copy task in the same pool, so it
            // takes a thread only once all copies have been picked up.
            CountDownLatch countDownLatch = new CountDownLatch(files.length);

            for (File sourceFile : files) {
                if (sourceFile != null && sourceFile.isFile()) {
                    String name = sourceFile.getName();
                    if (!TextUtils.isEmpty(name) && name.endsWith(".mp4")) {
                        executor.submit(() -> copyLegacyVideo(name, sourceFile, countDownLatch));
                    } else {
                        countDownLatch.countDown();
                    }
                } else {
                    countDownLatch.countDown();
                }
            }
            // 所有复制任务完成后刷新列表
            executor.submit(() -> awaitCopyAndScan(countDownLatch, oldDir, executor));
        } catch (Exception e) {
            // 兼容旧版本私有目录问题报错异常日志
            CrashReporter.report(new Exception("兼容旧版本私有目录问题报错：" + e.getMessage()));
        }
    }

    // 复制单个旧目录视频到新目录
    private void copyLegacyVideo(String name, File sourceFile, CountDownLatch countDownLatch) {
        try {
            // The copy keeps the source file name inside the current video directory; an existing
            // file of that name is overwritten, because FileOutputStream truncates it.
            File file = new File(VideoStorage.getVideoDir(activity) + "/" + name);
            if (!file.exists()) {
                file.createNewFile();
            }
            try (FileChannel inputChannel = new FileInputStream(sourceFile).getChannel();
                 FileChannel outputChannel = new FileOutputStream(file).getChannel()) {
                // Copies the whole source in a single transferFrom starting at position 0.
                outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
            }
        } catch (Exception e) {
            CrashReporter.report(new Exception("兼容旧版本私有目录问题报错：" + e.getMessage()));
        } finally {
            // Counting down in finally keeps the latch moving even when a copy throws.
            countDownLatch.countDown();
        }
    }

    /**
     * Blocks a pool thread until every entry is handled, then reloads the list and runs a media
     * scan on the legacy directory path.
     */
    private void awaitCopyAndScan(CountDownLatch countDownLatch, File oldDir, ExecutorService executor) {
        try {
            countDownLatch.await();
            loadLocalVideos();
            StorageUtils.scanFile(activity, oldDir.getAbsolutePath());
            executor.shutdown();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            executor.shutdown();
        }
    }

    private void onVipInfoChanged(VipInfoEntity entity) {
        if ((entity != null) && (entity.isVip)) {
            videoViewModel.vipDialogVisible.postValue(false);
        }
    }

    /**
     * 检查是否需要显示评价弹框
     */
    private void checkEvaluate() {
        if (EvaluateManager.getInstance().isEvaluated()) return;
        EvaluateDialogActivity.shouldCloseEvaluate(getSettingsViewModel().getAppConfig(), activity);
    }

    private void postSelectionEvent(boolean isVideo) {
        // The count is the current selection size; the tag names the recycle bin tab when
        // isRecycleBin is true.
        ImageCheckEvent event = new ImageCheckEvent(isVideo, selectedVideos.size(), isRecycleBin() ? "RECYCLE_BIN_VIDEO_TAB" : "VIDEO_TAB");
        EventBus.getDefault().post(event);
    }

    private void onPermissionResult(Map<String, Boolean> result) {
        // Both storage permissions must be granted. The RecordEvent(1) posted here comes back to
        // onMessageEvent(RecordEvent), which reloads the list and ends selection. The tip dialog
        // is dismissed whatever the result.
        if (Boolean.TRUE.equals(result.get(Manifest.permission.READ_EXTERNAL_STORAGE))
                && Boolean.TRUE.equals(result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            getSharedViewModel().storageReady.postValue(true);
            getSharedViewModel().mediaReady.postValue(true);
            getSharedViewModel().recordReady.postValue(true);
            EventBus.getDefault().post(new RecordEvent(1));
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss(activity);
        }
    }

    private void requestStoragePermission() {
        // When both permissions are already held, the list is simply reloaded. Otherwise one tip
        // dialog instance is reused, dismissed and shown again alongside the system request, and
        // onPermissionResult dismisses it.
        if (!PermissionUtils.hasPermissions(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (permissionDialog != null) {
                permissionDialog.dismiss(activity);
            } else {
                permissionDialog = new PermissionTipDialog();
            }
            permissionDialog.show(activity);
            permissionLauncher.launch(new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            });
        } else {
            loadLocalVideos();
        }
    }

    private void sendBroadcastAction(final String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // setPackage limits delivery to receivers in this app's own package; the "type" extra
        // carries AdSlots.Action.BROADCAST.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("type", AdSlots.Action.BROADCAST);
        activity.sendBroadcast(intent);
    }

    private void updateSelectionSummary() {
        // Sums the sizes of the selected items: two videos of 1024 and 2048 bytes out of five
        // items give "2/5" followed by the formatted total of 3072 bytes. The check-all box is
        // checked only when the selected count equals the item count.
        long totalSize = 0;
        int selectedCount = 0;
        if (null != selectedVideos) {
            for (VideoInfo info : selectedVideos) {
                totalSize += info.getVideoSize();
            }
            selectedCount = selectedVideos.size();
        }
        String sizeStr = FileSizeUtils.formatFileSize(totalSize);
        checkFileText.setText(selectedCount + "/" + videoAdapter.getItems().size() + "   " + sizeStr + " " + getResources().getString(R.string.already_check));
        if (null != videoAdapter && selectedCount == videoAdapter.getItems().size()) {
            checkAllBox.setChecked(true);
        } else {
            checkAllBox.setChecked(false);
        }
        onSelectionCountChanged(selectedCount);
    }

    private List<String> extractPaths(List<VideoInfo> videos) {
        // Paths in selection order, used for share and export.
        List<String> paths = new ArrayList<>();
        for (VideoInfo video : videos) {
            paths.add(video.getPath());
        }
        return paths;
    }

    private boolean lacksStoragePermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Thresholds are binary: under 1024 bytes the raw count, under 1 MiB one decimal of KiB, under
     * 1 GiB two decimals of MiB, otherwise GiB. For 1536 the text is "1.5", with "KB" appended
     * only when isShowUnit is false. Locale.CHINA fixes the decimal point as a dot.
     */
    public static String formatFileSize(long fileSizeBytes, boolean isShowUnit) {
        String resultSize;
        if (fileSizeBytes < 1024) {
            resultSize = fileSizeBytes + (isShowUnit ? "" : "B");
        } else if (fileSizeBytes < 1024 * 1024) {
            String appendUnit = isShowUnit ? "" : "KB";
            resultSize = String.format(Locale.CHINA, "%.1f", fileSizeBytes / 1024.0) + appendUnit;
        } else if (fileSizeBytes < 1024 * 1024 * 1024) {
            String appendUnit = isShowUnit ? "" : "MB";
            resultSize = String.format(Locale.CHINA, "%.2f", fileSizeBytes / 1024.0 / 1024.0) + appendUnit;
        } else {
            String appendUnit = isShowUnit ? "" : "GB";
            resultSize = String.format(Locale.CHINA, "%.2f", fileSizeBytes / 1024.0 / 1024.0 / 1024.0) + appendUnit;
        }
        return resultSize;
    }

    private void updateFreeSpace() {
        // Runs on a new thread because it queries storage sizes; results go back through
        // postValue. A size of -1 is treated as 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                EvaluateData data = getSettingsViewModel().getSettings().getValue();
                long availableBytes = StorageUtils.getAvailableBytes();
                long totalBytes = StorageUtils.getTotalBytes();
                totalBytes = totalBytes == -1 ? 0 : totalBytes;
                availableBytes = availableBytes == -1 ? 0 : availableBytes;
                if (null != data) {
                    // 获取当前比特率的值
                    String bitrateValue = getSettingsViewModel().getBitrateValue(data.getBitrateCode());
                    // Example: a bitrate value of "4" gives 4096, and 1 GiB free gives 1073741824
                    // / 1024 * 8 = 8388608, so 8388608 / 4096 * 1000 = 2048000 is passed to
                    // formatDuration. Integer division drops any remainder before the multiply.
                    long bitrate = Long.parseLong(bitrateValue) * 1024L;
                    long freeSpaceKb = availableBytes / 1024 * 8; // byte转Kb
                    // 预估时长 = 空闲空间kb / 码率kb
                    String lTimeStr = TimeFormatUtils.formatDuration(freeSpaceKb / bitrate * 1000);
                    QLog.d(TAG, lTimeStr);
                    videoViewModel.freeTimeText.postValue(String.format(getResources().getString(R.string.free_time), lTimeStr));
                }
                // Free space is formatted with the local formatFileSize and the total with
                // FileSizeUtils.
                String status = getString(R.string.text_free_space,
                        formatFileSize(availableBytes, true),
                        FileSizeUtils.formatFileSize(totalBytes));
                videoViewModel.freeSpaceText.postValue(status);
            }
        }).start();
    }
}
