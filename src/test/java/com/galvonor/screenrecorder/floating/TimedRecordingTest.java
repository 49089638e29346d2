/*
 * Tests open RecordTimingService's panel with EXTRA_SHOW_TOOL set to false and pick a length on
 * its time wheel. They then follow the timing held by TimingRecordManager's single instance while
 * moving the main looper's clock by hand. setUp cancels any timing left by an earlier test and
 * sets the animator duration scale to zero. tearDown posts a RecordStateEvent on the default
 * EventBus and restores the scale. The tests cover a start with a picked length, a panel opened
 * during a timed recording, and a length of zero.
 */
package com.galvonor.screenrecorder.floating;

import static com.galvonor.screenrecorder.floating.Overlays.app;
import static com.galvonor.screenrecorder.floating.Overlays.broadcasts;
import static com.galvonor.screenrecorder.floating.Overlays.find;
import static com.galvonor.screenrecorder.floating.Overlays.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pridelor.libbase.recorder.RecordManager;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.RecordTimingService;
import com.galvonor.screenrecorder.service.TipService;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.NotifyReceiver;
import unnamed.RecordStateEvent;
import unnamed.TimingRecordManager;
import unnamed.TimingViewModel;

/** Timed recording: the length picked on the panel's wheel ends the recording it starts. */
@RunWith(RobolectricTestRunner.class)
public class TimedRecordingTest {

    @Before
    public void setUp() throws Exception {
        Overlays.freshApp();
        // There is one TimingRecordManager per process, so a timing saved in an earlier test would
        // otherwise still be set.
        TimingRecordManager.INSTANCE.cancel();
        // The panel's progress animation (as long as the timing) ends at once instead of running
        // its frames, each moving the test's clock.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 0f));
    }

    @After
    public void tearDown() {
        // The event goes to the default bus, and its handlers run in the idle that follows, before
        // the animator scale is put back.
        EventBus.getDefault().post(new RecordStateEvent(4));
        idle();
        // The duration scale is static and shared by the whole process, so it is put back to 1 for
        // later tests.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale",
                ReflectionHelpers.ClassParameter.from(float.class, 1f));
    }

    /**
     * Returns the controller rather than the service, so a test that has no use for the service
     * can ignore it.
     */
    private ServiceController<RecordTimingService> openPanel() {
        ServiceController<RecordTimingService> panel = Robolectric.buildService(RecordTimingService.class,
                new Intent().putExtra(RecordTimingService.EXTRA_SHOW_TOOL, false)).create().startCommand(0, 1);
        idle();
        return panel;
    }

    /** Turns the panel's seconds wheel to the given value, as a finger does. */
    private void pickSeconds(int seconds) {
        TimeWheelLayout wheel = find(R.id.time_wheel);
        // setDefaultValue moves the wheel to the value. onWheelSelected then raises the selection
        // callback that a finished scroll raises.
        wheel.getSecondWheelView().setDefaultValue(seconds);
        wheel.onWheelSelected(wheel.getSecondWheelView(), seconds);
    }

    @Test
    public void recordingStartedFromThePanelStopsAtThePickedLength() {
        RecordManager recorder = Overlays.readyRecorder();
        // The receiver is registered before the panel opens, and the end of the test unregisters
        // it.
        NotifyReceiver receiver = Overlays.registerNotifyReceiver();
        RecordTimingService panel = openPanel().get();
        pickSeconds(3);
        // With 3 seconds picked, this button sends NOTIFY_RECODE_ONCE, closes the panel and saves
        // 3000 ms as the total length.
        find(R.id.tv_stop).performClick();
        idle();
        assertTrue(broadcasts().contains("NOTIFY_RECODE_ONCE"));
        assertTrue("the panel closes", shadowOf(panel).isStoppedBySelf());
        assertEquals(3000, TimingRecordManager.INSTANCE.getTotalDuration());

        // The recording that broadcast starts (once the user allowed the screen capture).
        recorder.start();
        recorder.notifyStarted();
        // After 2800 ms the recording is still running. After another 400 ms, 3200 ms in all, it
        // must have stopped, so the 3000 ms stop falls between the two checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        assertTrue(recorder.isRecording());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse("stopped at 3 s", recorder.isRecording());
        // The NOTIFY_STOP intent is found at the same index as its action in broadcasts(). This
        // relies on both lists keeping the same order. The stop must be addressed to the app's own
        // package.
        Intent stop = shadowOf(app()).getBroadcastIntents().get(broadcasts().indexOf("NOTIFY_STOP"));
        assertEquals(app().getPackageName(), stop.getPackage());
        // Once the timing has fired, it is cleared.
        assertFalse(TimingRecordManager.INSTANCE.isTimingSet());
        app().unregisterReceiver(receiver);
    }

    @Test
    public void panelOpenedDuringTheTimedRecordingShowsTheTimeLeftAndCanDeleteTheTiming() {
        RecordManager recorder = Overlays.readyRecorder();
        // 60 s are saved before the recording starts, so this recording is a timed one.
        TimingRecordManager.INSTANCE.saveTotalDuration(60_000);
        recorder.start();
        recorder.notifyStarted();
        RecordTimingService panel = openPanel().get();
        // The panel's view model comes from the app-wide provider, so the test reads the same
        // instance the panel updates.
        TimingViewModel model = app().getAppViewModelProvider().get(TimingViewModel.class);
        assertEquals(Boolean.TRUE, model.recording.getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        // The remaining time reads "mm:ss". "00:55" parses to 0 * 60 + 55 = 55. After 5.1 s of a
        // 60 s timing, anything from 54 to 56 is accepted so rounding in either direction passes.
        String[] left = model.remainingText.getValue().split(":");
        int secondsLeft = Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]);
        assertTrue(model.remainingText.getValue(), secondsLeft >= 54 && secondsLeft <= 56);

        // During a timed recording this button asks, through a TipService overlay, whether to
        // delete the timing. startNext runs that service.
        find(R.id.tv_stop).performClick();
        idle();
        Overlays.startNext(TipService.class);
        TextView question = find(R.id.tv_content);
        assertEquals(app().getString(R.string.delete_timing_confirm), question.getText().toString());
        // Confirming clears the timing and closes the panel. A further 60 s then pass without
        // NOTIFY_STOP, so the deleted timing ends nothing, and the test stops the recorder itself.
        find(R.id.tv_confirm).performClick();
        idle();
        assertFalse(TimingRecordManager.INSTANCE.isTimingSet());
        assertTrue("the panel closes", shadowOf(panel).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(broadcasts().contains("NOTIFY_STOP"));
        recorder.stop();
    }

    @Test
    public void zeroLengthStartsNothing() {
        openPanel();
        // The wheel is left untouched, so the length stays zero. No recording broadcast is sent
        // and no timing is set.
        find(R.id.tv_stop).performClick();
        idle();
        assertFalse(broadcasts().contains("NOTIFY_RECODE_ONCE"));
        assertFalse(TimingRecordManager.INSTANCE.isTimingSet());
    }
}
