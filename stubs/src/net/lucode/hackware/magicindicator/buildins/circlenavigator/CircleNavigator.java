/*
 * Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served by the registry
 * here): a row of circles, one per page, the current one filled; a tap on a circle is\n * handed to the click listener.
 */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class CircleNavigator extends View implements IPagerNavigator {
    /** Told of a tap on a circle. */
    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int circleCount;
    private int circleColor = Color.GRAY;
    private int currentIndex;
    private OnCircleClickListener circleClickListener;

    public CircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        paint.setStrokeWidth(density);
    }

    public void setCircleCount(int count) {
        circleCount = count;
        invalidate();
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        circleClickListener = listener;
    }

    @Override
    public void onAttachToMagicIndicator() {
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        invalidate();
    }

    private float startX() {
        float width = circleCount * radius * 2 + Math.max(0, circleCount - 1) * spacing;
        return (getWidth() - width) / 2 + radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        float x = startX();
        for (int i = 0; i < circleCount; i++) {
            paint.setStyle(i == currentIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
            x += radius * 2 + spacing;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && circleClickListener != null && circleCount > 0) {
            int index = Math.round((event.getX() - startX()) / (radius * 2 + spacing));
            if (index >= 0 && index < circleCount) {
                circleClickListener.onClick(index);
            }
        }
        return true;
    }
}
