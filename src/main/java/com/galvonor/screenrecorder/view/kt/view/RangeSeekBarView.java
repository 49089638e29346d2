package com.galvonor.screenrecorder.view.kt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.RangeSeekBarListener;

/**
 * Two-thumb range bar laid over a {@link TimeLineView}. Thumb 0 is the left edge of the selection
 * and thumb 1 the right edge; their values run 0..100 over the bar between the thumbs' widths.
 */
public class RangeSeekBarView extends View {
    /** The thumbs, left first. */
    public final List<Thumb> thumbs;
    private final List<RangeSeekBarListener> listeners = new ArrayList<>();
    private final Paint thumbPaint = new Paint();
    private final Paint maskPaint = new Paint();
    private int pressedIndex = -1;

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, e.g. 36 px at density 3.
        int thumbWidth = (int) (12 * getResources().getDisplayMetrics().density);
        // Arrays.asList gives a fixed-size list: thumb values can change, but thumbs can never be
        // added or removed.
        thumbs = Arrays.asList(new Thumb(0, 0f, thumbWidth), new Thumb(1, 100f, thumbWidth));
        thumbPaint.setColor(Color.WHITE);
        maskPaint.setColor(0xA0000000);
    }

    public void addOnRangeSeekBarListener(RangeSeekBarListener listener) {
        listeners.add(listener);
    }

    /** Puts the thumbs back at both ends. */
    public void reset() {
        thumbs.get(0).value = 0f;
        thumbs.get(1).value = 100f;
        invalidate();
    }

    /** Width the thumbs can travel: the bar less one thumb on each side. */
    private float trackWidth() {
        // Both thumbs share one width. The result is at least 1, so the value maths never divides
        // by zero before layout. E.g. a 300 px bar with 36 px thumbs gives 228.
        return Math.max(1, getWidth() - 2 * thumbs.get(0).width);
    }

    /** Left edge of a thumb, in pixels: the left thumb ends where the selection starts. */
    private float thumbLeft(Thumb thumb) {
        // The right thumb is shifted one thumb width further right, so the two touch but never
        // overlap at equal values. E.g. track 228 and width 36: value 50 puts the left thumb at
        // 114 and the right one at 150.
        return thumb.value / 100f * trackWidth() + thumb.index * thumb.width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Thumb left = thumbs.get(0);
        Thumb right = thumbs.get(1);
        float l = thumbLeft(left);
        float r = thumbLeft(right);
        // Dims what lies outside the selection: left of the left thumb and right of the right
        // thumb.
        canvas.drawRect(0, 0, l, getHeight(), maskPaint);
        canvas.drawRect(r + right.width, 0, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(l, 0, l + left.width, getHeight(), thumbPaint);
        canvas.drawRect(r, 0, r + right.width, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A press far from both thumbs is not taken, so the rest of that gesture goes to
                // other views.
                pressedIndex = nearestThumb(x);
                if (pressedIndex < 0) {
                    return false;
                }
                Thumb thumb = thumbs.get(pressedIndex);
                for (RangeSeekBarListener l : listeners) {
                    l.onRangeTouchStart(this, pressedIndex, thumb.value);
                    // Both start callbacks fire together on the press, before any move.
                    l.onRangeDragStart(this, pressedIndex, thumb.value);
                }
                // Keeps a scrolling parent from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pressedIndex < 0) {
                    return false;
                }
                Thumb thumb = thumbs.get(pressedIndex);
                // Inverse of thumbLeft, with the finger at the thumb's centre. E.g. x 132, width
                // 36, track 228 on the left thumb: (132 - 18) / 228 * 100 = 50.
                float value = (x - thumb.index * thumb.width - thumb.width / 2f) / trackWidth() * 100f;
                // A thumb stays on its own side of the other one.
                float min = pressedIndex == 0 ? 0f : thumbs.get(0).value;
                float max = pressedIndex == 0 ? thumbs.get(1).value : 100f;
                thumb.value = Math.max(min, Math.min(max, value));
                invalidate();
                for (RangeSeekBarListener l : listeners) {
                    l.onRangeChanged(this, pressedIndex, thumb.value);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (pressedIndex >= 0) {
                    for (RangeSeekBarListener l : listeners) {
                        l.onRangeTouchEnd(this, pressedIndex, thumbs.get(pressedIndex).value);
                    }
                }
                // Any later move without a new press is ignored.
                pressedIndex = -1;
                // Lets the parent intercept touches again.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
            default:
                return false;
        }
    }

    /** The thumb under x, within two thumb widths, or -1. */
    private int nearestThumb(float x) {
        int found = -1;
        float best = Float.MAX_VALUE;
        for (Thumb thumb : thumbs) {
            float distance = Math.abs(x - (thumbLeft(thumb) + thumb.width / 2f));
            // The centre must be within two widths. When both thumbs qualify, the closer one wins,
            // and on a tie the left one is kept.
            if (distance <= thumb.width * 2 && distance < best) {
                best = distance;
                found = thumb.index;
            }
        }
        return found;
    }

    /** One thumb: its index, its value 0..100 and its width in pixels. */
    public static class Thumb {
        /**
         * Value is written directly by the bar; it stays within 0..100 and the left value stays at
         * or below the right one.
         */
        final int index;
        float value;
        final int width;

        Thumb(int index, float value, int width) {
            this.index = index;
            this.value = value;
            this.width = width;
        }

        public int getWidth() {
            return width;
        }
    }
}
