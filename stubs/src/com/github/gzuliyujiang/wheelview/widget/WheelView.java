/*
 * Stand-in for AndroidPicker (com.github.gzu-liyujiang:WheelPicker / WheelView, not served by the
 * registry here): a vertical wheel of items: dragging it turns the items, and on release it settles on the\n * nearest one and tells its listener. The selected row sits under an optional curtain.
 */
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private WheelFormatter formatter;
    private OnWheelChangedListener listener;
    private int position;
    private int visibleItemCount = 5;
    private boolean cyclic;
    private boolean curtainEnabled;
    private float curtainRadius;
    private int curtainCorner;
    private float offset;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
        curtainPaint.setColor(0x223D7BF7);
    }

    public void setData(List<?> data) {
        this.data = data == null ? new ArrayList<>() : data;
        position = Math.max(0, Math.min(position, this.data.size() - 1));
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public Object getItem(int position) {
        return data.isEmpty() ? null : data.get(Math.floorMod(position, data.size()));
    }

    public int getCurrentPosition() {
        return position;
    }

    public Object getCurrentItem() {
        return getItem(position);
    }

    public void setDefaultValue(Object value) {
        int index = data.indexOf(value);
        if (index >= 0) {
            setDefaultPosition(index);
        }
    }

    public void setDefaultPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setFormatter(WheelFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
    }

    public void setCyclicEnabled(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCurtainEnabled(boolean enabled) {
        curtainEnabled = enabled;
        invalidate();
    }

    public void setCurtainColor(int color) {
        curtainPaint.setColor(color);
        invalidate();
    }

    public void setCurtainRadius(float radius) {
        curtainRadius = radius;
        invalidate();
    }

    /** Which corners of the curtain are round: 4 the left ones, 5 the right ones, else all. */
    public void setCurtainCorner(int corner) {
        curtainCorner = corner;
        invalidate();
    }

    public String formatItem(Object item) {
        return formatter != null ? formatter.formatItem(item) : String.valueOf(item);
    }

    private float itemHeight() {
        return getHeight() / (float) visibleItemCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        if (curtainEnabled) {
            RectF curtain = new RectF(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2);
            canvas.drawRoundRect(curtain, curtainRadius, curtainRadius, curtainPaint);
            if (curtainCorner == 4) {
                canvas.drawRect(curtain.centerX(), curtain.top, curtain.right, curtain.bottom, curtainPaint);
            } else if (curtainCorner == 5) {
                canvas.drawRect(curtain.left, curtain.top, curtain.centerX(), curtain.bottom, curtainPaint);
            }
        }
        int half = visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = position + i;
            if (!cyclic && (index < 0 || index >= data.size())) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            textPaint.setAlpha(i == 0 ? 255 : 120);
            canvas.drawText(formatItem(getItem(index)), getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = itemHeight();
                while (itemHeight > 0 && Math.abs(offset) >= itemHeight) {
                    int step = offset > 0 ? -1 : 1;
                    if (!cyclic && (position + step < 0 || position + step >= data.size())) {
                        offset = 0;
                        break;
                    }
                    position += step;
                    offset += step * itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                position = cyclic ? Math.floorMod(position, data.size()) : position;
                invalidate();
                if (listener != null) {
                    listener.onWheelSelected(this, position);
                }
                return true;
            default:
                return false;
        }
    }
}
