/*
 * Draws a movable selection over a dim layer and edits it by touch. onSizeChanged sets the default
 * rectangle. On ACTION_DOWN, cornerAt picks a handle and stores it in corner. Movement past the
 * touch slop sets moving, and drag then changes selection inside the view's bounds. An ACTION_UP
 * that never moved reports the raw screen point to the listener.
 */
package com.galvonor.screenrecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The full-screen frame of region recording: the screen is dimmed outside a selection that the
 * user moves (drag inside) or resizes (drag a corner). A tap that moves nothing is handed to the
 * click listener with its screen position, so the overlay's buttons drawn above can be hit-tested.
 */
public class RegionSelectView extends AppCompatImageView {
    /** Told of a tap at a point on the screen. */
    public interface OnClickButtonListener {
        void onClick(float x, float y);
    }

    private final Paint shade = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF selection = new RectF();
    private final float cornerReach;
    private final int touchSlop;
    private OnClickButtonListener listener;
    /**
     * The handle picked at ACTION_DOWN, with the codes of cornerAt; it stays fixed for the rest of
     * the gesture.
     */
    private int corner = -1;
    /**
     * Once set, it stays true until the next ACTION_DOWN, so a gesture that has dragged is never
     * reported as a tap.
     */
    private boolean moving;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public RegionSelectView(Context context) {
        this(context, null);
    }

    public RegionSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER);
        shade.setColor(0x99000000);
        frame.setStyle(Paint.Style.STROKE);
        frame.setColor(Color.WHITE);
        frame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The grab distance for corners is 32dp, for example 64px at density 2, and twice that
        // value is the smallest side a resize allows.
        cornerReach = 32 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnClickButton(OnClickButtonListener listener) {
        this.listener = listener;
    }

    /** The selected region in this view's (full-screen) coordinates. */
    public RectF getSelectionRect() {
        return new RectF(selection);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 1080 by 1920 view this gives left 216, top 384, right 864 and bottom 1152.
        selection.set(w * 0.2f, h * 0.2f, w * 0.8f, h * 0.6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The top and bottom bands are full width and the side bands lie only between them, so the
        // bands never overlap and the selection stays clear.
        canvas.drawRect(0, 0, getWidth(), selection.top, shade);
        canvas.drawRect(0, selection.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, selection.top, selection.left, selection.bottom, shade);
        canvas.drawRect(selection.right, selection.top, getWidth(), selection.bottom, shade);
        canvas.drawRect(selection, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                corner = cornerAt(x, y);
                moving = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY keep the down point until then, so the first drag step includes
                // the slop distance.
                if (!moving && Math.hypot(x - downX, y - downY) < touchSlop) {
                    return true;
                }
                moving = true;
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moving && listener != null) {
                    // Raw screen coordinates are passed, not view coordinates, so that the
                    // overlay's buttons can be tested against the screen.
                    listener.onClick(event.getRawX(), event.getRawY());
                }
                return true;
            default:
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, 4 inside, -1 outside. */
    private int cornerAt(float x, float y) {
        boolean left = Math.abs(x - selection.left) < cornerReach;
        boolean right = Math.abs(x - selection.right) < cornerReach;
        boolean top = Math.abs(y - selection.top) < cornerReach;
        boolean bottom = Math.abs(y - selection.bottom) < cornerReach;
        // The top corners are tested first and the left side before the right, so when the
        // selection is narrower than the grab distance, top-left wins.
        if (top && (left || right)) {
            return left ? 0 : 1;
        }
        if (bottom && (left || right)) {
            return left ? 2 : 3;
        }
        return selection.contains(x, y) ? 4 : -1;
    }

    private void drag(float dx, float dy) {
        float min = cornerReach * 2;
        if (corner == 4) {
            // The step is clamped so the rectangle stays inside the view; for example, with left
            // at 10 and dx of -30, it moves by only -10.
            dx = Math.max(-selection.left, Math.min(dx, getWidth() - selection.right));
            dy = Math.max(-selection.top, Math.min(dy, getHeight() - selection.bottom));
            selection.offset(dx, dy);
            return;
        }
        // A touch that started outside the selection changes nothing.
        if (corner < 0) {
            return;
        }
        if (corner == 0 || corner == 2) {
            // The left edge stays at or above 0 and at least min away from the right edge; for
            // example, with right at 500 and min at 128, left can be at most 372.
            selection.left = Math.max(0, Math.min(selection.left + dx, selection.right - min));
        } else {
            selection.right = Math.min(getWidth(), Math.max(selection.right + dx, selection.left + min));
        }
        // Corners 0 and 1 move the top edge, and corners 2 and 3 move the bottom edge.
        if (corner < 2) {
            selection.top = Math.max(0, Math.min(selection.top + dy, selection.bottom - min));
        } else {
            selection.bottom = Math.min(getHeight(), Math.max(selection.bottom + dy, selection.top + min));
        }
    }
}
