/*
 * Stand-in for AndroidPicker's WheelView (io.github.gzu-liyujiang WheelView/WheelPicker 4.x, not
 * served by the registry here): a vertical wheel of items that scrolls and flings under the finger,
 * comes to rest on one item in the middle row and reports it. Optional looks: a curtain behind the
 * middle row (with rounded corners on chosen sides), indicator lines, fading rows (atmospheric) and
 * a cylinder-like curve.
 */
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    /** Curtain corners: none rounded, all, or only the top, bottom, left or right ones. */
    public static final int CORNER_NONE = 0, CORNER_ALL = 1, CORNER_TOP = 2, CORNER_BOTTOM = 3, CORNER_LEFT = 4, CORNER_RIGHT = 5;

    protected final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final float density;
    private WheelFormatter formatter;
    private OnWheelChangedListener listener;
    private int visibleItemCount = 5;
    private int itemSpace;
    private boolean cyclic, curved, atmospheric, indicatorEnabled = true, curtainEnabled;
    private int curvedMaxAngle = 90;
    private int curtainColor = 0x22000000;
    private float curtainRadius;
    private int curtainCorner = CORNER_ALL;
    /** Scroll position in items: item i is in the middle when offset is i. */
    private float offset;
    private float lastY;
    private VelocityTracker tracker;

    public WheelView(Context context) {
        this(context, null);
    }

    /**
     * The stub reads nothing from attrs beyond what View itself takes, whereas the library's
     * WheelView reads its wheel settings, such as visible item count and text colors, from XML
     * attributes.
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        scroller = new Scroller(context);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        itemSpace = (int) (20 * density);
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) data.addAll(items);
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    /** The item at position (wrapping on a cyclic wheel); null when there are no items. */
    public Object getItem(int position) {
        if (data.isEmpty()) return null;
        return data.get(((position % data.size()) + data.size()) % data.size());
    }

    public int getCurrentPosition() {
        if (data.isEmpty()) return 0;
        int p = Math.round(offset);
        return ((p % data.size()) + data.size()) % data.size();
    }

    /** Selects the item equal to value without notifying the listener. */
    public void setDefaultValue(Object value) {
        int index = data.indexOf(value);
        if (index >= 0) {
            scroller.forceFinished(true);
            offset = index;
            invalidate();
        }
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count | 1);
        requestLayout();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    public void setCyclicEnabled(boolean enabled) {
        cyclic = enabled;
        invalidate();
    }

    public void setCurvedEnabled(boolean enabled) {
        curved = enabled;
        invalidate();
    }

    public void setCurvedMaxAngle(int angle) {
        curvedMaxAngle = Math.max(1, Math.min(angle, 90));
        invalidate();
    }

    public void setAtmosphericEnabled(boolean enabled) {
        atmospheric = enabled;
        invalidate();
    }

    public void setIndicatorEnabled(boolean enabled) {
        indicatorEnabled = enabled;
        invalidate();
    }

    public void setCurtainEnabled(boolean enabled) {
        curtainEnabled = enabled;
        invalidate();
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public void setCurtainRadius(float radius) {
        curtainRadius = radius;
        invalidate();
    }

    public void setCurtainCorner(int corner) {
        curtainCorner = corner;
        invalidate();
    }

    private float itemHeight() {
        if (getMeasuredHeight() > 0) return getMeasuredHeight() / (float) visibleItemCount;
        return textHeight() + itemSpace;
    }

    private float textHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private String text(Object item) {
        return formatter != null ? formatter.formatItem(item) : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = paint.measureText("00");
        for (Object item : data) widest = Math.max(widest, paint.measureText(text(item)));
        int w = (int) (widest + 24 * density) + getPaddingLeft() + getPaddingRight();
        int h = (int) ((textHeight() + itemSpace) * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowH = itemHeight(), half = getHeight() / 2f, cx = getWidth() / 2f;
        if (curtainEnabled) drawCurtain(canvas, half - rowH / 2, half + rowH / 2);
        if (indicatorEnabled) {
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(0, half - rowH / 2, getWidth(), half - rowH / 2, paint);
            canvas.drawLine(0, half + rowH / 2, getWidth(), half + rowH / 2, paint);
        }
        if (data.isEmpty()) return;
        int center = Math.round(offset);
        int reach = visibleItemCount / 2 + 1;
        for (int i = center - reach; i <= center + reach; i++) {
            if (!cyclic && (i < 0 || i >= data.size())) continue;
            float dy = (i - offset) * rowH;
            float scaleY = 1f, y = half + dy;
            if (curved) {
                double angle = dy / (half + rowH / 2) * Math.toRadians(curvedMaxAngle);
                if (Math.abs(angle) >= Math.PI / 2) continue;
                y = half + (float) (Math.sin(angle) * half);
                scaleY = (float) Math.cos(angle);
            }
            float distance = Math.min(1f, Math.abs(dy) / (half + rowH / 2));
            // Every row is drawn black at the fixed 16sp size set in the constructor, whereas the
            // library's WheelView lets the text color, the selected item's color and the text size
            // be set.
            paint.setColor(Color.BLACK);
            paint.setAlpha(atmospheric ? (int) (255 * (1f - 0.7f * distance)) : 255);
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.save();
            canvas.scale(1f, scaleY, cx, y);
            canvas.drawText(text(getItem(i)), cx, y - (fm.ascent + fm.descent) / 2, paint);
            canvas.restore();
        }
        paint.setAlpha(255);
    }

    private void drawCurtain(Canvas canvas, float top, float bottom) {
        float r = curtainRadius;
        boolean tl = curtainCorner == CORNER_ALL || curtainCorner == CORNER_TOP || curtainCorner == CORNER_LEFT;
        boolean tr = curtainCorner == CORNER_ALL || curtainCorner == CORNER_TOP || curtainCorner == CORNER_RIGHT;
        boolean br = curtainCorner == CORNER_ALL || curtainCorner == CORNER_BOTTOM || curtainCorner == CORNER_RIGHT;
        boolean bl = curtainCorner == CORNER_ALL || curtainCorner == CORNER_BOTTOM || curtainCorner == CORNER_LEFT;
        float[] radii = {tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0, br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0};
        Path path = new Path();
        path.addRoundRect(new RectF(0, top, getWidth(), bottom), radii, Path.Direction.CW);
        paint.setColor(curtainColor);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + (lastY - event.getY()) / itemHeight());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                float velocity = -tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                float rowH = itemHeight();
                int start = Math.round(offset * rowH);
                scroller.fling(0, start, 0, (int) velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                float target = clamp(Math.round(scroller.getFinalY() / rowH));
                int duration = Math.max(200, scroller.getDuration());
                scroller.forceFinished(true);
                scroller.startScroll(0, start, 0, Math.round(target * rowH) - start, duration);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private float clamp(float value) {
        if (cyclic) return value;
        return Math.max(0, Math.min(value, data.size() - 1));
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) return;
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY() / itemHeight();
            invalidate();
        }
        if (scroller.isFinished()) {
            offset = Math.round(offset);
            invalidate();
            // Only the resting position is reported here, whereas the library's listener also
            // hears scrolling, scroll-state changes and the end of a loop.
            if (listener != null) listener.onWheelSelected(this, getCurrentPosition());
        }
    }
}
