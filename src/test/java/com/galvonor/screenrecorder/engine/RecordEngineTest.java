/*
 * Drives the process-wide RecordManager under Robolectric with a simulated clock. It covers start,
 * pause, resume and stop, with a duration that counts only running time, the Android 14 mode where
 * each stop needs fresh projection consent, RecorderConfigFactory turning settings into
 * RecorderOptions, and a watermark choice kept across setConfig. Overlays.readyRecorder runs
 * before every test, and the main looper is drained after each one because the engine is shared.
 */
package com.galvonor.screenrecorder.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.galvonor.screenrecorder.floating.Overlays;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.recorder.RecorderOptions;

import java.io.File;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.DefaultData;
import unnamed.EvaluateData;
import unnamed.RecordController;
import unnamed.RecorderConfigFactory;

@RunWith(RobolectricTestRunner.class)
public class RecordEngineTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * getInstance returns the same engine in every test, so a setting one test makes can still be
     * in place in the next.
     */
    private final RecordManager engine = RecordManager.getInstance();

    @Before
    public void setUp() {
        Overlays.readyRecorder();
    }

    /** The engine is one per process: what it posted must be delivered before the next test. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordingRunsPausesResumesAndStopsCountingOnlyRecordedTime() {
        engine.start();
        RecordController controller = RecordController.getInstance(null);
        assertTrue(engine.isRecording());
        String path = controller.recorder.getOutputPath();
        // The output goes to ScreenRecord/video under external storage, named with eight digits,
        // an underscore, six digits and .mp4.
        assertTrue(path, path.matches(new File(Environment.getExternalStorageDirectory(), "ScreenRecord/video")
                + "/\\d{8}_\\d{6}\\.mp4"));

        // Tracing the clock: 2 s running gives 2000 ms at the pause, the 5 s paused are not
        // counted, and 1 s more after resume gives 3000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        engine.pause();
        assertTrue(engine.isPaused());
        assertEquals(2000L, recordedMs(controller));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        engine.resume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        engine.pause();
        assertEquals(3000L, recordedMs(controller));

        engine.stop();
        assertFalse(engine.isRecording());
        assertFalse(engine.isPaused());
        // Below Android 14 the next recording starts without asking for consent again.
        assertFalse(engine.isProjectionInvalid());
    }

    @Test
    public void fromAndroid14EachRecordingNeedsNewConsent() {
        // Before the first start under this mode the projection is still valid.
        engine.setAndroid14Compat(true);
        assertFalse(engine.isProjectionInvalid());
        engine.start();
        engine.stop();
        assertTrue(engine.isProjectionInvalid());
        engine.start();
        // Once stop has invalidated the projection, start without new consent does not begin
        // recording.
        assertFalse(engine.isRecording());
    }

    @Test
    public void settingsGiveSizeRateBitrateOrientationSoundAndSplitSize() {
        EvaluateData settings = DefaultData.getEvaluateData(context);
        settings.setVideoResolution("1080p");
        settings.setVideoFps("60 FPS");
        settings.setBitrateCode("2.5 Mbps");
        settings.setOrientation(2);
        settings.setAudioSource(3);
        RecorderOptions options = RecorderConfigFactory.create(context, settings);
        assertEquals(1080, options.width);
        assertEquals(60, options.frameRate);
        // The bitrate text "2.5 Mbps" becomes 2,500,000 bits per second.
        assertEquals(2_500_000, options.bitRate);
        assertEquals(2, options.direction);
        assertEquals(3, options.audioSource);
        // The split size is 2 shifted left by 30, that is 2 GiB, or 2,147,483,648 bytes.
        assertEquals(2L << 30, options.splitSize);
        settings.setRecordAudio(false);
        // With audio recording off, audioSource comes back as 0 even though the setting still
        // holds 3.
        assertEquals(0, RecorderConfigFactory.create(context, settings).audioSource);
    }

    @Test
    public void watermarkDecidedForTheUserSurvivesTheSettingsHandedOverBeforeStart() {
        engine.getConfig().watermark = false;
        // The config handed over comes straight from the factory, yet the watermark the engine
        // already held survives, first false and then true.
        engine.setConfig(RecorderConfigFactory.create(context));
        assertFalse(engine.getConfig().watermark);
        engine.getConfig().watermark = true;
        engine.setConfig(RecorderConfigFactory.create(context));
        assertTrue(engine.getConfig().watermark);
    }

    private static long recordedMs(RecordController controller) {
        // Idling first delivers any duration the engine posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.durationLiveData.getValue();
    }
}
