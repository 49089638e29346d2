/*
 * Previews a recording with the edits from the activity-scoped edit view model applied live: speed
 * on the player, rotation on the player view, crop as a scale and shift of the texture, and trim
 * as a clip range used instead of plain playback. onActivityCreated reads the path, wires back and
 * save, then builds the player. The crop is fitted only when the player reports the video size.
 * Stopping puts the activity back in portrait.
 */
package com.galvonor.screenrecorder.ui.preview;

import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.media.VideoPlayer;
import com.pridelor.libbase.qlog.QLog;

import unnamed.BaseFragment;
import unnamed.FragmentConfig;
import unnamed.MainNavDirections;
import unnamed.VideoEditViewModel;
import unnamed.VideoPreviewFragmentBinding;

public class VideoPreviewFragment extends BaseFragment {

    /**
     * Activity-scoped, so it holds the edits made on another screen; it is only read here.
     */
    private VideoEditViewModel editViewModel;
    private VideoPreviewFragmentBinding binding;
    private VideoPreviewViewModel previewViewModel;
    private String videoPath;
    private static final String TAG = VideoPreviewFragment.class.getSimpleName();

    /**
     * 按编辑参数设置倍速、旋转和播放区间
     */
    private void initPlayer() {
        // Reads binding and videoPath, so this may only run after onActivityCreated has set both.
        VideoPlayer player = new VideoPlayer(binding.playerView, videoPath);
        getLifecycle().addObserver(player);
        // Each edit is applied only when it was made, otherwise the player keeps its default.
        if (editViewModel.speedChanged) {
            player.setPlaybackSpeed(editViewModel.speed);
        }
        player.setEventListener(new VideoPlayer.VideoEventListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int rotation, float ratio) {
                // View rotation is in degrees and turns the whole player view, separately from the
                // crop matrix set on the texture.
                if (editViewModel.rotated) {
                    binding.playerView.setRotation(editViewModel.rotation);
                }
                fitVideoToTexture(width, height);
            }
        });

        // An untrimmed video goes through play; a trimmed one goes only through setClipRange.
        if (editViewModel.trimmed) {
            // The trim range in milliseconds; clip is called instead of play.
            player.setClipRange(editViewModel.trimStart, editViewModel.trimEnd);
        } else {
            player.play();
        }
    }

    /**
     * True only for exactly 0, 180 or 360 degrees compared as floats; 90, 270 or 179.5 all give
     * false.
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
            // Fits the crop rectangle, given in video pixels, as large as fits inside the texture
            // with its centre on the texture centre. It does nothing when there is no surface view
            // or a crop side is zero or less.
            TextureView texture = (TextureView) binding.playerView.getVideoSurfaceView();
            if (texture != null && editViewModel.cropWidth > 0 && editViewModel.cropHeight > 0) {
                // 设置剪切
                int textureViewWidth = texture.getWidth();
                int textureViewHeight = texture.getHeight();

                QLog.e(TAG, "textureViewWidth:" + textureViewWidth);
                QLog.e(TAG, "textureViewHeight:" + textureViewHeight);
                QLog.e(TAG, "videoWidth:" + videoWidth);
                QLog.e(TAG, "videoHeight:" + videoHeight);

                // 纹理宽度 / 视频宽度
                float fixScaleX = (float) textureViewWidth / videoWidth;
                float fixScaleY = (float) textureViewHeight / videoHeight;

                QLog.e(TAG, "fixScaleX:" + fixScaleX);
                QLog.e(TAG, "fixScaleY:" + fixScaleY);


                // 裁剪区域的宽高（视频坐标）
                int editViewModelCropWidth = editViewModel.cropWidth;
                int editViewModelCropHeight = editViewModel.cropHeight;

                QLog.e(TAG, "cropWidth:" + editViewModelCropWidth);
                QLog.e(TAG, "cropHeight:" + editViewModelCropHeight);

                // A 360x640 crop becomes 540x960 texture pixels at scale 1.5.
                float cropWidth = fixScaleX * editViewModelCropWidth;
                float cropHeight = fixScaleY * editViewModelCropHeight;

                QLog.e(TAG, "fixCropWidth:" + cropWidth);
                QLog.e(TAG, "fixCropHeight:" + cropHeight);

                Matrix transformMatrix = new Matrix();
                // 纹理宽高 / 裁剪区域大小
                float sx = textureViewWidth / (float) cropWidth;
                float sy = textureViewHeight / (float) cropHeight;
                // 取较小的缩放比例，保证裁剪区域完整显示
                float minScale = Math.min(sx, sy);
                QLog.e(TAG, "sx:" + sx);
                QLog.e(TAG, "sy:" + sy);

                QLog.e(TAG, "minScale:" + minScale);
                transformMatrix.postScale(minScale, minScale);
                // 屏幕中心的横纵坐标
                float textureViewCenterX = textureViewWidth >> 1;
                float textureViewCenterY = textureViewHeight >> 1;

                QLog.e(TAG, "textureViewCenterX:" + textureViewCenterX);
                QLog.e(TAG, "textureViewCenterY:" + textureViewCenterY);

                // 这个位移距离是编辑之后滑动的
                float translateX = editViewModel.cropX * fixScaleX;
                float translateY = editViewModel.cropY * fixScaleY;

                QLog.e(TAG, "视频平移");
                QLog.e(TAG, "translateX:" + editViewModel.cropX);
                QLog.e(TAG, "translateY:" + editViewModel.cropY);

                float cropWithCenterX = translateX + cropWidth / 2f;
                float cropWithCenterY = translateY + cropHeight / 2f;
                // 滑动的距离 + 滑完的宽度/2 ，得到裁剪之后中心位置
                QLog.e(TAG, "cropWithCenterX:" + cropWithCenterX);
                QLog.e(TAG, "cropWithCenterY:" + cropWithCenterY);

                // Unscaled distance from the crop centre to the texture centre; a 540x960 crop at
                // origin 0,0 has centre 270,480, giving offset 270,480.
                float offsetCenterX = textureViewCenterX - cropWithCenterX;
                float offsetCenterY = textureViewCenterY - cropWithCenterY;

                QLog.e(TAG, "offsetCenterX:" + offsetCenterX);
                QLog.e(TAG, "offsetCenterY:" + offsetCenterY);

                //middle point
                transformMatrix.preTranslate(offsetCenterX, offsetCenterY);
                // Keeps the scale centred on the texture centre.
                transformMatrix.postTranslate(textureViewCenterX * (1 - minScale), textureViewCenterY * (1 - minScale));

                texture.setTransform(transformMatrix);
                binding.playerView.postInvalidate();
            }
    }

    /**
     * Reads previewViewModel, which stays null unless initViewModel has already run.
     */
    @Override
    public FragmentConfig createFragmentConfig() {
        return new FragmentConfig(R.layout.video_preview_fragment, BR.vm, previewViewModel);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // fromBundle throws IllegalArgumentException if videoPath is missing or null.
        videoPath = VideoPreviewFragmentArgs.fromBundle(requireArguments()).getVideoPath();
        binding = (VideoPreviewFragmentBinding) getBinding();
        binding.playerView.findViewById(R.id.ib_back).setOnClickListener(v -> getNavController().navigateUp());
        // Save opens the transcode screen with this path and false.
        binding.playerView.findViewById(R.id.tv_save).setOnClickListener(v -> getNavController().navigate(MainNavDirections.actionToTranscode(videoPath, false)));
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
        // Requests portrait only when the activity is in another orientation.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void initViewModel() {
        editViewModel = getActivityScopeViewModel(VideoEditViewModel.class);
        previewViewModel = getFragmentScopeViewModel(VideoPreviewViewModel.class);
    }
}
