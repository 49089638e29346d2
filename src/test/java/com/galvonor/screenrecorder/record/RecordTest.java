/*
 * End-to-end Robolectric tests that drive screen recording through the app's own entry points and
 * then check the recording engine's state, its config, the saved MP4 files and the pages the app
 * opens. Each test first sets a precondition: denied permissions, tight storage stats, a settings
 * value, the VIP flag or a busy-microphone shadow. It then fires a NOTIFY_* broadcast or a UI
 * click and passes consent with helpers inherited from RecordDevicesTest. The main looper is
 * advanced by explicit durations where the app waits on timers, and short sleep-and-idle loops
 * poll for work that finishes off the main thread.
 */
package com.galvonor.screenrecorder.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioRecord;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.galvonor.screenrecorder.NotificationTransferActivity;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.ForegroundNotificationService;
import com.galvonor.screenrecorder.service.RecordService;
import com.galvonor.screenrecorder.ui.dialog.CaptureFinishActivity;
import com.galvonor.screenrecorder.ui.dialog.MediaProjectionActivity;
import com.galvonor.screenrecorder.ui.dialog.NotEnoughActivity;
import com.galvonor.screenrecorder.ui.dialog.RecordOccupyActivity;
import com.galvonor.screenrecorder.ui.dialog.RequestPermissionActivity;
import com.galvonor.screenrecorder.ui.video.VideoFragment;
import com.pridelor.libbase.libvipinfo.VipInfoManager;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.EvaluateData;
import unnamed.PathUtils;

/**
 * Recording the screen as the app joins it: a NOTIFY_* action, NotifyReceiver, the permission,
 * microphone and consent pages, RecordService with the recording engine, the notification and the
 * screen observer.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordTest extends RecordDevicesTest {
    /** A microphone that another app holds: recording from it does not start. */
    @Implements(AudioRecord.class)
    public static class ShadowBusyMicrophone {
        /**
         * Only the test annotated with this shadow class installs it, so other tests keep
         * Robolectric's usual AudioRecord behaviour.
         */
        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            // Returning AudioRecord.ERROR makes starting the microphone fail, which leads the app
            // to the occupy page checked in busyMicrophoneOffersARecordingWithoutSound.
            return AudioRecord.ERROR;
        }
    }

    @Test
    public void recordingFromTheVideoTabRunsPausesResumesAndStopsIntoTheRecordingsFolder() throws Exception {
        // The floating ball has to be running so that tapBallMenu can reach its pause and resume
        // entries later in this test.
        startFloatingBall();
        // The video tab's record button (a tap half a second after the tab opened).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Searching from the view pager limits the lookup to the tab pages that the pager holds.
        View recordButton = main.findViewById(R.id.view_pager).findViewById(R.id.tv_record);
        recordButton.performClick();
        idle();
        // Before the first recording a hint comes ahead of the consent.
        assertTrue(startRecording());
        assertTrue(engine.isRecording());

        // Pause and resume go through the ball's menu, found by its string label, while the stop
        // below uses the same record button that started the recording.
        tapBallMenu(R.string.float_menu_pause);
        assertTrue(engine.isPaused());
        tapBallMenu(R.string.float_menu_resume);
        assertFalse(engine.isPaused());
        // Advancing the clock a second keeps this tap apart in time from the earlier one, as the
        // first tap was kept apart from the tab opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        recordButton.performClick();
        idle();
        assertFalse(engine.isRecording());

        // Only .mp4 files count, so other files in the folder do not change the expected count of
        // one. listFiles returns null if the folder is missing, and the next line would then
        // throw.
        File[] videos = PathUtils.getVideoDir(app).listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, videos.length);
        // A non-empty file shows that the engine wrote data and did not just create the file.
        assertTrue(videos[0].length() > 0);
        // The video tab lists it once the main page shows again.
        mainPage.pause().resume();
        // findFragment walks up from the button's view to the fragment that owns it, so the
        // adapter checked here is the one on the tab that took the click.
        VideoFragment tab = (VideoFragment) FragmentManager.findFragment(recordButton);
        // The list fills asynchronously, so this sleeps 10 ms and drains the looper up to 300
        // times, about three seconds, until exactly one item is listed.
        for (int i = 0; i < 300 && tab.videoAdapter.getItems().size() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(videos[0].getPath(), tab.videoAdapter.getItems().get(0).getPath());
        // The saved recording opens its finish page.
        Intent finish = nextActivity(CaptureFinishActivity.class);
        assertEquals(videos[0].getPath(), finish.getStringExtra(CaptureFinishActivity.EXTRA_IMAGE_PATH));
        // Media type 0 is what a saved video carries; ScreenshotTest passes 1 for a picture.
        assertEquals(0, finish.getIntExtra(CaptureFinishActivity.EXTRA_MEDIA_TYPE, -1));
        // The page is built from the same intent so that its title can be checked against the
        // saved-video text.
        CaptureFinishActivity page = Robolectric.buildActivity(CaptureFinishActivity.class, finish).setup().get();
        assertEquals(app.getString(R.string.text_has_save_video),
                ((TextView) page.findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    @Test
    public void aShakeStopsTheRecordingOnlyWhileShakeToStopIsOn() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered with the shadow so that getDefaultSensor below returns it
        // and shake listeners have a sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        main.findViewById(R.id.navigation_set).performClick();
        idle();
        View shakeSwitch = main.findViewById(R.id.view_pager).findViewById(R.id.second_toggle);
        // The label beside the toggle is asserted first, so the test fails plainly if
        // second_toggle is not the shake setting.
        assertEquals(app.getString(R.string.function_dialog_setting_shake),
                ((TextView) ((ViewGroup) shakeSwitch.getParent()).getChildAt(0)).getText().toString());
        shakeSwitch.performClick();   // on, then off again
        idle();
        shakeSwitch.performClick();
        idle();
        // With the switch back off, a recording starts through the NOTIFY_RECODE action.
        send("NOTIFY_RECODE");
        startRecording();
        // 30 m/s² on x, with gravity on z, is well above resting acceleration; the same event is
        // sent in both checks, so only the setting differs.
        SensorEvent shake = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                new float[]{30f, 0f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        idle();
        // The shake arrived while the setting was off, so the recording goes on.
        assertTrue(engine.isRecording());

        // The third click turns the setting on, as settings() confirms, and the same event now
        // stops the recording.
        shakeSwitch.performClick();
        idle();
        assertTrue(settings().isShake());
        shadowOf(sensors).sendSensorEventToListeners(shake);
        idle();
        assertFalse(engine.isRecording());
    }

    @Test
    public void grantingWhatThePermissionPageAsksForRecords() throws Exception {
        // Denying audio and storage makes the record button open the permission page instead of
        // recording.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.view_pager).findViewById(R.id.tv_record).performClick();
        idle();
        RequestPermissionActivity page = Robolectric.buildActivity(RequestPermissionActivity.class,
                nextActivity(RequestPermissionActivity.class)).setup().get();
        // The request the page made is read back from the shadow, so the grant below covers
        // exactly what was asked, whatever that list holds.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // the user grants all the page asks for
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // new int[n] is all zeros and 0 is PackageManager.PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[asked.requestedPermissions.length]);
        idle();
        startRecording();
        assertTrue(engine.isRecording());
    }

    @Test
    public void aCancelledConsentStartsNoRecording() throws Exception {
        send("NOTIFY_RECODE");
        // RESULT_CANCELED is the answer given when the user declines screen capture; RecordService
        // must then not start and the engine stays idle.
        consent(Activity.RESULT_CANCELED, new Intent());
        assertFalse(started(RecordService.class));
        assertFalse(engine.isRecording());
    }

    @Test
    @Config(shadows = ShadowBusyMicrophone.class)
    public void busyMicrophoneOffersARecordingWithoutSound() throws Exception {
        send("NOTIFY_RECODE");
        RecordOccupyActivity occupy = Robolectric.buildActivity(RecordOccupyActivity.class,
                nextActivity(RecordOccupyActivity.class)).setup().get();
        // Continue must close the occupy page and start the consent page with RECORD_AUDIO_EXTRA
        // false; the default of true in getBooleanExtra makes the check fail if the extra is
        // absent.
        occupy.findViewById(R.id.tv_continue).performClick();
        assertTrue(occupy.isFinishing());
        assertFalse(shadowOf(app).peekNextStartedActivity().getBooleanExtra(MediaProjectionActivity.RECORD_AUDIO_EXTRA, true));
        startRecording();
        assertTrue(engine.isRecording());
        // An audio source of 0 in the engine config shows that the recording was set up without
        // sound.
        assertEquals(0, engine.getConfig().audioSource);
    }

    @Test
    public void fullStorageOpensTheNotEnoughPageInsteadOfRecording() throws Exception {
        // registerStats takes the block count, free blocks and available blocks, so the storage
        // reports a large disk with only 100 blocks free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 100, 100);
        send("NOTIFY_RECODE");
        nextActivity(NotEnoughActivity.class);
        // Nothing else was started after the not-enough page, so no consent or recording followed.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recordingsOfUsersWithoutVipAreWatermarked() throws Exception {
        send("NOTIFY_RECODE");
        startRecording();
        // With the VIP flag not set, the engine config asks for a watermark.
        assertTrue(engine.getConfig().watermark);
        // The first recording is stopped before the second one starts with the VIP flag on.
        send("NOTIFY_STOP");

        VipInfoManager.getInstance().getVipInfo().isVip = true;
        send("NOTIFY_RECODE");
        startRecording();
        assertFalse(engine.getConfig().watermark);
    }

    @Test
    public void screenOffStopsTheRecordingOnlyWhenAutoStopIsSet() throws Exception {
        send("NOTIFY_RECODE");
        startRecording();
        // With autoStopEnabled not set, a screen-off broadcast leaves the recording running.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertTrue(engine.isRecording());

        // The field is set directly on the settings object, with no UI, before the next
        // screen-off.
        settings().autoStopEnabled = true;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(engine.isRecording());
        // The finish page waits for the screen to come on.
        assertNull(shadowOf(app).getNextStartedActivity());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        Intent finish = nextActivity(CaptureFinishActivity.class);
        // The path on the finish page points at a non-empty file, so the stopped recording was
        // saved.
        assertTrue(new File(finish.getStringExtra(CaptureFinishActivity.EXTRA_IMAGE_PATH)).length() > 0);
    }

    @Test
    public void theCountdownOrientationAndSoundSetInTheAppAreTheRecordings() throws Exception {
        EvaluateData settings = settings();
        // The countdown is chosen by its displayed string; orientation 2 and audio source 2 are
        // checked against the engine config at the end.
        settings.setCountDown(app.getString(R.string.setting_countDown_3s));
        settings.setOrientation(2);
        settings.setAudioSource(2);
        send("NOTIFY_RECODE");
        consent();
        // With a three-second countdown, the service has not started 2.5 s after consent; another
        // 0.6 s takes the clock to 3.1 s, past the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(started(RecordService.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Robolectric records a started service without running it, so the helper brings
        // RecordService up.
        startService(RecordService.class);
        // 300 ms more lets the engine begin before its state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(engine.isRecording());
        assertEquals(2, engine.getConfig().direction);
        assertEquals(2, engine.getConfig().audioSource);
    }

    @Test
    public void theNotificationButtonsPauseResumeAndStopThroughTheTransferPage() throws Exception {
        send("NOTIFY_RECODE");
        startRecording();
        // The buttons are pressed in the order pause, resume (tv_goon), stop, and each pass
        // renders the latest foreground notification again.
        for (int button : new int[]{R.id.tv_pause, R.id.tv_goon, R.id.tv_stop}) {
            idle();
            ForegroundNotificationService notification = startService(ForegroundNotificationService.class);
            // The notification's RemoteViews are inflated into a throwaway FrameLayout so that
            // their visibility and click handlers can be checked like ordinary views.
            View buttons = shadowOf(notification).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
            assertEquals(View.VISIBLE, buttons.findViewById(button).getVisibility());
            // tv_tool stays hidden in all three recording states.
            assertEquals(View.GONE, buttons.findViewById(R.id.tv_tool).getVisibility());
            buttons.findViewById(button).performClick();
            // A click only starts NotificationTransferActivity; the action takes effect once that
            // page is built and set up.
            Robolectric.buildActivity(NotificationTransferActivity.class, nextActivity(NotificationTransferActivity.class)).setup();
            idle();
            // The engine is paused only after the pause click; after resume and stop it is not,
            // and the check after the loop confirms that stop ended the recording.
            assertEquals(button == R.id.tv_pause, engine.isPaused());
        }
        assertFalse(engine.isRecording());
    }
}
