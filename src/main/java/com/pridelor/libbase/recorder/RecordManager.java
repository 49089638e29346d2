package com.pridelor.libbase.recorder;

import android.media.ImageReader;
import android.media.projection.MediaProjection;

import com.pridelor.libbase.io.glutils.GLRenderer;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recorder.bean.RegionConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import unnamed.RecordController;
import unnamed.RecordStateEvent;
import unnamed.RecorderCommandEvent;
import unnamed.ScreenRecorder2;

/**
 * The screen-recording engine: one recording at a time, from the MediaProjection through
 * RecordController (virtual display, encoder, file in the recordings folder). States: idle,
 * recording, paused; start() → pause() ⇄ resume() → stop(). Each change is posted on the EventBus
 * as a RecordStateEvent (1 start, 2 pause, 3 resume, 4 stop, 6 saved video) for the app and as a
 * RecorderCommandEvent (3 started, 4 paused, 2 ended, 6 saved, 7 failed) for the video tab.
 */
public class RecordManager {
    private static final String TAG = "RecordManager";
    private static final RecordManager INSTANCE = new RecordManager();

    /** Hands a frame of the running recording to a screenshot (see CaptureService). */
    public static class RecordState {
        /** Set to have the recorder draw its next frame into imageReader. */
        public volatile boolean captureRequested;
        /**
         * The fields are volatile because they are set and read across threads without a lock.
         */
        public volatile ImageReader imageReader;
        /** Drew that frame; whoever takes the reader releases it. */
        public volatile GLRenderer renderer;
    }

    private final RecorderOptions.Builder builder = new RecorderOptions.Builder();
    private final RecordState recordState = new RecordState();
    private RecorderOptions config;
    private MediaProjection mediaProjection;
    private boolean projectionExpired;
    private boolean projectionUsed;
    private boolean android14Compat;
    /**
     * -1 means no override, and a value from setAudioSource() lasts for one start().
     */
    private int audioSource = -1;
    private boolean recording;
    private boolean paused;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /** The settings the engine starts from (RecorderConfigFactory.create). */
    public void init(RecorderOptions config) {
        this.config = config;
    }

    /**
     * The settings for the next start. The watermark stays as it was decided for this recording
     * (RecordService sets it from the VIP state before it hands the settings over).
     */
    public void setConfig(RecorderOptions config) {
        if (config == null) return;
        // With no earlier settings, the new settings keep their own watermark flag.
        if (this.config != null) config.watermark = this.config.watermark;
        this.config = config;
    }

    public RecorderOptions getConfig() {
        return config;
    }

    /** What the next recording is set up with beyond the settings (the region). */
    public RecorderOptions.Builder getBuilder() {
        return builder;
    }

    public RecordState getRecordState() {
        return recordState;
    }

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    /** A projection just granted by the user; it is valid until it expires or, on Android 14, is used. */
    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mediaProjection = mediaProjection;
        projectionExpired = false;
        projectionUsed = false;
    }

    /** True when the user must grant screen capture again before recording or a screenshot. */
    public boolean isProjectionInvalid() {
        // On Android 14 the flag set by start() makes a used projection invalid, so the user is
        // asked again.
        return mediaProjection == null || projectionExpired || (android14Compat && projectionUsed);
    }

    /** Set when the system refused the projection (e.g. a SecurityException). */
    public void setProjectionExpired(boolean expired) {
        projectionExpired = expired;
    }

    /** From Android 14 a projection serves one capture session only. */
    public void setAndroid14Compat(boolean android14Compat) {
        this.android14Compat = android14Compat;
    }

    /** The sound of the next recording, overriding the settings: 0 none, 1 microphone, 2 other apps, 3 both. */
    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    /** 0 records the whole screen: a region chosen before is dropped. */
    public void setRecordMode(int mode) {
        // Any other mode leaves a chosen region in place.
        if (mode == 0) builder.regionConfig = null;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPaused() {
        return recording && paused;
    }

    /** Starts recording with the settings and the projection given; a failure is posted, not thrown. */
    public void start() {
        // A second start while recording does nothing, not even a failure event.
        if (recording) return;
        RecordController controller = RecordController.getInstance(null);
        if (controller == null || config == null || isProjectionInvalid()) {
            // Only the first missing piece is reported, checked in this order: controller,
            // settings, projection.
            fail("not ready: " + (controller == null ? "no controller" : config == null ? "no settings" : "no projection"));
            return;
        }
        RegionConfig region = builder.regionConfig;
        config.regionConfig = region != null && region.isRegionEnabled() ? region : null;
        // One selected region serves one recording.
        builder.regionConfig = null;
        // The override is used once, and the next start falls back to the settings' source.
        if (audioSource >= 0) config.audioSource = audioSource;
        audioSource = -1;
        controller.setRecordConfig(config);
        controller.resetState();
        controller.prepare();
        controller.initAudio();
        // A failing init leaves the state idle and the projection unused, so start() can be
        // retried.
        try {
            controller.init(controller.context, mediaProjection);
        } catch (RuntimeException e) {
            fail(String.valueOf(e.getMessage()));
            return;
        }
        ScreenRecorder2 recorder = controller.recorder;
        if (recorder == null) {
            fail("no recorder");
            return;
        }
        recorder.setWatermark(config.watermark ? config.watermarkText : null);
        recorder.setSplitSize(config.splitSize);
        recorder.setRegion(config.regionConfig);
        recorder.setAudioSource(config.audioSource, mediaProjection);
        recorder.setRecordState(recordState);
        // The projection is marked used before the recorder runs. On Android 14 it cannot serve a
        // later start.
        projectionUsed = true;
        recording = true;
        paused = false;
        recorder.start();
    }

    /** Tells the app that the recording has started (after start()). */
    public void notifyStarted() {
        // Nothing is posted after a failed start.
        if (!recording) return;
        EventBus.getDefault().post(new RecordStateEvent(1));
        EventBus.getDefault().post(new RecorderCommandEvent(3));
    }

    public void pause() {
        // The guards make a repeated pause or resume a no-op without events.
        if (!recording || paused) return;
        paused = true;
        RecordController.getInstance(null).pauseRecording();
        EventBus.getDefault().post(new RecordStateEvent(2));
        EventBus.getDefault().post(new RecorderCommandEvent(4));
    }

    public void resume() {
        if (!recording || !paused) return;
        paused = false;
        RecordController.getInstance(null).resumeRecording();
        EventBus.getDefault().post(new RecordStateEvent(3));
        // The video tab gets the same command 3 as on start.
        EventBus.getDefault().post(new RecorderCommandEvent(3));
    }

    /** Ends the recording; returns when its file is finished, then posts where it was saved. */
    public void stop() {
        if (!recording) return;
        RecordController controller = RecordController.getInstance(null);
        // The path is taken before stopping, and the file is checked only after
        // stopAndSaveRecording() returns.
        String path = controller.recorder == null ? null : controller.recorder.getOutputPath();
        controller.stopAndSaveRecording();
        controller.releaseVirtualDisplay();
        recording = false;
        paused = false;
        // On Android 14 the projection cannot start another session, so it is stopped and dropped.
        // isProjectionInvalid() then asks for a new one.
        if (android14Compat && mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        // The stop events are posted whether or not a file was saved.
        EventBus.getDefault().post(new RecordStateEvent(4));
        EventBus.getDefault().post(new RecorderCommandEvent(2));
        // A missing file also has length 0, so it counts as a failure.
        if (path != null && new File(path).length() > 0) {
            EventBus.getDefault().post(new RecordStateEvent(6, path));
            EventBus.getDefault().post(new RecorderCommandEvent(6, path));
        } else {
            fail("no video was saved");
        }
    }

    /** Ends a running recording; the projection is kept for the next one where the system allows. */
    public void release() {
        // Does nothing when idle.
        stop();
    }

    /**
     * Only logs and posts, and leaves the recording state as it is.
     */
    private void fail(String reason) {
        QLog.e(TAG, "record failed: " + reason);
        EventBus.getDefault().post(new RecorderCommandEvent(7, reason));
    }
}
