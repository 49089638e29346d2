/*
 * Manages one video editing session from the preview through to export. The lifecycle callbacks
 * build the main player and an optional music player, and release them again. Player state changes
 * start a progress timer, whose ticks move the time bar, subtitle stickers and trim view in step.
 * Each panel writes its result into the activity-scoped view model, and resetEditState closes it.
 * The crop, watermark and subtitle code maps on-screen rectangles to video pixels. Saving may pass
 * through an ad dialog before it navigates to the export screen.
 */
package com.galvonor.screenrecorder.ui.video.editor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.pridelor.libbase.appbase.ad.AdCallback;
import com.pridelor.libbase.appbase.ad.AdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.bean.SubtitleStickerBean;
import com.galvonor.screenrecorder.ui.dialog.EvaluateDialogActivity;
import com.galvonor.screenrecorder.view.video.AddTextView;
import com.galvonor.screenrecorder.view.video.ChangeSpeedView;
import com.galvonor.screenrecorder.view.video.EditAudioView;
import com.galvonor.screenrecorder.view.video.VideoAddWateMarkView;
import com.galvonor.screenrecorder.view.video.VideoCropView;
import com.galvonor.screenrecorder.view.video.VideoDelogoView;
import com.galvonor.screenrecorder.view.video.VideoTrimView;
import com.galvonor.screenrecorder.view.videorange.SectionSeekLayout;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdConfigManager;
import unnamed.AdSlots;
import unnamed.AdViewModel;
import unnamed.AppSettings;
import unnamed.BaseDialogFragment;
import unnamed.BaseFragment;
import kotlin.Unit;
import unnamed.EditCropException;
import unnamed.FragmentConfig;
import unnamed.MediaInfo;
import unnamed.MediaInfoUtil;
import unnamed.ProgressTimer;
import unnamed.RangeDialog;
import unnamed.ReverseDialog;
import unnamed.SaveDialog;
import unnamed.TextStickerView;
import unnamed.TipsDialog;
import unnamed.DebugToast;
import unnamed.VideoEditFragmentBinding;
import unnamed.VideoEditFragmentArgs;
import unnamed.VideoEditFragmentDirections;
import unnamed.VideoUtil;
import unnamed.VideoValidator;
import unnamed.VideoEditViewModel;

/**
 * Editor screen for one video: hosts an ExoPlayer preview plus an optional second player for added
 * music, and swaps the trim, audio, text, crop, speed, watermark and delogo panels into one
 * container. Edit state lives in VideoEditViewModel, so it outlives view recreation and is cleared in
 * onDestroy unless navigatingAway is set.
 */
public class VideoEditFragment extends BaseFragment implements AdCallback {
    /**
     * Used as the tag for every log call in this class and returned by getLogTag.
     */
    private static final String TAG = VideoEditFragment.class.getSimpleName();
    private final static String POSITION_KEY = "position";
    private VideoEditFragmentBinding viewBinding;
    private ProgressTimer progressTimer;
    private VideoTrimView trimView;
    private VideoEditViewModel editViewModel;
    /**
     * Written to and read back from the saved-instance bundle under POSITION_KEY in
     * onSaveInstanceState and onViewCreated.
     */
    private long savedPosition;
    private SimpleExoPlayer exoPlayer;
    /**
     * Plays the added music next to the video. It is built only when the view model holds an audio
     * path, and it is rebuilt whenever the music or its range changes.
     */
    private SimpleExoPlayer audioPlayer;
    private Observer<String> audioPathObserver;
    private EditAudioView audioEditView;
    private VideoCropView cropView;
    private VideoDelogoView delogoView;
    private VideoAddWateMarkView watermarkView;
    private MaterialDialog exitDialog;
    /**
     * Raw frame size from onVideoSizeChanged. It feeds computePreviewRect when the crop highlight
     * is redrawn.
     */
    private int videoWidth, videoHeight;
    /**
     * Surface size from onSurfaceSizeChanged, with width and height swapped when the player view
     * is turned 90 or 270 degrees. applyCropRect divides by these, so they must be non-zero before
     * a crop is computed.
     */
    private int surfaceWidth, surfaceHeight;
    /**
     * Unswapped TextureView size captured in setupPreviewLayout. It sizes the transparent crop
     * bitmap and the sticker canvases.
     */
    private int playerWidth, playerHeight;
    private TextStickerView selectedSticker;
    private List<TextStickerView> stickerList;
    private String videoPath;
    private AddTextView addTextView;
    private boolean handleMoved;
    private AdViewModel sharedViewModel;
    /**
     * When true, onDestroy keeps the shared view model instead of resetting it, so a replacement
     * screen can pick up the edits. onDestroy clears the flag once it has been read.
     */
    private boolean navigatingAway = false;
    /**
     * Last crop ratio label chosen in the crop panel. It is compared against string resources to
     * set the aspect ratio and to force a square crop.
     */
    private String cropRatioType;
    private Observer<String> stickerPathObserver;
    private boolean gifMode;
    /**
     * Set when showSplashIfNeeded reports that a splash was shown. onResume uses it to rebuild the
     * players when onStart was skipped, and onStart clears it.
     */
    private boolean returnedFromSplash = false;
    /**
     * Registered only while the save ad dialog is up. When the ad reports completion it navigates
     * to export, resets the flag to false and unregisters itself, so one save triggers at most one
     * navigation.
     */
    public Observer<Boolean> saveObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean ok) {
            if (ok) {
                getNavController().navigate(VideoEditFragmentDirections.actionToExport(videoPath, gifMode));
                sharedViewModel.saveAdFinished.postValue(false);
                sharedViewModel.saveAdFinished.removeObserver(this);
            }
        }
    };

    /**
     * Turns the crop rectangle drawn on screen into pixel coordinates in the video frame and
     * stores them in the view model. It does nothing until the player has a video format.
     */
    private void applyCropRect() {
        if (exoPlayer == null) {
            return;
        }
        if (exoPlayer.getVideoFormat() == null) {
            return;
        }
        // The stream's rotation tag is applied first, so a portrait clip stored as 1920x1080 with
        // 90 degrees is treated as 1080x1920.
        int videoWidth = exoPlayer.getVideoFormat().width;
        int videoHeight = exoPlayer.getVideoFormat().height;
        int rotationDegrees = exoPlayer.getVideoFormat().rotationDegrees;
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            videoWidth = exoPlayer.getVideoFormat().height;
            videoHeight = exoPlayer.getVideoFormat().width;
        }
        QLog.d(TAG, "rotationDegrees : " + rotationDegrees);
        int dstWidth = videoWidth;
        int dstHeight = videoHeight;
        // isQuarterTurned is true at 0, 180 or 360 degrees. At the other angles the destination
        // size is swapped so that it lines up with the swapped surface size set in
        // onSurfaceSizeChanged.
        if (!isQuarterTurned()) {
            dstWidth = videoHeight;
            dstHeight = videoWidth;
        }
        // An empty rectangle from the crop view falls back to the last saved one. Only when both
        // are missing does it report the problem, show a toast and return without touching the
        // crop fields.
        Rect cropRect = viewBinding.cropImageView.getCropRect();
        if (cropRect == null ||
                (cropRect.left == 0 && cropRect.top == 0 && cropRect.right == 0 && cropRect.bottom == 0)) {
            cropRect = editViewModel.cropRect;
        }
        editViewModel.cropRect = cropRect;
        if (cropRect == null) {
            CrashReporter.report(new EditCropException("编辑裁切异常"));
            ToastUtils.show(activity, "编辑异常请重试");
            return;
        }
        // Scale the on-screen crop rect to video pixels
        final int cropX = cropRect.left * dstWidth / surfaceWidth;
        // Each coordinate is multiplied before it is divided, so integer division loses less than
        // a pixel. For example, with a 540-pixel-wide surface and a 1080-pixel destination, a left
        // edge of 100 becomes cropX 200 and a width of 270 becomes 540.
        final int cropY = cropRect.top * dstHeight / surfaceHeight;
        final int cropWidth = cropRect.width() * dstWidth / surfaceWidth;
        final int cropHeight = cropRect.height() * dstHeight / surfaceHeight;
        // Map the rect back onto the frame according to the player's rotation
        int rectX = cropX;
        int rectY = cropY;
        int cropW = cropWidth, cropH = cropHeight;
        // This branch is taken only when the player view itself is rotated. At 180 degrees with
        // videoWidth 1080, cropX 200 and cropWidth 400, rectX becomes 1080 - 200 - 400 = 480,
        // which mirrors the rectangle across the frame.
        if (viewBinding.playerView.getRotation() != 0f) {
            if (viewBinding.playerView.getRotation() == 90f) {
                rectX = cropY;
                rectY = videoHeight - cropX - cropWidth;
                cropW = cropHeight;
                cropH = cropWidth;
            } else if (viewBinding.playerView.getRotation() == 180f) {
                rectX = videoWidth - cropX - cropWidth;
                rectY = videoHeight - cropY - cropHeight;
            } else if (viewBinding.playerView.getRotation() == 270f) {
                rectX = videoWidth - cropY - cropHeight;
                rectY = cropX;
                cropW = cropHeight;
                cropH = cropWidth;
            } else {
                rectX = 0;
                rectY = 0;
                cropW = dstWidth;
                cropH = dstHeight;
            }
        }
        editViewModel.cropX = rectX;
        editViewModel.cropY = rectY;
        editViewModel.cropWidth = cropW;
        editViewModel.cropHeight = cropH;

        // With the square ratio, rounding can leave the two sides unequal, so both are cut to the
        // shorter one. For example, 600x500 becomes 500x500 and keeps its top-left corner.
        if (getResources().getString(R.string.crop_ratio_1b1).equals(cropRatioType)) {
            if (editViewModel.cropWidth != editViewModel.cropHeight) {
                final int minLen = Math.min(editViewModel.cropWidth, editViewModel.cropHeight);
                editViewModel.cropWidth = minLen;
                editViewModel.cropHeight = minLen;
            }
        }
        QLog.d(TAG, "cropWidth : " + editViewModel.cropWidth);
        QLog.d(TAG, "cropHeight : " + editViewModel.cropHeight);

        // Keeps the rectangle inside the frame. With videoWidth 1080, cropX 900 and width 300, the
        // width is cut to 180.
        if (editViewModel.cropX + editViewModel.cropWidth > videoWidth) {
            editViewModel.cropWidth = videoWidth - editViewModel.cropX;
        }
        if (editViewModel.cropY + editViewModel.cropHeight > videoHeight) {
            editViewModel.cropHeight = videoHeight - editViewModel.cropY;
        }
        // Delogo keeps the rect strictly inside the frame
        if (editViewModel.delogoMode) {
            if (editViewModel.cropX == 0) {
                editViewModel.cropX = 1;
            }
            if (editViewModel.cropY == 0) {
                editViewModel.cropY = 1;
            }
            // In delogo mode an edge of zero is moved to 1 and the far edges stop one pixel short.
            // For a full-width rectangle with cropX 0 and width 1080, cropX becomes 1 and the
            // width becomes 1080 - 1 - 1 = 1078.
            if (editViewModel.cropX + editViewModel.cropWidth >= videoWidth) {
                editViewModel.cropWidth = videoWidth - editViewModel.cropX;
                editViewModel.cropWidth = editViewModel.cropWidth - 1;
            }
            if (editViewModel.cropY + editViewModel.cropHeight >= videoHeight) {
                editViewModel.cropHeight = videoHeight - editViewModel.cropY;
                editViewModel.cropHeight = editViewModel.cropHeight - 1;
            }
        }
    }

    /**
     * Shows exactly one panel at a time. It empties the container, detaches the panel from any
     * earlier parent, since Android allows a view only one parent and addView throws otherwise,
     * and then flips the toolbar and edit-panel flags.
     */
    private void showEditorView(View editorView) {
        viewBinding.panelContainer.removeAllViews();
        ViewParent viewParent = editorView.getParent();
        if (viewParent != null && viewParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) viewParent;
            parent.removeView(editorView);
        }
        viewBinding.panelContainer.addView(editorView);
        notifyViewChanged();
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Seeks the music player in step with the video. The target is clamped to the music length
     * only once that length is known, because ExoPlayer reports an unset (negative) duration
     * before the track is prepared.
     */
    private void seekAudioTo(long ms) {
        if (audioPlayer != null) {
            long maxDuration = audioPlayer.getDuration();
            if (maxDuration > 0) {
                if (ms > maxDuration) {
                    ms = maxDuration;
                }
            }
            audioPlayer.seekTo(ms);
        }
    }

    /**
     * Recomputes the watermark placement in output pixels. The target is the cropped size when a
     * crop exists, otherwise the rotation-corrected frame. computeWatermark runs only when the
     * watermark panel has been created.
     */
    private void updateWatermarkArea() {
        if (exoPlayer == null) {
            return;
        }
        if (exoPlayer.getVideoFormat() == null) {
            return;
        }
        int videoWidth = exoPlayer.getVideoFormat().width;
        int videoHeight = exoPlayer.getVideoFormat().height;
        int rotationDegrees = exoPlayer.getVideoFormat().rotationDegrees;
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            videoWidth = exoPlayer.getVideoFormat().height;
            videoHeight = exoPlayer.getVideoFormat().width;
        }
        int dstWidth = videoWidth;
        int dstHeight = videoHeight;
        if (editViewModel.cropped) {
            dstWidth = editViewModel.cropWidth;
            dstHeight = editViewModel.cropHeight;
        }
        QLog.d(TAG, "computeWatemark dstWidth : " + dstWidth);
        QLog.d(TAG, "computeWatemark dstHeight : " + dstHeight);
        if (watermarkView != null) {
            editViewModel.computeWatermark(viewBinding.watermarkLayer, dstWidth, dstHeight);
        }
    }

    /**
     * Rebuilds the subtitle sticker images for the output size, which is the cropped size if
     * cropped. The view model list is cleared here, and the rendering runs on a new thread, so
     * subtitleStickers stays empty until that thread appends its results.
     */
    private void computeSubtitleArea() {
        if (exoPlayer == null) {
            return;
        }
        if (exoPlayer.getVideoFormat() == null) {
            return;
        }
        int videoWidth = exoPlayer.getVideoFormat().width;
        int videoHeight = exoPlayer.getVideoFormat().height;
        int rotationDegrees = exoPlayer.getVideoFormat().rotationDegrees;
        if (rotationDegrees == 90 || rotationDegrees == 270) {
            videoWidth = exoPlayer.getVideoFormat().height;
            videoHeight = exoPlayer.getVideoFormat().width;
        }
        int dstWidth = videoWidth;
        int dstHeight = videoHeight;
        if (editViewModel.cropped) {
            dstWidth = editViewModel.cropWidth;
            dstHeight = editViewModel.cropHeight;
        }
        QLog.d(TAG, "computeSubTilte dstWidth : " + dstWidth);
        QLog.d(TAG, "computeSubTilte dstHeight : " + dstHeight);
        int workWidth = dstWidth;
        int workHeight = dstHeight;
        if (addTextView != null) {
            CopyOnWriteArrayList<TextStickerView> textStickers = addTextView.getTextStickerViews();
            List<SubtitleStickerBean> subtitleStickerBeans = new CopyOnWriteArrayList<>();
            editViewModel.subtitleStickers.clear();
            if (textStickers != null) {
                new Thread(() -> buildSubtitleStickers(textStickers, workWidth, workHeight, subtitleStickerBeans)).start();
            }
        }
    }

    /**
     * Runs when the user leaves a panel through the exit dialog. An open trim panel has its
     * preview rebuilt and its range reset to the full duration, and an open speed panel has its
     * speed put back to 1.0, before every panel flag is cleared.
     */
    private void finishEditing() {
        if (editViewModel.trimPanelOpen) {
            preparePlaybackSource();
            editViewModel.setTrimRange(false, 0, getPlayerDuration());
        } else if (editViewModel.speedPanelOpen) {
            setPlaybackSpeed(1.0f);
        }
        resetEditState();
    }

    /**
     * Returns 0 when there is no player or the duration is not yet known, because ExoPlayer
     * reports unknown as a negative constant. Callers test for zero and skip their work.
     */
    private long getPlayerDuration() {
        long mediaDuration = exoPlayer != null ? exoPlayer.getDuration() : 0;
        if (mediaDuration <= 0) {
            mediaDuration = 0;
        }
        return mediaDuration;
    }

    /**
     * Returns the current position clamped to 0 or more, or 0 when no player exists.
     */
    private long getPlayerPosition() {
        long mediaPos = exoPlayer != null ? exoPlayer.getCurrentPosition() : 0;
        if (mediaPos <= 0) {
            mediaPos = 0;
        }
        return mediaPos;
    }

    private float getPlayerVolume() {
        float videoVolume = exoPlayer != null ? exoPlayer.getVolume() : 1.0f;
        return videoVolume;
    }

    /**
     * Copies the trim view's current handles into the view model as the trim range before it opens
     * the preview screen. Without a trim view it navigates without changing any state.
     */
    private void navigateToTrimResult() {
        if (trimView != null) {
            editViewModel.trimmed = true;
            editViewModel.setTrimTimes(trimView.getRangeStartTime(), trimView.getRangeEndTime());
        }
        getNavController().navigate(VideoEditFragmentDirections.actionToPreview(videoPath));

    }

    /**
     * Common exit from every panel. It shows the overlay layers again, locks stickers so their
     * help boxes hide, clears all panel flags except delogoMode, and posts the toolbar and panel
     * visibility changes.
     */
    private void resetEditState() {
        if (viewBinding.subtitleLayer.getVisibility() == View.GONE) {
            viewBinding.subtitleLayer.setVisibility(View.VISIBLE);
        }
        if (viewBinding.watermarkLayer.getVisibility() == View.GONE) {
            viewBinding.watermarkLayer.setVisibility(View.VISIBLE);
        }
        if (editViewModel.watermarkPanelOpen) {
            setWatermarkEditable(false);
        }
        if (editViewModel.textPanelOpen) {
            setStickerEditable(false);
        }
        editViewModel.trimPanelOpen = false;
        editViewModel.audioPanelOpen = false;
        editViewModel.textPanelOpen = false;
        editViewModel.cropPanelOpen = false;
        editViewModel.speedPanelOpen = false;
        editViewModel.watermarkPanelOpen = false;
        // The play button is shown only when playback is stopped, so it does not cover a running
        // video.
        if (!isPlaying()) {
            editViewModel.playButtonVisible.setValue(true);
        }
        editViewModel.editPanelVisible.postValue(false);
        editViewModel.fullPreviewMode.postValue(false);
        editViewModel.toolbarVisible.postValue(true);
    }

    /**
     * Observes the paused LiveData. When paused, the play button is shown except while a crop,
     * text, watermark or delogo panel is open, since those panels carry their own play control.
     * When playing, it is always hidden.
     */
    private void onSaveEnabledChanged(Boolean saveEnabled) {
        if (saveEnabled) {
            if (!editViewModel.cropPanelOpen
                    && !editViewModel.textPanelOpen
                    && !editViewModel.watermarkPanelOpen
                    && !editViewModel.delogoMode) {
                editViewModel.playButtonVisible.setValue(true);
            }
        } else {
            editViewModel.playButtonVisible.setValue(false);
        }
    }

    /**
     * Gives the crop view a fully transparent bitmap the size of the player, so the crop frame has
     * an image of the right size to draw over. Zero or negative sizes are ignored.
     */
    private void setOverlayBitmap(int width, int height) {
        if (width > 0 && height > 0) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            Bitmap overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(overlayBitmap);
            colorDrawable.draw(canvas);
            viewBinding.cropImageView.setImageBitmap(overlayBitmap);
        }
    }

    /**
     * Posts the work to the crop view's queue so it runs after pending layout. It recomputes the
     * crop in video pixels, then shrinks the subtitle and watermark layers to the preview
     * rectangle so the stickers cover only the cropped area.
     */
    private void updateCropOverlay() {
        viewBinding.cropImageView.post(new Runnable() {
            @Override
            public void run() {
                if (editViewModel.cropped) {
                    applyCropRect();
                    RectF previewRect = editViewModel.computePreviewRect(videoWidth, videoHeight,
                            viewBinding.playerView.getVideoSurfaceView(), viewBinding.playerView);
                    if (previewRect != null) {
                        viewBinding.fillOverlayView.setVisibility(View.VISIBLE);
                        viewBinding.fillOverlayView.setHighlightRect(previewRect.left, previewRect.top, previewRect.right,
                                previewRect.bottom);
                        updateSubtitleSize((int) (previewRect.right - previewRect.left), (int) (previewRect.bottom - previewRect.top));
                        updateWatermarkSize((int) (previewRect.right - previewRect.left), (int) (previewRect.bottom - previewRect.top));
                    }
                }
            }
        });
    }

    /**
     * Runs after the view is recreated. It reapplies rotation and speed, then moves every sticker
     * view from its old parent into the new binding's layers, because each view can belong to only
     * one parent.
     */
    private void restoreStickerViews() {
        if (editViewModel.rotated) {
            setVideoRotation(editViewModel.rotation);
        }
        if (editViewModel.speedChanged) {
            setPlaybackSpeed(editViewModel.speed);
        }
        boolean cropMode = false;
        if (editViewModel.cropped) {
            cropMode = true;
        }
        if (editViewModel.subtitleAdded) {
            if (addTextView != null) {
                if (addTextView.getTextStickerViews() != null) {
                    for (TextStickerView textStickerView : addTextView.getTextStickerViews()) {
                        ViewParent viewParent = textStickerView.getParent();
                        if (viewParent instanceof ViewGroup) {
                            ViewGroup rl_container = ((ViewGroup) viewParent);
                            rl_container.removeView(textStickerView);
                        }
                        viewBinding.subtitleLayer.addView(textStickerView);
                    }
                }
            }
        }
        if (editViewModel.watermarkAdded || editViewModel.watermarkPanelOpen) {
            if (watermarkView != null) {
                if (watermarkView.getTextStickerViews() != null) {
                    for (TextStickerView textStickerView : watermarkView.getTextStickerViews()) {
                        ViewParent viewParent = textStickerView.getParent();
                        if (viewParent instanceof ViewGroup) {
                            ViewGroup rl_container = ((ViewGroup) viewParent);
                            rl_container.removeView(textStickerView);
                        }
                        viewBinding.watermarkLayer.addView(textStickerView);
                    }
                }
            }
        }
    }

    /**
     * Walks the whole cause chain of a source error, because the live-window exception may be
     * wrapped more than once.
     */
    private static boolean isBehindLiveWindow(ExoPlaybackException e) {
        if (e.type != ExoPlaybackException.TYPE_SOURCE) {
            return false;
        }
        Throwable cause = e.getSourceException();
        while (cause != null) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
            cause = cause.getCause();
        }
        return false;
    }

    /**
     * Builds the main player once. A second call returns early while a player exists. Speed and
     * rotation from the view model are applied before the source is prepared, so a rebuilt player
     * resumes with the same settings.
     */
    private void initPlayer() {
        if (exoPlayer != null) return;
        QLog.d(TAG, "initPlayer");
        final SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(activity);
        exoPlayer = playerBuilder.build();
        if (editViewModel.speedChanged) {
            setPlaybackSpeed(editViewModel.speed);
        }
        if (editViewModel.rotated) {
            setVideoRotation(editViewModel.rotation);
        }
        viewBinding.playerView.setPlayer(exoPlayer);
        preparePlaybackSource();
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                QLog.e(TAG, "ExoPlaybackException:" + error.getMessage());
                CrashReporter.report(new Throwable("VideoEditFragment onPlayerError"));
                // A behind-live-window error is recovered by jumping to the default position and
                // preparing again. Any other error sends a transcodable file to the transcode
                // screen and shows a toast otherwise.
                if (isBehindLiveWindow(error)) {
                    exoPlayer.seekToDefaultPosition();
                    exoPlayer.prepare();
                } else {
                    if (!TextUtils.isEmpty(videoPath)) {
                        if (VideoValidator.canTranscode(videoPath)) {
                            // Set before the pop, so that this fragment's onDestroy keeps the edit
                            // state for the transcode flow.
                            navigatingAway = true;
                            getNavController().popBackStack();
                            getNavController().navigate(VideoEditFragmentDirections.actionToTranscode(videoPath, gifMode));
                        } else {
                            ToastUtils.show(activity, "无效视频，请重新选择视频");
                        }
                    }
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                switch (playbackState) {
                    case Player.STATE_READY: {
                        QLog.d(TAG, "STATE_READY");
                        // READY with playWhenReady means playback is running. The progress timer
                        // and the music start, and the panels switch to their playing look. READY
                        // without it is a pause, so the timer stops and the music pauses.
                        if (playWhenReady) {
                            QLog.d(TAG, "playWhenReady");
                            startProgressTimer();
                            syncAudioPlayback();
                            editViewModel.paused.setValue(false);
                            setTextPlaySelect(true);
                            setCropPlaySelect(true);
                        } else {
                            releaseTimerAndStickers();
                            setTextPlaySelect(false);
                            setCropPlaySelect(false);
                            QLog.d(TAG, "playWhenReady true");
                            pauseAudioPlayback();
                            long mediaDuration = getPlayerDuration();
                            viewBinding.timeBar.setDuration(mediaDuration);
                            editViewModel.paused.setValue(true);
                        }
                        break;
                    }
                    // IDLE and ENDED stop the music rather than pause it, which moves it to IDLE.
                    // syncAudioPlayback prepares it again on the next start.
                    case Player.STATE_IDLE:
                    case Player.STATE_ENDED: {
                        releaseTimerAndStickers();
                        QLog.d(TAG, "STATE_IDLE");
                        QLog.d(TAG, "STATE_ENDED");
                        stopAudioPlayback();
                        editViewModel.paused.setValue(true);
                        setTextPlaySelect(false);
                        setCropPlaySelect(false);
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                QLog.d(TAG, "videoPath:" + videoPath);
                QLog.d(TAG, "onSurfaceSizeChanged");
                QLog.d(TAG, "onSurfaceSizeChanged width:" + width);
                QLog.d(TAG, "onSurfaceSizeChanged height:" + height);
                surfaceWidth = width;
                surfaceHeight = height;
                // When the player view is at 90 or 270 degrees the surface size is stored swapped,
                // so that it lines up with the rotated crop overlay. The layout is then rebuilt.
                if (!isQuarterTurned()) {
                    surfaceWidth = height;
                    surfaceHeight = width;
                }
                setupPreviewLayout();
            }

            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                changePlayViewSize();
                videoWidth = videoSize.width;
                videoHeight = videoSize.height;
                final long mediaDuration = getPlayerDuration();
                editViewModel.durationText.setValue(DateUtils.formatElapsedTime(mediaDuration / 1000));
                // A crop that already exists is redrawn against the new video size. It gets a
                // fresh transparent bitmap, the saved rectangle and an updated highlight.
                if (editViewModel.cropped) {
                    setOverlayBitmap(playerWidth, playerHeight);
                    viewBinding.cropImageView.setCropRect(editViewModel.cropRect);
                    updateCropOverlay();
                }
            }
        });
    }

    /**
     * True when the player view's rotation is exactly 0, 180 or 360 degrees. The check compares
     * exact float values, so any other angle counts as false.
     */
    private boolean isQuarterTurned() {
        return viewBinding.playerView.getRotation() == 0f || viewBinding.playerView.getRotation() == 180f || viewBinding.playerView.getRotation() == 360f;
    }

    /**
     * Runs on a worker thread. Each sticker not marked deleted is drawn to an image at the output
     * size, and only stickers that end up with a non-empty image path become SubtitleStickerBean
     * entries. They are added to the view model in one addAll after the loop.
     */
    private void buildSubtitleStickers(CopyOnWriteArrayList<TextStickerView> textStickers, int workWidth, int workHeight, List<SubtitleStickerBean> subtitleStickerBeans) {
        for (TextStickerView stickerView : textStickers) {
            if (!stickerView.isDeleted()) {
                stickerView.createStickerImage(workWidth, workHeight);
                if (!TextUtils.isEmpty(stickerView.getStickerPath())) {
                    String stickerPath = stickerView.getStickerPath();
                    long startTime = stickerView.getStartTime();
                    long endTime = stickerView.getEndTime();
                    SubtitleStickerBean subtitleStickerBean = new SubtitleStickerBean();
                    subtitleStickerBean.setStickerImagePath(stickerPath);
                    subtitleStickerBean.setStartTime(startTime);
                    subtitleStickerBean.setEntTime(endTime);
                    QLog.d(TAG, "SubtitleStickerBean : " + subtitleStickerBean.toString());
                    subtitleStickerBeans.add(subtitleStickerBean);
                }
            }
        }
        editViewModel.subtitleStickers.addAll(subtitleStickerBeans);
    }

    private boolean isPlaying() {
        if (exoPlayer != null) {
            return exoPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * Handles a music path returned by the audio list screen. Posting an empty string consumes the
     * value, so a recreated view does not pick it up again.
     */
    private void onMusicPathAdded(String path) {
        if (!TextUtils.isEmpty(path)) {
            getSharedViewModel().musicPath.postValue("");
            if (audioEditView != null) {
                QLog.d(TAG, "接收添加的音乐path:" + path);
                if (audioEditView != null) {
                    // The time range is reset to 0 through the new file's full length only when a
                    // different track replaces an existing one. A first-time pick keeps whatever
                    // range the view model already holds.
                    if (!TextUtils.isEmpty(editViewModel.audioPath)) {
                        if (!editViewModel.audioPath.equals(path)) {
                            editViewModel.audioStart = 0;
                            editViewModel.audioEnd = VideoUtil.getDuration(activity, (path));
                            audioEditView.setTimeRange(editViewModel.audioStart, editViewModel.audioEnd);
                        }
                    }
                    audioEditView.showAudioDialog(path);
                }
            }

        }
    }

    /**
     * Called on each timer tick. The tick time is ignored in favour of the player's own position.
     * Nothing is updated until the player reports a positive duration.
     */
    private void updateTimeline(long progress) {
        final long mediaPos = getPlayerPosition();
        final long mediaDuration = getPlayerDuration();
        if (mediaDuration <= 0) {
            return;
        }
        viewBinding.timeBar.setDuration(mediaDuration);
        updateTimeDisplay(mediaPos);
        seekTimelineTo(mediaPos);
        updateStickerTime(mediaPos);
        updateTrimPosition(mediaPos);
    }

    private void onWatermarkPathAdded(String path) {
        QLog.d(TAG, "addImageWateMarkPathObserver : path : " + path);
        if (!TextUtils.isEmpty(path)) {
            getSharedViewModel().watermarkImagePath.postValue("");
            if (watermarkView != null) {
                TextStickerView textStickerView = watermarkView.addImageSticker(path);
                viewBinding.watermarkLayer.addView(textStickerView);
            }
        }
    }

    /**
     * Positive action of the exit dialog. With a panel open it discards that panel's pending
     * change through finishEditing. Otherwise it leaves the screen. It returns null because the
     * dialog callback expects a Kotlin Unit result.
     */
    private Unit onExitConfirmed(MaterialDialog dialog) {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        Boolean isSaveEnable = editViewModel.editPanelVisible.getValue();
        if (isSaveEnable != null && isSaveEnable) {
            finishEditing();
        } else {
            try {
                getNavController().navigateUp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void enableFullPreviewMode() {
        editViewModel.fullPreviewMode.setValue(true);
    }

    /**
     * Rebuilds the music player from the view model's path, volume and clip range. With no path it
     * returns and leaves any existing music player in place.
     */
    private void initAudioPlayer() {
        if (TextUtils.isEmpty(editViewModel.audioPath)) return;
        if (audioPlayer != null) {
            releaseAudioPlayer();
        }
        QLog.d(TAG, "initAudioPlayer");
        final SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(activity);
        audioPlayer = playerBuilder.build();
        audioPlayer.setVolume(editViewModel.audioVolume);
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(editViewModel.audioPath)
                .setClipStartPositionMs(editViewModel.audioStart)
                .setClipEndPositionMs(editViewModel.audioEnd)
                .build();
        audioPlayer.setMediaItem(mediaItem);
        audioPlayer.prepare();
        audioPlayer.setPlayWhenReady(true);
        // Aligns the music with the current video position. Because the media item is clipped,
        // this offset counts from audioStart rather than from the start of the file.
        seekAudioTo(getPlayerPosition());

    }

    private void applyTrimRangeLater() {
        trimView.applyRange();
    }

    private void applyTrimRange() {
        trimView.applyRange();
    }

    /**
     * Runs on a worker thread and shows each sticker only inside its own time window. When
     * trimmed, the clip position is moved back onto the full timeline first. For example, with
     * trimStart 5000 and mediaPos 2000 the test uses 7000, so a sticker set for 6000 to 8000 is
     * shown.
     */
    private void updateStickerVisibility(long mediaPos) {
        try {
            for (final TextStickerView stickerView : addTextView.getTextStickerViews()) {
                long startTime = stickerView.getStartTime();
                long endTime = stickerView.getEndTime();
                long stickerPos = mediaPos;
                if (editViewModel.trimmed) {
                    stickerPos = editViewModel.trimStart + mediaPos;
                }
                if (stickerPos >= startTime && stickerPos <= endTime && !stickerView.isDeleted()) {
                    // Visibility changes are posted to the UI thread because this loop runs off
                    // it.
                    activity.runOnUiThread(() -> stickerView.setVisibility(View.VISIBLE));
                } else {
                    activity.runOnUiThread(() -> stickerView.setVisibility(View.GONE));
                }
            }
        } catch (Exception e) {
            QLog.d(TAG, "updateSubtitle : " + e.getMessage());
        }
    }

    private void refreshSubtitleArea() {
        computeSubtitleArea();
    }

    public static VideoEditFragment newInstance() {
        return new VideoEditFragment();
    }

    /**
     * Starts a new thread on every call, including every timer tick during playback, so the
     * sticker loop never blocks the UI thread.
     */
    private void seekTimelineTo(long mediaPos) {
        if (addTextView != null) {
            if (addTextView.getTextStickerViews() != null) {
                new Thread(() -> updateStickerVisibility(mediaPos)).start();
            }
        }
    }

    /**
     * Moves the video and the music together, so the music position stays tied to the video
     * position.
     */
    private void seekPlayerTo(long pos) {
        if (exoPlayer != null) {
            exoPlayer.seekTo(pos);
            seekAudioTo(pos);
        }
    }

    /**
     * Prepares the whole file with no clipping, which is used when no valid trim range exists.
     */
    private void prepareDefaultSource() {
        if (exoPlayer != null) {
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(videoPath)
                    .build();
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
        }
    }

    private void togglePlayback() {
        if (exoPlayer != null) {
            if (exoPlayer.isPlaying()) {
                QLog.d(TAG, "pausePlay");
                pausePlayback();
            } else {
                QLog.d(TAG, "resumePlay");
                resumePlayback();
            }
        }
    }

    /**
     * Touches the music player only while music is added or being previewed. pause keeps its
     * position, so the music can resume where it stopped.
     */
    private void pauseAudioPlayback() {
        if (editViewModel.audioAdded || editViewModel.audioPreviewing) {
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                }
            }
        }
    }

    private void pausePlayback() {
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            exoPlayer.setPlayWhenReady(false);
        }
    }

    private void checkAdState() {
        if (!AdManager.getInstance().isAdEnabled()) {
        }
    }

    private void releaseAudioPlayer() {
        if (audioPlayer != null) {
            QLog.d(TAG, "releaseAudioPlayer");
            audioPlayer.release();
            audioPlayer = null;
        }
    }

    /**
     * Detaching the player from the view after release stops the view from holding a released
     * player.
     */
    private void releaseExoPlayer() {
        if (exoPlayer != null) {
            QLog.d(TAG, "releaseExoPlayer");
            exoPlayer.release();
            exoPlayer = null;
            viewBinding.playerView.setPlayer(null);
        }
    }

    /**
     * Starts the music when the video starts, but only while the video position is before the end
     * of the music. For example, at 3000 ms into a 10000 ms track it seeks to 3000, and at 12000
     * ms nothing happens.
     */
    private void syncAudioPlayback() {
        if ((editViewModel.audioAdded || editViewModel.audioPreviewing)) {
            if (audioPlayer != null) {
                final long mediaPos = getPlayerPosition();
                final long audioDuration = audioPlayer.getDuration();
                if (!audioPlayer.isPlaying() && mediaPos < audioDuration) {
                    // A stopped player must be prepared before it can play, and an ended one is
                    // rewound before it starts again.
                    if (audioPlayer.getPlaybackState() == SimpleExoPlayer.STATE_IDLE) {
                        audioPlayer.prepare();
                        audioPlayer.seekTo(mediaPos);
                    } else if (audioPlayer.getPlaybackState() == SimpleExoPlayer.STATE_ENDED) {
                        audioPlayer.seekTo(0);
                    }
                    if (!audioPlayer.getPlayWhenReady()) {
                        audioPlayer.setPlayWhenReady(true);
                        seekAudioTo(mediaPos);
                    }
                }
            }
        }
    }

    /**
     * Used when the music preview changes, so the video and the new music both start again from
     * zero.
     */
    private void restartPlayback() {
        if (exoPlayer != null) {
            exoPlayer.seekTo(0);
            exoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * Restores a usable state before it plays. An idle player is prepared and an ended one is
     * rewound, since setting playWhenReady alone would not restart either.
     */
    private void resumePlayback() {
        if (exoPlayer != null) {
            if (exoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                exoPlayer.prepare();
            } else if (exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                exoPlayer.seekTo(0);
            }
            exoPlayer.setPlayWhenReady(true);
        }
    }

    private void updateStickerTime(long position) {
        if (addTextView != null) {
            addTextView.seekTo(position);
        }
    }

    /**
     * Speeds below 0.5 are raised to 0.5, so 0.25 plays at 0.5. Any speed other than exactly 1
     * marks the speed as changed in the view model.
     */
    private void setPlaybackSpeed(float newSpeed) {
        QLog.d(TAG, "speed :" + newSpeed);
        if (newSpeed < 0.5) {
            newSpeed = 0.5f;
        }
        if (exoPlayer != null) {
            exoPlayer.setPlaybackParameters(new PlaybackParameters(newSpeed));
        }
        if (newSpeed != 1) {
            editViewModel.setSpeedChanged(true, newSpeed);
        } else {
            editViewModel.setSpeedChanged(false, newSpeed);
        }
    }

    /**
     * Rotates the container, not the player view. Only angles strictly between 0 and 360 count as
     * rotated, so 0 and 360 both clear the flag and store 0.
     */
    private void setVideoRotation(float newRotation) {
        viewBinding.rotateContainer.setRotation(newRotation);
        if (newRotation > 0 && newRotation < 360) {
            editViewModel.setRotated(true, (int) newRotation);
        } else {
            editViewModel.setRotated(false, 0);
        }
    }

    /**
     * Turns editing on or off for every subtitle sticker. Help boxes are hidden when locking, so
     * no selection frame stays on screen after the panel closes.
     */
    private void setStickerEditable(boolean editable) {
        if (addTextView != null) {
            if (addTextView.getTextStickerViews() != null) {
                for (TextStickerView textStickerView : addTextView.getTextStickerViews()) {
                    if (!editable) {
                        if (textStickerView.isHelpBoxShown()) {
                            textStickerView.setShowHelpBox(false);
                        }
                    }
                    textStickerView.setEditEnabled(editable);
                }
            }
        }
    }

    /**
     * The text is updated only when the formatted seconds change, which avoids a LiveData
     * notification on every tick. positionText must already hold a value, since it is read without
     * a null check.
     */
    private void updateTimeDisplay(long mediaPos) {
        viewBinding.timeBar.setPosition(mediaPos);
        String secondsText = DateUtils.formatElapsedTime(mediaPos / 1000);
        if (!editViewModel.positionText.getValue().equals(secondsText)) {
            editViewModel.positionText.setValue(secondsText);
        }
    }

    private void setTextPlaySelect(boolean playSelect) {
        if (addTextView != null) {
            addTextView.setPlaySelect(playSelect);
        }
    }

    /**
     * Runs only while the player is actually playing. AddTextView's own seeking is paused while
     * the timer drives it, and releaseTimerAndStickers resumes it. The timer is created lazily,
     * because the release path sets it back to null.
     */
    private void startProgressTimer() {
        if (exoPlayer != null && exoPlayer.isPlaying()) {
            QLog.d(TAG, "setUpTimer");
            if (addTextView != null) {
                addTextView.pauseSeek();
            }
            if (progressTimer == null) {
                progressTimer = new ProgressTimer();
                progressTimer.setListener(timeMs -> {
                    updateTimeline(timeMs);
                });
            }
            progressTimer.start();
        }
    }

    private void setCropPlaySelect(boolean playSelect) {
        if (cropView != null) {
            cropView.setPlaySelect(playSelect);
        }
    }

    /**
     * Same behaviour as setStickerEditable, applied to the watermark stickers.
     */
    private void setWatermarkEditable(boolean editable) {
        if (watermarkView != null) {
            if (watermarkView.getTextStickerViews() != null) {
                for (TextStickerView textStickerView : watermarkView.getTextStickerViews()) {
                    if (!editable) {
                        if (textStickerView.isHelpBoxShown()) {
                            textStickerView.setShowHelpBox(false);
                        }
                    }
                    textStickerView.setEditEnabled(editable);
                }
            }
        }
    }

    private void setPlayerVolume(float volume) {
        if (exoPlayer != null) {
            exoPlayer.setVolume(volume);
        }
    }

    /**
     * The watermark panel view is kept after it closes, so stickers added earlier stay in it when
     * it is opened again. The sticker canvas is set to the current player size on every open.
     */
    private void showWatermarkPanel() {
        editViewModel.watermarkPanelOpen = true;
        setWatermarkEditable(true);
        editViewModel.playButtonVisible.setValue(false);
        if (watermarkView == null) {
            watermarkView = new VideoAddWateMarkView(activity);
        }
        watermarkView.setStickerSize(playerWidth, playerHeight);
        watermarkView.setOnAddWatemarkClickListener(new VideoAddWateMarkView.WatermarkActionListener() {
            @Override
            public void onPlayToggled() {
                togglePlayback();
            }

            @Override
            public void onAddImageRequested() {
                getNavController().navigate(VideoEditFragmentDirections.actionToImagePicker("TYPE_WATEMARK"));
            }

            @Override
            public void onStickerAdded(TextStickerView textView) {
                viewBinding.watermarkLayer.addView(textView);
            }

            @Override
            public void onStickerDeleted(TextStickerView textView) {
                try {
                    viewBinding.watermarkLayer.removeView(textView);
                } catch (Exception e) {
                    QLog.d(TAG, "onDeleteWateMark : " + e.getMessage());
                }
            }

            @Override
            public void onConfirm() {
                // The watermark counts as added only when at least one sticker exists. Only then
                // are the output-pixel positions computed.
                if (watermarkView != null) {
                    if (watermarkView.getTextStickerViews() != null) {
                        if (watermarkView.getTextStickerViews().size() > 0) {
                            editViewModel.watermarkAdded = true;
                            updateWatermarkArea();
                        }
                    }
                }
                resetEditState();
            }

            @Override
            public void onClose() {
                resetEditState();
            }
        });
        showEditorView(watermarkView);
    }

    /**
     * Builds a new audio panel on each open, seeded with the view model's video volume, music path
     * and range. Only onConfirm makes the music part of the edit, while onAudioChanged just
     * previews it.
     */
    private void showAudioPanel() {
        editViewModel.audioPanelOpen = true;
        audioEditView = new EditAudioView(activity);
        audioEditView.setVolume(editViewModel.videoVolume);
        audioEditView.setAudioPath(editViewModel.audioPath);
        audioEditView.setTimeRange(editViewModel.audioStart, editViewModel.audioEnd);
        audioEditView.setListener(new EditAudioView.AudioEditListener() {

            @Override
            public void onAudioDialogShow() {
                pausePlayback();
            }

            @Override
            public void onCancel() {
                resetEditState();
            }

            @Override
            public void onConfirm(String path, float volume, long startTime, long endTime) {
                // The panel closes before the empty-path check, so confirming without music closes
                // the panel and leaves the earlier audio state as it was.
                resetEditState();
                editViewModel.audioPreviewing = false;
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                editViewModel.setAudioAdded(true, getPlayerVolume());
                editViewModel.audioPath = path;
                editViewModel.audioVolume = volume;
                editViewModel.audioStart = startTime;
                editViewModel.audioEnd = endTime;
            }

            @Override
            public void onAddMusic() {
                try {
                    getNavController().navigate(VideoEditFragmentDirections.actionToAudioList());
                } catch (Exception e) {
                    QLog.d(TAG, e.getMessage());
                    CrashReporter.report(new Exception("showAudioListFragment异常"));
                }
            }

            @Override
            public void onAudioChanged(String path, float volume, long startTime, long endTime) {
                // A preview rebuilds the music player with the new settings and restarts the
                // video, so both play from the beginning.
                editViewModel.audioPreviewing = true;
                editViewModel.audioPath = path;
                editViewModel.audioVolume = volume;
                editViewModel.audioStart = startTime;
                editViewModel.audioEnd = endTime;
                initAudioPlayer();
                restartPlayback();
            }

            @Override
            public void onAudioReset() {
                QLog.d(TAG, "onEditAudioDelete");
                editViewModel.setAudioAdded(false, getPlayerVolume());
                editViewModel.clearAudio();
                releaseAudioPlayer();
            }

            @Override
            public void onVolumeChanged(float progress) {
                setPlayerVolume(progress);
                editViewModel.videoVolume = (progress);
            }
        });
        showEditorView(audioEditView);
    }

    private void notifyViewChanged() {
        editViewModel.toolbarVisible.postValue(false);
        editViewModel.editPanelVisible.postValue(true);
    }

    /**
     * The dialog is built once, on the first call. Later calls show it when hidden and dismiss it
     * when it is already showing.
     */
    private void showExitDialog() {
        Dialog dialog = exitDialog;
        if (dialog == null) {
            exitDialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
            exitDialog.message(0, activity.getResources().getString(R.string.video_edit_back_hint), null);
            exitDialog.positiveButton(0, activity.getResources().getString(R.string.dialog_text_exit),
                    dialog1 -> onExitConfirmed(dialog1));
            exitDialog.negativeButton(0, activity.getResources().getString(R.string.dialog_text_cancel), null);
            exitDialog.show();
        } else {
            if (!dialog.isShowing()) {
                exitDialog.show();
            } else {
                exitDialog.dismiss();
            }
        }

    }

    /**
     * Hides the subtitle and watermark layers and the fill overlay, so the user crops the plain
     * frame. An earlier crop preview is undone first, so the full frame can be selected again.
     */
    private void showCropPanel() {
        viewBinding.subtitleLayer.setVisibility(View.GONE);
        viewBinding.watermarkLayer.setVisibility(View.GONE);
        editViewModel.fullPreviewMode.setValue(true);
        editViewModel.cropPanelOpen = true;
        editViewModel.playButtonVisible.setValue(false);
        if (editViewModel.cropped) {
            editViewModel.resetCropPreview(viewBinding.playerView.getVideoSurfaceView());
        }
        viewBinding.fillOverlayView.setVisibility(View.GONE);
        cropView = new VideoCropView(activity);
        if (!TextUtils.isEmpty(cropRatioType)) {
            cropView.setCropRatioType(cropRatioType);
        }
        cropView.setListener(new VideoCropView.CropListener() {
            @Override
            public void onPlayToggled() {
                togglePlayback();
            }

            @Override
            public void onCropRatioSelected(String ratios) {
                cropRatioType = ratios;
                // The chosen label is matched against the ratio string resources. An unknown label
                // changes the stored type but leaves the crop view's aspect setting as it was.
                if (getResources().getString(R.string.crop_ratio_free).equals(ratios)) {
                    viewBinding.cropImageView.setFixedAspectRatio(false);
                } else if (getResources().getString(R.string.crop_ratio_1b1).equals(ratios)) {
                    viewBinding.cropImageView.setAspectRatio(1, 1);
                } else if (getResources().getString(R.string.crop_ratio_9b16).equals(ratios)) {
                    viewBinding.cropImageView.setAspectRatio(9, 16);
                } else if (getResources().getString(R.string.crop_ratio_16b9).equals(ratios)) {
                    viewBinding.cropImageView.setAspectRatio(16, 9);
                } else if (getResources().getString(R.string.crop_ratio_4b3).equals(ratios)) {
                    viewBinding.cropImageView.setAspectRatio(4, 3);
                } else if (getResources().getString(R.string.crop_ratio_3b4).equals(ratios)) {
                    viewBinding.cropImageView.setAspectRatio(3, 4);
                }
            }

            @Override
            public void onClose() {
                resetEditState();
                editViewModel.fullPreviewMode.setValue(false);
                updateCropOverlay();
            }

            // The cropped field and the setter are both updated before the overlay is rebuilt,
            // because updateCropOverlay only acts when cropped is already true.
            @Override
            public void onConfirm() {
                editViewModel.cropped = true;
                editViewModel.setCropped(true);
                editViewModel.fullPreviewMode.setValue(false);
                resetEditState();
                updateCropOverlay();
            }

            @Override
            public void onPreview() {
                // The crop is computed before navigating, so the preview screen reads the current
                // rectangle from the shared view model.
                applyCropRect();
                getNavController().navigate(VideoEditFragmentDirections.actionToPreview(videoPath));
            }
        });
        showEditorView(cropView);
        if (isPlaying()) {
            setCropPlaySelect(true);
        }
        setupPreviewLayout();

    }

    /**
     * Full preview mode is switched on one second later through a Handler on the current thread.
     * The panel itself appears at once.
     */
    private void showDelogoPanel() {
        editViewModel.playButtonVisible.setValue(false);
        new Handler().postDelayed(() -> {
            enableFullPreviewMode();
        }, 1000);
        if (delogoView == null) {
            delogoView = new VideoDelogoView(activity);
        }
        delogoView.setOnAddWatemarkClickListener(new VideoDelogoView.DelogoListener() {
            @Override
            public void onPlayToggled() {
                togglePlayback();
            }

            @Override
            public void onDelogo() {
                // Records the delogo request and computes the region with the one-pixel delogo
                // inset before the save flow starts.
                editViewModel.delogoApplied = true;
                applyCropRect();
                onSaveClicked();
            }

            @Override
            public void onClose() {
                getNavController().navigateUp();
            }
        });
        showEditorView(delogoView);
    }

    /**
     * The text panel and its listener are built once and reused, so the sticker list lives across
     * openings. The view is paused, so stickers are placed on a still frame.
     */
    private void showTextPanel() {
        editViewModel.textPanelOpen = true;
        editViewModel.playButtonVisible.setValue(false);
        setStickerEditable(true);
        if (addTextView == null) {
            addTextView = new AddTextView(activity);
            addTextView.setStickerSize(playerWidth, playerHeight);
            addTextView.setVideoPath(videoPath);
            addTextView.setListener(new AddTextView.StickerEditListener() {
                @Override
                public void onPlayToggled() {
                    QLog.d(TAG, "onVideoPlayOrPause");
                    togglePlayback();
                }

                @Override
                public void onSeekFinished() {
                    pausePlayback();
                }

                @Override
                public void onStickerAdded(TextStickerView textView) {
                    try {
                        viewBinding.subtitleLayer.addView(textView);
                    } catch (Exception e) {
                        QLog.d(TAG, "onTextAdded : " + e.getMessage());
                    }
                }

                @Override
                public void onSeekTime(long position) {
                    seekPlayerTo(position);
                    updateTimeDisplay(position);
                    seekTimelineTo(position);
                }

                @Override
                public void onStickerSelected(TextStickerView textView) {
                    try {
                        viewBinding.subtitleLayer.removeView(textView);
                    } catch (Exception e) {
                        QLog.d(TAG, "onTextDeleted : " + e.getMessage());
                    }
                }

                @Override
                public void onEditRequested() {
                    // Subtitles are marked added only when at least one sticker exists. Only then
                    // are their images rendered for the output size.
                    if (addTextView.getTextStickerViews() != null) {
                        if (addTextView.getTextStickerViews().size() > 0) {
                            editViewModel.setSubtitleAdded(true);
                            computeSubtitleArea();
                        }
                    }
                    resetEditState();
                }

                @Override
                public void onSectionRemoved(int index) {
                }

                @Override
                public void onSectionTimeChanged(int index, long startTime, long endTime) {
                }
            });
        }
        // On a trimmed video the end time shows the trimmed length and the section bar is limited
        // to the trim range. For example, trimStart 2000 and trimEnd 7000 show 5000.
        if (editViewModel.trimmed) {
            addTextView.setEndTimeText(editViewModel.trimEnd - editViewModel.trimStart);
            SectionSeekLayout sectionSeekLayout = addTextView.getmSectionSeekLayout();
            sectionSeekLayout.setClipRange(editViewModel.trimStart, editViewModel.trimEnd);
        }
        showEditorView(addTextView);
        pausePlayback();
    }

    private void showSpeedPanel() {
        ChangeSpeedView changeSpeedView = new ChangeSpeedView(activity);
        changeSpeedView.setSpeed(editViewModel.speed);
        editViewModel.speedPanelOpen = true;
        changeSpeedView.setListener(new ChangeSpeedView.SpeedChangeListener() {
            @Override
            public void onSpeedChanged(float speed) {
            }

            @Override
            public void onSpeedConfirmed(float speed) {
                setPlaybackSpeed(speed);
                resetEditState();
            }

            @Override
            public void onCancel() {
                resetEditState();
            }
        });
        showEditorView(changeSpeedView);
    }

    /**
     * Builds a new trim view on each open and starts clipDuration at the full file length. Range
     * changes re-prepare the player on the clipped range, so the preview plays only that part.
     */
    private void showTrimPanel() {
        editViewModel.trimPanelOpen = true;
        trimView = new VideoTrimView(activity, gifMode);
        trimView.setVideoUri(Uri.parse(videoPath));
        long videoDuration = VideoUtil.getDuration(activity, videoPath);
        trimView.setDuration(videoDuration);
        editViewModel.clipDuration = videoDuration;
        trimView.setListener(new VideoTrimView.TrimListener() {
            @Override
            public void onSeek(long position) {
                seekPlayerTo(position);
            }

            @Override
            public void onCancel() {
                resetEditState();
            }

            @Override
            public void onRangeChanged(long startTime, long endTime) {
                prepareClipSource(startTime, endTime);
                long clipDuration = endTime - startTime;
                editViewModel.clipDuration = clipDuration;
                editViewModel.clipStart = startTime;
                editViewModel.clipEnd = endTime;
            }

            @Override
            public void onPreview(long startTime, long endTime) {
                navigateToTrimResult();
            }

            @Override
            public void onHandleMoved(boolean isLeftHandle, long startTime, long endTime) {
                // Records which handle was dragged, so the dialog's chosen time replaces only that
                // edge.
                handleMoved = isLeftHandle;

                editViewModel.clipDuration = videoDuration;
                editViewModel.clipStart = trimView.getRangeStartTime();
                editViewModel.clipEnd = trimView.getRangeEndTime();
                RangeDialog gifTimeDialog = RangeDialog.newInstance(isLeftHandle);
                gifTimeDialog.setRangeListener(new RangeDialog.RangeListener() {
                    @Override
                    public void onTimeSelected(long time) {
                        long sTime = time;
                        long eTime = time;
                        // Left handle: the chosen time becomes the start and the current end is
                        // kept. Right handle: it becomes the end and the start is kept. For
                        // example, choosing 3000 on the left with the end at 9000 gives 3000 to
                        // 9000.
                        if (handleMoved) {
                            eTime = trimView.getRangeEndTime();
                        } else {
                            sTime = trimView.getRangeStartTime();
                        }
                        editViewModel.clipStart = (sTime);
                        editViewModel.clipEnd = (eTime);
                        trimView.setRange(sTime, eTime);
                        if (addTextView != null) {
                            addTextView.setEndTimeText(editViewModel.trimEnd - editViewModel.trimStart);
                            SectionSeekLayout sectionSeekLayout = addTextView.getmSectionSeekLayout();
                            sectionSeekLayout.setClipRange(sTime, eTime);
                            computeSubtitleArea();
                        }
                    }

                    @Override
                    public void onTimeChanged(long endTime) {
                    }
                });
                gifTimeDialog.show(activity.getSupportFragmentManager(), "ChooseGifTimeDialog");
            }

            @Override
            public void onConfirm(long startTime, long endTime) {
                // The range is committed to the view model first. Outside GIF mode the subtitle
                // timeline is then resized and its images rebuilt. In GIF mode the save flow
                // starts at once after a check that the file exists.
                editViewModel.setTrimRange(true, startTime, endTime);
                resetEditState();
                if (!gifMode) {
                    if (addTextView != null) {
                        addTextView.setEndTimeText(editViewModel.trimEnd - editViewModel.trimStart);
                        SectionSeekLayout sectionSeekLayout = addTextView.getmSectionSeekLayout();
                        sectionSeekLayout.setClipRange(startTime, endTime);
                        computeSubtitleArea();
                    }
                } else {
                    editViewModel.gifTrimmed = true;
                    if (!new File(videoPath).exists()) {
                        ToastUtils.show(activity, "文件不存在！");
                        return;
                    }
                    onSaveClicked();
                }
            }
        });
        // A saved trim is restored onto the new view, and the handles are applied after layout via
        // post. In GIF mode the stored trim is then cleared.
        if (editViewModel.trimmed) {
            trimView.setRangeStartTime(editViewModel.trimStart);
            trimView.setRangeEndTime(editViewModel.trimEnd);
            trimView.post(() -> applyTrimRange());
            if (gifMode) {
                editViewModel.trimmed = false;
                editViewModel.setTrimTimes(0, 0);
            }
        } else  {
            // GIF clips are limited to the first 20 seconds
            if (gifMode){
                if (videoDuration > 20000L) {
                    trimView.setRangeStartTime(0L);
                    trimView.setRangeEndTime(20000L);
                    // The save button is enabled for the preselected 0 to 20000 ms range, and the
                    // range is applied after the view is laid out.
                    trimView.updateSaveButton(true);
                    editViewModel.clipStart = 0L;
                    editViewModel.clipEnd = 20000L;
                    trimView.post(() -> applyTrimRangeLater());
                }
            }
        }
        showEditorView(trimView);
    }

    /**
     * When ads are enabled and the video_edit slot is open, a save dialog is shown and
     * saveObserver waits for the ad to finish before exporting. Otherwise it goes straight to
     * export.
     */
    private void onSaveClicked() {
        boolean isPay = AdManager.getInstance().isAdEnabled();
        if (isPay) {
            boolean checkId = com.pridelor.libbase.adlibrary.AdSwitch.getInstance().isAdOpen("video_edit");
            if (checkId) {
                BaseDialogFragment saveDialog = new SaveDialog();
                sharedViewModel.saveAdFinished.observe(getViewLifecycleOwner(), saveObserver);
                saveDialog.show(getChildFragmentManager(), "VideoEditSaveDialog");
                return;
            }

        }
        getNavController().navigate(VideoEditFragmentDirections.actionToExport(videoPath, gifMode));
    }

    /**
     * Stops the timer, drops any pending tick and sets the timer to null, so the next start builds
     * a fresh one. AddTextView seeking is resumed to balance the pause in startProgressTimer.
     */
    private void releaseTimerAndStickers() {
        if (progressTimer != null) {
            progressTimer.stop();
            progressTimer.removeMessages(0);
            progressTimer = null;
        }
        if (addTextView != null) {
            addTextView.resumeSeek();
        }
    }

    private void stopAudioPlayback() {
        if (editViewModel.audioAdded || editViewModel.audioPreviewing) {
            if (audioPlayer != null) {
                if (audioPlayer.isPlaying()) {
                    audioPlayer.stop();
                }
            }
        }
    }

    /**
     * Registers a one-shot layout listener that removes itself first, so it runs once per call.
     * The surface view is cast to TextureView, so the player view must use a texture surface.
     */
    private void setupPreviewLayout() {
        viewBinding.cropImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewBinding.cropImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextureView videoSurfaceView = (TextureView) viewBinding.playerView.getVideoSurfaceView();
                if (videoSurfaceView == null) {
                    return;
                }
                RelativeLayout.LayoutParams layoutParams;
                int targetWidth = videoSurfaceView.getWidth();
                int targetHeight = videoSurfaceView.getHeight();
                playerWidth = targetWidth;
                playerHeight = targetHeight;
                // At 90 or 270 degrees the overlay and watermark layers take the surface size
                // swapped, to match the rotated picture. playerWidth and playerHeight keep the
                // unswapped size.
                if (!isQuarterTurned()) {
                    QLog.e("isNormalRotation:%s", String.valueOf(isQuarterTurned()));
                    int temp = targetWidth;

                    targetWidth = targetHeight;
                    targetHeight = temp;
                }
                layoutParams = new RelativeLayout.LayoutParams(targetWidth, targetHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                viewBinding.cropImageView.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams stickerLayout = (RelativeLayout.LayoutParams) viewBinding.watermarkLayer.getLayoutParams();
                stickerLayout.width = targetWidth;
                stickerLayout.height = targetHeight;
                stickerLayout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                viewBinding.watermarkLayer.setLayoutParams(stickerLayout);
                // The transparent crop bitmap is rebuilt only when there is no crop. A cropped
                // layout keeps its bitmap, and its rectangle is set again below.
                if (!editViewModel.cropped) {
                    setOverlayBitmap(playerWidth, playerHeight);
                }
                if (editViewModel.watermarkAdded) {
                    updateWatermarkArea();
                }
                if (editViewModel.watermarkPanelOpen && watermarkView != null) {
                    watermarkView.setStickerSize(playerWidth, playerHeight);
                }
                if (editViewModel.subtitleAdded) {
                    computeSubtitleArea();
                }
                if (viewBinding.fillOverlayView.getVisibility() == View.VISIBLE) {
                    QLog.d(TAG, "ovFillOverWidth : " + targetWidth);
                    QLog.d(TAG, "ovFillOverHeight : " + targetHeight);
                    RelativeLayout.LayoutParams ovFillLayoutParams =
                            (RelativeLayout.LayoutParams) viewBinding.fillOverlayView.getLayoutParams();
                    // The fill overlay is made 2 pixels larger than the video area in each
                    // direction and centred, so it extends 1 pixel past each side.
                    ovFillLayoutParams.width = targetWidth + 2;
                    ovFillLayoutParams.height = targetHeight + 2;
                    ovFillLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    viewBinding.fillOverlayView.setLayoutParams(ovFillLayoutParams);
                }
                // The saved crop rectangle is set again after the new layout params apply, so it
                // is positioned in the resized crop view.
                if (editViewModel.cropped && editViewModel.cropRect != null) {
                    viewBinding.cropImageView.post(() -> setCropRectFromEditor());
                }
            }

            private void setCropRectFromEditor() {
                viewBinding.cropImageView.setCropRect(editViewModel.cropRect);
            }
        });
    }

    private void updateTrimPosition(long position) {
        if (trimView != null) {
            trimView.showProgressAt(position);
        }
    }

    /**
     * Resizes the watermark layer to the cropped preview area. When a watermark exists on a
     * cropped video, the output positions are recomputed after that layout pass.
     */
    private void updateWatermarkSize(int width, int height) {
        QLog.d(TAG, "updateWatemarkSize");
        RelativeLayout.LayoutParams watermarkParams =
                (RelativeLayout.LayoutParams) viewBinding.watermarkLayer.getLayoutParams();
        watermarkParams.width = width;
        watermarkParams.height = height;
        watermarkParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        viewBinding.watermarkLayer.setLayoutParams(watermarkParams);
        if (editViewModel.watermarkAdded && editViewModel.cropped) {
            QLog.d(TAG, "updateWatemarkSize : computeWatemark()");
            viewBinding.watermarkLayer.post(() -> recomputeWatermark());
        }
    }

    /**
     * Same as updateWatermarkSize, for the subtitle layer. Its sticker images are rebuilt after
     * layout when subtitles exist on a cropped video.
     */
    private void updateSubtitleSize(int width, int height) {
        RelativeLayout.LayoutParams subtitleParams =
                (RelativeLayout.LayoutParams) viewBinding.subtitleLayer.getLayoutParams();
        subtitleParams.width = width;
        subtitleParams.height = height;
        subtitleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        viewBinding.subtitleLayer.setLayoutParams(subtitleParams);

        if (editViewModel.subtitleAdded && editViewModel.cropped) {
            viewBinding.subtitleLayer.post(() -> refreshSubtitleArea());
        }
    }

    private void recomputeWatermark() {
        updateWatermarkArea();
    }

    /**
     * Scales the player view by its width divided by the surface height. For example, a 1080x1440
     * view over a 1350-pixel surface gives scale 0.8, so height 1152, width 1150 and
     * playerHeightOffset 288.
     */
    private void changePlayViewSize() {
        QLog.d(TAG, "changePlayViewSize");
        RelativeLayout.LayoutParams playerLayoutParams = (RelativeLayout.LayoutParams) viewBinding.playerView.getLayoutParams();
        float mOutputVideoScale = (float) viewBinding.playerView.getWidth() / (float) viewBinding.playerView.getVideoSurfaceView().getHeight();
        editViewModel.playerHeightOffset = viewBinding.playerView.getHeight() - viewBinding.playerView.getHeight() * mOutputVideoScale;
        playerLayoutParams.height = (int) (viewBinding.playerView.getHeight() * mOutputVideoScale);
        playerLayoutParams.width = playerLayoutParams.height - 2;
        QLog.d(TAG, "playerView : height : " + playerLayoutParams.height);
        QLog.d(TAG, "playerView : width : " + playerLayoutParams.width);
        playerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        viewBinding.playerView.setLayoutParams(playerLayoutParams);
        viewBinding.playerView.requestLayout();
    }

    /**
     * The clipped source is used only for a valid stored trim, meaning trimEnd is positive and
     * greater than trimStart. Anything else plays the whole file.
     */
    private void preparePlaybackSource() {
        if (editViewModel.trimmed && editViewModel.trimEnd > 0 && editViewModel.trimEnd > editViewModel.trimStart) {
            QLog.d(TAG, "prepareClipMediaSource");
            prepareClipSource(editViewModel.trimStart, editViewModel.trimEnd);
        } else {
            QLog.d(TAG, "prepareDefaultMediaSource");
            prepareDefaultSource();
        }
    }

    /**
     * The bounds go to setClipStartPositionMs and setClipEndPositionMs, so they are in
     * milliseconds.
     */
    private void prepareClipSource(long startPositionUs, long endPositionUs) {
        QLog.d(TAG, "prepareClipMediaSource() :startPositionUs :" + startPositionUs
                + "   endPositionUs" + endPositionUs);
        if (exoPlayer != null) {
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(videoPath)
                    .setClipStartPositionMs(startPositionUs)
                    .setClipEndPositionMs(endPositionUs)
                    .build();
            exoPlayer.setMediaItem(mediaItem);
            exoPlayer.prepare();
        }
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        // Binds the layout to the view model as vm and to an EditorActions instance as click, so
        // the layout's buttons call the EditorActions methods.
        return new FragmentConfig(R.layout.video_edit_fragment, BR.vm, editViewModel)
                .addBindingParam(BR.click, new EditorActions());
    }

    @Override
    public void onBackPressed() {
        // Delogo and GIF modes navigate up and skip the checks below.
        if (editViewModel.delogoMode) {
            editViewModel.setDelogoMode(false);
            getNavController().navigateUp();
            return;
        }
        if (gifMode) {
            getNavController().navigateUp();
            return;
        }
        // With a panel open and any edit made, the user must confirm before the panel's change is
        // discarded. With no edits the panel just closes. Reversed and GIF-trimmed count only when
        // no panel is open.
        Boolean isSaveEnable = editViewModel.editPanelVisible.getValue();
        if (isSaveEnable != null && isSaveEnable) {
            if (editViewModel.trimmed
                    || editViewModel.audioAdded
                    || editViewModel.subtitleAdded
                    || editViewModel.cropped
                    || editViewModel.speedChanged
                    || editViewModel.rotated) {
                showExitDialog();
            } else {
                resetEditState();
            }
        } else {
            if (editViewModel.trimmed
                    || editViewModel.audioAdded
                    || editViewModel.subtitleAdded
                    || editViewModel.cropped
                    || editViewModel.speedChanged
                    || editViewModel.rotated
                    || editViewModel.reversed
                    || editViewModel.gifTrimmed) {
                showExitDialog();
            } else {
                getNavController().navigateUp();
            }
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to the activity, so the edit state is shared with the other screens of the
        // editing flow and outlives this fragment. That is why onDestroy resets it explicitly.
        editViewModel = getActivityScopeViewModel(VideoEditViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = VideoEditFragmentArgs.fromBundle(requireArguments()).getVideoPath();
        gifMode = VideoEditFragmentArgs.fromBundle(requireArguments()).getIsGif();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The audio dialog is dismissed and both players are released before the view model is
        // reset or kept.
        if (audioEditView != null) audioEditView.dismissAudioDialog();
        releaseExoPlayer();
        releaseAudioPlayer();
        if (!navigatingAway) {
            editViewModel.reset();
        } else {
            navigatingAway = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the shared-path observers. resumeSeek balances any pause left by a timer that
        // was still running when the view went away.
        if (audioPathObserver != null) {
            getSharedViewModel().musicPath.removeObserver(audioPathObserver);
        }
        if (stickerPathObserver != null) {
            getSharedViewModel().watermarkImagePath.removeObserver(stickerPathObserver);
        }
        if (addTextView != null) {
            addTextView.resumeSeek();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On API 23 and below the players are released in onPause and rebuilt in onResume. Newer
        // versions use onStart and onStop, which keeps playback alive in multi-window mode, as in
        // the usual ExoPlayer lifecycle pattern.
        if (Util.SDK_INT <= 23) {
            QLog.d(TAG, "onPause Util.SDK_INT <= 23");
            viewBinding.playerView.onPause();
            releaseExoPlayer();
            releaseAudioPlayer();
        }
        releaseTimerAndStickers();
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.d(TAG, "isShowSplashActivity:" + returnedFromSplash);
        // If a splash was shown and the screen returns without passing through onStart, the
        // players are rebuilt here.
        if (returnedFromSplash && exoPlayer != null) {
            DebugToast.show(activity,
                    "切换了页面，没走onStart方法，初始化播放器");
            QLog.d(TAG, "onResume isShowSplashActivity && exoPlayer != null");
            returnedFromSplash = false;
            releaseExoPlayer();
            releaseAudioPlayer();
            initPlayer();
            viewBinding.playerView.onResume();
            initAudioPlayer();
        } else if (Util.SDK_INT <= 23 || exoPlayer == null) {
            QLog.d(TAG, "onResume Util.SDK_INT <= 23 || exoPlayer == null");
            initPlayer();
            viewBinding.playerView.onResume();
            initAudioPlayer();
        }
        // A true result means a splash screen was launched, which is recorded so the next onResume
        // knows it must rebuild.
        if ((AdManager.getInstance()).showSplashIfNeeded(activity, "video_edit", SplashActivity.class,
                AppSettings.getInstance().getAdSettings(),
                com.pridelor.libbase.appbase.AppInfo.getInstance().getLaunchParams())) {
            returnedFromSplash = true;
        }
        EvaluateDialogActivity.shouldCloseEvaluate(getSettingsViewModel().getAppConfig(), activity);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(POSITION_KEY, savedPosition);
    }

    @Override
    public void onStart() {
        super.onStart();
        returnedFromSplash = false;
        // Matches onStop. On API 24 and above the player lives from onStart to onStop.
        if (Util.SDK_INT > 23) {
            QLog.d(TAG, "onStart Util.SDK_INT > 23");
            initPlayer();
            viewBinding.playerView.onResume();
            initAudioPlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT > 23) {
            QLog.d(TAG, "onStop Util.SDK_INT > 23");
            viewBinding.playerView.onPause();
            releaseExoPlayer();
            releaseAudioPlayer();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sharedViewModel = getFragmentScopeViewModel(AdViewModel.class);
        // savedPosition is restored before the rest of the setup runs.
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getLong(POSITION_KEY);
        }
        AdConfigManager.getInstance().reportPage(activity, AdConfigManager.EDIT_PAGE);
        viewBinding = (VideoEditFragmentBinding) getBinding();
        viewBinding.cropImageView.setAutoZoomEnabled(false);
        viewBinding.timeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(@NonNull TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(@NonNull TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(@NonNull TimeBar timeBar, long position, boolean canceled) {
                // A seek happens only when a scrub ends without being cancelled, so dragging does
                // not seek on every move.
                if (!canceled && exoPlayer != null) {
                    seekPlayerTo(position);
                }
            }
        });
        editViewModel.gifModeData.postValue(gifMode);
        // GIF mode opens the trim panel straight away. The MediaInfo duration is parsed as a float
        // and defaults to 2.0 when no info is available, so an unreadable file still passes the
        // more-than-1 check.
        if (gifMode) {
            MediaInfo mediaInfo = MediaInfoUtil.getMediaInfo(videoPath);
            float gifDuration = mediaInfo != null ? Float.parseFloat(mediaInfo.getDuration()) : 2.0f;
            if (gifDuration <= 1.0f) {
                ToastUtils.show(activity, "视频时长小于1秒，不可剪辑");
            } else {
                showTrimPanel();
            }
        } else {
            // Reopens whichever panel was open before the view was recreated, since the panel
            // flags live in the activity-scoped view model. The first flag set in this order wins.
            if (editViewModel.trimPanelOpen) {
                showTrimPanel();
            } else if (editViewModel.audioPanelOpen) {
                showAudioPanel();
            } else if (editViewModel.textPanelOpen) {
                showTextPanel();
            } else if (editViewModel.cropPanelOpen) {
                showCropPanel();
            } else if (editViewModel.speedPanelOpen) {
                showSpeedPanel();
            } else if (editViewModel.watermarkPanelOpen) {
                showWatermarkPanel();
            } else if (editViewModel.delogoMode) {
                showDelogoPanel();
            } else {
                resetEditState();
            }
        }
        audioPathObserver = musicPath -> {
            onMusicPathAdded(musicPath);
        };
        getSharedViewModel().musicPath.observe(getViewLifecycleOwner(), audioPathObserver);
        editViewModel.paused.observe(getViewLifecycleOwner(), saveEnabled -> {
            onSaveEnabledChanged(saveEnabled);
        });
        // Stickers from panels that survived are reattached to the new layers before the
        // watermark-path observer is registered.
        if (editViewModel != null) {
            restoreStickerViews();
        }
        stickerPathObserver = watermarkPath -> {
            onWatermarkPathAdded(watermarkPath);
        };
        getSharedViewModel().watermarkImagePath.observe(getViewLifecycleOwner(), stickerPathObserver);
    }

    /**
     * Adds a quarter turn and wraps the result, so repeated taps cycle 0, 90, 180, 270, 0. For
     * example, 270 gives 360 % 360 = 0.
     */
    private float normalizeRotation(float currentRotation) {
        return (currentRotation + 90f) % 360;
    }

    @Override
    public boolean interceptBackPress() {
        return true;
    }

    /**
     * Click handlers bound to the layout through the click binding variable. Each one calls into
     * the enclosing fragment.
     */
    public class EditorActions {

        public void onWatermarkClicked() {
            showCropPanel();
        }

        public void onAudioClicked() {
            showAudioPanel();
        }

        public void onGifTipClicked() {

            // 20 matches the 20000 ms limit that the trim panel preselects for GIF clips.
            final String maxGifDuration = String.valueOf(20);
            TipsDialog.newInstance(getString(R.string.dialog_tips_gif_title),
                    getString(R.string.dialog_tips_gif_sub_title, maxGifDuration)) .show(activity.getSupportFragmentManager(), "TipsDialog");
        }

        public void onPlayClicked() {
            // Ignored while the watermark panel is open.
            if (editViewModel.watermarkPanelOpen) return;
            if (isPlaying()) {
                pausePlayback();
            } else {
                resumePlayback();
            }
        }

        public void onRotateAction() {
            MediaInfo mediaInfo = MediaInfoUtil.getMediaInfo(videoPath);
            // A missing MediaInfo defaults to 1.0, so rotation is allowed. Only a parsed duration
            // of 0 or less blocks it with a toast.
            float videoDuration = mediaInfo != null ? Float.parseFloat(mediaInfo.getDuration()) : 1.0f;
            QLog.d(TAG, "exoPlayer.getDuration():" + getPlayerDuration());
            if (videoDuration <= 0) {
                ToastUtils.show(activity, "视频无内容，不可旋转");
            } else {
                float targetRotation =
                        normalizeRotation(viewBinding.rotateContainer.getRotation());
                setVideoRotation((targetRotation));
            }
        }

        public void onSpeedClicked() {
            MediaInfo mediaInfo = MediaInfoUtil.getMediaInfo(videoPath);
            // Speed editing needs a duration of more than 3. A missing MediaInfo defaults to 4.0,
            // so it is allowed.
            float videoDuration = mediaInfo != null ? Float.parseFloat(mediaInfo.getDuration()) : 4.0f;
            if (videoDuration <= 3) {
                ToastUtils.show(activity, "视频时长小于3秒，不可加速");
            } else {
                showSpeedPanel();
            }
        }

        public void onReverseClicked() {
            // Toggle between the original and the reversed copy when one exists
            if (!TextUtils.isEmpty(editViewModel.alternateVideoPath)) {
                // Swaps the current path with the stored alternate path, so each tap toggles
                // between the two copies, and then rebuilds the player on the new file. The
                // reversed flag follows whether the active path contains _edited.
                String tempPath = editViewModel.alternateVideoPath;
                editViewModel.alternateVideoPath = videoPath;
                videoPath = tempPath;
                releaseExoPlayer();
                initPlayer();
                if (addTextView != null && addTextView.getmSectionSeekLayout() != null) {
                    addTextView.getmSectionSeekLayout().setVideoPath(videoPath);
                }
                editViewModel.setReversed(videoPath.contains("_edited"));
            } else {
                // Without a stored copy, a dialog produces the reversed file and onReverseSelected
                // receives its path.
                ReverseDialog reverseDialog = ReverseDialog.newInstance(videoPath,
                        path -> onReverseSelected(path));
                reverseDialog.show(activity.getSupportFragmentManager(), "VideoEditReverseDialog");

            }
        }

        public void onTrimClicked() {
            MediaInfo mediaInfo = MediaInfoUtil.getMediaInfo(videoPath);
            float videoDuration = mediaInfo != null ? Float.parseFloat(mediaInfo.getDuration()) : 2.0f;
            if (videoDuration <= 1.0f) {
                ToastUtils.show(activity, "视频时长小于1秒，不可剪辑");
            } else {
                showTrimPanel();
            }
        }

        public void onTextClicked() {
            showTextPanel();
        }

        private void onReverseSelected(String reversedPath) {
            editViewModel.reversed = (true);
            // The current path is kept as the alternate before it is replaced, so onReverseClicked
            // can later swap back to it.
            editViewModel.alternateVideoPath = videoPath;
            videoPath = reversedPath;
            releaseExoPlayer();
            initPlayer();
            if (addTextView != null && addTextView.getmSectionSeekLayout() != null) {
                addTextView.getmSectionSeekLayout().setVideoPath(videoPath);
            }
            editViewModel.setReversed(true);
        }

        public void onSaveClicked() {
            showWatermarkPanel();
        }

        public void onBackClicked() {
            onBackPressed();
        }

        public void onExportClicked() {
            // Export stops with a toast when the current file is missing. Otherwise one event is
            // reported for each applied edit among trim, rotate and speed.
            if (!new File(videoPath).exists()) {
                ToastUtils.show(activity, "文件不存在！");
                return;
            }

            if (editViewModel.trimmed) {
                AdConfigManager.getInstance().reportEvent(activity, AdSlots.EditEvents.TRIM);
            }
            if (editViewModel.rotated) {
                AdConfigManager.getInstance().reportEvent(activity, AdSlots.EditEvents.ROTATE);
            }
            if (editViewModel.speedChanged) {
                AdConfigManager.getInstance().reportEvent(activity, AdSlots.EditEvents.SPEED);
            }
            // Qualified with the outer class because this class has its own onSaveClicked. The
            // call goes into the fragment's ad-aware save flow.
            VideoEditFragment.this.onSaveClicked();
        }
    }
}
