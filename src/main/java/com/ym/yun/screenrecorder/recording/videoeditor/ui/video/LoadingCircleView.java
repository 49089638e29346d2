/*
 * Draws a right-anchored orange rounded bar with a record icon and a short white label, and
 * animates its width between fixed dp sizes when its state changes. setStateAnimated picks start
 * and end widths, sets the new state at once and runs a 300 ms animator whose updates move
 * currentWidth and fade the label. onMeasure sizes the view from the state through getTargetWidth.
 * Through pendingAnimation, a growing bar is measured wide before animating, while a shrinking bar
 * animates first and is remeasured when its animator ends.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.galvonor.screenrecorder.R;

import com.pridelor.libbase.utils.ScreenUtils;

public class LoadingCircleView extends View {

    private int state = STATE_EXPANDED;

    private Paint circlePaint;

    private float innerRadius;
    private float maxRadius;
    private float cornerRadius;
    private float collapsedWidth;
    private float expandedWidth;

    public static final int STATE_EXPANDED = 1;
    public static final int STATE_HALF = 2;
    public static final int STATE_COLLAPSED = 3;

    private float currentWidth;

    private Bitmap icon;

    private Paint textPaint;

    private RectF bounds = new RectF();

    private ValueAnimator sizeAnimator;
    private int alpha = 255;

    private float textWidth;
    /**
     * Set while an animator waits for onMeasure to start it or, for a shrink, for its end
     * listener's relayout.
     */
    private boolean pendingAnimation = false;

    public LoadingCircleView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Width onMeasure asks for: STATE_EXPANDED gives collapsedWidth (112dp), STATE_HALF or 0 gives
     * innerRadius*2 (56dp at the initial radius), and any other state, STATE_COLLAPSED included,
     * gives expandedWidth (145dp).
     */
    private int getTargetWidth() {
        return (int) (state == STATE_EXPANDED
                ? collapsedWidth
                : state == STATE_HALF || state == 0
                ? innerRadius * 2
                : expandedWidth);
    }

    private void init(Context context, AttributeSet attrs) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#FF5E21"));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        maxRadius = ScreenUtils.dp2px(28);

        innerRadius = maxRadius;
        cornerRadius = maxRadius;

        collapsedWidth = ScreenUtils.dp2px(112);
        expandedWidth = ScreenUtils.dp2px(145);
        currentWidth = collapsedWidth;

        icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_video_record);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(ScreenUtils.sp2px(16));
        textPaint.setFakeBoldText(true);
        // Measured once; onDraw places the label 1.8 of these widths in from the bar's left edge.
        textWidth = textPaint.measureText("\u5f55\u5236"); // 录制 Chinese
    }

    /**
     * Start and end widths come from the old and new states, not from the current width, so a
     * change mid-animation jumps to the new start. Example: STATE_EXPANDED to STATE_COLLAPSED
     * animates 112dp to 145dp, the reverse goes 145dp to 112dp, and any move to STATE_HALF stays
     * at 112dp while the label fades.
     */
    public void setStateAnimated(int targetState, boolean animated) {
        if (targetState == state) {
            return;
        }
        float currentWidth = collapsedWidth;
        float targetWidth = collapsedWidth;
        if (targetState == STATE_EXPANDED) {
            if (state == STATE_COLLAPSED) {
                currentWidth = expandedWidth;
            }
            targetWidth = collapsedWidth;
        } else if (targetState == STATE_COLLAPSED) {
            targetWidth = expandedWidth;
        } else if (targetState == STATE_HALF) {
            targetWidth = collapsedWidth;
        } else {
            currentWidth = expandedWidth;
            targetWidth = collapsedWidth;
        }
        if (!animated) {
            // No animation: jump to the end width with an opaque label and relayout so onMeasure
            // picks up the new state.
            this.currentWidth = targetWidth;
            alpha = 255;
            state = targetState;
            requestLayout();
            invalidate();
            return;
        }
        sizeAnimator = ValueAnimator.ofFloat(currentWidth, targetWidth);
        sizeAnimator.setDuration(300);

        float finalCurrentWidth = currentWidth;
        float finalTargetWidth = targetWidth;
        int finalTargetState = targetState;
        sizeAnimator.addUpdateListener(valueAnimator -> onSizeAnimationUpdate(finalCurrentWidth, finalTargetWidth, finalTargetState, valueAnimator));
        sizeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only a shrink still has the flag set here, so the view is remeasured to the
                // narrower width after the bar has finished narrowing.
                if (pendingAnimation) {
                    pendingAnimation = false;
                    requestLayout();
                }
            }
        });

        // State changes first so that the onMeasure triggered next measures the new state's width.
        state = targetState;
        pendingAnimation = true;

        // A growing view is laid out first; the animation then starts from onMeasure
        if (currentWidth < targetWidth) {
            requestLayout();
        } else {
            // Shrinking or unchanged widths start at once, keeping the old measured width
            // meanwhile.
            sizeAnimator.start();
        }
    }
    /**
     * The parameters are the fixed start and end widths; this.currentWidth is the field onDraw
     * reads. Example: 145dp to 112dp with the value at 128.5dp gives progress 0.5, so alpha is 127
     * while fading in.
     */
    private void onSizeAnimationUpdate(float currentWidth, float targetWidth, int targetState, ValueAnimator valueAnimator) {
        this.currentWidth = (float) valueAnimator.getAnimatedValue();

        // Progress runs 0 to 1 across the animation; equal start and end widths use the animator's
        // own fraction.
        float progress = targetWidth == currentWidth
                ? valueAnimator.getAnimatedFraction()
                : (this.currentWidth - currentWidth) / (targetWidth - currentWidth);
        // Only a move to STATE_EXPANDED fades the label in; all other targets fade it out.
        if (targetState == STATE_EXPANDED) {
            alpha = (int) (progress * 255);
        } else {
            alpha = (int) (255 * (1.0f - progress));
        }

        invalidate();
    }

    /**
     * use setStateAnimated instead
     *
     * @param state
     */
    public void setState(int state) {
        // Changes only the field: currentWidth and alpha stay, and no relayout or redraw is
        // requested.
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bar hugs the right edge, extends currentWidth to the left and is 2*innerRadius tall
        // around the vertical centre.
        float viewCenterY = getHeight() / 2f;
        float viewRight = getWidth();

        bounds.set(viewRight - currentWidth, viewCenterY - innerRadius, viewRight, viewCenterY + innerRadius);

        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, circlePaint);

        if (state != STATE_COLLAPSED) {
            float iconWidth = icon.getWidth();
            float iconHeight = icon.getHeight();

            float offset = 5;

            float iconLeft = viewRight - currentWidth + iconWidth / 2.0f + offset;
            float iconTop = viewCenterY - iconHeight / 2.0f;

            canvas.drawBitmap(icon, iconLeft, iconTop, null);
        }

        // draw text last
        if (state == STATE_EXPANDED || state == STATE_HALF) {
            float textX = viewRight - currentWidth + 1.8f * textWidth;
            float textY = viewCenterY + textPaint.getTextSize() / 2.0f - 5;
            textPaint.setAlpha(alpha);
            canvas.drawText("\u5f55\u5236", textX, textY, textPaint);
        }
    }

    @Keep
    public void setInnerRadius(float radius) {
        this.innerRadius = radius;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // UNSPECIFIED keeps the target width; for example AT_MOST with 120dp in STATE_COLLAPSED
        // gives min(145dp, 120dp) = 120dp.
        int width = getTargetWidth();

        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                width = Math.min(width, widthSize);
                break;
        }

        // Height mode is ignored; the height is the measure spec's size.
        setMeasuredDimension(width, heightSize);

        // A grow starts its animator here, once the wider width is measured; clearing the flag
        // stops the end listener from relayouting.
        if (pendingAnimation) {
            pendingAnimation = false;
            sizeAnimator.start();
        }
    }

    public static boolean isPendingAnimation(LoadingCircleView loadingCircleView) {
        return loadingCircleView.pendingAnimation;
    }

    public static boolean setPendingAnimation(LoadingCircleView loadingCircleView, boolean pendingAnimation) {
        return loadingCircleView.pendingAnimation = pendingAnimation;
    }
}
