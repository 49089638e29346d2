/*
 * Plays a finished recording full screen and offers back, share, edit and delete from the player's
 * controller overlay. onViewCreated reads the video path, wires the views, starts the player, then
 * observes the file-operations result so that a true value closes the screen. The player's size
 * callback picks the activity orientation from the video's shape. Reaching the end of playback
 * marks the record-finish preview step and shows the evaluate dialog. Stopping restores portrait.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;

import com.google.android.exoplayer2.Player;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.VideoPlayerFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.media.VideoPlayer;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.EvaluateDialogActivity;

import unnamed.FragmentLayoutConfig;
import unnamed.ScreenUtils;
import unnamed.VideoPlayerFragmentDirections;
import unnamed.VideoFileOperations;
import unnamed.FileNameUtils;
import unnamed.VideoPlayerFragmentArgs;

public class VideoPlayerFragment extends SecondBaseFragment {

    private VideoPlayerFragmentBinding binding;
    private String videoPath;
    private VideoPlayerViewModel mViewModel;
    private VideoFileOperations videoManager;
    /**
     * Kept in a field so onDestroyView can detach it from the result LiveData.
     */
    private Observer<Boolean> finishObserver;


    private void initPlayer() {
        VideoPlayer player = new VideoPlayer(binding.playerView, videoPath);
        getLifecycle().addObserver(player);
        player.setSizeListener((width, height, rotation, ratio) -> {
            // Only strictly wider videos switch to sensor landscape, e.g. 1920x1080 turns
            // landscape while 1080x1080 stays portrait.
            if (width > height) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                // 竖屏时给底部控件留出导航栏的高度
                adjustControlMargins();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        // Only STATE_ENDED is handled; other states and playWhenReady changes are ignored.
        player.setStateListener((playWhenReady, playbackState) -> {
            if (playbackState == Player.STATE_ENDED) { //视频播放完成
                mViewModel.finishRecordPreview();
                EvaluateDialogActivity.show(getSharedViewModel().getEvaluateConfig(), activity);
            }
        });
        player.play();
    }

    private void initViews() {
        // Must run before initPlayer, which reads binding.playerView; videoPath is set before this
        // call because the title is taken from it here.
        binding = (VideoPlayerFragmentBinding) getRootView();

        // The fragment's own controls follow the controller overlay, shown with it and hidden
        // otherwise.
        binding.playerView.setControllerVisibilityListener(visibility -> {
            if (visibility == View.VISIBLE)
                showControls(binding.playerView);
            else
                hideControls(binding.playerView);
        });
        TextView tvTitle = binding.playerView.findViewById(R.id.tv_video_title);
        tvTitle.setText(FileNameUtils.getFileName(videoPath));
        ImageButton ibBack = binding.playerView.findViewById(R.id.ib_back);
        // Navigates up first, then marks the preview step, as releaseResources also does.
        ibBack.setOnClickListener(v -> {
            NavController controller = navController();
            controller.navigateUp();

            mViewModel.finishRecordPreview();
        });
        // videoManager is assigned after initViews, which works because these lambdas read it only
        // when clicked.
        binding.playerView.findViewById(R.id.ib_video_share).setOnClickListener(v -> videoManager.share(activity, videoPath));
        binding.playerView.findViewById(R.id.ib_video_edit).setOnClickListener(v -> {
            NavController controller = navController();
            controller.navigate(VideoPlayerFragmentDirections.showVideoEditFragment(videoPath));
        });
        binding.playerView.findViewById(R.id.ib_video_delete).setOnClickListener(v -> videoManager.delete(requireContext(), videoPath));
    }

    // 有导航栏时，把底部的遮罩和进度文字上移导航栏的高度
    private void adjustControlMargins() {
        // Example: a 126 px bar with 18 dp at density 3 gives a shade margin of 126 and a
        // position-text margin of 126 + 54 = 180. Without a bar the margins stay as laid out.
        if (ScreenUtils.hasNavigationBar(activity)) {
            int navBarHeight = ScreenUtils.getNavigationBarHeight(activity);
            ImageView ivShader = binding.playerView.findViewById(R.id.iv_bottom_shader);
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) ivShader.getLayoutParams();
            params1.bottomMargin = navBarHeight;
            ivShader.requestLayout();

            TextView tvPosition = binding.playerView.findViewById(R.id.exo_position);
            ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) tvPosition.getLayoutParams();
            params2.bottomMargin = navBarHeight + ScreenUtils.dp2px(activity, 18.0F);
            tvPosition.requestLayout();
        }
    }

    @Override
    public void releaseResources() {
        // 回收资源的时候，赋值
        mViewModel.finishRecordPreview();

        super.releaseResources();
    }

    @Override
    public FragmentLayoutConfig getDataBindingConfig() {
        return new FragmentLayoutConfig(R.layout.video_player_fragment, mViewModel);
    }

    @Override
    public void initViewModel() {
        mViewModel = getViewModel(VideoPlayerViewModel.class);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null until onViewCreated runs, and videoManager is then also unset, so the check
        // prevents touching either.
        if (finishObserver != null) {
            videoManager.resultLiveData.removeObserver(finishObserver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws IllegalArgumentException when videoPath is missing or null; previewOnly is not
        // used here.
        videoPath = VideoPlayerFragmentArgs.fromBundle(requireArguments()).getVideoPath();
        initViews();
        initPlayer();
        videoManager = VideoFileOperations.getInstance();
        // Only true navigates up; false does nothing.
        finishObserver = finish -> {
            if (finish) {
                NavController controller = navController();
                controller.navigateUp();
            }
        };
        // Bound to the view lifecycle, so the observer fires only while the view is started and is
        // removed once the view is destroyed.
        videoManager.resultLiveData.observe(getViewLifecycleOwner(), finishObserver);
    }
}
