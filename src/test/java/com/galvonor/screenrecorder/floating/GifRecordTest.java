/*
 * Tests the GIF region recording. The VIP gate, with one free try, continues into
 * RegionRecordService. A tap on its start spot sends NOTIFY_RECODE_ONCE, and the recording stops
 * itself just past 15 s. A real two-second MP4 made by ffmpeg is then posted as a
 * RecordStateEvent. The saving banner starts and the conversion runs, then CaptureFinishActivity
 * opens with the GIF path and type while the video is removed. A second test shows that an
 * undecodable video is opened as the plain recording instead. setUp and tearDown cancel the timing
 * manager, stop the shared recorder and reset recordOnceFlag; awaitStartedActivity polls for the
 * page that ends each flow.
 */
package com.galvonor.screenrecorder.floating;

import static com.galvonor.screenrecorder.floating.Overlays.app;
import static com.galvonor.screenrecorder.floating.Overlays.broadcasts;
import static com.galvonor.screenrecorder.floating.Overlays.find;
import static com.galvonor.screenrecorder.floating.Overlays.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.JoinVipDialogService;
import com.galvonor.screenrecorder.service.RegionRecordService;
import com.galvonor.screenrecorder.service.SavingGifService;
import com.galvonor.screenrecorder.ui.dialog.CaptureFinishActivity;
import com.galvonor.screenrecorder.ui.joinvip.JoinVipDialogActivity;
import com.pridelor.libbase.recorder.RecordManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import unnamed.NewVideo;
import unnamed.NotifyReceiver;
import unnamed.RecordStateEvent;
import unnamed.TimingRecordManager;

/** GIF recording: at most 15 seconds, turned into a GIF while the saving banner shows, opened as a GIF. */
@RunWith(RobolectricTestRunner.class)
public class GifRecordTest {
    /**
     * The RecordManager singleton, stopped in tearDown so a recording does not outlive the test.
     */
    private RecordManager recorder;

    @Before
    public void setUp() throws Exception {
        Overlays.freshApp();
        recorder = Overlays.readyRecorder();
        // Cancelled up front so each test starts with TimingRecordManager idle.
        TimingRecordManager.INSTANCE.cancel();
    }

    @After
    public void tearDown() {
        recorder.stop();
        // Reset because the second test sets it true, while the first expects it to end false.
        app().getRecordViewModel().recordOnceFlag.setValue(false);
        idle();
    }

    /** A two-second video as the recorder saves it. */
    private static File recordedVideo() throws Exception {
        // A fixed base name, so the expected GIF name can be checked as the same name with a .gif
        // ending.
        File video = new File(Environment.getExternalStorageDirectory(), "ScreenRecord/video/20260101_120000.mp4");
        video.getParentFile().mkdirs();
        // Needs ffmpeg on the PATH of the machine running the tests. lavfi's testsrc yields 2 s of
        // 160x120 video at 10 fps, 20 frames in yuv420p; -y overwrites a file left from an earlier
        // run.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                "testsrc=duration=2:size=160x120:rate=10", "-pix_fmt", "yuv420p", video.getPath())
                .redirectErrorStream(true).start();
        assertEquals(0, ffmpeg.waitFor());
        return video;
    }

    @Test
    public void gifRecordingStopsAt15SecondsAndOpensAsAGif() throws Exception {
        // The tool case's GIF entry, one free try left.
        Overlays.await(app().getAppViewModel().getNewVideo());
        // One free try and no reward ad, so the gate lets the user continue without paying.
        Overlays.setFreeTries(1);
        app().getAppViewModel().setShowRewardAd(false);
        JoinVipDialogActivity.launch(app(), JoinVipDialogService.regionRecordGifType);
        Intent gate = shadowOf(app()).getNextStartedActivity();
        // launch only records the intent; buildActivity with that intent and setup actually runs
        // the page.
        JoinVipDialogActivity dialog = Robolectric.buildActivity(JoinVipDialogActivity.class, gate).setup().get();
        idle();
        dialog.findViewById(R.id.btn_continue).performClick();
        idle();
        // Continuing from the gate is expected to have asked for the region recorder, and
        // startNext asserts that request.
        Overlays.startNext(RegionRecordService.class);
        View start = find(R.id.btn_start);
        int[] at = new int[2];
        start.getLocationOnScreen(at);
        View selection = find(R.id.selection_view);
        long t = SystemClock.uptimeMillis();
        // The touch goes to the selection view at a point 5 px inside btn_start's top-left corner
        // on screen; the up follows 10 ms after the down.
        selection.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        selection.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        idle();
        assertTrue(broadcasts().contains("NOTIFY_RECODE_ONCE"));

        // The recording that broadcast starts (once the user allowed the screen capture).
        NotifyReceiver receiver = Overlays.registerNotifyReceiver();
        recorder.start();
        recorder.notifyStarted();
        // 14.5 s of looper time: still recording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14_500));
        assertTrue(recorder.isRecording());
        // 0.7 s more brings the total to 15.2 s, past the 15 s limit, so the recording must have
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertFalse("stopped at 15 s", recorder.isRecording());
        app().unregisterReceiver(receiver);

        // Its video, saved.
        File video = recordedVideo();
        // The event carries code 6 and the saved video's path, the same code the second test
        // posts.
        EventBus.getDefault().post(new RecordStateEvent(6, video.getPath()));
        Overlays.startNext(SavingGifService.class);
        Intent finish = awaitStartedActivity();
        assertNotNull(finish);
        assertEquals(CaptureFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The finish page is told to show a GIF, and the path names a non-empty file with the
        // video's base name.
        assertEquals(CaptureFinishActivity.MEDIA_TYPE_GIF, finish.getIntExtra(CaptureFinishActivity.EXTRA_MEDIA_TYPE, -1));
        String gif = finish.getStringExtra("EXTRA_IMAGE_PATH");
        assertTrue(gif, gif.endsWith("20260101_120000.gif") && new File(gif).length() > 0);
        assertFalse("the video gives way to the GIF", video.exists());
        java.util.List<String> stopped = new java.util.ArrayList<>();
        // Drains the queue of stopped services, since the banner may not be the first one stopped.
        for (Intent next = shadowOf(app()).getNextStoppedService(); next != null; next = shadowOf(app()).getNextStoppedService()) {
            stopped.add(next.getComponent().getClassName());
        }
        assertTrue("the saving banner goes", stopped.contains(SavingGifService.class.getName()));
        assertEquals(Boolean.FALSE, app().getRecordViewModel().recordOnceFlag.getValue());
    }

    @Test
    public void aVideoThatCannotBecomeAGifOpensAsTheRecording() throws Exception {
        app().getRecordViewModel().recordOnceFlag.setValue(true);
        // Sets up the GIF state by hand instead of going through the gate; the three-byte file
        // cannot be decoded as a video.
        unnamed.GifRecordManager.INSTANCE.start();
        File video = new File(Environment.getExternalStorageDirectory(), "ScreenRecord/video/broken.mp4");
        video.getParentFile().mkdirs();
        java.nio.file.Files.write(video.toPath(), new byte[]{1, 2, 3});
        EventBus.getDefault().post(new RecordStateEvent(6, video.getPath()));
        Intent finish = awaitStartedActivity();
        assertNotNull(finish);
        assertEquals(video.getPath(), finish.getStringExtra(CaptureFinishActivity.EXTRA_IMAGE_PATH));
        // The fallback opens the original path with media type 0 instead of the GIF type.
        assertEquals("a recording's type", 0, finish.getIntExtra(CaptureFinishActivity.EXTRA_MEDIA_TYPE, -1));
    }

    /** The next page the app starts, waited for while the conversion runs. */
    private Intent awaitStartedActivity() throws InterruptedException {
        Intent started = null;
        // Up to 1000 rounds of 10 ms, about 10 s of real time, idling the main looper each round
        // so work posted from the conversion runs. It returns null on timeout, which the callers'
        // assertNotNull turns into a failure.
        for (int i = 0; i < 1000 && started == null; i++) {
            Thread.sleep(10);
            idle();
            started = shadowOf(app()).getNextStartedActivity();
        }
        return started;
    }
}
