package com.galvonor.screenrecorder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.galvonor.screenrecorder.R;

import unnamed.Thumb;

/**
 * Two-thumb range picker over a row of ticks. Both thumbs are children laid out at the origin and
 * positioned by setX, so getX() of a thumb is its offset from this view's left edge.
 */
public class RangeSlider extends ViewGroup {
    private static final String TAG = "RangeSlider";
    private static final int DEFAULT_TICK_COUNT = 3000; // 默认可选总时间限制 ms

    private static final int DEFAULT_THUMB_WIDTH = 7; // 默认滑块宽度
    private static final int DEFAULT_TICK_INTERVAL = 1; // 默认刻度间距
    private static final int DEFAULT_TICK_START = 0;  // 默认刻度原点值
    private static final int DEFAULT_LINE_HEIGHT = 1; // 默认选中边框高度

    public final static int LEFT_THUMB = 1; // 左滑块
    public final static int RIGHT_THUMB = 2; // 右滑块
    /**
     * Black with alpha 0xA0 (160 of 255), so the frames behind the unselected area stay partly
     * visible.
     */
    private static final int DEFAULT_MASK_COLOR = 0xA0000000;

    private int tickStart = DEFAULT_TICK_START; // 开始刻度
    private int tickMax = DEFAULT_TICK_COUNT; // 刻度范围
    private int thumbWidth; // 滑块宽度
    private int tickInterval = DEFAULT_TICK_INTERVAL; // 刻度间隔

    /**
     * Evaluated once with the defaults, giving 3000 intervals. Only setTickCount changes it later.
     */
    private int intervalCount = (tickMax - tickStart) / tickInterval; // 刻度小段个数

    private final Thumb leftThumb;
    private final Thumb rightThumb;
    private final Paint maskPaint;
    private final Paint linePaint;
    private float lineHeight;

    private long timeSpan;

    private RangeChangeListener listener;

    private boolean isDragging;

    private int touchDownX;
    private int lastTouchX;
    private float lastRawX;
    /**
     * Set when the touch-down point hits both thumbs. Which thumb gets pressed is decided in
     * ACTION_MOVE by the drag direction.
     */
    private boolean pendingPress = false; // 手指同时接触两个滑块时，等待区分滑块的标识
    private int touchSlop;

    /**
     * Constructor for {@link RangeSlider} with no attributes.
     *
     * @param context A Context object used to query information about the application.
     */
    public RangeSlider(final Context context) {
        this(context, null);
    }

    /**
     * Constructor for {@link RangeSlider} with default style.
     *
     * @param context A Context object used to query information about the application.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public RangeSlider(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for {@link RangeSlider} with custom style.
     *
     * @param context      A Context object used to query information about the application.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public RangeSlider(final Context context, final AttributeSet attrs,
                       final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Default dimensions are returned as given, so the fallbacks are raw pixels (7 px thumb, 1
        // px line), not dp.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RangeSlider, 0, 0);
        thumbWidth = ta.getDimensionPixelOffset(R.styleable.RangeSlider_thumbWidth, DEFAULT_THUMB_WIDTH);
        lineHeight = ta.getDimensionPixelOffset(R.styleable.RangeSlider_lineHeight, DEFAULT_LINE_HEIGHT);

        maskPaint = new Paint();
        maskPaint.setColor(ta.getColor(R.styleable.RangeSlider_maskColor, DEFAULT_MASK_COLOR));
        linePaint = new Paint();
        linePaint.setColor(ta.getColor(R.styleable.RangeSlider_lineColor, getResources().getColor(R.color.colorAccent)));
        // gets the gesture threshold expressed in terms of screen density
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Drawable leftThumbDrawable = ta.getDrawable(R.styleable.RangeSlider_leftThumbDrawable);
        Drawable rightThumbDrawable = ta.getDrawable(R.styleable.RangeSlider_rightThumbDrawable);
        if (leftThumbDrawable == null)
            leftThumbDrawable = new ColorDrawable(getResources().getColor(R.color.colorAccent));
        if (rightThumbDrawable == null)
            rightThumbDrawable = new ColorDrawable(getResources().getColor(R.color.colorAccent));
        leftThumb = new Thumb(context, thumbWidth, leftThumbDrawable);
        rightThumb = new Thumb(context, thumbWidth, rightThumbDrawable);
        // Must run before setTickIndexes. It sets intervalCount, which is read as the default
        // right index and used by the range check.
        setTickCount(DEFAULT_TICK_COUNT);
        // Only tick indexes are stored here. Pixel positions need a measured width and are applied
        // in onSizeChanged.
        setTickIndexes(ta.getInteger(R.styleable.RangeSlider_leftThumbIndex, 0),
                ta.getInteger(R.styleable.RangeSlider_rightThumbIndex, intervalCount));
        ta.recycle();

        addView(leftThumb);
        addView(rightThumb);

        // ViewGroup skips onDraw by default. The borders and masks are drawn there.
        setWillNotDraw(false);
    }

    /**
     * Draws the seekBar on the provided canvas.
     *
     * @param canvas the canvas on which the background bar will be drawn
     */
    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float leftRightBorderHeight = lineHeight;

        float leftThumbWidth = leftThumb.getMeasuredWidth();
        float leftThumbOffsetX = leftThumb.getX();
        float rightThumbOffsetX = rightThumb.getX();
        /////////////////////////////////////////////////
        // 绘制截取区域
        float leftTopRightBottom = leftThumbOffsetX + leftThumbWidth; // 选中边框左边定位X
        // 上边框
        canvas.drawRect(leftTopRightBottom, 0, rightThumbOffsetX, leftRightBorderHeight, linePaint);
        // 下边框
        canvas.drawRect(leftTopRightBottom, height - leftRightBorderHeight, rightThumbOffsetX, height, linePaint);
        // end
        // 绘制非选中区域
        if (leftThumbOffsetX > thumbWidth)
            canvas.drawRect(0, 0, (leftThumbOffsetX + thumbWidth), height, maskPaint); // 左侧遮罩
        if (rightThumbOffsetX < width - thumbWidth)
            canvas.drawRect(rightThumbOffsetX, 0, width, height, maskPaint); // 右侧遮罩
        // end
        /////////////////////////////////////////////////

    }

    /**
     * Lays out the child views based on the minimum bounding box of each.
     *
     * @param changed A flag indicating whether the size or position of this
     *                container has changed since the last layout pass.
     * @param l       The left position of the minimum bounding box on the parent.
     * @param t       The top position of the minimum bounding box on the parent.
     * @param r       The right position of the minimum bounding box on the parent.
     * @param b       The bottom position of the minimum bounding box on the parent.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both thumbs are placed at (0,0). Their horizontal place comes only from setX, so a
        // layout pass does not reset their positions.
        int w = leftThumb.getMeasuredWidth();
        int h = leftThumb.getMeasuredHeight();
        leftThumb.layout(0, 0, w, h);
        rightThumb.layout(0, 0, w, h);
    }

    /**
     * Measure the view and its content to determine the measured width and the
     * measured height.
     *
     * @param widthMeasureSpec  horizontal space requirements as imposed by the
     *                          parent. The requirements are encoded with
     *                          {@link android.view.View.MeasureSpec}.
     * @param heightMeasureSpec vertical space requirements as imposed by the
     *                          parent. The requirements are encoded with
     *                          {@link android.view.View.MeasureSpec}.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is forced to EXACTLY at the offered size. The thumbs receive the same specs.
        int width = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(width, heightMeasureSpec);

        leftThumb.measure(width, heightMeasureSpec);
        rightThumb.measure(width, heightMeasureSpec);
    }

    /**
     * This is called during layout when the size of this view has changed. If
     * you were just added to the view hierarchy, you're called with the old
     * values of 0.
     *
     * @param w    Current width of this view.
     * @param h    Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Interval length depends on the measured width, so stored indexes are turned back into
        // pixel offsets whenever the size changes.
        updateThumbIndex(leftThumb, leftThumb.getRangeIndex());
        updateThumbIndex(rightThumb, rightThumb.getRangeIndex());
    }

    /**
     * Implement this method to handle touch screen motion events.
     *
     * @param event The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean shouldJustRefresh = false;
        if (!isEnabled()) {
            return false;
        }
        // getAction() is not masked, so secondary-pointer events match no case and return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                int newTouchX = (int) event.getX();
                int yPos = (int) event.getY();
                lastRawX = event.getX();
                touchDownX = newTouchX;
                lastTouchX = newTouchX;
                isDragging = false;
                // An overlapping hit reports LEFT_THUMB to the listener even though neither thumb
                // is pressed yet.
                if (rightThumb.isInTarget(newTouchX, yPos) && leftThumb.isInTarget(newTouchX, yPos) ) {
                    pendingPress = true;
                    if (null != listener)
                        listener.onThumbPressed(LEFT_THUMB);
                } else if (!leftThumb.isPressed() && leftThumb.isInTarget(newTouchX, yPos)) {
                    leftThumb.setPressed(true);
                    if (null != listener)
                        listener.onThumbPressed(LEFT_THUMB);
                } else if (!rightThumb.isPressed() && rightThumb.isInTarget(newTouchX, yPos)) {
                    rightThumb.setPressed(true);
                    if (null != listener)
                        listener.onThumbPressed(RIGHT_THUMB);
                } else {
                    // Returning false on a miss means no later events of this gesture reach this
                    // view.
                    return false;
                }
                // Returning true on down is what makes the MOVE and UP events of this gesture
                // arrive here.
                return true;

            }
            case MotionEvent.ACTION_MOVE: {
                if (pendingPress) {
                    float currentRawX = event.getX();
                    // Positive offset means the finger moved left. More than 100 px left presses
                    // the left thumb, and more than 100 px right presses the right one.
                    float offset = lastRawX - currentRawX;
                    if (Math.abs(offset) > 100) {
                        if (offset > 0) {
                            if (!leftThumb.isPressed()) {
                                leftThumb.setPressed(true);
                                pendingPress = false;
                            }
                        } else {
                            if (!rightThumb.isPressed()) {
                                rightThumb.setPressed(true);
                                pendingPress = false;
                            }
                        }
                        lastRawX = currentRawX;
                    }
                }
                int newTouchX = (int) event.getX();
                // Dragging begins only after the finger leaves the touch slop around the down
                // point. lastTouchX is updated on every move, so the distance covered inside the
                // slop is never applied.
                if (!isDragging && Math.abs(newTouchX - touchDownX) > touchSlop) {
                    isDragging = true; // 可左右拖动
                }
                if (isDragging) {
                    int offset = newTouchX - lastTouchX;
                    if (leftThumb.isPressed()) {
                        // Keeps an enclosing scrolling parent from taking over the gesture while a
                        // thumb is dragged. It is released again on UP or CANCEL.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        moveLeftThumb(offset);
                        invalidate();
                        if (null != listener)
                            listener.onThumbMoved(LEFT_THUMB, leftThumb.getRangeIndex(), rightThumb.getRangeIndex());
                        shouldJustRefresh = true;
                    } else if (rightThumb.isPressed()) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        moveRightThumb(offset);
                        invalidate();
                        if (null != listener)
                            listener.onThumbMoved(RIGHT_THUMB, leftThumb.getRangeIndex(), rightThumb.getRangeIndex());
                        shouldJustRefresh = true;
                    }
                }
                lastTouchX = newTouchX;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                pendingPress = false;
                isDragging = false;
                lastTouchX = 0;
                touchDownX = 0;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (leftThumb.isPressed()) {
                    releaseLeftThumb();
                    invalidate();
                    if (null != listener)
                        listener.onThumbReleased(LEFT_THUMB, leftThumb.getRangeIndex(), rightThumb.getRangeIndex());
                    shouldJustRefresh = true;
                } else if (rightThumb.isPressed()) {
                    releaseRightThumb();
                    invalidate();
                    if (null != listener)
                        listener.onThumbReleased(RIGHT_THUMB, leftThumb.getRangeIndex(), rightThumb.getRangeIndex());
                    shouldJustRefresh = true;
                }
                break;
            }
        }

        return shouldJustRefresh;
    }

    /**
     * Release a thumb from pressed state.
     */
    private void releaseLeftThumb() {
        // 防止越界 start
        int releasedX = getTickIndex(leftThumb.getX());
        int rightIndex = rightThumb.getRangeIndex();
        if (releasedX >= rightIndex) {
            releasedX = rightIndex - 1;
        }
        // 防止越界 end
        if (updateThumbIndex(leftThumb, releasedX)) {
            onRangeChanged(LEFT_THUMB);
        }
        leftThumb.setPressed(false);
    }

    /**
     * Release a thumb from pressed state.
     */
    private void releaseRightThumb() {
        // 防止越界 start
        int releasedX = getTickIndex(rightThumb.getX());
        int leftIndex = leftThumb.getRangeIndex();
        if (releasedX <= leftIndex) {
            releasedX = leftIndex + 1;
        }
        // 防止越界 end
        if (updateThumbIndex(rightThumb, releasedX)) {
            onRangeChanged(RIGHT_THUMB);
        }
        rightThumb.setPressed(false);
    }

    /**
     * Called when thumb has been moved.
     */
    private void onRangeChanged(final int thumb) {
    }

    /**
     * Checks is tick count is valid.
     *
     * @param count the count
     * @return true, if is tick count is valid
     */
    private boolean isValidTickCount(final int count) {
        return count > 1;
    }

    /**
     * Checks the indexes are valid.
     *
     * @param leftIndex  Left thumb index.
     * @param rightIndex Right thumb index.
     * @return true, if thumb indexes are correct.
     */
    private boolean isInvalidRange(final int leftIndex, final int rightIndex) {
        // Both bounds are inclusive (0..intervalCount). The order of left and right is not
        // checked.
        return leftIndex < 0 || leftIndex > intervalCount || rightIndex < 0 || rightIndex > intervalCount;
    }

    /**
     * Moves left thumb to left or roght on offset.
     *
     * @param delta the offset
     */
    private void moveLeftThumb(final int delta) {
        // A step that would leave the open interval (minX, maxX), or come within 10 px of the
        // right thumb, is dropped whole, not clamped.
        float newX = leftThumb.getX() + delta;
        float intervalWidth = getIntervalLength();
        // tickStart / tickInterval and tickMax / tickInterval are integer divisions done before
        // the multiply. With the defaults, maxX is 3000 × interval length, which is the full range
        // length.
        float minX = (tickStart / tickInterval) * intervalWidth;
        float maxX = (tickMax / tickInterval) * intervalWidth;
        if (newX > minX && newX < maxX && newX < rightThumb.getX() - 10) {
            leftThumb.setX(newX);
            int left = getTickIndex(newX);
            if (leftThumb.getRangeIndex() != left) {
                leftThumb.setTickIndex(left);
                onRangeChanged(LEFT_THUMB);
            }
        }
    }

    /**
     * Moves right thumb to left or roght on offset.
     *
     * @param delta the offset
     */
    private void moveRightThumb(final int delta) {
        // A step that would leave (minX, maxX), or come within 10 px of the left thumb, is dropped
        // whole.
        float newX = rightThumb.getX() + delta;
        float intervalWidth = getIntervalLength();
        float minX = (tickStart / tickInterval) * intervalWidth;
        float maxX = (tickMax / tickInterval) * intervalWidth;
        if (newX > minX && newX < maxX && newX > leftThumb.getX() + 10) {
            rightThumb.setX(newX);
            int right = getTickIndex(newX);
            if (rightThumb.getRangeIndex() != right) {
                rightThumb.setTickIndex(right);
                onRangeChanged(RIGHT_THUMB);
            }
        }
    }

    /**
     * Does necessary preparations such as setting the thumb index and drawing the thumb image.
     *
     * @param thumb           The thumb object
     * @param newTickPosition The new tick
     *
     * @return If thumb index has been changed. Otherwise false.
     */
    private boolean updateThumbIndex(final Thumb thumb, int newTickPosition) {
        // The thumb's x is always rewritten. True is returned only when the index differs, so
        // callers can react only to real changes.
        float newX = newTickPosition * getIntervalLength();
        thumb.setX(newX);

        if (thumb.getRangeIndex() != newTickPosition) {
            thumb.setTickIndex(newTickPosition);
            return true;
        }

        return false;
    }

    /**
     * Gets the width of one tick interval.
     */
    private float getIntervalLength() {
        // Pixels per tick. For a width of 1007, a thumb width of 7 and 3000 intervals, this gives
        // 1000 / 3000 ≈ 0.333 px. It is 0 until the view is measured at least thumbWidth wide.
        return getRangeLength() / (intervalCount);
    }

    /**
     * Gets seek bar width minus the thumb width.
     */
    private float getRangeLength() {
        // The usable track is the width minus one thumb, because a thumb's x is its left edge.
        int width = getMeasuredWidth();
        if (width < thumbWidth) {
            return 0;
        }
        return width - thumbWidth;
    }

    /**
     * Gets the nearest left value.
     *
     * @param value the value for calculate
     * @return the index
     */
    public int getTickIndex(final float value) {
        // Rounds to the nearest tick, not down. At 0.333 px per tick, x = 100.1 gives index 300.
        return (int) Math.round(value / getIntervalLength());
    }

    public void animateToEdges() {
        // 设置左滑块贴靠左边，右滑块贴靠右边
        ValueAnimator aniLeft = ValueAnimator.ofFloat(leftThumb.getX(), 0);
        aniLeft.setDuration(200);
        aniLeft.setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator aniRight = ValueAnimator.ofFloat(rightThumb.getX(), getMeasuredWidth());
        aniRight.setDuration(200);
        aniRight.setInterpolator(new AccelerateDecelerateInterpolator());

        aniLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The step is truncated to whole pixels, and frames whose step is under 1 px are
                // skipped.
                int move = (int) ((float) animation.getAnimatedValue() - leftThumb.getX());
                if (move != 0) {
                    moveLeftThumb(move);
                    invalidate();
                }
            }
        });

        aniRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Log.i(TAG, "right onAnimationUpdate: " + animation.getAnimatedValue());
                int move = (int) ((float) animation.getAnimatedValue() - rightThumb.getX());
                Log.i(TAG, "move x = " + move);
                if (move != 0) {
                    moveRightThumb(move);
                    invalidate();
                }
            }
        });

        aniLeft.start();
        aniRight.start();
    }

    /**
     * Sets the thumb indexes.
     *
     * @param left  Left thumb index.
     * @param right Right thumb index.
     */
    public void setThumbIndexesAdjusted(int left, int right) {
        if (leftThumb.getRangeIndex() != left) {
            // Pulls close indexes apart. The right check sees the already shifted left value. For
            // left 100 and right 105, left becomes 95, the gap is then 10, and right stays 105.
            if (Math.abs(left - right) < 10) {  // 防止两滑块靠的太近，影响定位
                left = left - 5;
                left = Math.abs(left);
            }
            updateThumbIndex(leftThumb, left);
        }

        if (rightThumb.getRangeIndex() != right) {
            if (Math.abs(left - right) < 10) {
                right = right + 5;
                right = Math.abs(right);
            }
            updateThumbIndex(rightThumb, right);
        }
        invalidate();
    }

    public void setTimeSpan(long startTime, long endTime) {
        timeSpan = endTime - startTime;
    }


    /**
     * Sets the thumb indexes.
     *
     * @param leftIndex  Left thumb index.
     * @param rightIndex Right thumb index.
     */
    public void setThumbIndexes(final int leftIndex, final int rightIndex) {
        // Unlike setTickIndexes, this moves the thumbs in pixels and redraws, so it needs a
        // measured width.
        if (isInvalidRange(leftIndex, rightIndex)) {
            throw new IllegalArgumentException("Thumb index left "
                    + leftIndex
                    + ", or right "
                    + rightIndex
                    + " is out of bounds. Check that it is greater than the minimum ("
                    + tickStart
                    + ") and less than the maximum value ("
                    + tickMax
                    + ")");
        } else {
            if (leftThumb.getRangeIndex() != leftIndex) {
                updateThumbIndex(leftThumb, leftIndex);
            }

            if (rightThumb.getRangeIndex() != rightIndex) {
                updateThumbIndex(rightThumb, rightIndex);
            }
            invalidate();
        }
    }

    /**
     * Sets the tick indexes.
     *
     * @param leftIndex  Left thumb index.
     * @param rightIndex Right thumb index.
     */
    public void setTickIndexes(final int leftIndex, final int rightIndex) {
        // Stores indexes only, with no pixel move and no redraw. Positions follow on the next size
        // change or updateThumbIndex call.
        if (isInvalidRange(leftIndex, rightIndex)) {
            throw new IllegalArgumentException("Thumb index left "
                    + leftIndex
                    + ", or right "
                    + rightIndex
                    + " is out of bounds. Check that it is greater than the minimum ("
                    + tickStart
                    + ") and less than the maximum value ("
                    + tickMax
                    + ")");
        } else {
            if (leftThumb.getRangeIndex() != leftIndex) {
                leftThumb.setTickIndex(leftIndex);
            }

            if (rightThumb.getRangeIndex() != rightIndex) {
                rightThumb.setTickIndex(rightIndex);
            }
        }
    }

    /**
     * Gets left value index.
     *
     * @return the index
     */
    public int getLeftIndex() {
        return leftThumb.getRangeIndex();
    }

    /**
     * Gets rangeMax.
     *
     * @return the index
     */
    public int getRangeMax() {
        return intervalCount;
    }

    /**
     * Gets right value index.
     *
     * @return the index
     */
    public int getRightIndex() {
        return rightThumb.getRangeIndex();
    }

    /**
     * Sets the left thumb drawable bitmap.
     *
     * @param drawable the drawable
     */
    public void setLeftThumbDrawable(final Drawable drawable) {
        leftThumb.setThumbDrawable(drawable);
    }

    /**
     * Sets the left and right border line color for selected area.
     *
     * @param resId the color value
     */
    public void setLineColor(final int resId) {
        linePaint.setColor(resId);
    }

    /**
     * Sets the left and right border line height for selected area.
     *
     * @param height the height
     */
    public void setLineSize(final float height) {
        lineHeight = height;
    }

    /**
     * Sets the color for non select area, such as left and right non select area.
     *
     * @param resId the color value
     */
    public void setMaskColor(final int resId) {
        maskPaint.setColor(resId);
    }

    /**
     * Sets the callback.
     *
     * @param l the callback to set
     */
    public void setRangeChangeListener(RangeChangeListener l) {
        listener = l;
    }

    /**
     * Sets the right thumb drawable bitmap.
     *
     * @param drawable the drawable
     */
    public void setRightThumbDrawable(final Drawable drawable) {
        rightThumb.setThumbDrawable(drawable);
    }

    /**
     * Sets the thumb width.
     *
     * @param width the width
     */
    public void setThumbWidth(final int width) {
        thumbWidth = width;
        leftThumb.setThumbWidth(width);
        rightThumb.setThumbWidth(width);
    }

    /**
     * Sets the tick count.
     * The default value is {@link #DEFAULT_TICK_COUNT}. The min value is 2.
     *
     * @param count the count
     */
    public void setTickCount(final int count) {
        // For count 3000, tickStart 0 and tickInterval 1, this gives 3000 intervals. At least two
        // intervals are required.
        int newIntervalCount = (count - tickStart) / tickInterval;
        if (isValidTickCount(newIntervalCount)) {
            tickMax = count;
            intervalCount = newIntervalCount;
            // Only the right thumb's index is set to the last tick. Its pixel position is not
            // updated here.
            rightThumb.setTickIndex(newIntervalCount);
        } else {
            // An invalid count leaves tickMax and intervalCount unchanged and is only reported.
            CrashReporter.reportException(new Exception("编辑视频报错：setTickCount:" + newIntervalCount + "\n"
                    + "count:" + count + "----mTickStart:" + tickStart + "-----mTickInterval:" + tickInterval));
        }

    }

    /**
     * "which" is LEFT_THUMB or RIGHT_THUMB. Indexes are tick indexes in 0..getRangeMax().
     */
    public interface RangeChangeListener {
        /**
         * @param which      RangeSlider.LEFT_THUMB or RangeSlider.RIGHT_THUMB.
         * @param leftIndex  the leftIndex.
         * @param rightIndex the rightIndex.
         */
        void onThumbMoved(int which, int leftIndex, int rightIndex);

        /**
         * @param which  RangeSlider.LEFT_THUMB or RangeSlider.RIGHT_THUMB.
         * @param leftIndex  the leftIndex.
         * @param rightIndex the rightIndex.
         */
        void onThumbReleased(int which, int leftIndex, int rightIndex);

        /**
         * @param which RangeSlider.LEFT_THUMB or RangeSlider.RIGHT_THUMB.
         */
        void onThumbPressed(int which);

    }
}
