/*
 * Drives the trim panel and the subtitle section strip as standalone views inside a bare
 * AppCompatActivity. Each test feeds a panel touches and calls and records what its listener
 * reports. A test sets the panel as content and idles the main looper so it has a laid-out size,
 * then checks the recorded values and the view state. setUp gives every test a fresh, themed
 * activity.
 */
package com.galvonor.screenrecorder.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.view.video.VideoTrimView;
import com.galvonor.screenrecorder.view.videorange.SectionSeekLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The editor's trim and subtitle panels as VideoEditFragment drives them. */
@RunWith(RobolectricTestRunner.class)
public class VideoEditPanelsTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Panels are built later with this activity as their context, so they see this theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    private void show(View panel) {
        activity.setContentView(panel);
        // Idling runs the pending layout pass, so getWidth and getHeight are real before a test
        // drags or reads positions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag on view v from x0 to x1, through several moves, at mid-height. */
    private static void drag(View v, float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        // Ten moves 10 ms apart, each a tenth of the way. For 0 to 100 they land at 10, 20 and on
        // up to 100, then the up event at 200 ms ends at x1.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y, 0));
    }

    @Test
    public void gifTrimTakesTheDraggedRangeIn100msTicksAndSavesOnlyUpTo20Seconds() {
        VideoTrimView trim = new VideoTrimView(activity, true);
        List<long[]> confirmed = new ArrayList<>();
        trim.setListener(new VideoTrimView.TrimListener() {
            public void onSeek(long timeMs) { }
            public void onCancel() { }
            public void onRangeChanged(long startMs, long endMs) { }
            public void onPreview(long startMs, long endMs) { }
            public void onHandleMoved(boolean isStartHandle, long startMs, long endMs) { }
            public void onConfirm(long startMs, long endMs) {
                confirmed.add(new long[] {startMs, endMs});
            }
        });
        show(trim);
        // 30000 ms is 300 ticks of 100 ms on the slider. The range starts as the whole video,
        // which is over 20 s, so saving is disabled.
        trim.setDuration(30000);
        View save = trim.findViewById(R.id.tv_save_gif);
        assertEquals(30000, trim.getRangeEndTime());
        assertFalse("30 s is over the GIF limit", save.isEnabled());

        RangeSlider slider = trim.findViewById(R.id.range_slider);
        assertEquals(300, slider.getRangeMax());
        // 4 px in from the right edge grabs the right thumb. Dragging it to half the width puts it
        // near tick 150, about 15000 ms, inside the 10 to 20 s window.
        float rightThumbX = slider.getWidth() - 4;
        drag(slider, rightThumbX, slider.getWidth() * 0.5f);

        long end = trim.getRangeEndTime();
        // The end time is the right thumb's tick times 100 ms, and the untouched start stays at 0.
        assertEquals(slider.getRightIndex() * 100L, end);
        assertTrue("end " + end, end > 10000 && end <= 20000);
        assertEquals(0, trim.getRangeStartTime());
        assertTrue(save.isEnabled());
        // With the range at or under 20 s the button is enabled, and one click confirms once with
        // that same end.
        save.performClick();
        assertEquals(1, confirmed.size());
        assertEquals(end, confirmed.get(0)[1]);
    }

    @Test
    public void subtitleSectionTimesFollowTheThumbnailStripAndShiftWithTheTrimStart() {
        SectionSeekLayout seek = new SectionSeekLayout(activity);
        List<long[]> times = new ArrayList<>();
        seek.setOnSectionSeekListener(new SectionSeekLayout.OnSectionSeekListener() {
            public void onTouchStart() { }
            public void onScrollTimeChanged(long scrollTime) { }
            public void onToolsHidden(int id) { }
            public void onSectionSelected(int id) { }
            public void onSectionTapped(int index) { }
            public void onSectionTimeChanged(int id, long start, long end) {
                times.add(new long[] {id, start, end});
            }
        });
        show(seek);
        // A 10 s video at a path with no file behind it; idling lets the strip lay out for that
        // duration.
        seek.loadVideo(10000, "/sdcard/none.mp4");
        shadowOf(Looper.getMainLooper()).idle();

        // A new subtitle starts at the play head and spans three one-second thumbnails.
        seek.startSeek(1, "hello");
        assertArrayEquals(new long[] {1, 0, 3000}, times.get(times.size() - 1));
        // Starting a section also shows its tools.
        assertTrue(seek.isToolsVisible());

        // After a trim from 2 s the strip covers the trimmed part, and the subtitle is reported in
        // the source video's time.
        seek.setClipRange(2000, 8000);
        // The same 0 to 3000 ms on the strip plus the 2000 ms trim start gives 2000 to 5000 ms in
        // source time.
        assertArrayEquals(new long[] {1, 2000, 5000}, times.get(times.size() - 1));
    }
}
