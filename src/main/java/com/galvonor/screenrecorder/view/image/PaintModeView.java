/*
 * Preview swatch that draws one anti-aliased filled circle centred in the view. The circle's
 * diameter is the stroke width and its colour is the stroke colour. Each setter stores its value
 * and invalidates so the circle is redrawn.
 */
package com.galvonor.screenrecorder.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;

public class PaintModeView extends View {

    private Paint paint;
    /**
     * -1 marks "not set"; getStokeWidth then falls back to the measured height.
     */
    private float strokeWidth = -1;
    private int strokeColor;
    private float radius;

    public PaintModeView(Context context) {
        super(context);
        init(context);
    }


    public void init(Context context) {
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
    }

    public int getStokeColor() {
        return strokeColor;
    }

    public float getStokeWidth() {
        // Example: with no width set and a measured height of 40 px, the width becomes 40 and is
        // kept for later calls.
        if (strokeWidth < 0) {
            strokeWidth = getMeasuredHeight();
        }

        return strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reapplied on every draw, so the red set in init is replaced by strokeColor, which is 0
        // until setPaintStrokeColor is called.
        paint.setColor(strokeColor);
        // The radius is half the stroke width, so a width of 20 gives radius 10. The shifts halve
        // the view size for the centre, so a width of 101 gives x = 50.
        radius = strokeWidth / 2;
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, radius, paint);
    }

    public void setPaintStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
    }

    public void setPaintStrokeWidth(float width) {
        this.strokeWidth = width;
        invalidate();
    }

    public PaintModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PaintModeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PaintModeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
