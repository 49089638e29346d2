package com.ym.yun.screenrecorder.recording.videoeditor.ui.preview;

import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.VideoPreviewFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.media.VideoPlayer;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditFragmentDirections;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditViewModel;

import unnamed.FragmentLayoutConfig;

/**
 * Preview of an edited video: it replays the source file with the speed, rotation, clip range and
 * crop held in the activity-scoped edit view model, without writing a file.
 */
public class VideoPreviewFragment extends SecondBaseFragment {

    private VideoEditViewModel editViewModel;
    private VideoPreviewFragmentBinding binding;
    private VideoPreviewViewModel previewViewModel;
    private String videoPath;
    private static final String TAG = VideoPreviewFragment.class.getSimpleName();

    /**
     * 按编辑参数设置倍速、旋转和播放区间
     */
    private void initPlayer() {
        VideoPlayer player = new VideoPlayer(binding.playerView, videoPath);
        getLifecycle().addObserver(player);
        // Each edit is applied only when its matching needSave flag is set, otherwise the player
        // keeps its default.
        if (editViewModel.needSaveSpeed) {
            player.setPlaybackSpeed(editViewModel.speed);
        }
        player.setSizeListener((width, height, rotation, ratio) -> {
            if (editViewModel.needSaveRotation) {
                // Rotation is reapplied on every size callback, before the crop transform is
                // computed.
                binding.playerView.setRotation(editViewModel.rotation);
            }
            fitVideoToTexture(width, height);
        });

        if (editViewModel.needSaveClip) {
            // Clip bounds are multiplied by 1000, e.g. 2000 to 5000 becomes 2000000 to 5000000;
            // clip is called instead of play.
            player.clip(editViewModel.clipStart * 1000L, editViewModel.clipEnd * 1000L);
        } else {
            player.play();
        }
    }

    /**
     * True for 0, 180 or 360 degrees, the rotations where width and height are not swapped.
     */
    private boolean isUpright() {
        // 视频旋转的角度
        return binding.playerView.getRotation() == 0 || binding.playerView.getRotation() == 180 || binding.playerView.getRotation() == 360;
    }

    public static VideoPreviewFragment newInstance() {
        return new VideoPreviewFragment();
    }

    /**
     * 裁剪的界面适应
     * @param videoWidth
     * @param videoHeight
     */
    private void fitVideoToTexture(int videoWidth, int videoHeight) {
        // The texture view is null until the player has created its surface, and nothing is done
        // in that case.
        Boolean needSave = editViewModel.needSave.getValue();
            TextureView texture = (TextureView) binding.playerView.getVideoSurfaceView();
            if (texture != null) {
                // 设置剪切
                int textureViewWidth = texture.getWidth();
                int textureViewHeight = texture.getHeight();

                BuglyLog.e(TAG, "textureViewWidth:" + textureViewWidth);
                BuglyLog.e(TAG, "textureViewHeight:" + textureViewHeight);
                BuglyLog.e(TAG, "videoWidth:" + videoWidth);
                BuglyLog.e(TAG, "videoHeight:" + videoHeight);

                // 纹理宽度 / 视频宽度
                float fixScaleX = (float) textureViewWidth / videoWidth;
                float fixScaleY = (float) textureViewHeight / videoHeight;

                BuglyLog.e(TAG, "fixScaleX:" + fixScaleX);
                BuglyLog.e(TAG, "fixScaleY:" + fixScaleY);


                // 裁剪区域的宽高（视频坐标）
                int editViewModelCropWidth = editViewModel.trimIndex;
                int editViewModelCropHeight = editViewModel.subTitleIndex;

                BuglyLog.e(TAG, "cropWidth:" + editViewModelCropWidth);
                BuglyLog.e(TAG, "cropHeight:" + editViewModelCropHeight);

                // A zero crop size makes sx or sy infinite, and a zero video size makes the scale
                // infinite or NaN, which then reaches the matrix.
                float cropWidth = fixScaleX * editViewModelCropWidth;
                float cropHeight = fixScaleY * editViewModelCropHeight;

                BuglyLog.e(TAG, "fixCropWidth:" + cropWidth);
                BuglyLog.e(TAG, "fixCropHeight:" + cropHeight);

                Matrix transformMatrix = new Matrix();
                // 纹理宽高 / 裁剪区域大小
                float sx = textureViewWidth / (float) cropWidth;
                float sy = textureViewHeight / (float) cropHeight;
                // 取较小的缩放比例，保证裁剪区域完整显示
                float minScale = Math.min(sx, sy);
                BuglyLog.e(TAG, "sx:" + sx);
                BuglyLog.e(TAG, "sy:" + sy);

                BuglyLog.e(TAG, "minScale:" + minScale);
                transformMatrix.postScale(minScale, minScale);
                // 屏幕中心的横纵坐标
                float textureViewCenterX = textureViewWidth >> 1;
                float textureViewCenterY = textureViewHeight >> 1;

                BuglyLog.e(TAG, "textureViewCenterX:" + textureViewCenterX);
                BuglyLog.e(TAG, "textureViewCenterY:" + textureViewCenterY);

                // 这个位移距离是编辑之后滑动的
                float translateX = editViewModel.clipIndex * fixScaleX;
                float translateY = editViewModel.audioIndex * fixScaleY;

                BuglyLog.e(TAG, "视频平移");
                BuglyLog.e(TAG, "translateX:" + editViewModel.clipIndex);
                BuglyLog.e(TAG, "translateY:" + editViewModel.audioIndex);

                float cropWithCenterX = translateX + cropWidth / 2f;
                float cropWithCenterY = translateY + cropHeight / 2f;
                // 滑动的距离 + 滑完的宽度/2 ，得到裁剪之后中心位置
                BuglyLog.e(TAG, "cropWithCenterX:" + cropWithCenterX);
                BuglyLog.e(TAG, "cropWithCenterY:" + cropWithCenterY);

                // Moving by this offset places the crop centre on the texture centre.
                float offsetCenterX = textureViewCenterX - cropWithCenterX;
                float offsetCenterY = textureViewCenterY - cropWithCenterY;

                BuglyLog.e(TAG, "offsetCenterX:" + offsetCenterX);
                BuglyLog.e(TAG, "offsetCenterY:" + offsetCenterY);

                //middle point
                transformMatrix.preTranslate(offsetCenterX, offsetCenterY);

                texture.setTransform(transformMatrix);
                binding.playerView.postInvalidate();
            }
    }

    @Override
    public FragmentLayoutConfig getDataBindingConfig() {
        return new FragmentLayoutConfig(R.layout.video_preview_fragment, previewViewModel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videoPath = VideoPreviewFragmentArgs.fromBundle(requireArguments()).getVideoPath();
        binding = (VideoPreviewFragmentBinding) getRootView();
        binding.playerView.findViewById(R.id.ib_back).setOnClickListener(v -> navController().navigateUp());
        // Save moves to the edit-finish screen with the unedited source path; the edits travel in
        // the shared edit view model.
        binding.playerView.findViewById(R.id.tv_save).setOnClickListener(v -> navController().navigate(VideoEditFragmentDirections.showVideoEditFinishFragment(videoPath)));
        binding.playerView.setControllerVisibilityListener(visibility -> {

        });
        initPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores portrait when leaving, the same as the player screen.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void initViewModel() {
        // The edit model is activity-scoped so this screen reads the edit screen's values; the
        // preview model is local to the fragment.
        editViewModel = getActivityViewModel(VideoEditViewModel.class);
        previewViewModel = getViewModel(VideoPreviewViewModel.class);
    }
}
