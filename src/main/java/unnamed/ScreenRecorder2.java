/*
 * start() runs setUp() on its own HandlerThread and waits for it. That recorder thread then
 * handles each display frame, the progress tick and finish(), while a second thread reads and
 * encodes sound. Both threads feed drain(), whose output goes through write() under muxLock, so
 * the muxer, formats, track indexes, pending samples and split state are touched only under that
 * lock. The muxer starts once the video format, and the audio format when an audio encoder exists,
 * are known; samples before that wait in pending. release() posts finish() to the recorder thread
 * and blocks until it has run.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.display.VirtualDisplay;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import com.pridelor.libbase.io.glutils.GLRenderer;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.recorder.bean.RegionConfig;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Records the screen into MP4. The virtual display draws into a SurfaceTexture; a GLRenderer
 * draws each frame (cropped to the region, with the watermark) into the H.264 encoder's input
 * surface. Sound from the microphone and/or from other apps (playback capture, Android 10 and up)
 * goes through the AAC encoder, and MediaMuxer writes both. Presentation times leave out the
 * paused spans. Once a file holds the split size, the recording goes on in name_1.mp4,
 * name_2.mp4, ... at the next key frame.
 */
public class ScreenRecorder2 {
    private static final String TAG = "ScreenRecorder2";
    /**
     * Five progress reports a second while running and not paused.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;
    /**
     * Cap on samples held before the muxer starts; at 256, each new sample pushes out the oldest.
     */
    private static final int MAX_PENDING = 256;

    /**
     * onStop and onFileSaved arrive on the recorder thread; onStart, onPause and onResume on the
     * thread that called start, pause or resume; onProgress on either.
     */
    public interface Callback {
        void onStop(Throwable error);

        void onStart();

        void onPause();

        void onResume();

        /** The recording's presentation time in microseconds; paused spans are left out. */
        void onProgress(long presentationTimeUs);

        /** A part of a split recording is finished. */
        void onFileSaved(String file);
    }

    private final VideoConfig video;
    private final AudioConfig audio;
    private final VirtualDisplay display;
    private final String basePath;
    private Callback callback;
    private String watermark;
    private long splitSize;
    private RegionConfig region;
    /**
     * Defaults to the microphone when setAudioSource is never called.
     */
    private int audioSource = 1;
    private MediaProjection projection;
    /**
     * Its captureRequested flag is checked on every display frame and every progress tick.
     */
    private RecordManager.RecordState recordState;

    private HandlerThread thread;
    private Handler handler;
    private MediaCodec videoEncoder;
    private MediaCodec audioEncoder;
    private GLRenderer renderer;
    private SurfaceTexture frames;
    private Surface frameSurface;
    private int frameTexture;
    private int outWidth;
    private int outHeight;
    /**
     * Refilled on each display frame and reused by capture, so a screenshot uses the transform of
     * the latest frame.
     */
    private final float[] frameMatrix = new float[16];
    /**
     * Time of the last frame sent to the encoder; onFrame uses it to hold the frame rate down.
     */
    private long lastFrameNs;
    private AudioRecord mic;
    private AudioRecord playback;
    private Thread audioThread;
    /**
     * Presentation time of the last audio chunk; each new chunk is placed at least 1 µs after it.
     */
    private long lastAudioUs;

    /**
     * Guards the muxer and everything about it, because both the recorder thread and the audio
     * thread write samples.
     */
    private final Object muxLock = new Object();
    private final List<Sample> pending = new ArrayList<>();
    private MediaMuxer muxer;
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private String outputPath;
    /**
     * Number of the current split file; 0 means basePath itself.
     */
    private int part;
    private long fileBytes;
    /**
     * Set once the current file reaches the split size; cleared when the next file is opened at a
     * key frame.
     */
    private boolean splitDue;

    /**
     * Volatile because the caller's thread, the recorder thread and the audio thread all read
     * these.
     */
    private volatile boolean running;
    private volatile boolean paused;
    private volatile boolean completed;
    private volatile Throwable error;
    /**
     * Sum of all finished pauses in nanoseconds; pauseStartNs marks when the current pause began.
     */
    private volatile long pausedNs;
    private volatile long pauseStartNs;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            // A screenshot asked for while the screen stands still is taken from the last frame.
            RecordManager.RecordState state = recordState;
            if (state != null && state.captureRequested) capture(state, now());
            if (!paused && callback != null) callback.onProgress(presentationTimeUs());
            // Reschedules itself; the chain stops when running goes false or finish removes it.
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    /** audio null records no sound; display null records nothing but runs the rest. */
    public ScreenRecorder2(VideoConfig video, AudioConfig audio, VirtualDisplay display, String path) {
        this.video = video;
        this.audio = audio;
        this.display = display;
        this.basePath = path;
        // outputPath starts as the given path and moves to a new file with each split.
        this.outputPath = path;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Text drawn in the bottom-right corner of every frame; null for none. Set before start. */
    public void setWatermark(String watermark) {
        this.watermark = watermark;
    }

    /** Bytes per file; 0 or less keeps one file. */
    public void setSplitSize(long splitSize) {
        this.splitSize = splitSize;
    }

    /** Only this part of the screen is recorded; null for the whole screen. Set before start. */
    public void setRegion(RegionConfig region) {
        this.region = region;
    }

    /** 1 microphone, 2 other apps' sound (needs the projection), 3 both. Set before start. */
    public void setAudioSource(int audioSource, MediaProjection projection) {
        this.audioSource = audioSource;
        this.projection = projection;
    }

    /** Where a screenshot taken while recording is asked for and handed over. */
    public void setRecordState(RecordManager.RecordState recordState) {
        this.recordState = recordState;
    }

    public String getOutputPath() {
        return outputPath;
    }

    /** True once a recording has stopped without error and its last file is finished. */
    public boolean isCompleted() {
        return completed;
    }

    /** Sets up the encoders and the muxer and starts recording; a failure ends in onStop(error). */
    public void start() {
        // A second start is ignored; thread is never cleared, so one recorder records once.
        if (thread != null) return;
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        running = true;
        // The latch lets start return only after setUp has run on the recorder thread, or after
        // five seconds.
        CountDownLatch ready = new CountDownLatch(1);
        handler.post(() -> {
            try {
                setUp();
            } catch (Throwable e) {
                error = e;
                running = false;
                // finish frees whatever setUp had created and reports the failure through
                // onStop(error).
                finish();
            }
            ready.countDown();
        });
        await(ready);
        // running is false here when setUp failed, and onStop has already been called.
        if (!running) return;
        if (callback != null) {
            callback.onStart();
            callback.onProgress(presentationTimeUs());
        }
        handler.postDelayed(progress, PROGRESS_INTERVAL_MS);
        // The audio thread exists only when openAudio found a usable source and the AAC encoder
        // was created.
        if (audioEncoder != null) {
            audioThread = new Thread(this::recordAudio, TAG + "-audio");
            audioThread.start();
        }
    }

    public void pause() {
        if (!running || paused) return;
        // From here presentationTimeUs stands still at pauseStartNs until resume.
        pauseStartNs = now();
        paused = true;
        if (callback != null) {
            callback.onProgress(presentationTimeUs());
            callback.onPause();
        }
    }

    public void resume() {
        if (!running || !paused) return;
        // Example: paused at 10 s on the clock and resumed at 13 s, pausedNs grows by 3 s, so the
        // time shown right after resume is the same as at the pause.
        pausedNs += now() - pauseStartNs;
        paused = false;
        if (callback != null) callback.onResume();
    }

    /** Stops recording, finishes the file and frees everything; returns when the file is done. */
    public void release() {
        if (thread == null || !running) return;
        // Cleared first so onFrame, the tick and the audio loop stop producing before finish runs;
        // a post that fails returns at once without waiting.
        running = false;
        CountDownLatch done = new CountDownLatch(1);
        if (handler.post(() -> {
            finish();
            done.countDown();
        })) {
            await(done);
        }
    }

    private long now() {
        return SystemClock.elapsedRealtimeNanos();
    }

    private long presentationTimeUs() {
        // The clock is elapsedRealtime minus the paused total, frozen at the pause start while
        // paused; e.g. 100 s since boot with 4 s paused gives 96,000,000 µs.
        return ((paused ? pauseStartNs : now()) - pausedNs) / 1000;
    }

    private void setUp() throws IOException {
        outWidth = video.width;
        outHeight = video.height;
        if (region != null) {
            // Example: width 1080 with left 0.1 and right 0.2 gives 756; height 1920 with top and
            // bottom 0.25 gives 960.
            outWidth = even(video.width * (1 - region.getLeftRatio() - region.getRightRatio()));
            outHeight = even(video.height * (1 - region.getTopRatio() - region.getBottomRatio()));
        }
        videoEncoder = MediaCodec.createByCodecName(video.codecName);
        videoEncoder.configure(video.toFormat(outWidth, outHeight), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface is made after configure and before start, as MediaCodec requires.
        Surface input = videoEncoder.createInputSurface();
        videoEncoder.start();
        renderer = new GLRenderer(input, null);
        if (region != null) {
            renderer.setCrop(region.getLeftRatio(), region.getTopRatio(), region.getRightRatio(), region.getBottomRatio());
        }
        if (watermark != null) renderer.setOverlay(textBitmap(watermark, outWidth));
        frameTexture = renderer.newFrameTexture();
        frames = new SurfaceTexture(frameTexture);
        // The texture keeps the full screen size; cropping is done by the renderer, so the display
        // always draws whole frames.
        frames.setDefaultBufferSize(video.width, video.height);
        // Frame callbacks go to the recorder thread's handler, so onFrame runs there with the
        // renderer.
        frames.setOnFrameAvailableListener(texture -> onFrame(), handler);
        frameSurface = new Surface(frames);
        if (display != null) display.setSurface(frameSurface);
        // No encoder is made when no source opened, and the recording has no sound.
        if (audio != null && openAudio()) {
            audioEncoder = MediaCodec.createByCodecName(audio.codecName);
            audioEncoder.configure(audio.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            audioEncoder.start();
        }
        // Tracks cannot be added yet; onFormat adds them once the encoders report their formats.
        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    /** Runs on the recorder thread for each frame the virtual display draws. */
    private void onFrame() {
        // frames is null once finish has released it, so a late callback does nothing.
        if (frames == null) return;
        // The newest frame is latched on every callback, even when paused or skipped, so new
        // frames keep coming and a screenshot sees the current screen.
        frames.updateTexImage();
        frames.getTransformMatrix(frameMatrix);
        if (!running) return;
        long now = now();
        RecordManager.RecordState state = recordState;
        if (state != null && state.captureRequested) capture(state, now);
        // The gap is 90% of a frame period, e.g. 30 ms at 30 fps instead of 33.3 ms, so frames
        // that arrive at about the target rate still pass; Math.max guards a framerate of 0.
        if (paused || now - lastFrameNs < 900_000_000L / Math.max(1, video.framerate)) return;
        lastFrameNs = now;
        // The frame time leaves out paused spans, on the same clock as presentationTimeUs.
        renderer.draw(frameTexture, frameMatrix, outWidth, outHeight, now - pausedNs);
        // Non-blocking: takes only the output that is ready now.
        drain(videoEncoder, true, false);
    }

    /** Draws the whole current frame, without watermark, into a new ImageReader for a screenshot. */
    private void capture(RecordManager.RecordState state, long now) {
        // The reader and its renderer are handed to the state object and this class keeps no
        // reference to them.
        ImageReader reader = ImageReader.newInstance(video.width, video.height, PixelFormat.RGBA_8888, 2);
        GLRenderer shot = new GLRenderer(reader.getSurface(), renderer);
        shot.draw(frameTexture, frameMatrix, video.width, video.height, now);
        state.imageReader = reader;
        state.renderer = shot;
        // Cleared after the handover so the next frame or tick does not take a second shot.
        state.captureRequested = false;
    }

    private boolean openAudio() {
        int mask = audio.channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // At least 8192 bytes, then doubled; e.g. a minimum of 3840 gives 16384.
        int size = Math.max(AudioRecord.getMinBufferSize(audio.sampleRate, mask, AudioFormat.ENCODING_PCM_16BIT), 8192) * 2;
        boolean otherApps = (audioSource == 2 || audioSource == 3)
                && projection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        // Below Android 10 other apps' sound cannot be captured; the microphone takes its place.
        if (audioSource == 1 || audioSource == 3 || (audioSource == 2 && !otherApps)) {
            try {
                // A record that fails to initialize is released and left null; a constructor
                // exception is logged with the same result.
                mic = usable(new AudioRecord(MediaRecorder.AudioSource.MIC, audio.sampleRate, mask,
                        AudioFormat.ENCODING_PCM_16BIT, size));
            } catch (RuntimeException e) {
                QLog.e(TAG, "microphone: " + e.getMessage());
            }
        }
        if (otherApps) {
            try {
                playback = usable(playbackRecord(mask, size));
            } catch (RuntimeException e) {
                QLog.e(TAG, "playback capture: " + e.getMessage());
            }
        }
        // False means setUp creates no audio encoder.
        return mic != null || playback != null;
    }

    private AudioRecord playbackRecord(int mask, int size) {
        // Only sound with media, game or unknown usage is captured.
        AudioPlaybackCaptureConfiguration capture = new AudioPlaybackCaptureConfiguration.Builder(projection)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_GAME)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                .build();
        return new AudioRecord.Builder()
                .setAudioPlaybackCaptureConfig(capture)
                .setAudioFormat(new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(audio.sampleRate).setChannelMask(mask).build())
                .setBufferSizeInBytes(size)
                .build();
    }

    private static AudioRecord usable(AudioRecord record) {
        if (record.getState() == AudioRecord.STATE_INITIALIZED) return record;
        record.release();
        return null;
    }

    /** The audio thread: reads PCM (both sources mixed), encodes it, and ends the stream. */
    private void recordAudio() {
        if (mic != null) mic.startRecording();
        if (playback != null) playback.startRecording();
        // 1024 frames per channel, e.g. 2048 shorts for stereo.
        short[] pcm = new short[1024 * audio.channelCount];
        short[] other = new short[pcm.length];
        try {
            while (running) {
                int n = readAudio(pcm, other);
                // A negative count is a read error and ends the loop; chunks read while paused are
                // dropped, so the pause stays silent while the sources keep draining.
                if (n < 0) break;
                if (n == 0 || paused) continue;
                // Example: 2048 shorts of stereo at 44100 Hz are 1024 frames, or 23,219 µs.
                long chunkUs = n / audio.channelCount * 1_000_000L / audio.sampleRate;
                // The chunk is stamped at its start (now minus its length), kept strictly after
                // the previous chunk.
                lastAudioUs = Math.max(presentationTimeUs() - chunkUs, lastAudioUs + 1);
                queueAudio(pcm, n, lastAudioUs, 0);
                drain(audioEncoder, false, false);
            }
            // After the loop, an empty end-of-stream buffer follows the last chunk, and drain
            // waits for the encoder's final output.
            queueAudio(pcm, 0, lastAudioUs + 1, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            drain(audioEncoder, false, true);
        } catch (RuntimeException e) {
            // Only the first error is kept; finish reports it.
            if (error == null) error = e;
        }
    }

    private int readAudio(short[] pcm, short[] other) {
        // With no microphone the playback record is the only source, since the audio thread runs
        // only when openAudio found one.
        if (mic == null) return playback.read(pcm, 0, pcm.length);
        int n = mic.read(pcm, 0, pcm.length);
        if (playback == null || n <= 0) return n;
        // Reads no more than the microphone delivered, and mixes only what it got; sums are
        // clamped to 16 bits, e.g. 30000 + 10000 gives 32767.
        int m = playback.read(other, 0, n);
        for (int i = 0; i < m; i++) {
            pcm[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, pcm[i] + other[i]));
        }
        // The microphone count decides the chunk length.
        return n;
    }

    private void queueAudio(short[] pcm, int n, long ptsUs, int flags) {
        // Waits up to 10 ms for a free input buffer; without one this chunk is not queued.
        int index = audioEncoder.dequeueInputBuffer(10_000);
        if (index < 0) return;
        ByteBuffer in = audioEncoder.getInputBuffer(index);
        in.clear();
        // Two bytes per sample, clipped to the buffer's room.
        int count = Math.min(n, in.remaining() / 2);
        in.order(ByteOrder.nativeOrder()).asShortBuffer().put(pcm, 0, count);
        audioEncoder.queueInputBuffer(index, 0, count * 2, ptsUs, flags);
    }

    /** Hands the encoder's output to the muxer; at the end of the stream waits for its last buffer. */
    private void drain(MediaCodec codec, boolean isVideo, boolean endOfStream) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int waits = 0;
        while (true) {
            // Normally does not wait; at end of stream each try waits 10 ms, giving up after 100
            // empty tries (about one second).
            int index = codec.dequeueOutputBuffer(info, endOfStream ? 10_000 : 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onFormat(isVideo, codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                // Codec config buffers are skipped because the muxer gets that data through the
                // output format.
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && data != null) {
                    data.position(info.offset).limit(info.offset + info.size);
                    write(isVideo, data, info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
            } else if (!endOfStream || ++waits > 100) {
                return;
            }
        }
    }

    private void onFormat(boolean isVideo, MediaFormat format) {
        synchronized (muxLock) {
            if (isVideo) videoFormat = format;
            else audioFormat = format;
            // Tracks wait until video, and audio if an encoder exists, have both reported a
            // format.
            if (muxer == null || videoFormat == null || (audioEncoder != null && audioFormat == null)) return;
            addTracks();
            // Held samples are written in arrival order right after the muxer starts.
            for (Sample sample : pending) write(sample.video, sample.data, sample.info);
            pending.clear();
        }
    }

    private void addTracks() {
        videoTrack = muxer.addTrack(videoFormat);
        if (audioFormat != null) audioTrack = muxer.addTrack(audioFormat);
        muxer.start();
        // Also called for each new split file with the stored formats, so each file's byte count
        // starts at zero.
        fileBytes = 0;
    }

    private void write(boolean isVideo, ByteBuffer data, MediaCodec.BufferInfo info) {
        synchronized (muxLock) {
            if (muxer == null) return;
            if (videoTrack < 0) {
                // Samples that come before both formats are known wait for the muxer to start; the
                // oldest go when too many wait (no frame from the screen yet).
                if (pending.size() >= MAX_PENDING) pending.remove(0);
                pending.add(new Sample(isVideo, data, info));
                return;
            }
            // A new file opens only at a video key frame, so each part begins with one; audio
            // until then still goes to the old file.
            if (splitDue && isVideo && (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) nextPart();
            // nextPart leaves muxer null when the next file could not be opened.
            if (muxer == null) return;
            int track = isVideo ? videoTrack : audioTrack;
            if (track < 0) return;
            muxer.writeSampleData(track, data, info);
            fileBytes += info.size;
            // Example: with a 1 GiB split, once 1,073,741,824 bytes are written a key frame is
            // requested once, and its arrival triggers nextPart.
            if (splitSize > 0 && !splitDue && fileBytes >= splitSize) {
                splitDue = true;
                Bundle params = new Bundle();
                params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                videoEncoder.setParameters(params);
            }
        }
    }

    /** Closes the full file and goes on in the next one, name_1.mp4, name_2.mp4, ... */
    private void nextPart() {
        muxer.stop();
        muxer.release();
        String finished = outputPath;
        part++;
        // Always built from basePath: "/x/rec.mp4" becomes "/x/rec_1.mp4", then "/x/rec_2.mp4"; a
        // path without .mp4 gets "_1.mp4" appended.
        outputPath = basePath.replaceFirst("(\\.mp4)?$", "_" + part + ".mp4");
        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            muxer = null;
            if (error == null) error = e;
            running = false;
            // Posted rather than called, so it runs after the current drain and write have
            // returned.
            handler.post(this::finish);
            return;
        }
        addTracks();
        splitDue = false;
        // The finished file is reported only after the next one has opened.
        if (callback != null) callback.onFileSaved(finished);
    }

    /** Runs on the recorder thread: ends both streams, closes the file and frees everything. */
    private void finish() {
        handler.removeCallbacks(progress);
        if (audioThread != null) {
            try {
                // running is already false, so the audio loop ends and sends end of stream; up to
                // 3 s is allowed for its last samples to reach the muxer before it stops.
                audioThread.join(3000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (videoEncoder != null && error == null) {
            try {
                videoEncoder.signalEndOfInputStream();
                drain(videoEncoder, true, true);
            } catch (RuntimeException e) {
                error = e;
            }
        }
        synchronized (muxLock) {
            if (muxer != null) {
                try {
                    // stop only applies to a started muxer; with no video track nothing was
                    // written, and that becomes the error.
                    if (videoTrack >= 0) muxer.stop();
                    else if (error == null) error = new IllegalStateException("nothing was recorded");
                } catch (RuntimeException e) {
                    if (error == null) error = e;
                }
                muxer.release();
                muxer = null;
            }
        }
        // Detaches the display before the surface it draws into is released.
        if (display != null) display.setSurface(null);
        for (AudioRecord record : new AudioRecord[]{mic, playback}) {
            if (record != null) record.release();
        }
        for (MediaCodec codec : new MediaCodec[]{videoEncoder, audioEncoder}) {
            if (codec == null) continue;
            try {
                codec.stop();
            } catch (RuntimeException ignored) {
                // not started
            }
            codec.release();
        }
        if (frameSurface != null) frameSurface.release();
        if (frames != null) frames.release();
        frames = null;
        if (renderer != null) renderer.release();
        completed = error == null;
        if (callback != null) callback.onStop(error);
        // quitSafely lets messages already due run, then ends the thread.
        thread.quitSafely();
    }

    private static void await(CountDownLatch latch) {
        try {
            // Waits at most five seconds; a timeout returns without notice.
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static int even(float size) {
        // Rounds to the nearest even size of at least 2, e.g. 757.4 becomes 758 and 0.8 becomes 2.
        return Math.max(2, Math.round(size / 2) * 2);
    }

    private static Bitmap textBitmap(String text, int width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text height scales with the output width, e.g. 30 px at 720 wide, never under 16.
        paint.setTextSize(Math.max(16, width / 24f));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 8,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 8, Bitmap.Config.ARGB_8888);
        // 4 px of padding on each side; ascent is negative, so 4 - ascent puts the baseline below
        // the top padding.
        new Canvas(bitmap).drawText(text, 4, 4 - metrics.ascent, paint);
        return bitmap;
    }

    /** An encoded sample kept until the muxer starts. */
    private static final class Sample {
        final boolean video;
        final ByteBuffer data;
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        /**
         * The bytes are copied because the codec's output buffer is released right after write
         * returns; the copy starts at offset 0.
         */
        Sample(boolean video, ByteBuffer source, MediaCodec.BufferInfo info) {
            this.video = video;
            data = ByteBuffer.allocate(info.size);
            data.put(source).flip();
            this.info.set(0, info.size, info.presentationTimeUs, info.flags);
        }
    }
}
