/*
 * Drives the video list screen. It mirrors the screen recorder's state into the view model as a
 * running timer, scans local videos on a background executor when storage permission allows, and
 * shows free space with an estimated recording time. Recorder duration, recorder state and the
 * file-operations change flag are observed forever. Settings config, the shared refresh flag, the
 * video list and banner info are tied to the view's lifecycle. onViewCreated registers all of
 * these and onDestroyView removes them. A banner adapter is built over bannerList and filled once
 * banner data arrives.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.pridelor.paylibrary.QNetPay;
import com.umeng.analytics.MobclickAgent;
import com.ym.yun.screenrecorder.recording.videoeditor.App;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.bridge.ShareViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.data.bean.VideoInfo;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.VideoFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.http.entity.bean.BannerInfosBean;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.media.bean.VideoBean;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.MainViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.EvaluateDialogActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.web.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.AppConfig;
import unnamed.DateFormatUtil;
import unnamed.FileSizeFormatter;
import unnamed.FragmentLayoutConfig;
import unnamed.LocalVideoLoader;
import unnamed.Logger2;
import unnamed.ScreenRecorder;
import unnamed.StorageUtils;
import unnamed.VideoFileOperations;

public class VideoFragment extends BaseFragment {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other code are ignored here.
     */
    public static final int PERMISSION_REQUEST_CODE = 101;
    public VideoViewModel viewModel;
    public MainViewModel mainViewModel;
    public VideoFragmentBinding binding;
    public ScreenRecorder recordManager;
    public VideoFileOperations adManager;
    public BannerImageAdapter bannerAdapter;
    /**
     * Handed to the banner adapter in setupBanner and appended to when banner data arrives, after
     * which the adapter is notified.
     */
    public List<BannerInfosBean> bannerList = new ArrayList<>();
    public Observer<Boolean> refreshObserver;
    public Observer<Boolean> permissionObserver;
    public Observer<Long> durationObserver;
    public Observer<Boolean> recordStateObserver;
    public Observer<AppConfig> spaceObserver;
    /**
     * Elapsed-realtime stamp of the last timer-text update, used to limit updates to one per
     * second; 0 lets the next tick pass at once.
     */
    public long lastUpdateTime = 0;

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(VideoViewModel.class);
    }

    @Override
    public int getMenuResId() {
        return R.menu.toolbar_menu;
    }

    @Override
    public void onToolbarItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.issue) {
            AdManager.getInstance().reportEvent(activity, AdManager.FAQ_CLICK);
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.setData(Uri.parse("http://support.example:27016/faq"));
            startActivity(intent);
        } else if (id == R.id.setting_feedback) {
            AdManager.getInstance().reportSettingClick(activity, AdPlacement.SettingItem.FEEDBACK);
            launchQq();
        }
    }

    @Override
    public FragmentLayoutConfig createBindingConfig() {
        // Binding variable 2 gets the navigator and variable 1 gets a list adapter built over the
        // same viewModel.
        return new FragmentLayoutConfig(R.layout.video_fragment, viewModel)
                .addBindingParam(2, new VideoNavigator())
                .addBindingParam(1, new VideoListAdapter(getContext(), viewModel));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordManager = ScreenRecorder.getInstance();
        adManager = VideoFileOperations.getInstance();
        // Runs before the view exists and returns early without permission; otherwise it fills
        // viewModel.videos, whose latest value reaches the observer that onViewCreated registers
        // later.
        loadLocalVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recorder and file-operations observers were added with observeForever, so they keep
        // firing into this fragment after its view is gone unless removed here. The null checks
        // cover a view destroyed before onViewCreated assigned them.
        if (recordManager != null) {
            if (recordManager.getRecordDuration() != null && durationObserver != null) {
                recordManager.getRecordDuration().removeObserver(durationObserver);
            }
            if (recordManager.getRecordingState() != null && recordStateObserver != null) {
                recordManager.getRecordingState().removeObserver(recordStateObserver);
            }
        }

        if (adManager != null && adManager.videoListChanged != null && refreshObserver != null) {
            adManager.videoListChanged.removeObserver(refreshObserver);
        }

        // These observers were registered with the view lifecycle owner, so removing them again is
        // a no-op if the lifecycle already did it.
        ShareViewModel share = getShareViewModel();
        if (share != null && permissionObserver != null) {
            share.refreshVideos.removeObserver(permissionObserver);
        }

        if (spaceObserver != null) {
            getSettingViewModel().getConfig().removeObserver(spaceObserver);
        }

        if (bannerAdapter != null) {
            bannerAdapter.cancelAdCheck();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array means the request was interrupted; only the first entry,
            // read storage, decides the outcome.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // refreshVideos going true triggers permissionObserver, which loads the list.
                getShareViewModel().refreshVideos.postValue(true);
                getShareViewModel().permissionGranted.postValue(true);
            } else {
                showPermissionTip(getString(R.string.add_permission));
            }
        }
    }

    @Override
    public void onResume() {
        // The banner-shown event is reported on every resume while the banner is visible, before
        // super.onResume.
        if (binding != null) {
            if (activity != null && binding.banner.getVisibility() == View.VISIBLE) {
                if (bannerAdapter != null) {
                    MobclickAgent.onEvent(activity, "banner_valid");
                    AdManager.getInstance().reportEvent(activity, AdManager.BANNER_SHOW);
                }
            }
        }

        super.onResume();
        EvaluateDialogActivity.handleFinishNavigation(getSettingViewModel().getFinishNavigation(), activity);

        // Checked again on each resume because permissions can be revoked in system settings while
        // the fragment is paused.
        checkPermissionState();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (VideoFragmentBinding) getBinding();
        new QNetPay().addPayEntrance(binding.toolbar.payEntrance);

        setupBanner();

        //初始化监听器
        durationObserver = duration -> {
            if (recordManager.isRecording()) {
                // A null loading value counts as false, so the first tick of a recording posts
                // true.
                boolean isRecording = viewModel.getLoading().getValue() != null ? viewModel.getLoading().getValue() : false;
                if (!isRecording) {
                    viewModel.getLoading().postValue(true);
                }

                long currentTime = SystemClock.elapsedRealtime();
                // Example: ticks at 10,000 and 10,400 ms elapsed realtime differ by 400, so the
                // second is skipped; a tick at 11,000 passes and becomes the new stamp.
                if (currentTime - lastUpdateTime < 1000) {
                    return;
                }
                lastUpdateTime = currentTime;
                // duration is in milliseconds: 75,000 becomes 75 seconds and the text "01:15".
                String timeStr = DateUtils.formatElapsedTime(duration / 1000);
                viewModel.getKeyword().postValue(timeStr);
            } else {
                // When not recording, every duration update clears loading and shows "00:00".
                viewModel.getLoading().postValue(false);
                viewModel.getKeyword().postValue(DateUtils.formatElapsedTime(0));
            }
        };
        recordManager.getRecordDuration().observeForever(durationObserver);

        // 观察录制状态变化
        recordStateObserver = isRecording -> {
            viewModel.getLoading().postValue(isRecording);
            if (!isRecording) {
                lastUpdateTime = 0;
                viewModel.getKeyword().postValue("00:00");
            }
        };
        recordManager.getRecordingState().observeForever(recordStateObserver);

        spaceObserver = config -> updateStorageInfo();
        // Any settings change, such as a new bitrate, recomputes the storage and time-estimate
        // text.
        getSettingViewModel().getConfig().observe(getViewLifecycleOwner(), spaceObserver);

        refreshObserver = refresh -> {
            if (refresh) {
                loadLocalVideos();
            }
        };

        permissionObserver = granted -> {
            // setValue(false) right after loading resets the shared flag synchronously on the main
            // thread, so a later true counts as a new change and loads again. The false delivery
            // itself does nothing.
            if (granted) {
                loadLocalVideos();
                getShareViewModel().refreshVideos.setValue(false);
            }
        };

        adManager.videoListChanged.observeForever(refreshObserver);
        getShareViewModel().refreshVideos.observe(getViewLifecycleOwner(), permissionObserver);

        // Storage text is refreshed whenever a new list arrives, not only when settings change.
        viewModel.videos.observe(getViewLifecycleOwner(), data -> {
            updateStorageInfo();

            if (data == null || data.isEmpty()) {
                showEmptyState();
            } else {
                viewModel.showEmpty.setValue(false);
            }
        });

        mainViewModel = getActivityViewModel(MainViewModel.class);
        mainViewModel.bannerInfos.observe(getViewLifecycleOwner(), entity -> {
            // Items are added only while the banner is still GONE, so later emissions after it is
            // shown do not append the same items again. The emitted entity only triggers this
            // step; the items come from the shared view model's first banner list.
            if (entity == null || binding.banner.getVisibility() != View.GONE) {
                return;
            }
            if (getShareViewModel() != null && getShareViewModel().getBannerInfos() != null
                    && getShareViewModel().getBannerInfos().getBanner_01() != null
                    && getShareViewModel().getBannerInfos().getBanner_01().size() != 0) {
                if (bannerList != null) {
                    bannerList.addAll(getShareViewModel().getBannerInfos().getBanner_01());
                }
                if (bannerAdapter != null) {
                    bannerAdapter.notifyDataSetChanged();
                    binding.banner.setVisibility(View.VISIBLE);

                    if (activity != null) {
                        MobclickAgent.onEvent(activity, "banner_valid");
                        AdManager.getInstance().reportEvent(activity, AdManager.BANNER_SHOW);
                    }
                }
            }
        });
    }

    public class VideoNavigator {
        public void onAddVideoClick() {
            requestVideosFromFragment(VideoFragment.this);
        }

        /**
         * The reported event reflects the state before the toggle: stop if recording now, start
         * otherwise. The toggle itself is just a posted true on the recorder's recordToggle.
         */
        public void onRecordClick() {
            AppCompatActivity activityA, activityB;
            if (getRecordManager(VideoFragment.this) == null) {
                return;
            }
            if (getRecordManager(VideoFragment.this).isRecording()) {
                activityA = getActivityA(VideoFragment.this);
                AdManager.getInstance().reportRecordClick(activityA, AdManager.STOP_RECORD, AdPlacement.RecordSource.VIDEO_PAGE);
            } else {
                activityB = getActivityB(VideoFragment.this);
                AdManager.getInstance().reportRecordClick(activityB, AdManager.START_RECORD, AdPlacement.RecordSource.VIDEO_PAGE);
            }

            getRecordManager(VideoFragment.this).recordToggle.postValue(true);
        }

    }

    public static AppCompatActivity getActivityA(VideoFragment fragment) {
        return fragment.activity;
    }

    public static AppCompatActivity getActivityB(VideoFragment fragment) {
        return fragment.activity;
    }

    public static ScreenRecorder getRecordManager(VideoFragment fragment) {
        return fragment.recordManager;
    }

    public static void requestVideosFromFragment(VideoFragment fragment) {
        fragment.requestStoragePermission();
    }

    private void requestStoragePermission() {
        // Asks for both permissions if either is missing; with both granted it loads straight
        // away. The answer comes back in onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,}, PERMISSION_REQUEST_CODE);
        } else {
            loadLocalVideos();
        }
    }

    // 只要读或写存储权限之一已授予就在后台线程扫描本地视频
    private void loadLocalVideos() {
        Logger2.log("getVideos()获取本地视频");
        // Requesting permission and showing the tip need both permissions, but loading needs only
        // one of the two.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // postValue keeps ordering consistent with the matching false, which is posted from
            // the disk thread.
            viewModel.refreshing.postValue(true);

            App app = (App) activity.getApplication();
            app.getAppExecutors().diskIO().execute(() -> {
                List<VideoBean> videoBeanList;
                // API 24 and later use loadVideos; older devices use loadVideosLegacy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    videoBeanList = LocalVideoLoader.getInstance().loadVideos(activity);
                } else {
                    videoBeanList = LocalVideoLoader.getInstance().loadVideosLegacy(activity);
                }
                List<VideoInfo> videos = new ArrayList<>();
                // A null result or null entries give a shorter or empty list rather than an error,
                // and an empty list makes the videos observer show the empty state.
                if (videoBeanList != null) {
                    for (VideoBean videoBean : videoBeanList) {
                        if (videoBean != null) {
                            VideoInfo video = new VideoInfo();
                            video.setPath(videoBean.path);
                            video.setThumbUrl(videoBean.thumbUrl);
                            video.setVideoSize(videoBean.size);
                            video.setVideoResolution(videoBean.resolution);
                            video.setVideoName(videoBean.name);
                            video.setVideoDuration(videoBean.duration);
                            video.setLastModified(videoBean.lastModified);
                            videos.add(video);
                        }
                    }
                }

                Logger2.log("getVideos()获取本地视频完成");
                // Posted from the background thread; videos is set before refreshing is cleared.
                viewModel.videos.postValue(videos);
                viewModel.refreshing.postValue(false);
            });
        }
    }

    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();

        return fragment;
    }

    /**
     * Called from onViewCreated before the banner observer is registered, so bannerAdapter already
     * exists when data arrives.
     */
    private void setupBanner() {
        bannerAdapter = new BannerImageAdapter(bannerList, activity, AdPlacement.BannerType.VIDEO_PAGE);
        binding.banner.setAdapter(bannerAdapter);
    }

    // 打开QQ加群页面，未安装QQ时返回false
    private boolean launchQq() {
        Intent intent = new Intent();
        String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3Dexample-group-key";
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        // Any exception from startActivity, such as no handler for the scheme, yields false
        // instead of propagating.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * showEmpty uses setValue and so needs the main thread, where the videos observer runs; the
     * other two values are posted and arrive slightly later.
     */
    private void showEmptyState() {
        viewModel.showEmpty.setValue(true);
        viewModel.editMode.postValue(false);
        viewModel.emptyText.postValue(getString(R.string.text_empty_video));
    }

    /**
     * Same as the empty state but with editMode true and the permission text.
     */
    private void showPermissionTip() {
        viewModel.showEmpty.setValue(true);
        viewModel.editMode.postValue(true);
        viewModel.emptyText.postValue(getString(R.string.text_permission_tip));
    }

    private void checkPermissionState() {
        // Shows the tip if either permission is missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionTip();
        }
    }

    // 根据剩余空间和当前码率估算可录制时长
    private void updateStorageInfo() {
        // The free-space text is always posted, but the time estimate only when a config is
        // loaded. getBitrateValue must return a decimal integer string, otherwise parseLong throws
        // NumberFormatException.
        AppConfig appConfig = getSettingViewModel().getConfig().getValue();
        long free = StorageUtils.getAvailableSize();
        if (appConfig != null) {
            String videoBitrate = appConfig.getVideoBitrate();
            videoBitrate = getSettingViewModel().getBitrateValue(videoBitrate);
            long videoBit = Long.parseLong(videoBitrate);
            // Integer arithmetic truncates. With 1,073,741,824 bytes free and videoBit 8:
            // 1,073,741,824 / 1024 = 1,048,576, times 8 = 8,388,608, divided by 8,192 = 1,024
            // seconds.
            long recordKeepTIme = free / 1024 * 8 / (videoBit * 1024);
            String time = DateFormatUtil.formatSeconds(recordKeepTIme);
            Logger2.log(time);
            viewModel.errorMessage.postValue(String.format(getResources().getString(R.string.free_time), time));
        }
        viewModel.currentPath.postValue(String.format(getResources().getString(R.string.free_space), FileSizeFormatter.format(free)));
    }
}
