/*
 * Draws a progress ring: a full background circle, an arc sweeping progress/maxProgress of 360
 * degrees, and, if enabled, the progress value with a percent sign in the centre. The constructor
 * reads paints and colors from XML attributes; setters change them and redraw. onMeasure works out
 * the ring's rectangle from padding and stroke widths and rebuilds any gradient at the measured
 * width, and onDraw draws nothing until that rectangle exists. Progress can be set at once or
 * animated with an overshoot curve.
 */
package com.galvonor.screenrecorder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galvonor.screenrecorder.R;

public class CircularProgressView extends View {
    private Paint progPaint;//进度画笔
    private Paint backPaint;// 后背画笔
    private Paint textPaint;//文本画笔
    /**
     * Taken once from textPaint's size and used to centre the text vertically.
     */
    private Paint.FontMetrics fontMetrics;//字体矩形
    private RectF progressRect;// 圆框矩形
    private double progress; // 进度
    private double maxProgress = 100;
    /**
     * Null means the solid progPaint color; with two or more entries a vertical gradient is used.
     */
    private int[] gradientColors;
    private float textSize; // 字体大小
    private boolean showTextProgress; // 显示文本进度

    private int contentHeight; // 内容高度
    private int contentWidth; // 内容宽度

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be recycled once all attributes are read, as done at the end.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);

        showTextProgress = ta.getBoolean(R.styleable.CircularProgressView_showTextProgress, true);
        textSize = ta.getDimension(R.styleable.CircularProgressView_bgTextSize, dpToPx(context, 13));
        boolean progressIsRound = ta.getBoolean(R.styleable.CircularProgressView_progressIsRound, true);

        // textPaint and fontMetrics exist only if text was enabled here; onDraw uses them only
        // under the same flag, which has no setter.
        if (showTextProgress) {
            textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            textPaint.setDither(true);
            textPaint.setTextSize(textSize);
            textPaint.setColor(Color.WHITE);
            fontMetrics = textPaint.getFontMetrics();
        }

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint.setAntiAlias(true);
        backPaint.setDither(true);
        backPaint.setStrokeWidth(ta.getDimension(R.styleable.CircularProgressView_backWidth,
                5f));
        backPaint.setColor(ta.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));

        progPaint = new Paint();
        progPaint.setStyle(Paint.Style.STROKE);
        if (progressIsRound) progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setAntiAlias(true);
        progPaint.setDither(true);
        progPaint.setStrokeWidth(ta.getDimension(R.styleable.CircularProgressView_progWidth,
                10f));
        progPaint.setColor(ta.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));
        // -1 marks an attribute that was not given; the gradient is used only when both colors
        // were given.
        int progStartColor = ta.getColor(R.styleable.CircularProgressView_progStartColor, -1);
        int progFirstColor = ta.getColor(R.styleable.CircularProgressView_progFirstColor, -1);

        if (progStartColor != -1 && progFirstColor != -1) {
            gradientColors = new int[]{progStartColor, progFirstColor};
        } else {
            gradientColors = null;
        }

        // Read as an integer attribute, defaulting to 0.
        progress = ta.getInteger(R.styleable.CircularProgressView_progress, 0);
        ta.recycle();
    }

    public static int dpToPx(Context context, float dp) {
        // Uses scaledDensity, so the result also follows the user's font scale; adding 0.5 rounds.
        // Example: 13 at a scale of 3.0 gives 39.5, cast to 39.
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 设置渲染颜色
     *
     * @param progColor 颜色资源 R.color.xxxx
     */
    public void setProgColor(@ColorRes int progColor) {
        progPaint.setColor(ContextCompat.getColor(getContext(), progColor));
        progPaint.setShader(null);
        // Clearing gradientColors stops onMeasure from bringing the gradient back.
        gradientColors = null;
        invalidate();
    }

    /**
     * 设置渲染颜色，传多个颜色，就是渐变
     *
     * @param color 颜色资源数组
     */
    public void setProgColor(@ColorRes int[] color) {
        if (color == null) return;
        // LinearGradient with a color array needs at least two colors, so shorter arrays are
        // ignored.
        if (color.length < 2) return;

        // The gradient runs from y 0 to the measured width; before the first measure that is 0,
        // and onMeasure rebuilds the shader from gradientColors.
        gradientColors = new int[color.length];
        for (int i = 0; i < color.length; i++) {
            gradientColors[i] = ContextCompat.getColor(getContext(), color[i]);
        }

        //从上往下渐变
        progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                Shader.TileMode.MIRROR));
        invalidate();
    }

    public void setGradientColors(@ColorRes int firstColor, @ColorRes int secondColor) {
        gradientColors = new int[2];
        gradientColors[0] = ContextCompat.getColor(getContext(), firstColor);
        gradientColors[1] = ContextCompat.getColor(getContext(), secondColor);
        //从上往下渐变
        progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors, null,
                Shader.TileMode.MIRROR));
        invalidate();
    }

    /**
     * 设置渲染画笔粗细
     */
    public void setProgWidth(int progWidth) {
        progPaint.setStrokeWidth(progWidth);
        invalidate();
    }

    /**
     * 设置后背圆圈的颜色
     *
     * @param backColor 颜色
     */
    public void setBackColor(@ColorRes int backColor) {
        backPaint.setColor(ContextCompat.getColor(getContext(), backColor));
        invalidate();
    }

    /**
     * 设置后背圆圈粗细
     */
    public void setBackWidth(int backWidth) {
        backPaint.setStrokeWidth(backWidth);
        invalidate();
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(double maxProgress) {
        // Zero is ignored because onDraw divides by maxProgress.
        if (maxProgress == 0.0) return;
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * 设置圆圈的进度
     * <p>
     * 如果需要动画变更到指定的进度，请使用另一个方法。参见
     *
     * @link CircularProgressView#animateProgress
     */
    public void setProgress(double progress) {
        // Not clamped: 150 of a max of 100 gives a sweep of 540 degrees.
        this.progress = progress;
        invalidate();
    }

    /**
     * 动画到指定的进度，可以设定动画的间隔时间。如果时间不大于0，则不进行动画直接设置
     */
    public void animateProgress(int toProgress, long duration) {
        if (duration <= 0) {
            setProgress(toProgress);
        } else {
            // Starts from the current progress cut to an int; each frame stores an int, and the
            // overshoot curve carries the value past toProgress before it settles back.
            ValueAnimator animator = ValueAnimator.ofInt((int) progress, toProgress);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.setInterpolator(new OvershootInterpolator());
            animator.setDuration(duration);
            animator.start();
        }
    }

    /**
     * 返回当前进度值
     */
    public double getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // progressRect stays null until the first onMeasure.
        if (progressRect != null) {
            canvas.drawArc(progressRect, 0, 360, false, backPaint);
            // Angles run clockwise from three o'clock, so 275 starts just past twelve o'clock; 25
            // of 100 sweeps 90 degrees.
            canvas.drawArc(progressRect, 275, (float) (progress / maxProgress * 360), false,
                    progPaint);

            if (showTextProgress) {
                // progress is a double, so 25 shows as "25.0%".
                String progressText = progress + "%";
                float textWidth = textPaint.measureText(progress + "%");
                // x starts half the text width left of centre; the baseline sits half the text
                // height (descent minus the negative ascent) below centre.
                canvas.drawText(progressText, getWidth() / 2 - textWidth / 2, getHeight() / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2, textPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获得视图的内容展示区域
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // 获取中间圆的直径，由于渲染存在直径的描边粗细，所以需要减掉描边的粗细，不然会出现上边像素被切除的情况
        int diameter = (int) (Math.min(contentWidth, contentHeight) - (backPaint.getStrokeWidth() > progPaint.getStrokeWidth() ? backPaint.getStrokeWidth() : progPaint.getStrokeWidth()));
        // 获得矩形的左上角位置
        int circleToLeft = getPaddingLeft() + (contentWidth - diameter) / 2;
        // Example: 200x200 with no padding and strokes of 5 and 10 gives diameter 190 and a square
        // from 5 to 195, leaving room for half the thicker stroke on each side.
        int circleToTop = getPaddingTop() + (contentHeight - diameter) / 2;
        // 绘制的矩形位置
        progressRect = new RectF(circleToLeft, circleToTop, circleToLeft + diameter,
                circleToTop + diameter);
        // 如果已设置渲染颜色，那就重新设置一下，以防被覆盖
        if (gradientColors != null && gradientColors.length > 1) {
            // Rebuilt here because the gradient's length follows the measured width, which a
            // setter called before layout saw as 0.
            progPaint.setShader(new LinearGradient(0, 0, 0, getMeasuredWidth(), gradientColors,
                    null, Shader.TileMode.MIRROR));
        }
    }
}
