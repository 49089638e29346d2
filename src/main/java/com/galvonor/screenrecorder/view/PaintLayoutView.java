/*
 * Floating bar, 43 dp tall, that is added to a WindowManager near the bottom-right corner and can
 * be dragged by touch. show must be called first, because moveTo and both touch handlers rely on
 * the window manager and window layout params it installs. onInterceptTouchEvent lets child views
 * receive taps until the finger moves past the touch slop, then takes the gesture. onTouchEvent
 * then moves the window by the finger's offset from where it first touched down.
 */
package com.galvonor.screenrecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.R;

import unnamed.WindowUtils;

public class PaintLayoutView extends FrameLayout {
    private Context context;
    private static final String TAG = PaintLayoutView.class.getSimpleName();
    private View rootView;
    private WindowManager.LayoutParams layoutParams;
    public int downRawX;
    public int downRawY;
    public int startX;
    public int startY;
    private boolean isClick;
    /**
     * This value is static, so every instance shares it, and each init rewrites it from that
     * context.
     */
    private static int touchSlop;
    private WindowManager windowManager;

    private void init(Context context) {
        this.context = context;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rootView = inflate(context, R.layout.layout_paint_view, this);
    }

    private void updateLayoutPosition() {
        // Before being added, the view has no size; measure(0, 0) passes UNSPECIFIED specs, so the
        // width follows the content while onMeasure still forces the 43 dp height.
        if (getMeasuredHeight() == 0) {
            measure(0, 0);
        }
        layoutParams = WindowUtils.createLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        // With TOP | START gravity, x and y are offsets from the top-left corner; for a 1080 px
        // screen, a 300 px wide view and a 16 dp margin of 48 px, x = 1080 - 300 - 48 = 732.
        layoutParams.x = ScreenUtils.getScreenWidth(windowManager) - getMeasuredWidth() - ScreenUtils.dp2px(context, 16);
        layoutParams.y = ScreenUtils.getScreenHeight(windowManager) - getMeasuredHeight() - ScreenUtils.dp2px(context, 16);
    }

    private void moveTo(int x, int y, WindowManager.LayoutParams layoutParams) {
        layoutParams.x = x;
        layoutParams.y = y;
        // This only works once the view has been added through show, because updateViewLayout
        // needs an attached view.
        windowManager.updateViewLayout(PaintLayoutView.this, layoutParams);
    }

    public void show(WindowManager windowManager) {
        this.windowManager = windowManager;
        updateLayoutPosition();
        windowManager.addView(this, layoutParams);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //Return True being indicate the Touch events was interrupsted
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) ev.getRawX();
                downRawY = (int) ev.getRawY();
                startX = lp.x;
                startY = lp.y;
                // Each touch-down starts out as a possible tap.
                isClick = true;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onInterceptTouchEvent () ACTION_MOVE");
                int moveX = (int) ev.getRawX() - downRawX;
                int moveY = (int) ev.getRawY() - downRawY;
                // Once the finger passes the slop, isClick stays false until the next touch-down.
                if (Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop) {
                    isClick = false;
                }

                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // Returning true takes the rest of the gesture away from the children: they receive
        // ACTION_CANCEL, and later events go to onTouchEvent.
        return !isClick;
    }

    public PaintLayoutView(@NonNull Context context) {
        this(context, null);
    }

    public PaintLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always exactly 43 dp, whatever the parent offers, while the width spec
        // passes through unchanged.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(ScreenUtils.dp2px(context, 43),
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                startX = lp.x;
                startY = lp.y;
                isClick = true;
                // Returning true here claims the gesture when no child took the touch-down, so the
                // later ACTION_MOVE events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX() - downRawX;
                int moveY = (int) event.getRawY() - downRawY;
                // The new position is the start position plus the finger's offset: a start x of
                // 700 and a move of -50 gives 650. The window moves even while still within the
                // slop.
                moveTo(startX + moveX, startY + moveY, lp);
                Log.d(TAG, "onTouchEvent () ACTION_MOVE");
                int differenceX = moveX;
                int differenceY = moveY;
                if (Math.abs(differenceX) > touchSlop || Math.abs(differenceY) > touchSlop) {
                    isClick = false;
                }

                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        return !isClick;
    }
}
