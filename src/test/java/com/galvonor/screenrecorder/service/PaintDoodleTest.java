/*
 * Drives a DoodleView with synthetic touch drags and reads back the saved bitmap to check undo and
 * clear. setUp builds a 100x100 white picture shown in a 200x200 view, sets blue and size 10 once
 * the view is ready, and installs a touch detector. drag feeds four motion events to the view, and
 * savedPixel calls save so that the listener stores the rendered bitmap in saved.
 */
package com.galvonor.screenrecorder.service;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pridelor.libbase.hzw.doodle.DoodleColor;
import com.pridelor.libbase.hzw.doodle.DoodleOnTouchGestureListener;
import com.pridelor.libbase.hzw.doodle.core.IDoodle;
import com.pridelor.libbase.hzw.doodle.DoodleTouchDetector;
import com.pridelor.libbase.hzw.doodle.IDoodleListener;
import com.pridelor.libbase.hzw.doodle.DoodleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The doodle as the paint overlay and the image editor drive it: a 100 px picture in a 200 px view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintDoodleTest {
    private DoodleView doodle;
    /**
     * Set only by onSaved; savedPixel reads it right after save, so it relies on save calling the
     * listener before returning.
     */
    private Bitmap saved;

    @Before
    public void setUp() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        doodle = new DoodleView(RuntimeEnvironment.getApplication(), picture, true, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle d, Bitmap bitmap, Runnable callback) {
                saved = bitmap;
            }

            @Override
            public void onReady(IDoodle d) {
                d.setColor(new DoodleColor(Color.BLUE));
                d.setSize(10);
            }
        });
        // At 200x200 the 100 px picture shows at twice its size, so a view point maps to half its
        // coordinates in the picture: view y 100 is picture row 50.
        doodle.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        doodle.layout(0, 0, 200, 200);
        // The detector turns the view's touch events into strokes; without it, drags draw nothing.
        doodle.setDefaultTouchDetector(new DoodleTouchDetector(RuntimeEnvironment.getApplication(), new DoodleOnTouchGestureListener(doodle, null)));
    }

    /** Drags a finger from (x0, y0) to (x1, y1) in view pixels. */
    private void drag(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // Down at the start, a move to the midpoint, a move to the end and up at the end, with
        // event times 10 ms apart.
        float[][] points = {{x0, y0}, {(x0 + x1) / 2, (y0 + y1) / 2}, {x1, y1}, {x1, y1}};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < points.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], points[i][0], points[i][1], 0);
            doodle.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private int savedPixel(int x, int y) {
        // save hands the rendered bitmap to onSaved, which stores it in saved before getPixel
        // reads it.
        doodle.save();
        return saved.getPixel(x, y);
    }

    @Test
    public void undoRemovesTheLastStrokeAndClearAllOfThem() {
        // The horizontal stroke lands on picture row 50 and the vertical one on column 50; after
        // undo only the horizontal stroke is left, so (50, 20) is white and (20, 50) is blue.
        drag(20, 100, 180, 100);
        drag(100, 20, 100, 180);
        doodle.undo();
        assertEquals(1, doodle.getItemCount());
        assertEquals(Color.WHITE, savedPixel(50, 20));
        assertEquals(Color.BLUE, savedPixel(20, 50));

        doodle.clear();
        // With the touch detector removed, the next drag adds no stroke, so the count stays 0
        // after clear.
        doodle.setDefaultTouchDetector(null);
        drag(20, 100, 180, 100);
        assertEquals(0, doodle.getItemCount());
        assertEquals(Color.WHITE, savedPixel(20, 50));
    }
}
