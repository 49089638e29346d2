/*
 * Plays one recording whose path comes from the navigation arguments, using an ExoPlayer that is
 * built and released in step with the fragment lifecycle, or shows the file through Glide when the
 * path ends in "gif". On API levels above 23 the player is built in onStart and released in
 * onStop, and on 23 or lower it is built in onResume and released in onPause. playbackPosition
 * carries the position across each release and rebuild and across saved instance state. A player
 * listener handles the end of playback and errors, and switches screen orientation to match the
 * video size. Overlay buttons share, edit or delete the file, and a FileChangedEvent from the
 * event bus closes the page.
 */
package com.galvonor.screenrecorder.ui.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.pridelor.libbase.appbase.ad.AdAware;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.dialog.EvaluateDialogActivity;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.FragmentConfig;
import unnamed.FreeUseData;
import unnamed.VideoEditViewModel;
import unnamed.FileManager;
import unnamed.RecordManager;
import unnamed.FileUtils;
import unnamed.VideoPlayerFragmentArgs;
import unnamed.VideoPlayerFragmentDirections;
import unnamed.DebugToast;
import unnamed.AppComponent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VideoPlayerViewModel;
import unnamed.EventBusUtils;
import unnamed.RecorderVideoPlayerFragmentBinding;
import unnamed.BaseFragment;
import unnamed.FileChangedEvent;
import com.bumptech.glide.Glide;
import unnamed.VideoUtil;

/**
 * 视频详情的播放界面
 */
public class VideoPlayerFragment extends BaseFragment implements AdAware {

    private static final String TAG = VideoPlayerFragment.class.getSimpleName();

    /**
     * Bundle key for playbackPosition, written in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String KEY_POSITION = "position";

    /**
     * Static, so it is shared by every instance in the process and survives the reopen it
     * triggers. It holds the last path reopened after a player error, so a second error on the
     * same path shows a toast instead of reopening again.
     */
    private static String reopenedVideoPath;
    private VideoPlayerViewModel viewModel;

    private VideoEditViewModel editViewModel;

    private PlayerView playerView;
    private SimpleExoPlayer exoPlayer;
    /**
     * Position in milliseconds, captured by releasePlayer. initializePlayer seeks to it only when
     * it is greater than zero, so a value of 0 starts playback from the beginning.
     */
    private long playbackPosition;
    private boolean hasPendingState = false;
    /**
     * Set only by onBackPressed. Once it is true, onPause and onStop no longer release the player,
     * and onDestroy releases it instead.
     */
    private boolean isDestroyingView;
    private RecorderVideoPlayerFragmentBinding binding;
    /**
     * Cleared in onStart and in onResume. When it is true in onResume while a player exists, that
     * player is torn down and rebuilt.
     */
    private boolean isShowingSplash = false;

    private String videoPath;

    private String title;

    /**
     * When true, bindViews hides share and edit. The flag is also passed to delete and to the
     * reopen navigation after an error.
     */
    private boolean previewOnly;

    @Override
    public FragmentConfig createFragmentConfig() {
        return new FragmentConfig(R.layout.recorder_video_player_fragment, BR.vm, viewModel);
    }

    @Override
    public boolean interceptBackPress() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed so that the onPause and onStop calls caused by leaving
        // the page keep the player.
        isDestroyingView = true;
        viewModel.refresh();
        super.onBackPressed();
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(VideoPlayerViewModel.class);
        editViewModel = getActivityScopeViewModel(VideoEditViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when there are no arguments. title is read straight from the
        // "title" key and stays null when absent, so bindViews falls back to the file name.
        videoPath = VideoPlayerFragmentArgs.fromBundle(requireArguments()).getVideoPath();
        previewOnly = VideoPlayerFragmentArgs.fromBundle(requireArguments()).getPreviewOnly();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            title = arguments.getString("title");
        }
        // The fragment is registered from onCreate to onDestroy, so it receives FileChangedEvent
        // even while stopped.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileChangedEvent event) {
        // Any non-null FileChangedEvent closes the page, whichever file changed.
        if (event != null) {
            // 结束界面
            getNavController().navigateUp();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and lower, teardown happens here to mirror initialization in onResume. Above
        // 23, onStop and onStart do this work instead.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            // Once onBackPressed has set isDestroyingView, the player is kept here and released only
            // in onDestroy, so playback stays attached while the page animates out.
            if (!isDestroyingView) {
                releasePlayer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.d(TAG, "isShowSplashActivity:" + isShowingSplash);
        // The player is rebuilt here, not reused, so it starts from the position saved by
        // releasePlayer.
        if (isShowingSplash && exoPlayer != null) {
            // 切换了页面，没走onStart方法，初始化播放器
            DebugToast.show(activity, "切换了页面，没走onStart方法，初始化播放器");
            QLog.d(TAG, "onResume isShowSplashActivity && exoPlayer != null");

            isShowingSplash = false;
            releasePlayer();
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }

        } else if (Util.SDK_INT <= 23 || exoPlayer == null) {
            // Reached on API 23 or lower, where onStart builds nothing, or on any level when no
            // player exists. For gif paths initializePlayer does nothing, so the player stays
            // null.
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }

        // Runs on every resume. For a gif it swaps in the image view; for a video it sets
        // playWhenReady.
        resumePlayback();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // playbackPosition changes only in releasePlayer, so the saved value is the position at
        // the last release, not the live position.
        outState.putLong(KEY_POSITION, playbackPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        isShowingSplash = false;
        if (Util.SDK_INT > 23) {
            initializePlayer();
            QLog.d(TAG, "onStart mPlayerView:" + playerView);
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            // Skipped when leaving by back press, because onDestroy releases the player then.
            if (!isDestroyingView) {
                releasePlayer();
            }
        }
        // Portrait is forced on every stop. This undoes any landscape request made by
        // onVideoSizeChanged so the next screen does not open sideways.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 在onStart之前调用
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before onStart, so the first initializePlayer seeks to it.
            playbackPosition = savedInstanceState.getLong(KEY_POSITION);
        }
        bindViews();
        RecordManager.getInstance().setPreview(true);
        AppComponent appComponent = AppComponent.getInstance();
        // The usage record is written to the database on the disk IO executor, off the main
        // thread.
        appComponent.getAppExecutors().diskIO().execute(() -> postVideoEvent(appComponent));
    }

    private void bindViews() {
        View boundView = (binding = (RecorderVideoPlayerFragmentBinding) getBinding()).layoutPlayer;
        playerView = (PlayerView) boundView.findViewById(R.id.player_view);
        // Showing or hiding the player controller shows or hides layoutPlayer along with it.
        playerView.setControllerVisibilityListener(
                visibility -> onControllerVisibilityChanged(boundView, visibility));
        if (previewOnly) {
            playerView.findViewById(R.id.ib_video_share).setVisibility(View.GONE);
            playerView.findViewById(R.id.ib_video_edit).setVisibility(View.GONE);
        }

        TextView tvTitle = playerView.findViewById(R.id.tv_video_title);
        String nameOfVideo = FileUtils.getFileName(videoPath);
        // replaceFirst takes a regex, and "." matches the first character, which here is the
        // leading dot. For example, ".clip.mp4" displays as "clip.mp4".
        tvTitle.setText(nameOfVideo.startsWith(".") ? nameOfVideo.replaceFirst(".", "") : nameOfVideo);
        // A non-empty title replaces the file name and hides share, edit and delete, whatever
        // previewOnly says.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            playerView.findViewById(R.id.ib_video_share).setVisibility(View.GONE);
            playerView.findViewById(R.id.ib_video_edit).setVisibility(View.GONE);
            playerView.findViewById(R.id.ib_video_delete).setVisibility(View.GONE);
        }
        ImageButton imBack = playerView.findViewById(R.id.ib_back);
        imBack.setOnClickListener(this::onBackClick);

        View imShare = playerView.findViewById(R.id.ib_video_share);
        imShare.setOnClickListener(this::onShareClick);

        View imEdit = playerView.findViewById(R.id.ib_video_edit);
        imEdit.setOnClickListener(this::onEditClick);

        View imDelete = playerView.findViewById(R.id.ib_video_delete);
        imDelete.setOnClickListener(this::onDeleteClick);
    }

    /**
     * Only source errors qualify. The whole cause chain of the source exception is walked, so a
     * BehindLiveWindowException that is wrapped at any depth still returns true.
     */
    private static boolean isBehindLiveWindowError(ExoPlaybackException exoPlaybackException) {
        if (exoPlaybackException.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = exoPlaybackException.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    private void initializePlayer() {
        // No-op when a player already exists or the path ends in "gif". This lets onStart and
        // onResume both call it without creating a second player.
        if (exoPlayer == null && !isGifPath()) {
            QLog.d(TAG, "initializePlayer");
            exoPlayer = new SimpleExoPlayer.Builder(activity).build();
            MediaItem mediaItem = MediaItem.fromUri(videoPath);
            exoPlayer.setMediaItem(mediaItem);
            // The seek is queued before prepare, so loading begins at the restored position.
            if (playbackPosition > 0) {
                exoPlayer.seekTo(playbackPosition);
            }
            exoPlayer.prepare();
            exoPlayer.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int playbackState) { // 视频播放状态切换事件
                    Player.Listener.super.onPlaybackStateChanged(playbackState);
                    // 4 is Player.STATE_ENDED.
                    if (playbackState == 4) { // Player.STATE_ENDED
                        getViewModel().refresh();
                        EvaluateDialogActivity.shouldCloseEvaluate(getSettingsViewModel().getAppConfig(), getEvaluateActivity());
                    }
                }

                @Override
                public void onPlayerError(@NonNull ExoPlaybackException error) {
                    Player.Listener.super.onPlayerError(error);
                    QLog.e(TAG, "ExoPlaybackException:" + error.getMessage());
                    // Every player error is reported before any recovery is attempted.
                    CrashReporter.report(new Throwable("VideoPlayerFragment onPlayerError"));
                    if (isBehindLiveWindowError(error)) {
                        // 直播视频可能会遇到该错误，避免停在错误界面，选择重新加载最新数据
                        getExoPlayer().seekToDefaultPosition();
                        // The same player instance is reused. After seeking to the default
                        // position, prepare is needed to bring the player out of its error state.
                        getExoPlayer().prepare();
                    } else {
                        // With an empty path, the error is only logged and reported.
                        if (!TextUtils.isEmpty(getVideoPath())) {
                            // If the file still probes as a valid video and has not been reopened
                            // before, this page is popped and reopened once with the same path and
                            // preview flag, which builds a fresh player. Otherwise a toast is shown
                            // and the player stays in its error state.
                            if (VideoUtil.getDuration(getToastActivity(), getVideoPath()) > 0
                                    && !getVideoPath().equals(reopenedVideoPath)) {
                                // Recorded before navigating, so the new instance sees this path
                                // and will not reopen it a second time.
                                reopenedVideoPath = getVideoPath();
                                getBackNavController().popBackStack();
                                getNavController().navigate(VideoPlayerFragmentDirections.actionToVideoPlayer(getVideoPath())
                                        .setPreviewOnly(isPreviewOnly()));
                            } else {
                                // 重新选择视频
                                ToastUtils.show(getToastActivity(), "无效视频，请重新选择视频");
                            }
                        }
                    }
                }

                @Override
                public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
                    Player.Listener.super.onVideoSizeChanged(videoSize);
                    // Wider than tall requests landscape; square or tall requests portrait. For
                    // example, 1920x1080 goes landscape and 1080x1080 goes portrait.
                    if (videoSize.width > videoSize.height) {
                        // 横屏视频
                        getOrientationActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    } else {
                        // 竖屏视频
                        restoreEdgeInsets();
                        getPortraitActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    if (getExoPlayer() != null) {
                        // The text is whole seconds formatted by DateUtils. For example, 125400 ms
                        // becomes 125 s, shown as "02:05". An unknown or negative duration becomes
                        // 0, shown as "00:00".
                        long duration = getExoPlayer().getDuration() > 0 ? getExoPlayer().getDuration() :
                                0;
                        TextView tvDuration = getPlayerView().findViewById(R.id.exo_duration);
                        tvDuration.setText(DateUtils.formatElapsedTime(duration / 1000));
                    }
                }
            });

            // Attaching the player lets PlayerView render its video and drive the exo_* controls.
            playerView.setPlayer(exoPlayer);
        }
    }

    private boolean isGifPath() {
        // The suffix test is case-sensitive and has no dot, so "clip.GIF" plays as a video while
        // any path ending in "gif" is treated as a gif.
        return !TextUtils.isEmpty(videoPath) && videoPath.endsWith("gif");
    }

    private void onControllerVisibilityChanged(View view, int visible) {
        if (visible == View.VISIBLE) {
            showView(view);
        } else {
            hideView(view);
        }
    }

    private void onEditClick(View view) {
        navigateToEdit();
    }

    private void onBackClick(View view) {
        getNavController().navigateUp();
        // refresh runs after navigateUp, the same as in onBackPressed.
        viewModel.refresh();
    }

    private void onShareClick(View view) {
        shareVideo(videoPath);
    }

    private void onDeleteClick(View view) {
        // previewOnly is handed to RecordManager along with the path.
        RecordManager.getInstance().delete(previewOnly, activity, videoPath);
    }

    /**
     * 保存视频使用记录
     */
    private void postVideoEvent(AppComponent appComponent) {
        FreeUseData freeUseData = new FreeUseData(videoPath);
        appComponent.getDatabase().freeUseDao().insert(freeUseData);
    }

    private void navigateToEdit() {
        // Edit state is reset first. Then any existing videoEditFragment is popped inclusively, so
        // the back stack holds one edit page opened fresh for this path.
        editViewModel.reset();
        getNavController().popBackStack(R.id.videoEditFragment, true);
        getNavController().navigate(VideoPlayerFragmentDirections.actionToVideoEdit(videoPath, false));
    }

    private void startPlayback() {
        if (!TextUtils.isEmpty(videoPath)) {
            // Uses the same test as isGifPath. For a gif, initializePlayer never built a player,
            // so the image view replaces playerView.
            if (videoPath.endsWith("gif")) {
                playerView.setVisibility(View.GONE);
                binding.ivGif.setVisibility(View.VISIBLE);
                Glide.with(this).asGif().load(videoPath).into(binding.ivGif);
            } else {
                // 未在播放时自动开始播放
                BasePlayer videoFile = exoPlayer;
                // playWhenReady is set only when the player is not already playing. Playback then
                // starts once preparation finishes.
                if (videoFile != null && !videoFile.isPlaying()) {
                    exoPlayer.setPlayWhenReady(true);
                }
            }
        }
    }

    private void releasePlayer() {
        if (exoPlayer != null) {
            QLog.d(TAG, "releasePlayer");
            // The position must be read before release, because the released instance is dropped
            // straight after.
            playbackPosition = exoPlayer.getCurrentPosition();
            exoPlayer.release();
            exoPlayer = null;
            if (playerView != null) {
                // Detaching keeps PlayerView from holding the released player until
                // initializePlayer attaches a new one.
                playerView.setPlayer(null);
            }
        }
    }

    private void shareVideo(String path) {
        FileManager.getInstance().shareFile(activity, path);
    }

    private void applyBottomInsets() {
        // Without a navigation bar, no margins are changed. Otherwise the shader sits the bar's
        // height above the bottom and the position text sits 18dp higher still. For example, a 126
        // px bar at density 3 gives 126 + 54 = 180 px.
        if (ScreenUtils.hasNavigationBar(activity)) {
            int edgeInset = ScreenUtils.getNavigationBarHeight(activity);
            ImageView bgShader = playerView.findViewById(R.id.iv_bottom_shader);
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) bgShader.getLayoutParams();
            params1.bottomMargin = edgeInset;
            bgShader.requestLayout();

            TextView tvCurPos = playerView.findViewById(R.id.exo_position);
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) tvCurPos.getLayoutParams();
            params2.bottomMargin = edgeInset + ScreenUtils.dp2px(activity, 18.0F);
            tvCurPos.requestLayout();
        }
    }

    private void restoreEdgeInsets() {
        applyBottomInsets();
    }

    /**
     * Kept as a separate step from onResume, delegating to startPlayback.
     */
    private void resumePlayback() {
        startPlayback();
    }

    private VideoPlayerViewModel getViewModel() {
        return viewModel;
    }

    private AppCompatActivity getOrientationActivity() {
        return activity;
    }

    /**
     * Returns the field as it is at call time, so the listener sees null once releasePlayer has
     * run; onVideoSizeChanged checks for this.
     */
    private SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    private PlayerView getPlayerView() {
        return playerView;
    }

    private AppCompatActivity getPortraitActivity() {
        return activity;
    }

    private String getVideoPath() {
        return videoPath;
    }

    private AppCompatActivity getToastActivity() {
        return activity;
    }

    private NavController getBackNavController() {
        return getNavController();
    }

    private boolean isPreviewOnly() {
        return previewOnly;
    }

    private AppCompatActivity getEvaluateActivity() {
        return activity;
    }
}
