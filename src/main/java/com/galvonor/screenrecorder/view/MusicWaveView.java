/*
 * Draws a row of fixed-width white bars, centred vertically, whose heights come from pseudo-random
 * levels seeded by the music duration, so the same duration always gives the same pattern. The
 * caller sets both durations and then calls updateLayout. That call widens the view to the screen
 * width, records the width and height, builds the levels and asks for a redraw. onDraw draws
 * nothing until levels exist, and updateLayout needs a FrameLayout parent.
 */
package com.galvonor.screenrecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.R;

import java.util.Random;

public class MusicWaveView extends View {

    /**
     * Each bar takes BAR_WIDTH + BAR_PADDING = 8 raw pixels of width, not dp.
     */
    private static final int BAR_WIDTH = 6;
    private static final int BAR_PADDING = 2;

    private static final float MIN_LEVEL = .25f;

    private Paint barPaint = new Paint();
    private Rect barRect = new Rect();
    private int maxBarHeight;
    private float[] levels;
    private long musicDuration;
    private long videoDuration;
    private int musicLayoutWidth;
    private int screenWidth;
    private int defaultHeight;
    private int layoutHeight;

    public MusicWaveView(Context context) {
        super(context);
        initView(context);
    }

    private void generateLevels() {
        // The count is how many 8 px slots fit, with any remainder dropped: a width of 1080 gives
        // 1080 / 8 = 135 bars, and a width of 0 gives an empty array.
        int genCount = musicLayoutWidth / (BAR_WIDTH + BAR_PADDING);
        levels = new float[genCount];
        Random rand = new Random();
        // Seeding with musicDuration makes the sequence repeat for an equal duration, so the bars
        // do not change between redraws or relayouts.
        rand.setSeed(musicDuration);
        for (int i = 0; i < levels.length; i++) {
            levels[i] = rand.nextFloat();
            // Values in [0, 0.25) are lifted by MIN_LEVEL into [0.25, 0.5), so every level lies in
            // [0.25, 1); for example 0.1 becomes 0.35.
            if (levels[i] < .25f) {
                levels[i] = levels[i] + MIN_LEVEL;
            }
        }
    }

    private void initView(Context context) {
        maxBarHeight = ScreenUtils.dp2px(context, 40);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        defaultHeight = ScreenUtils.dp2px(context, 200);
        setWillNotDraw(false);
        barPaint.setAntiAlias(true);
        barPaint.setColor(getResources().getColor(R.color.color_white));
    }


    public void updateLayout() {
        // If either duration is zero, nothing is sized or generated, and levels stays as it was
        // (null the first time), so onDraw draws nothing.
        if (videoDuration == 0 || musicDuration == 0) {
            return;
        }
        // The cast throws ClassCastException unless the parent supplied FrameLayout.LayoutParams.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.width = screenWidth;
        setLayoutParams(lp);
        musicLayoutWidth = lp.width;
        // lp.height may be a negative constant such as MATCH_PARENT; it is read only when
        // onMeasure gets an UNSPECIFIED height.
        layoutHeight = lp.height;
        generateLevels();
        invalidate();
    }

    public int getMusicLayoutWidth() {
        return musicLayoutWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The view may not be laid out yet, or updateLayout may not have produced levels yet.
        if (getHeight() == 0 || levels == null) {
            return;
        }

        for (int i = 0; i < levels.length; i++) {
            // If maxBarHeight is 120 px and the level is 0.5, the bar is 60 px tall.
            int h = (int) (maxBarHeight * levels[i]);
            int left = i * (BAR_WIDTH + BAR_PADDING);
            // This centres the bar: with a view height of 600 and h = 60, top is 270.
            int top = (getHeight() - h) / 2;

            barRect.set(left, top, left + BAR_WIDTH, top + h);
            canvas.drawRect(barRect, barPaint);
        }
    }

    /**
     * EXACTLY and AT_MOST both take the offered size as is; only an UNSPECIFIED spec falls back to
     * musicLayoutWidth or layoutHeight.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = widthSize;
        } else {
            //Be whatever you want
            width = musicLayoutWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = heightSize;
        } else {
            //Be whatever you want
            height = layoutHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    public void setMusicDuration(long musicDuration) {
        this.musicDuration = musicDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public MusicWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
