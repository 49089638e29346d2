/*
 * Draws a horizontal progress bar with a status string on top. onDraw paints three layers: a
 * full-size background rectangle, a filled rectangle whose width is the progress percentage of the
 * view width, and the text left-inset and vertically centred. setProgress stores the percentage
 * and invalidates, which schedules a repaint. startAnimation drives setProgress from 0 to 100 over
 * three seconds through a ValueAnimator update listener.
 */
package com.galvonor.screenrecorder.view.gif;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pridelor.libbase.utils.ScreenUtils;

public class DualProgressBar extends View {
    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint textPaint;

    /**
     * Percentage on a 0 to 100 scale; onDraw divides it by 100 to get the fraction of the width to
     * fill.
     */
    private float progress;
    private int state = 0;
    private String statusText = "Gif正在保存...";
    private float barRadius;
    private int textX;
    private float textOffset;
    private float currentRadius;
    private boolean animating = true;

    public DualProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#F85045"));
        progressPaint.setStyle(Paint.Style.FILL);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#1A808080"));
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#80FFFFFF"));
        textPaint.setTextSize(ScreenUtils.sp2px(12));
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Starts at 100, so the bar shows full until startAnimation or setProgress changes it.
        progress = 100f;
        barRadius = ScreenUtils.dp2px(3);
        textOffset = ScreenUtils.dp2px(26);
        currentRadius = barRadius;
        textX = ScreenUtils.dp2px(18);
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        setProgress((float) animation.getAnimatedValue());
    }

    public void startAnimation() {
        // The 0 to 100 range matches the percentage scale that onDraw expects, so each animated
        // value can go straight into setProgress.
        ValueAnimator animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(3000);
        animator.addUpdateListener(this::onAnimationUpdate);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        canvas.drawRect(0, 0, width, height, backgroundPaint);

        // Example: a 300 px wide view at progress 40 fills 300 * 0.4 = 120 px from the left edge.
        float progressWidth = width * (progress / 100f);
        canvas.drawRect(0, 0, progressWidth, height, progressPaint);

        // offset that centers the text baseline vertically
        float textY = (textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent();
        // textX is a fixed left inset in pixels. The baseline is half the height plus the offset
        // computed above, so the glyphs sit centred on the bar.
        canvas.drawText(statusText, textX, height / 2f + textY, textPaint);
    }

    public void setAlpha(int alpha) {
        invalidate();
    }

    /**
     * onDraw uses the value as given, so callers should pass 0 to 100.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

}
