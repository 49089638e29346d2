/*
 * Dims the whole view with a dark fill and punches a fully transparent rectangular hole at the
 * bounds given to setHighlightRect. Until a non-zero right edge is set, nothing is drawn at all,
 * not even the dim fill. The drawing uses an offscreen layer so the clearing affects only this
 * overlay.
 */
package com.galvonor.screenrecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvonor.screenrecorder.R;

public class OverView extends View {

    private float left;
    private float top;
    private float right;
    private float bottom;
    private Paint clearPaint;
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public OverView(Context context) {
        this(context, null);
    }

    public OverView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(getResources().getColor(R.color.color_141416));
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR turns every pixel it covers fully transparent, whatever color the paint has.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setHighlightRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // Each new rectangle triggers a redraw, so the hole follows every call.
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        // A right edge of 0 means no highlight yet, and then the overlay is skipped entirely, so a
        // rectangle ending at x = 0 also shows nothing.
        if (right != 0) {
            // Without this layer, CLEAR would erase straight into the window's buffer and leave
            // black instead of showing the content underneath; restoreToCount composites the layer
            // back.
            int count = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
            canvas.drawRect(left, top, right, bottom, clearPaint);
            canvas.restoreToCount(count);
        }

        super.onDraw(canvas);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
