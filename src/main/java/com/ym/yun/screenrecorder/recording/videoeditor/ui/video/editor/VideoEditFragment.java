/*
 * Hosts a video editor screen that plays the file named in the fragment arguments with ExoPlayer
 * and shows one edit panel at a time (trim, audio, text stickers, crop or speed) inside a frame
 * container through attachView. Five view-model flags (muted, dirty, looping, selected, locked)
 * record which panel is open, so onViewCreated can reopen it when the view is rebuilt, and
 * resetEditState clears them together. Player state callbacks drive the loading and exporting
 * LiveData, a timer handler keeps the time bar and position label in step with playback, and
 * surface-size callbacks resize the crop overlay. Each edit is recorded on the view model through
 * its set...State methods, and the bound ActionHandler routes toolbar taps into these flows.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ClippingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.VideoEditFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.media.AudioPlayer;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.EvaluateDialogActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.view.video.AddTextView;
import com.ym.yun.screenrecorder.recording.videoeditor.view.video.ChangeSpeedView;
import com.ym.yun.screenrecorder.recording.videoeditor.view.video.EditAudioView;
import com.ym.yun.screenrecorder.recording.videoeditor.view.video.StickerTextView;
import com.ym.yun.screenrecorder.recording.videoeditor.view.video.VideoCropView;
import com.ym.yun.screenrecorder.recording.videoeditor.view.video.VideoTrimView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.FragmentLayoutConfig;
import unnamed.HintDialog;
import unnamed.Logger2;
import unnamed.NonNull2;
import unnamed.TimerHandler;
import unnamed.ToastUtils;
import unnamed.VideoEditFragmentArgs;

/**
 * Implements PlaybackPreparer so the player view's retry control calls preparePlayback on this
 * fragment.
 */
public class VideoEditFragment extends SecondBaseFragment implements PlaybackPreparer {

    private static final String TAG = VideoEditFragment.class.getSimpleName();

    private VideoEditViewModel viewModel;
    private VideoEditFragmentBinding binding;
    private PlayerView playerView;
    private SimpleExoPlayer exoPlayer;
    /**
     * Last full progressive source built by prepareSource; prepareClipSource always wraps this
     * one, so a clip range is measured against the whole file rather than an earlier clip.
     */
    private MediaSource mediaSource;
    private VideoTrimView trimView;
    private EditAudioView audioEditView;
    private VideoCropView cropView;
    private AddTextView addTextView;

    /**
     * A newly added sticker becomes the selected one, and onDeleteSticker removes whichever
     * sticker this points to.
     */
    private StickerTextView selectedStickerView;//当前选择贴纸
    /**
     * Created on the first added sticker, so it stays null until the text panel adds one.
     */
    private List<StickerTextView> stickerViews;//贴纸集合

    private HintDialog confirmDialog;
    /**
     * Replaced on each playBackgroundAudio call, after the previous player is paused.
     */
    private AudioPlayer audioPlayer;//音频播放器

    private String videoPath;
    /**
     * Kept as a field so onDestroyView can remove exactly this observer from the shared view
     * model.
     */
    public Observer<String> audioPathObserver;

    /**
     * Set by reloadSourceForEdit so the next onVideoSizeChanged, fired once the reloaded source
     * reports its size, opens the trim panel; cleared there and by resetEditState.
     */
    private boolean pendingTrim = false;//裁剪

    /**
     * Set from the player's surface callback and swapped when the view is turned 90 or 270
     * degrees; computeCropRegion divides by both, so they must be nonzero before a crop is
     * computed.
     */
    private int surfaceWidth;//视频宽高
    private int surfaceHeight;//视频宽高

    /**
     * Created in onResume and stopped and nulled in onPause, so ticks run only while the fragment
     * is resumed.
     */
    private TimerHandler progressTimer;

    public static VideoEditFragment newInstance() {
        return new VideoEditFragment();
    }

    @Override
    public FragmentLayoutConfig getLayoutConfig() {
        // Passes a new ActionHandler as a binding parameter so click handlers declared in the
        // layout reach the methods of this fragment.
        return new FragmentLayoutConfig(R.layout.video_edit_fragment, viewModel)
                .addBindingParam(2, new ActionHandler());
    }

    @Override
    public void initViewModel() {
        // Later code reads viewModel without null checks, so this has to run before any other
        // callback uses it.
        viewModel = getViewModel(VideoEditViewModel.class);
    }

    /**
     * canUndo is posted true by attachView whenever a panel opens and posted false by
     * resetEditState, so it tells whether a panel is on screen.
     */
    @Override
    public void onBackPressed() {
        //当前处于编辑模式，需要将状态重置，退出编辑模式
        Boolean canUndo = viewModel.canUndo.getValue();
        if (canUndo != null && canUndo) {
            // If any of the six needSave flags is set, the exit dialog asks first; with none set,
            // an open panel is simply closed.
            if (!viewModel.needSaveClip && !viewModel.needSaveAudio && !viewModel.needSaveSubTitle && !viewModel.needSaveTrim && !viewModel.needSaveSpeed && !viewModel.needSaveRotation) {
                resetEditState();
            } else {
                showExitDialog();
            }
        } else {
            if (!viewModel.needSaveClip && !viewModel.needSaveAudio && !viewModel.needSaveSubTitle && !viewModel.needSaveTrim && !viewModel.needSaveSpeed && !viewModel.needSaveRotation) {
                // With no panel open and nothing to save, back leaves the editor directly.
                getNavController().navigateUp();
            } else {
                showExitDialog();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //加载VideoActivity插屏
        AdManager.getInstance().preloadInterstitial(activity, AdManager.VIDEO_INTERSTITIAL);
        // requireArguments throws if the fragment was created without arguments, so the path
        // argument is a precondition of this screen.
        videoPath = VideoEditFragmentArgs.fromBundle(requireArguments()).getVideoPath();
        binding = (VideoEditFragmentBinding) getBinding();
        // Seeking happens only when a scrub stops and was not canceled, so dragging the bar does
        // not seek on every move.
        binding.timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(@NonNull2 TimeBar timeBar, long position) {
            }

            @Override
            public void onScrubMove(@NonNull2 TimeBar timeBar, long position) {
            }

            @Override
            public void onScrubStop(@NonNull2 TimeBar timeBar, long position, boolean canceled) {
                if (!canceled && exoPlayer != null) {
                    seekTo(position);
                }
            }
        });
        // The player must exist before the restore chain below, because every panel reads
        // exoPlayer.
        initPlayer();
        //如果正在编辑直接展示编辑视图
        if (viewModel.muted) {
            reloadSourceForEdit();
        } else if (viewModel.dirty) {
            showAudioEdit();
        } else if (viewModel.looping) {
            showAddTextView();
        } else if (viewModel.selected) {
            showCropView();
        } else if (viewModel.locked) {
            showSpeedView();
        } else {
            resetEditState();
        }
        // Fires when the audio list stores a chosen path in the shared view model; empty paths are
        // ignored, and nothing happens unless the audio panel has been created.
        audioPathObserver = path -> {
            if (!TextUtils.isEmpty(path) && audioEditView != null) {
                //设置音频的本地路径
                BuglyLog.d(TAG, "接收添加的音乐path:" + path);
                viewModel.videoPath = path;
                audioEditView.setAudioPath(path);
                audioEditView.showAudioDialog();
            }
        };
        getSharedViewModel().selectedAudioPath.observe(getViewLifecycleOwner(), audioPathObserver);
        //视频编辑状态更新
        viewModel.loading.observe(getViewLifecycleOwner(), isFinishLoading -> {
                    if (isFinishLoading) {
                        if (!viewModel.selected && !viewModel.looping) {
                            viewModel.exporting.setValue(true);
                        }
                    } else {
                        viewModel.exporting.setValue(false);
                    }
                }
        );
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the tick timer on every resume, since onPause drops the previous one.
        startProgressUpdates();
        // 检查是否需要跳转评价界面
        EvaluateDialogActivity.handleFinishNavigation(getAppViewModel().getEvaluateState(), activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping moves the player to the idle state, so the state listener sets loading true,
        // and startPlayback later retries the source before playing.
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
        if (progressTimer != null) {
            // Queued messages are also cleared so no tick runs against a paused player after the
            // timer is dropped.
            progressTimer.stop();
            progressTimer.removeMessages(0);
            progressTimer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (exoPlayer != null) {
            exoPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here, not in onDestroyView, keeps the player across view rebuilds until the
        // fragment itself goes; the view model is then reset.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        viewModel.reset();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (audioPathObserver != null) {
            // Removed explicitly, in addition to the view lifecycle owner it was registered with.
            getSharedViewModel().selectedAudioPath.removeObserver(audioPathObserver);
        }
    }

    private void initPlayer() {
        playerView = binding.playerView;
        // Any earlier player is released before a new one replaces it, so only one instance holds
        // decoders.
        if (exoPlayer != null) {
            exoPlayer.release();
        }
        exoPlayer = new SimpleExoPlayer.Builder(activity).build();
        playerView.setPlayer(exoPlayer);
        playerView.setPlaybackPreparer(this);
        prepareSource();
        // Maps playback state to loading: ready and playing gives false; ready and paused, ended
        // or idle give true.
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_READY:
                        if (playWhenReady) {
                            viewModel.loading.setValue(false);
                        } else {
                            // The time bar duration is only refreshed here when the player is
                            // ready and paused; the tick timer refreshes it during playback.
                            long duration = exoPlayer.getDuration();
                            binding.timeBar.setDuration(duration);
                            viewModel.loading.setValue(true);
                        }
                        break;
                    case Player.STATE_ENDED:
                    case Player.STATE_IDLE:
                        viewModel.loading.setValue(true);
                        // Toggles the play state shown by the text and crop panels when playback
                        // ends or the player goes idle.
                        hideAddTextView();
                        hideCropView();
                        break;
                }
            }
        });
        exoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                Logger2.e("onVideoSizeChanged");
                Logger2.e("onVideoSizeChanged width:%s", String.valueOf(width));
                Logger2.e("onVideoSizeChanged height:%s", String.valueOf(height));
                Logger2.e("onVideoSizeChanged unappliedRotationDegrees:%s", String.valueOf(unappliedRotationDegrees));
                Logger2.e("onVideoSizeChanged pixelWidthHeightRatio:%s", String.valueOf(pixelWidthHeightRatio));
                long duration = exoPlayer.getDuration();
                // Writes the formatted total length into currentTime, e.g. 95000 ms becomes 95
                // seconds, formatted as "01:35".
                viewModel.currentTime.setValue(DateUtils.formatElapsedTime(duration / 1000));
                //视频尺寸发生变化，可以开启裁剪
                if (pendingTrim) {
                    pendingTrim = false;
                    showTrimView();
                }
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                //界面尺寸发生变化的时候会调用这个方法。 这个时候需要把横屏和竖屏视频的高宽颠倒一下。保证裁剪框与播放区域的一致性
                Logger2.e("onSurfaceSizeChanged");
                Logger2.e("onSurfaceSizeChanged width:%s", String.valueOf(width));
                Logger2.e("onSurfaceSizeChanged height:%s", String.valueOf(height));
                // For example, a 1080x608 surface with the player view turned 90 degrees is stored
                // as 608x1080.
                surfaceWidth = width;
                surfaceHeight = height;
                if (!isNormalRotation()) {
                    surfaceWidth = height;
                    surfaceHeight = width;
                }
                adjustPlayerLayout();
            }

            @Override
            public void onRenderedFirstFrame() {
            }
        });
    }

    /**
     * Called from initPlayer, from reloadSourceForEdit and from finishCurrentEdit, where reloading
     * the full file discards any clipping source.
     */
    private void prepareSource() {
        //데이타원본 만들기
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, getString(R.string.app_name)));
        //미디어 원본 만들기
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoPath));
        //재생원에 미디어 원본 적재
        exoPlayer.prepare(mediaSource);
        // Stored so prepareClipSource can wrap the full source later.
        this.mediaSource = mediaSource;
    }

    /**
     * While the speed panel is open, each slider change is applied at once; cancel goes through
     * finishCurrentEdit, which sees locked and returns to 1x, and confirm keeps the current speed.
     */
    private void showSpeedView() {
        ChangeSpeedView speedView = new ChangeSpeedView(activity);
        speedView.setSpeed(viewModel.speed);
        viewModel.locked = true;
        speedView.setListener(new ChangeSpeedView.OnSpeedChangeListener() {
            @Override
            public void onSpeedChanged(float speed) {
                applySpeed(speed);
            }

            @Override
            public void onCancel() {
                finishCurrentEdit();
            }

            @Override
            public void onConfirm() {
                resetEditState();
            }
        });
        attachView(speedView);
    }

    private void showAddTextView() {
        // looping marks the text panel as open, both for the restore chain in onViewCreated and
        // for the loading observer, which then leaves exporting off.
        viewModel.looping = true;
        viewModel.exporting.setValue(false);
        addTextView = new AddTextView(activity);
        addTextView.setListener(new AddTextView.OnAddTextListener() {
            @Override
            public void onTogglePlay() {
                //播放或者暂停
                togglePlayback();
            }

            @Override
            public void onAddSticker(StickerTextView view) {
                if (stickerViews == null) {
                    stickerViews = new ArrayList<>();
                }
                // Only the newest sticker stays editable; the previous one is locked before the
                // new one is selected.
                if (selectedStickerView != null && selectedStickerView.isEditable()) {
                    selectedStickerView.setEditable(false);
                }
                selectedStickerView = view;
                stickerViews.add(view);
                // Stickers go into relativeLayout over the video, not into the panel container, so
                // attachView's removeAllViews does not remove them.
                binding.relativeLayout.addView(view);
            }

            @Override
            public void onDeleteSticker() {
                //删除贴纸
                binding.relativeLayout.removeView(selectedStickerView);
                // After deletion no sticker is selected until another one is added.
                stickerViews.remove(selectedStickerView);
                if (selectedStickerView != null) {
                    selectedStickerView = null;
                }
            }

            @Override
            public void onConfirm() {
                // The subtitle state is recorded only on confirm; stickers stay in the layout
                // either way.
                viewModel.setSubTitleState(true);
                resetEditState();
            }
        });
        attachView(addTextView);
        // If the player is already running, the panel's play state is toggled so its control
        // matches playback.
        if (exoPlayer.isPlaying()) {
            hideAddTextView();
        }
    }

    /**
     * togglePlayState flips rather than sets the panel state, and is called both when the panel
     * opens during playback and when the player ends or goes idle.
     */
    private void hideAddTextView() {
        if (addTextView != null) {
            addTextView.togglePlayState();
        }
    }

    private void showCropView() {
        // canRedo is set only while the crop panel is open; cancel and confirm both post it back
        // to false.
        viewModel.canRedo.setValue(true);
        viewModel.selected = true;
        viewModel.exporting.setValue(false);
        cropView = new VideoCropView(activity);
        cropView.setListener(new VideoCropView.OnCropListener() {
            @Override
            public void onTogglePlay() {
                togglePlayback();
            }

            // Cancel records the trim state as false and keeps no crop region.
            @Override
            public void onCancel() {
                //恢复初始状态
                resetEditState();
                viewModel.canRedo.setValue(false);
                viewModel.setTrimState(false);
            }

            // Export computes the crop region into the view model first, then opens the preview
            // with the original file path.
            @Override
            public void onExport() {
                //导出当前选中的区域
                computeCropRegion();
                getNavController().navigate(VideoEditFragmentDirections.showVideoPreviewFragment(videoPath));
            }

            @Override
            public void onConfirm() {
                //保存本次裁剪框的选择
                computeCropRegion();
                viewModel.canRedo.setValue(false);
                viewModel.setTrimState(true);
                resetEditState();
            }
        });
        attachView(cropView);
        if (exoPlayer.isPlaying()) {
            hideCropView();
        }
        // Sizes the crop overlay to the video surface now that the panel is attached.
        adjustPlayerLayout();
    }

    private void hideCropView() {
        if (cropView != null) {
            cropView.togglePlayState();
        }
    }

    private void showAudioEdit() {
        // The panel is seeded from the view model, where viewModel.videoPath holds the chosen
        // audio path set by the shared observer and by confirm.
        viewModel.dirty = true;
        audioEditView = new EditAudioView(activity);
        audioEditView.setVolume(viewModel.audioVolume);
        audioEditView.setAudioPath(viewModel.videoPath);
        audioEditView.setListener(new EditAudioView.OnAudioEditListener() {
            @Override
            public void onDeleteAudio() {
                // Deleting clears the path, sets videoVolume to -1 and zeroes the audio range.
                viewModel.videoPath = "";
                viewModel.videoVolume = -1.0f;
                viewModel.audioStart = 0;
                viewModel.audioEnd = 0;
            }

            @Override
            public void onAddAudio() {
                getNavController().navigate(VideoEditFragmentDirections.actionShowAudioListFragment());
            }

            @Override
            public void onVolumeChanged(float volume) {
                // Volume changes are previewed on the video player's own volume, which confirm
                // then records through setAudioState.
                exoPlayer.setVolume(volume);
            }

            @Override
            public void onCancel() {
                resetEditState();
                // Cancel records no audio edit and puts the video back at full volume 1.0.
                viewModel.setAudioState(false, 1.0f);
                exoPlayer.setVolume(1.0f);
            }

            @Override
            public void onConfirm(String audioPath, float volume, long start, long end) {
                resetEditState();
                // The video player's current volume goes to setAudioState, while the panel's
                // volume argument becomes videoVolume for the background audio player.
                viewModel.setAudioState(true, exoPlayer.getVolume());
                viewModel.videoPath = audioPath;
                viewModel.videoVolume = volume;
                viewModel.audioStart = start;
                viewModel.audioEnd = end;
                playBackgroundAudio();
            }
        });
        attachView(audioEditView);
    }

    private void showTrimView() {
        // Reached from onVideoSizeChanged after reloadSourceForEdit; muted marks the trim panel as
        // open so onViewCreated and finishCurrentEdit can recognise it.
        viewModel.muted = true;
        trimView = new VideoTrimView(activity);
        trimView.setVideoUri(Uri.parse(videoPath));
        trimView.setDuration(exoPlayer.getDuration());
        trimView.setListener(new VideoTrimView.OnTrimListener() {

            @Override
            public void onConfirm(long startPosition, long endPosition) {
                resetEditState();
            }

            @Override
            public void onClip(long startPosition, long endPosition) {
                //裁剪
                viewModel.setClipState(true, startPosition, endPosition);
                // The panel gives milliseconds and ClippingMediaSource takes microseconds, e.g.
                // 2000 to 5000 ms becomes 2,000,000 to 5,000,000 us.
                prepareClipSource(startPosition * 1000, endPosition * 1000);
            }

            @Override
            public void onSeek(long position) {
                seekTo(position);
            }

            @Override
            public void onCancel() {
                // Cancel reprepares the full file through finishCurrentEdit and records the clip
                // as off.
                finishCurrentEdit();
            }
        });
        attachView(trimView);
    }

    private void attachView(View view) {
        // Clearing the container first keeps at most one panel attached.
        binding.frameLayout.removeAllViews();
        binding.frameLayout.addView(view);
        updateMenuState();
    }

    private void updateMenuState() {
        // Posted rather than set, so observers see these values on a later main-thread pass, after
        // any setValue calls made in the same call.
        viewModel.exporting.postValue(false);
        viewModel.canUndo.postValue(true);
    }

    //获取最终的裁剪区域
    private void computeCropRegion() {
        // Needs a known video format; otherwise the stored region is left unchanged.
        if (exoPlayer != null && exoPlayer.getVideoFormat() != null) {
            int videoWidth = exoPlayer.getVideoFormat().width;
            int videoHeight = exoPlayer.getVideoFormat().height;
            Logger2.e("videoWidth:%d", videoWidth);
            Logger2.e("videoHeight:%d", videoHeight);
            // With the player view turned 90 or 270 degrees the displayed frame is the video with
            // width and height swapped.
            int realWidth = videoWidth;
            int realHeight = videoHeight;
            if (!isNormalRotation()) {
                realWidth = videoHeight;
                realHeight = videoWidth;
            }
            //播放器区域和视频大小比例
            Rect rect = binding.cropVideoView.getCropRect();
            // Scales overlay pixels to video pixels, multiplying before dividing to keep
            // precision; e.g. video 1920x1080, surface 960x540 and rect at 100,50 of 400x300 gives
            // 200,100 of 800x600.
            int cropX = rect.left * realWidth / surfaceWidth;
            int cropY = rect.top * realHeight / surfaceHeight;
            int cropWidth = rect.width() * realWidth / surfaceWidth;
            int cropHeight = rect.height() * realHeight / surfaceHeight;
            // 未知角度时使用整个画面
            int resultX = 0;
            int resultY = 0;
            int resultWidth = realWidth;
            int resultHeight = realHeight;
            //根据播放器的旋转角度调整cropRect
            if (binding.playerView.getRotation() != 0) {
                // Maps the displayed rect back to unrotated video pixels; e.g. video 1920x1080 at
                // 90 degrees with scaled crop 200,400 of 400x800 gives x 400, y 1080-200-400 =
                // 480, size 800x400.
                if (binding.playerView.getRotation() == 90f) {
                    resultX = cropY;
                    resultY = videoHeight - cropX - cropWidth;
                    resultWidth = cropHeight;
                    resultHeight = cropWidth;
                } else if (binding.playerView.getRotation() == 180f) {
                    resultX = videoWidth - cropX - cropWidth;
                    resultY = videoHeight - cropY - cropHeight;
                    resultWidth = cropWidth;
                    resultHeight = cropHeight;
                } else if (binding.playerView.getRotation() == 270f) {
                    resultX = videoWidth - cropY - cropHeight;
                    resultY = cropX;
                    resultWidth = cropHeight;
                    resultHeight = cropWidth;
                }
            } else {
                resultX = cropX;
                resultY = cropY;
                resultWidth = cropWidth;
                resultHeight = cropHeight;
            }
            // The region is stored in clipIndex, audioIndex, subTitleIndex and trimIndex as x, y,
            // width and height.
            viewModel.clipIndex = resultX;
            viewModel.audioIndex = resultY;
            viewModel.subTitleIndex = resultWidth;
            viewModel.trimIndex = resultHeight;
        }
    }

    /**
     * Undoes the edit of the open panel before closing it: the trim panel reloads the full source
     * and records the clip as off, the speed panel goes back to 1x, and other panels only reset.
     */
    private void finishCurrentEdit() {
        if (viewModel.muted) {
            prepareSource();
            viewModel.setClipState(false, 0, exoPlayer.getDuration());
        } else if (viewModel.locked) {
            applySpeed(1.0f);
        }
        resetEditState();
    }

    /**
     * Clears pendingTrim and all five panel flags, leaves the attached panel view in place, and
     * allows saving again.
     */
    private void resetEditState() {
        pendingTrim = false;
        viewModel.muted = false;
        viewModel.dirty = false;
        viewModel.looping = false;
        viewModel.selected = false;
        viewModel.locked = false;
        // exporting is turned on only while the player is paused.
        if (!exoPlayer.isPlaying()) {
            viewModel.exporting.setValue(true);
        }
        viewModel.canUndo.postValue(false);
        viewModel.canRedo.postValue(false);
        viewModel.saveEnabled.postValue(true);
    }

    private void startProgressUpdates() {
        // Each tick reads the player directly, so exoPlayer must stay non-null while the timer
        // runs.
        progressTimer = new TimerHandler();
        progressTimer.setOnTickListener(msg -> {
            long position = exoPlayer.getCurrentPosition();
            long duration = exoPlayer.getDuration();
            // Skips ticks until the duration is known and positive.
            if (duration <= 0) return;
            binding.timeBar.setDuration(duration);
            binding.timeBar.setPosition(position);
            String current = DateUtils.formatElapsedTime(position / 1000);
            // totalTime must already hold a value or requireNonNull throws; the label is set only
            // when the whole-second text changes.
            if (!Objects.requireNonNull(viewModel.totalTime.getValue()).equals(current)) {
                viewModel.totalTime.setValue(current);
            }
            updateTrimPosition(position);
        });
        progressTimer.start();
    }

    private void updateTrimPosition(long position) {
        if (trimView != null) {
            trimView.showProgressAt(position);
        }
    }

    /**
     * Exact float checks: 0, 180 and 360 keep width and height, 90 and 270 swap them; with no
     * player view the rotation counts as normal.
     */
    private boolean isNormalRotation() {
        if (playerView == null) {
            return true;
        }
        return playerView.getRotation() == 0f || playerView.getRotation() == 180f || playerView.getRotation() == 360f;
    }

    private void adjustPlayerLayout() {
        // Waits for the next layout pass so the video surface has its final size before the crop
        // overlay copies it.
        binding.cropVideoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs once per adjustPlayerLayout call.
                binding.cropVideoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 使用此监听保证surface已创建完成方便获取当前解码出surface的宽高（有可能不是视频宽高）
                TextureView surfaceView = (TextureView) playerView.getVideoSurfaceView();
                if (surfaceView != null) {
                    int cropViewWidth = surfaceView.getWidth();
                    int cropViewHeight = surfaceView.getHeight();
                    // 从竖屏变为横屏的需要计算frame
                    if (!isNormalRotation()) {
                        Logger2.e("isNormalRotation:%s", String.valueOf(isNormalRotation()));
                        cropViewWidth = surfaceView.getHeight();
                        cropViewHeight = surfaceView.getWidth();
                    }
                    Logger2.e("cropViewWidth:%s", String.valueOf(cropViewWidth));
                    Logger2.e("cropViewHeight:%s", String.valueOf(cropViewHeight));
                    // The overlay is centred and given the surface size, swapped when rotated, so
                    // the crop frame covers the shown video.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cropViewWidth, cropViewHeight);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    binding.cropVideoView.setLayoutParams(params);
                }
            }
        });
    }


    private void seekTo(long positionMs) {
        exoPlayer.seekTo(positionMs);
        // After a seek the player keeps its current play or pause state.
        if (!exoPlayer.isPlaying()) {
            exoPlayer.setPlayWhenReady(false);
        } else {
            exoPlayer.setPlayWhenReady(true);
        }
    }

    private void prepareClipSource(long startPositionUs, long endPositionUs) {//剪切
        BuglyLog.d(TAG, "prepareClipMediaSource() :startPositionUs :" + startPositionUs + "   endPositionUs" + endPositionUs);
        // Always wraps the stored full source, so repeated clips cut from the original file.
        ClippingMediaSource clippingMediaSource = new ClippingMediaSource(mediaSource, startPositionUs, endPositionUs);
        exoPlayer.prepare(clippingMediaSource);
    }

    /**
     * Steps 0, 90, 180, 270, then back to 0.
     */
    private float computeNextRotation(float currentRotation) {
        //根据给定的旋转角度计算下一个角度。
        return (currentRotation + 90f) % 360f;
    }

    private void applyRotation(float rotation) {
        // 应用旋转
        playerView.setRotation(rotation);
        // Any angle strictly between 0 and 360 counts as a rotation edit, e.g. 270 records true
        // with 270, and 0 records false.
        if (rotation > 0f && rotation < 360f) {
            viewModel.setRotationState(true, (int) rotation);
        } else {
            viewModel.setRotationState(false, 0);
        }
    }

    private void reloadSourceForEdit() {
        // Sets the flag before preparing, so the size callback from the new source opens the trim
        // panel.
        pendingTrim = true;
        prepareSource();
    }

    private void applySpeed(float speed) {
        //播放器设置倍速播放
        exoPlayer.setPlaybackParameters(new PlaybackParameters(speed));
        // Only exactly 1x is recorded as no speed edit.
        if (speed != 1) {
            viewModel.setSpeedState(true, speed);
        } else {
            viewModel.setSpeedState(false, speed);
        }
    }

    private void showExitDialog() {
        // Built once and reused; later calls show it if hidden and dismiss it if already showing.
        if (confirmDialog == null) {
            confirmDialog = new HintDialog(activity, HintDialog.defaultBehavior());
            confirmDialog.message(0, activity.getResources().getString(R.string.video_edit_back_hint), null);
            confirmDialog.positiveButton(0, activity.getResources().getString(R.string.dialog_text_exit), v -> {
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                Boolean canUndo = viewModel.canUndo.getValue();
                // With a panel open the exit button undoes the current edit; otherwise it leaves
                // the editor.
                if (canUndo != null && canUndo) {
                    finishCurrentEdit();
                } else {
                    getNavController().navigateUp();
                }
                return null;
            });
            confirmDialog.negativeButton(0, activity.getResources().getString(R.string.dialog_text_cancel), null);
            confirmDialog.show();
        } else if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        } else {
            confirmDialog.dismiss();
        }
    }

    @Override
    public void preparePlayback() {
        // retry re-prepares the current source after the player went idle, e.g. after onPause
        // stopped it.
        if (exoPlayer != null) {
            exoPlayer.retry();
        }
    }

    //播放音频
    private void playBackgroundAudio() {
        // Nothing plays while no audio path is set.
        if (!TextUtils.isEmpty(viewModel.videoPath)) {
            if (audioPlayer != null) {
                audioPlayer.pause();
            }
            audioPlayer = new AudioPlayer(viewModel.videoPath);
            // Each call makes a new player tied to this fragment's lifecycle. The previous one is
            // paused here.
            getLifecycle().addObserver(audioPlayer);
            audioPlayer.setVolume(viewModel.videoVolume);
            audioPlayer.play();
        }
    }

    private void pauseAudio() {//暂停音频播放
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    private void stopAudio() {//停止音频播放
        if (audioPlayer != null) {
            audioPlayer.resume();
        }
    }

    private void startPlayback() {//播放
        if (exoPlayer != null) {
            // An idle player is re-prepared first and an ended one restarts from 0 before playing.
            if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                preparePlayback();
            } else if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                exoPlayer.seekTo(0);
            }
            exoPlayer.setPlayWhenReady(true);
        }
    }

    private void syncAudioTrim() {//同步音频的裁剪区域
        if (audioPlayer != null) {
            // Passes the stored audio range to the background audio player.
            audioPlayer.clip(viewModel.audioStart, viewModel.audioEnd);
        }
    }

    private void pausePlayer() {//暂停播放器
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    private void togglePlayback() {
        if (exoPlayer.isPlaying()) {
            pausePlayer();
        } else {
            startPlayback();
        }
    }

    /**
     * Click targets bound into the layout; each reads exoPlayer without a null check, so taps are
     * expected only while the player exists.
     */
    public class ActionHandler {

        public void onBack() {
            //返回
            onBackPressed();
        }

        public void onTogglePlay() {
            //播放或者暂停
            if (exoPlayer.isPlaying()) {
                pausePlayer();
            } else {
                startPlayback();
            }
        }

        public void onRotate() {
            //旋转
            long duration = exoPlayer.getDuration();
            BuglyLog.d(TAG, "exoPlayer.getDuration():" + exoPlayer.getDuration());
            // Whole seconds of 0, e.g. an 800 ms video, refuse rotation.
            if (duration / 1000 == 0) {
                ToastUtils.show(activity, "视频无内容，不可旋转");
            } else {
                applyRotation(computeNextRotation(playerView.getRotation()));
            }
        }

        public void onEditAudio() {
            //音频编辑界面
            showAudioEdit();
        }

        public void onCrop() {
            //裁剪
            showCropView();
        }


        public void onFinish() {
            //完成编辑
            File file = new File(videoPath);
            // A missing source file stops here with a toast, before any ad or navigation.
            if (!file.exists()) {
                ToastUtils.show(activity, "文件不存在！");
                return;
            }
            // Each saved clip, rotation or speed edit shows its own ad, so one tap can show up to
            // three.
            if (viewModel.needSaveClip) {
                AdManager.getInstance().show(activity, AdPlacement.VideoEdit.CLIP);
            }
            if (viewModel.needSaveRotation) {
                AdManager.getInstance().show(activity, AdPlacement.VideoEdit.ROTATION);
            }
            if (viewModel.needSaveSpeed) {
                AdManager.getInstance().show(activity, AdPlacement.VideoEdit.SPEED);
            }
            getNavController().navigate(VideoEditFragmentDirections.showVideoEditFinishFragment(videoPath));
        }

        public void onChangeSpeed() {
            //加减速
            long duration = exoPlayer.getDuration();
            // Speed changes need more than 3000 ms of video; exactly 3000 ms is refused.
            if (duration <= 3000) {
                ToastUtils.show(activity, "视频时长小于3秒，不可加速");
            } else {
                showSpeedView();
            }
        }

        public void onAddText() {
            //添加字幕
            showAddTextView();
        }

        public void onTrim() {
            //裁剪
            long duration = exoPlayer.getDuration();
            // Trimming needs more than 1000 ms; otherwise the source is reloaded and the trim
            // panel opens once its size is reported.
            if (duration <= 1000) {
                ToastUtils.show(activity, "视频时长小于1秒，不可剪辑");
            } else {
                reloadSourceForEdit();
            }
        }
    }

}
