/*
 * Tests drive the paint overlay that PaintService puts on screen. setUp clears the stored paint
 * settings, starts the service and keeps the DoodleView it placed in the paint container. The
 * stroke helper sends that view a finger gesture, and drawn reads the drawing's bitmap under a
 * screen point. With these the tests check pixels after a colour pick, an undo and the eraser, the
 * stored pen size, the capture page and both ways of closing.
 */
package com.galvonor.screenrecorder.floating;

import static com.galvonor.screenrecorder.floating.Overlays.app;
import static com.galvonor.screenrecorder.floating.Overlays.find;
import static com.galvonor.screenrecorder.floating.Overlays.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.PaintService;
import com.galvonor.screenrecorder.service.ToolCaseService;
import com.galvonor.screenrecorder.ui.dialog.MediaProjectionActivity;
import com.pridelor.libbase.hzw.doodle.DoodleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.PaintSettings;

/** Paint on screen: strokes drawn over other apps in the picked colour, undone, and the drawing's screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintOverlayTest {
    /**
     * Kept so tests can ask Robolectric whether the service stopped itself.
     */
    private PaintService paint;
    /**
     * The first child of the paint container, taken once in setUp. Every stroke and every pixel
     * check goes through this view.
     */
    private DoodleView doodle;

    @Before
    public void setUp() throws Exception {
        Overlays.freshApp();
        // The service starts with an empty "paint_settings" file, so no colour position or size
        // picked in an earlier test carries over.
        app().getSharedPreferences("paint_settings", 0).edit().clear().commit();
        shadowOf(app()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Flags 0 and start id 1. The controller runs onCreate and then onStartCommand.
        paint = Robolectric.buildService(PaintService.class).create().startCommand(0, 1).get();
        // Runs the work the service posted, so its overlay views exist before find looks them up.
        idle();
        // The cast expects the container's first child to be the DoodleView. If it is not, setUp
        // throws and every test fails.
        doodle = (DoodleView) ((ViewGroup) find(R.id.paint_contain)).getChildAt(0);
    }

    /**
     * Sends DOWN, then a MOVE at the midpoint, then a MOVE at the end point, then UP at the same
     * end point, each 10 ms after the one before. For example, stroke(100, 50, 400, 50) sends
     * (100,50), (250,50), (400,50) and (400,50).
     */
    private void stroke(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[][] points = {{x0, y0}, {(x0 + x1) / 2, (y0 + y1) / 2}, {x1, y1}, {x1, y1}};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], points[i][0], points[i][1], 0);
            doodle.dispatchTouchEvent(e);
            // Each event is recycled once the view has handled it, which returns it to
            // MotionEvent's pool.
            e.recycle();
        }
        // Lets any redraw the view posted finish before a test reads pixels.
        idle();
    }

    /** The drawing's pixel under this point of the screen. */
    private int drawn(float x, float y) {
        Bitmap picture = doodle.getDoodleBitmap();
        // Scales view coordinates to bitmap coordinates, because the two sizes may differ. With a
        // view 1080 wide and a bitmap 540 wide, x = 540 reads column 270. The int casts truncate.
        return picture.getPixel((int) (x * picture.getWidth() / doodle.getWidth()), (int) (y * picture.getHeight() / doodle.getHeight()));
    }

    @Test
    public void strokeIsDrawnInThePickedColourAndTheDrawingIsCaptured() {
        // Strokes are placed as fractions of the view's size, so they land inside the view
        // whatever size it is laid out at.
        int w = doodle.getWidth();
        int h = doodle.getHeight();
        find(R.id.iv_paint_plate).performClick();
        idle();
        assertEquals(View.VISIBLE, find(R.id.include_paint).getVisibility());
        RecyclerView colours = find(R.id.recycler_view);
        // The sixth colour row is clicked, and the stored position must become 5. At least six
        // rows must be laid out for this to work.
        colours.getChildAt(5).performClick();
        idle();
        assertEquals(5, PaintSettings.getInstance().getColorPosition());

        // A horizontal line across the middle, from 20% to 80% of the width.
        stroke(w * 0.2f, h * 0.5f, w * 0.8f, h * 0.5f);
        assertEquals(1, doodle.getItemCount());
        // The centre of the view lies on the stroke and must carry the colour for position 5. A
        // point at 20% of the height lies off the stroke and must stay transparent.
        assertEquals(Color.parseColor("#1F95F7"), drawn(w * 0.5f, h * 0.5f));
        assertEquals(Color.TRANSPARENT, drawn(w * 0.5f, h * 0.2f));

        find(R.id.iv_capture).performClick();
        idle();
        // The capture button leaves the overlay and opens MediaProjectionActivity, which is the
        // next activity Robolectric recorded.
        Intent capture = shadowOf(app()).getNextStartedActivity();
        assertEquals(MediaProjectionActivity.class.getName(), capture.getComponent().getClassName());
    }

    @Test
    public void undoEraserSizeAndClose() {
        int w = doodle.getWidth();
        int h = doodle.getHeight();
        stroke(w * 0.2f, h * 0.5f, w * 0.8f, h * 0.5f);
        // A vertical stroke crossing the first one, so the two strokes share only the centre.
        stroke(w * 0.5f, h * 0.2f, w * 0.5f, h * 0.8f);
        // Undo removes the last stroke, the vertical one. One item is left, and the point at 30%
        // of the height, which only the vertical stroke covered, is transparent again.
        find(R.id.iv_back).performClick();
        assertEquals(1, doodle.getItemCount());
        assertEquals(Color.TRANSPARENT, drawn(w * 0.5f, h * 0.3f));

        find(R.id.iv_eraser).performClick();
        assertTrue(find(R.id.iv_eraser).isSelected());
        // With the eraser selected, retracing the horizontal stroke clears the centre pixel that
        // stroke had painted.
        stroke(w * 0.2f, h * 0.5f, w * 0.8f, h * 0.5f);
        assertEquals(Color.TRANSPARENT, drawn(w * 0.5f, h * 0.5f));

        ((SeekBar) find(R.id.seek_bar)).setProgress(20);
        // A seek bar progress of 20 is stored as paint size 20 and applied to the doodle's pen
        // size.
        assertEquals(20, PaintSettings.getInstance().getPaintSize());
        assertEquals(20f, doodle.getSize(), 0.01);

        // Closing marks paintClosed as true in the record view model and makes the service stop
        // itself.
        find(R.id.iv_close).performClick();
        idle();
        assertEquals(Boolean.TRUE, app().getRecordViewModel().paintClosed.getValue());
        assertTrue(shadowOf(paint).isStoppedBySelf());
    }

    @Test
    public void screenPenSwitchedOffInTheToolCaseClosesThePaintAndALaterOneStaysOpen() throws Exception {
        // The screen pen is switched on in the loaded settings before the tool case is built. The
        // tool case's pen entry then starts out as on.
        Overlays.await(app().getSettingsViewModel().getSettings()).setScreenPenOn(true);
        Robolectric.buildService(ToolCaseService.class).create().startCommand(0, 1);
        idle();
        // Clicking the pen entry switches the pen off, which must stop the PaintService that is
        // open.
        find(R.id.ll_screen_pen).performClick();
        idle();
        assertTrue(shadowOf(paint).isStoppedBySelf());

        // A paint started after the switch-off must keep running, so switching off closes only the
        // paint that was open at that time.
        PaintService again = Robolectric.buildService(PaintService.class).create().startCommand(0, 1).get();
        idle();
        assertFalse(shadowOf(again).isStoppedBySelf());
    }
}
