/*
 * Tests start ToolCaseService's floating panel and click its entries. Each overlay service the app
 * asks for is run through Overlays.startNext, and the join-VIP page is run through an
 * ActivityController built from the intent the app started. setUp waits until the settings and the
 * new-video value have loaded, and tearDown stops the shared RecordManager. The tests check that
 * entries hide and then bring back the tool case and save their picks. They also check that VIP
 * entries pass through the join-VIP gate, shaped by free tries, notifications and an active
 * recording.
 */
package com.galvonor.screenrecorder.floating;

import static com.galvonor.screenrecorder.floating.Overlays.app;
import static com.galvonor.screenrecorder.floating.Overlays.find;
import static com.galvonor.screenrecorder.floating.Overlays.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.JoinVipDialogService;
import com.galvonor.screenrecorder.service.PermissionPublicService;
import com.galvonor.screenrecorder.service.RecordAudioSettingService;
import com.galvonor.screenrecorder.service.RecordTimingService;
import com.galvonor.screenrecorder.service.SingleChoiceService;
import com.galvonor.screenrecorder.service.ToolCaseService;
import com.galvonor.screenrecorder.ui.joinvip.JoinVipDialogActivity;
import com.galvonor.screenrecorder.view.CustomFunctionView;
import com.pridelor.libbase.recorder.RecordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AudioUtils;
import unnamed.EvaluateData;
import unnamed.NewVideo;

/** The floating tool case: its entries open their overlays, and the VIP ones go through the join-VIP gate. */
@RunWith(RobolectricTestRunner.class)
public class ToolCaseTest {
    /**
     * Loaded once in setUp. Later assertions read the saved sound source and orientation from this
     * same instance without waiting again.
     */
    private EvaluateData settings;

    @Before
    public void setUp() throws Exception {
        Overlays.freshApp();
        settings = Overlays.await(app().getSettingsViewModel().getSettings());
        // Waited for so that getNewVideo().getValue() is not null when the free-try test reads the
        // remaining count.
        Overlays.await(app().getAppViewModel().getNewVideo());
    }

    @After
    public void tearDown() {
        // RecordManager is a single shared instance, and several tests start it, so it is stopped
        // after each test.
        RecordManager.getInstance().stop();
        idle();
    }

    private static ToolCaseService openToolCase() {
        ToolCaseService toolCase = Robolectric.buildService(ToolCaseService.class).create().startCommand(0, 1).get();
        // Lets the panel's window be added before tests look up its views.
        idle();
        return toolCase;
    }

    private static boolean toolCaseShown() {
        View panel = find(R.id.cl_record_setting);
        // find can return null when no window holds the panel, so both an absent view and a
        // detached view count as hidden.
        return panel != null && panel.isAttachedToWindow();
    }

    private static ActivityController<JoinVipDialogActivity> joinVipDialog() {
        // Takes the next started activity, checks that it is the join-VIP page, and builds that
        // page from the same intent so it sees the app's extras. setup takes the page through
        // create, start and resume.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no join-VIP dialog", intent);
        assertEquals(JoinVipDialogActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<JoinVipDialogActivity> dialog = Robolectric.buildActivity(JoinVipDialogActivity.class, intent).setup();
        idle();
        return dialog;
    }

    @Test
    public void soundSourceEntryOpensItsOverlayAndTheToolCaseComesBackWithTheNewSource() {
        openToolCase();
        // Opening sound source hides the tool case and asks for RecordAudioSettingService, which
        // the test then runs.
        find(R.id.cl_record_setting).performClick();
        idle();
        assertFalse(toolCaseShown());
        RecordAudioSettingService overlay = Overlays.startNext(RecordAudioSettingService.class);

        RecyclerView list = find(R.id.recycler_view);
        // The first row stands for audio source 0. Picking it closes the overlay, brings the tool
        // case back with that source's name, and saves 0.
        list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        idle();
        assertTrue(shadowOf(overlay).isStoppedBySelf());
        assertTrue(toolCaseShown());
        assertEquals(AudioUtils.getAudioSourceName(app(), 0),
                ((TextView) find(R.id.tv_function_sound_source)).getText().toString());
        assertEquals(0, settings.getAudioSource());
    }

    @Test
    public void orientationEntryListsTheDirectionsAndSavesThePick() {
        openToolCase();
        find(R.id.cl_record_direction).performClick();
        idle();
        SingleChoiceService choice = Overlays.startNext(SingleChoiceService.class);
        assertFalse(toolCaseShown());
        String landscape = app().getString(R.string.landscape);
        RecyclerView list = find(R.id.recycler_view);
        // The orientation list has three entries. The click goes to the parent of the "landscape"
        // text, the row itself, and saves orientation 2.
        assertEquals(3, list.getAdapter().getItemCount());
        ((View) Overlays.findText(landscape).getParent()).performClick();
        idle();
        assertTrue("the list closes", shadowOf(choice).isStoppedBySelf());
        assertTrue("the tool case comes back", toolCaseShown());
        assertEquals(2, settings.getOrientation());
        assertEquals(landscape, ((TextView) find(R.id.tv_function_screen_direction)).getText().toString());
    }

    @Test
    public void vipEntryShowsTheJoinVipDialogToANonVipUser() {
        openToolCase();
        find(R.id.ll_timing_record).performClick();
        idle();
        ActivityController<JoinVipDialogActivity> dialog = joinVipDialog();
        JoinVipDialogActivity activity = dialog.get();
        // The title is expected to name the seventh entry, index 6, of join_vip_types.
        String timed = app().getResources().getStringArray(R.array.join_vip_types)[6];
        assertEquals(app().getString(R.string.join_vip_title, timed),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("no free tries left", View.GONE, activity.findViewById(R.id.btn_continue).getVisibility());
        // Showing the gate also sets showRewardAd on the app view model.
        assertTrue(app().getAppViewModel().showRewardAd);

        activity.findViewById(R.id.btn_close).performClick();
        // The page is taken through pause, stop and destroy, as the system would after close. The
        // tool case returns, and RecordTimingService is never asked for.
        dialog.pause().stop().destroy();
        idle();
        assertTrue("the tool case comes back", toolCaseShown());
        for (Intent started : shadowOf(app()).getAllStartedServices()) {
            assertFalse(RecordTimingService.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void withNotificationsOffARecordingEntryShowsTheirHintFirst() {
        // With notifications off, the GIF entry asks for PermissionPublicService first and opens
        // no join-VIP page. The loop checks the type of any such request, and startNext then runs
        // it and shows its confirm button.
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        openToolCase();
        find(R.id.ll_gif_record).performClick();
        idle();
        assertNull("no join-VIP dialog yet", shadowOf(app()).getNextStartedActivity());
        for (Intent started : shadowOf(app()).getAllStartedServices()) {
            if (PermissionPublicService.class.getName().equals(started.getComponent().getClassName())) {
                assertEquals(PermissionPublicService.TYPE_GIF_RECORD, started.getStringExtra("type"));
            }
        }
        Overlays.startNext(PermissionPublicService.class);
        assertTrue(find(R.id.btn_confirm).isAttachedToWindow());
    }

    @Test
    public void freeTryOpensTheToolAndIsSpent() throws Exception {
        // One free try left makes the gate offer the continue button.
        Overlays.setFreeTries(1);
        openToolCase();
        find(R.id.ll_crop_record).performClick();
        idle();
        ActivityController<JoinVipDialogActivity> dialog = joinVipDialog();
        View useFree = dialog.get().findViewById(R.id.btn_continue);
        assertEquals(View.VISIBLE, useFree.getVisibility());
        // Using the free try finishes the page and starts RegionRecordService with need_show_tool
        // set to true.
        useFree.performClick();
        idle();
        assertTrue(dialog.get().isFinishing());
        Intent region = shadowOf(app()).getNextStartedService();
        assertEquals("com.galvonor.screenrecorder.service.RegionRecordService", region.getComponent().getClassName());
        assertTrue(region.getBooleanExtra("need_show_tool", false));
        // Polls up to 500 times, 10 ms apart, so about 5 s, until the remaining count reaches 0.
        // The sleep lets work running off the main looper finish, and idle delivers its posted
        // result.
        for (int i = 0; i < 500 && app().getAppViewModel().getNewVideo().getValue().getRemainingCount() != 0; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(0, app().getAppViewModel().getNewVideo().getValue().getRemainingCount());
    }

    @Test
    public void gateServiceOpensTheDialogInFrontAndNothingWhileRecording() {
        RecordManager recorder = Overlays.readyRecorder();
        recorder.start();
        // While a recording runs, the gate service is not started at all.
        JoinVipDialogService.startDialogService(app(), JoinVipDialogService.compressType);
        for (Intent started : shadowOf(app()).getAllStartedServices()) {
            assertFalse(JoinVipDialogService.class.getName().equals(started.getComponent().getClassName()));
        }
        recorder.stop();

        // After stop, the same call starts the service. Running it opens the join-VIP page, with
        // compressType passed on as "type".
        JoinVipDialogService.startDialogService(app(), JoinVipDialogService.compressType);
        Overlays.startNext(JoinVipDialogService.class);
        // The app is in the background here: the dialog is launched all the same.
        Intent dialog = shadowOf(app()).getNextStartedActivity();
        assertEquals(JoinVipDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(JoinVipDialogService.compressType, dialog.getStringExtra("type"));
    }

    @Test
    public void whileRecordingTheOptionsThatCannotChangeAreOffAndTheTimingShowsItsLength() {
        RecordManager recorder = Overlays.readyRecorder();
        // A 90 s timing is saved before the recording starts, so the timing entry shows "01:30".
        unnamed.TimingRecordManager.INSTANCE.saveTotalDuration(90_000);
        recorder.start();
        recorder.notifyStarted();
        ToolCaseService toolCase = Robolectric.buildService(ToolCaseService.class).create().get();
        // The service is created first and onStart is called by hand with start id 1, after the
        // recording has already begun.
        toolCase.onStart(new Intent(), 1);
        idle();
        // While recording, the crop, GIF and record-setting entries are disabled. Only the timing
        // entry stays enabled.
        assertFalse(find(R.id.ll_crop_record).isEnabled());
        assertFalse(find(R.id.ll_gif_record).isEnabled());
        assertFalse(find(R.id.cl_record_setting).isEnabled());
        CustomFunctionView timing = find(R.id.ll_timing_record);
        assertTrue(timing.isEnabled());
        TextView label = timing.findViewById(R.id.tv_video_function_screen_pen);
        assertEquals("01:30", label.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5100));
        // 90 s minus 5.1 s leaves 84.9 s, which reads 01:24 or 01:25. The pattern also accepts
        // 01:26 as slack.
        assertTrue("the time left: " + label.getText(), label.getText().toString().matches("01:2[4-6]"));
        // The timing lives in a per-process single instance, so it is cancelled here so it cannot
        // run into later tests.
        unnamed.TimingRecordManager.INSTANCE.cancel();
    }
}
