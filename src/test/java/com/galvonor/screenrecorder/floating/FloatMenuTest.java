/*
 * Drives the floating ball end to end under Robolectric. setUp clears the FloatMenuManager
 * singleton and the app database, grants overlay and recording permissions, waits for settings and
 * app readiness, registers the NOTIFY_* receiver and readies the shared recorder. tearDown undoes
 * the receiver and the recorder. Each test starts FloatMenuService through startBall, opens the
 * menu by clicking the ball view, then reads labels with menu() and clicks items with tap(). Both
 * helpers scan the FabMenu windows held by the WindowManager shadow. Assertions check the
 * broadcasts, started activities and services, recorder state and settings that the taps produce.
 */
package com.galvonor.screenrecorder.floating;

import static com.galvonor.screenrecorder.floating.Overlays.app;
import static com.galvonor.screenrecorder.floating.Overlays.broadcasts;
import static com.galvonor.screenrecorder.floating.Overlays.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.FloatMenuService;
import com.galvonor.screenrecorder.service.PaintService;
import com.galvonor.screenrecorder.service.ToolCaseService;
import com.galvonor.screenrecorder.ui.dialog.MediaProjectionActivity;
import com.galvonor.screenrecorder.view.floating.FabMenu;
import com.pridelor.libbase.recorder.RecordManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.EvaluateData;
import unnamed.FloatMenuManager;
import unnamed.NotifyConstants;
import unnamed.NotifyReceiver;

/** The floating ball: started from the app, its menu taps reach the recorder and the other tools. */
@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    /**
     * Kept so tearDown can unregister it; it is registered again in every setUp.
     */
    private NotifyReceiver receiver;
    /**
     * RecordManager.getInstance() singleton, so it is stopped in tearDown to keep a recording from
     * one test out of the next.
     */
    private RecordManager recorder;

    @Before
    public void setUp() throws Exception {
        Overlays.freshApp();
        // Clears the manager's static instance field, so ball() does not reach a manager left over
        // from an earlier test.
        Field instance = FloatMenuManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Waits for non-null settings, because later tests call getValue() and change the result
        // in place.
        Overlays.await(app().getSettingsViewModel().getSettings());
        Overlays.await(app().getAppViewModel().appReady);
        // A phone with room for recordings.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Handles the NOTIFY_* broadcasts that menu taps send inside the process, as the main
        // screen does.
        receiver = Overlays.registerNotifyReceiver();
        recorder = Overlays.readyRecorder();
    }

    @After
    public void tearDown() {
        app().unregisterReceiver(receiver);
        recorder.stop();
        // Runs the main-looper work that the unregister and stop calls posted before the next
        // test.
        idle();
    }

    /** Starts the ball the way the main screen does. */
    private static FloatMenuService startBall() {
        FloatMenuService.start(app());
        // Robolectric only records the start request; startNext finds that intent and runs create
        // and startCommand on it.
        return Overlays.startNext(FloatMenuService.class);
    }

    private static View ball() {
        return FloatMenuManager.getInstance(app()).getMenuView();
    }

    /** The labels of the open menu's items, in order. */
    private static List<String> menu() {
        List<String> labels = new ArrayList<>();
        for (View window : Overlays.windows()) {
            // The attachment check treats a FabMenu that is still listed but detached as closed,
            // so an empty result means no open menu.
            if (window instanceof FabMenu && window.isAttachedToWindow()) {
                FabMenu fab = (FabMenu) window;
                for (View item : fab.menuItems) {
                    labels.add(((TextView) item).getText().toString());
                }
            }
        }
        return labels;
    }

    private static void tap(int label) {
        String text = app().getString(label);
        for (View window : Overlays.windows()) {
            if (window instanceof FabMenu && window.isAttachedToWindow()) {
                for (View item : ((FabMenu) window).menuItems) {
                    // contentEquals compares the label with the CharSequence directly and needs an
                    // exact match.
                    if (text.contentEquals(((TextView) item).getText())) {
                        item.performClick();
                        // Idling after the click runs the work the item posted before the caller
                        // asserts; only the first matching item is clicked.
                        idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    private static String s(int id) {
        return app().getString(id);
    }

    @Test
    public void ballRecordReachesTheRecorder() {
        startBall();
        assertEquals(View.VISIBLE, ball().getVisibility());
        ball().performClick();
        idle();
        // With nothing recording, the menu offers record, screenshot, tool and main, in that
        // order.
        assertEquals(List.of(s(R.string.float_menu_record), s(R.string.float_menu_screenshot),
                s(R.string.float_menu_tool), s(R.string.float_menu_main)), menu());
        // Advances 300 ms of looper time so the fan-out animation reaches its end positions before
        // translations are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        java.util.Set<String> spots = new java.util.HashSet<>();
        for (View window : Overlays.windows()) {
            if (window instanceof FabMenu) {
                for (View item : ((FabMenu) window).menuItems) {
                    // Positions are rounded to whole pixels and keyed as "x,y". Four items at four
                    // distinct keys means none overlap; all items at 0,0 would give a set of size
                    // 1.
                    spots.add(Math.round(item.getTranslationX()) + "," + Math.round(item.getTranslationY()));
                }
            }
        }
        assertEquals("the items fan out from the ball", 4, spots.size());

        tap(R.string.float_menu_record);
        assertTrue("the menu closes", menu().isEmpty());
        // broadcasts() lists the actions of getBroadcastIntents() in the same order, so the index
        // picks the NOTIFY_RECODE intent; a missing action gives -1 and get throws.
        Intent sent = shadowOf(app()).getBroadcastIntents().get(broadcasts().indexOf("NOTIFY_RECODE"));
        // The package is set on the intent, so the broadcast is limited to this app.
        assertEquals(app().getPackageName(), sent.getPackage());
        assertEquals(NotifyConstants.Type.FLOAT_MENU, sent.getStringExtra("type"));
        // The record tap ends with the screen-capture consent page being started.
        Intent consent = shadowOf(app()).getNextStartedActivity();
        assertNotNull(consent);
        assertEquals(MediaProjectionActivity.class.getName(), consent.getComponent().getClassName());
    }

    @Test
    public void whileRecordingTheBallShowsTheTimeAndPausesResumesAndStops() {
        recorder.start();
        // The recording is started before the ball, so the service already finds one in progress
        // when it starts.
        recorder.notifyStarted();
        startBall();
        // After 2.1 s of looper time the regex accepts either 00:01 or 00:02, depending on where
        // the ticks fall.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        TextView time = ball().findViewById(R.id.tv_float_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertTrue(time.getText().toString(), time.getText().toString().matches("00:0[12]"));

        ball().performClick();
        idle();
        // While recording, the menu offers only pause, stop and tool.
        assertEquals(List.of(s(R.string.float_menu_pause), s(R.string.float_menu_stop), s(R.string.float_menu_tool)), menu());
        tap(R.string.float_menu_pause);
        assertTrue(recorder.isPaused());

        ball().performClick();
        idle();
        // After a pause the first item reads resume instead of pause.
        assertEquals(s(R.string.float_menu_resume), menu().get(0));
        tap(R.string.float_menu_resume);
        assertFalse(recorder.isPaused());

        ball().performClick();
        idle();
        tap(R.string.float_menu_stop);
        assertFalse(recorder.isRecording());
        // The time view was fetched before the stop; it is hidden once the recording ends.
        assertEquals(View.GONE, time.getVisibility());
    }

    @Test
    public void toolCasePaintAndClosedScreenshotButton() throws Exception {
        // The settings object is changed in place before the ball starts, so the tool case shows
        // the paint and screenshot buttons that findText looks up later.
        EvaluateData settings = app().getSettingsViewModel().getSettings().getValue();
        settings.setPaintButtonEnabled(true);
        settings.setCaptureButtonEnabled(true);
        startBall();
        ball().performClick();
        idle();
        tap(R.string.float_menu_tool);
        assertNotNull(Overlays.startNext(ToolCaseService.class));

        View paint = Overlays.findText(s(R.string.float_button_paint));
        paint.performClick();
        idle();
        assertNotNull(Overlays.startNext(PaintService.class));

        View shot = Overlays.findText(s(R.string.float_button_screenshot));
        ((View) shot.getParent()).findViewById(R.id.iv_close_float).performClick();
        idle();
        // Closing the screenshot button hides its container and turns the capture-button setting
        // off, read back fresh from the view model.
        assertEquals(View.GONE, ((View) shot.getParent()).getVisibility());
        assertFalse(app().getSettingsViewModel().getSettings().getValue().isCaptureButtonEnabled());
    }

    @Test
    public void ballStartsOnlyWithOverlayPermissionAndTheFloatWindowOn() {
        ShadowSettings.setCanDrawOverlays(false);
        FloatMenuService.start(app());
        // Without overlay permission the start call makes no service request at all.
        assertNull(shadowOf(app()).getNextStartedService());

        ShadowSettings.setCanDrawOverlays(true);
        // The float-window setting is the second gate; with it off, no service is requested even
        // though the permission is granted.
        app().getSettingsViewModel().getSettings().getValue().setFloatWindow(false);
        FloatMenuService.start(app());
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
