/*
 * Tests open RegionRecordService's overlay, with or without the GIF extra. They drag a corner of
 * its RegionSelectView, or tap through that view onto its buttons, and then check the broadcasts
 * the app sent. The shared recorder from Overlays.readyRecorder stands in for the recording those
 * broadcasts would start. Starting it picks up the region the overlay stored. tearDown stops it
 * and clears that region so no region reaches the next test.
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

import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.RegionRecordService;
import com.galvonor.screenrecorder.view.RegionSelectView;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.recorder.bean.RegionConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Region and GIF recording: the region dragged out on the overlay is what the next recording records. */
@RunWith(RobolectricTestRunner.class)
public class RegionRecordTest {
    /**
     * The recorder readied in setUp. The region chosen on the overlay lands in its builder's
     * regionConfig.
     */
    private RecordManager recorder;

    @Before
    public void setUp() throws Exception {
        Overlays.freshApp();
        recorder = Overlays.readyRecorder();
    }

    @After
    public void tearDown() {
        recorder.stop();
        // Stopping is not enough on its own. A region a test stored but never recorded would still
        // sit on the builder for the next test's start.
        recorder.getBuilder().regionConfig = null;
        idle();
    }

    private RegionRecordService openOverlay(boolean gif) {
        // IS_GIF_EXTRA chooses between GIF and normal region mode. The idle that follows lays out
        // the overlay so find can reach its views.
        RegionRecordService overlay = Robolectric.buildService(RegionRecordService.class, new Intent()
                .putExtra(RegionRecordService.IS_GIF_EXTRA, gif)).create().startCommand(0, 1).get();
        idle();
        return overlay;
    }

    /** One finger from (x0, y0) to (x1, y1) on the view; a tap when both points are the same. */
    private static void touch(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // A tap sends DOWN and UP only. A drag adds two MOVEs, at the midpoint and then the end,
        // at 10 ms and 20 ms, and UP follows at 30 ms.
        if (x0 != x1 || y0 != y1) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Taps the overlay where this button shows. */
    private static void tapButton(RegionSelectView selection, int buttonId) {
        // The touch goes to the selection view, not to the button, at the button's on-screen
        // centre. The selection view decides what was hit. A button at (100, 200) that is 80 by 40
        // is tapped at (140, 220).
        View button = find(buttonId);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        float x = at[0] + button.getWidth() / 2f;
        float y = at[1] + button.getHeight() / 2f;
        touch(selection, x, y, x, y);
        idle();
    }

    private static float ratio(float value) {
        // Rounds to two decimals: 0.2345 becomes 23.45, rounds to 23 and gives 0.23, while 0.235
        // becomes 24 and gives 0.24. The tests compare against this within 0.001, so the recorded
        // ratios are expected to have two decimals.
        return Math.round(value * 100) / 100f;
    }

    @Test
    public void draggedRegionIsWhatTheRecordingRecords() {
        RegionRecordService overlay = openOverlay(false);
        RegionSelectView selection = find(R.id.selection_view);
        int width = selection.getWidth();
        int height = selection.getHeight();
        RectF start = selection.getSelectionRect();
        // Drags the bottom-right corner of the starting selection right by 10% of the width and
        // down by 20% of the height. The new bottom must match within 1 pixel.
        touch(selection, start.right, start.bottom, start.right + width * 0.1f, start.bottom + height * 0.2f);
        RectF region = selection.getSelectionRect();
        assertEquals(start.bottom + height * 0.2f, region.bottom, 1);

        // Start sends NOTIFY_RECODE and makes the overlay stop itself.
        tapButton(selection, R.id.btn_start);
        assertTrue(broadcasts().contains("NOTIFY_RECODE"));
        assertTrue(shadowOf(overlay).isStoppedBySelf());

        // The recording the broadcast starts.
        recorder.start();
        RegionConfig recorded = recorder.getConfig().regionConfig;
        assertTrue(recorded.isRegionEnabled());
        // Left and top are fractions from the left and top edges. Right and bottom are the
        // fractions left over to the far edges. With a width of 1000 and region.right at 700, the
        // right ratio is 1 - 0.7 = 0.30.
        assertEquals(ratio(region.left / width), recorded.getLeftRatio(), 0.001);
        assertEquals(ratio(region.top / height), recorded.getTopRatio(), 0.001);
        assertEquals(ratio(1 - region.right / width), recorded.getRightRatio(), 0.001);
        assertEquals(ratio(1 - region.bottom / height), recorded.getBottomRatio(), 0.001);
        recorder.stop();
        recorder.start();
        // Once recorded, the region is not reused. A stop followed by a new start has no region.
        assertNull("one region serves one recording", recorder.getConfig().regionConfig);
    }

    @Test
    public void gifRecordsOnceAndCancelRecordsNothing() {
        openOverlay(true);
        // The GIF overlay shows its tip. Start sends NOTIFY_RECODE_ONCE instead of NOTIFY_RECODE
        // and sets recordOnceFlag to true.
        assertEquals(View.VISIBLE, find(R.id.tv_tip).getVisibility());
        tapButton(find(R.id.selection_view), R.id.btn_start);
        assertTrue(broadcasts().contains("NOTIFY_RECODE_ONCE"));
        assertEquals(Boolean.TRUE, app().getRecordViewModel().recordOnceFlag.getValue());

        RegionRecordService overlay = openOverlay(false);
        // Dismiss must add no broadcast, must close the overlay and must leave the recorder
        // stopped.
        int sent = broadcasts().size();
        tapButton(find(R.id.selection_view), R.id.btn_dismiss);
        assertEquals(sent, broadcasts().size());
        assertTrue(shadowOf(overlay).isStoppedBySelf());
        assertFalse(recorder.isRecording());
    }
}
