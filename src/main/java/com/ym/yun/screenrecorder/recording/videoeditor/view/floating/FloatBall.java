/*
 * Draggable overlay button placed straight into a WindowManager, inflated as either the paint or
 * the menu variant and started at the left or right edge, centered vertically. A touch that stays
 * within touchSlop counts as a tap and reports the ball's type to the click listener. A longer
 * drag moves the window with the finger and slides a close target up from the bottom of the
 * screen. On release the ball is either dropped onto that target, which hides it, or snapped to
 * the nearest edge or corner through the ViewMover, with the result kept as a 0 to 7 code in
 * position. After an idle delay the HideHandler tucks the content into its edge, and the window
 * coordinates are copied into the callback's offsetX/offsetY on each layout and tap.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseActivity;

import java.util.Objects;

import unnamed.FloatEventListener;
import unnamed.FloatingWindowManager;
import unnamed.HideHandler;
import unnamed.LayoutParamsFactory;
import unnamed.ScreenUtils;
import unnamed.ViewMover;

public class FloatBall extends FrameLayout implements FloatEventListener {

    public static final String TAG = FloatBall.class.getSimpleName();
    public static int tapTimeout;
    /**
     * Both values are read from ViewConfiguration in initView each time a ball is built; touchSlop
     * is how far the finger must travel before a gesture counts as a drag rather than a tap.
     */
    public static int touchSlop;

    /**
     * Runs when the resetHideTimer delay ends; it does nothing while animating is set, since the
     * ball is already tucked, and for the menu ball it first closes the open menu before sliding
     * the content toward its edge.
     */
    public HideHandler hideHandler = new HideHandler() {
        @Override
        public void onHide() {
            if (!animating) {
                if (callback != null && type == TYPE_MENU) {
                    callback.dismissMenu();
                }
                animateEdge(false);
            }
        }
    };
    /**
     * animateEdge flips this each time it starts an edge animation and nothing resets it at the
     * end, so it is true after a hide and false after the next emerge; in effect it marks the
     * tucked state.
     */
    public boolean animating;
    /**
     * Window position and raw finger position at ACTION_DOWN; each move sets the window to these
     * plus the finger's total travel, so rounding never accumulates across moves.
     */
    public int downX;
    public int downY;
    public int downRawX;
    public int downRawY;
    /**
     * True from ACTION_DOWN until the finger passes touchSlop; on release it picks between a tap
     * (notifyMoved) and a snap to the edge.
     */
    public boolean pressed;

    public OnFloatMoveListener moveListener;
    public OnFloatClickListener clickListener;

    public static int TYPE_MENU = 1;
    public static int TYPE_PAINT = 2;

    public ConstraintLayout content;

    public View closeView;

    public int type;
    public Context context;
    public FloatingWindowManager callback;
    public WindowManager.LayoutParams params;
    /**
     * Edge code as assigned in snapToEdge: 0 right, 1 left, 2 top, 3 bottom, 4 bottom-right, 5
     * top-right, 6 top-left, 7 bottom-left; animateEdge reads it to choose a direction.
     */
    public int position;

    /**
     * Set while the dragged ball is pinned to the center of the close target; a release in this
     * state hides the ball.
     */
    public boolean overClose;

    public ViewMover mover;
    public WindowManager windowManager;

    /**
     * @see #attachToWindow(WindowManager) 使用之前，调用方法添加到 WindowManager 上
     */
    public FloatBall(Context context, FloatingWindowManager callback, int type, WindowManager windowManager) {
        super(context);
        this.windowManager = windowManager;
        this.context = context;
        this.callback = callback;
        this.type = type;
        initView(context);
    }

    private void initView(Context context) {
        mover = new ViewMover(this);
        tapTimeout = ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        // Only TYPE_PAINT and TYPE_MENU inflate a layout and build params; any other type leaves
        // params null and content without its views.
        if (type == TYPE_PAINT) {
            inflate(this.context, R.layout.layout_floating_paint_button, this);
            layoutAtLeft(context);
        } else if (type == TYPE_MENU) {
            inflate(context, R.layout.layout_floating_menu_button, this);
            layoutAtRight(context);
        }
        content = findViewById(R.id.cl_content);
    }

    private void layoutAtRight(Context context) {
        // measure(0, 0) passes unspecified specs so the inflated content reports its natural size,
        // which the placement below needs before the view is attached.
        if (getMeasuredHeight() == 0) {
            measure(0, 0);
        }

        params = LayoutParamsFactory.createMenuParams();
        params.gravity = Gravity.START | Gravity.TOP;
        // Flush with the right edge, e.g. screen width 1080 and ball width 150 give x 930, with y
        // centering the ball vertically.
        params.x = ScreenUtils.screenWidth(windowManager) - getMeasuredWidth();
        params.y = ScreenUtils.screenHeight(windowManager) / 2 - getMeasuredHeight() / 2;
        position = 0;
    }

    private void layoutAtLeft(Context context) {
        if (getMeasuredHeight() == 0) {
            measure(0, 0);
        }

        params = LayoutParamsFactory.createMenuParams();
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = 0;
        params.y = ScreenUtils.screenHeight(windowManager) / 2 - getMeasuredHeight() / 2;
        position = 1;
    }

    private void addCloseView() {
        // Builds the close target once, centered horizontally at the top, and keeps it GONE until
        // a drag shows it; with no windowManager nothing is added.
        if (closeView == null) {
            if (windowManager != null) {
                closeView = View.inflate(this.context, R.layout.layout_floating_close_button, null);
                if (closeView.getMeasuredHeight() == 0) {
                    closeView.measure(0, 0);
                }
                WindowManager.LayoutParams layoutParams = LayoutParamsFactory.createCloseParams();
                layoutParams.gravity = Gravity.START | Gravity.TOP;
                layoutParams.x = ScreenUtils.screenWidth(windowManager) / 2 - closeView.getMeasuredWidth() / 2;
                layoutParams.y = 0;

                Objects.requireNonNull(windowManager).addView(closeView, layoutParams);
                closeView.setVisibility(GONE);
            }
        }
    }

    public int getFloatBallPosition() {
        return position;
    }

    /**
     * Adds the close target first, then the ball with the params built in initView, then starts
     * the auto-hide countdown.
     */
    public void attachToWindow(WindowManager windowManager) {
        this.windowManager = windowManager;
        addCloseView();
        windowManager.addView(this, params);
        resetHideTimer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The ball is pulled out of its edge, the close target is re-centered for the new width,
        // the hide timer restarts, and the ball returns to its type's default side.
        animateEdge(true);
        resetCloseView();
        resetHideTimer();
        resetPosition();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Publishes the window position to the shared FloatingWindowManager, where FloatBallMenu
        // reads offsetX/offsetY to place itself beside the ball.
        callback.offsetX = params.x;
        callback.offsetY = params.y;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                downX = lp.x;
                downY = lp.y;
                pressed = true;
                // A touch on a tucked ball brings it back out; otherwise it only stops the pending
                // auto-hide so the ball is not tucked while held.
                if (animating) {
                    animateEdge(true);
                } else {
                    cancelAutoHide();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                int moveX = rawX - downRawX;
                int moveY = rawY - downRawY;

                // The window follows the finger from the first move, even inside touchSlop; only
                // past the slop does the gesture become a drag that shows the close target.
                updatePosition(downX + moveX, downY + moveY, lp);
                if (Math.abs(moveX) > touchSlop || Math.abs(moveY) > touchSlop) {
                    showCloseView();
                    pressed = false;
                    // This may override the position just set, pinning the ball to the center of
                    // the close target.
                    updateCloseState(this);
                    if (moveListener != null) {
                        moveListener.onDrag();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drop on the close target hides the ball and stops the hide timer, and for the
                // paint ball it also calls callback.onScreenshotClick.
                if (overClose) {
                    setVisibility(GONE);
                    if (hideHandler != null) {
                        cancelAutoHide();
                    }
                    if (type == TYPE_PAINT) {
                        if (callback != null) {
                            callback.onScreenshotClick();
                        }
                    }
                } else {
                    resetHideTimer();
                }
                // If pressed is still true, the finger never left the slop, so the release is a
                // tap; otherwise the ball snaps to an edge and the close target slides away.
                if (pressed) {
                    notifyMoved();
                } else {
                    snapToEdge();
                    hideCloseView();
                }
                break;
        }
        return true;
    }

    private void hideCloseView() {
        if (closeView != null) {
            if (closeView.getVisibility() == VISIBLE) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) closeView.getLayoutParams();
                // Slides the target down by 250dp from its current y over 200 ms, then marks it
                // GONE once the animation ends.
                int endY = (layoutParams.y);
                int startY = endY;
                ValueAnimator animator = ValueAnimator.ofInt(0, ScreenUtils.dp(context, 250));
                animator.setDuration(200);
                animator.addUpdateListener(valueAnimator -> {
                    int pos = (int) valueAnimator.getAnimatedValue();
                    layoutParams.y = startY + pos;
                    windowManager.updateViewLayout(closeView, layoutParams);
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        closeView.setVisibility(GONE);
                    }
                });
                animator.start();
            }
        }
    }

    private void showCloseView() {

        if (closeView != null) {
            if (closeView.getVisibility() != VISIBLE) {
                WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) closeView.getLayoutParams();
                // Moves the target up from y = screen height by 250dp over 200 ms and makes it
                // visible as the animation starts, e.g. height 2000 and 250dp = 688px end at y
                // 1312.
                ValueAnimator animator = ValueAnimator.ofInt(0, ScreenUtils.dp(context, 250));
                animator.setDuration(200);
                animator.addUpdateListener(valueAnimator -> {
                    int pos = (int) valueAnimator.getAnimatedValue();
                    layoutParams.y = ScreenUtils.screenHeight(windowManager) - pos;
                    windowManager.updateViewLayout(closeView, layoutParams);
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        closeView.setVisibility(VISIBLE);
                    }
                });
                animator.start();
            }
        }
    }

    private void resetCloseView() {
        if (closeView != null) {
            // Puts the target back at the top center for the current width, using the size
            // measured in addCloseView.
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) closeView.getLayoutParams();
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.x = ScreenUtils.screenWidth(windowManager) / 2 - closeView.getMeasuredWidth() / 2;
            layoutParams.y = 0;
            windowManager.updateViewLayout(closeView, layoutParams);
        }
    }

    /**
     * Same placement as layoutAtLeft/layoutAtRight, but applied to the attached window with the
     * current screen size.
     */
    public void resetPosition() {
        params.gravity = Gravity.START | Gravity.TOP;
        if (type == TYPE_PAINT) {
            params.x = 0;
            params.y = ScreenUtils.screenHeight(windowManager) / 2 - getMeasuredHeight() / 2;
            position = 1;
        } else if (type == TYPE_MENU) {
            params.x = ScreenUtils.screenWidth(windowManager) - getMeasuredWidth();
            params.y = ScreenUtils.screenHeight(windowManager) / 2 - getMeasuredHeight() / 2;
            position = 0;
        }
        windowManager.updateViewLayout(this, params);
    }

    private void updatePosition(int x, int y, WindowManager.LayoutParams lp) {
        lp.x = x;
        lp.y = y;
        windowManager.updateViewLayout(this, lp);
    }

    /**
     * Sorts the drop point into bands 100dp deep. In the top band y moves to just below the status
     * bar, and in the bottom band to the bottom edge; within those bands the outer 100dp on either
     * side also pulls x to that side (codes 6, 5, 7, 4), otherwise x stays (codes 2, 3). In the
     * middle band the ball goes to the half holding params.x, e.g. width 1080, ball 150 and x 700
     * give offsetX 1080 - 850 = 230 and code 0.
     */
    private void snapToEdge() {
        int offsetX = 0;
        int offsetY = 0;
        int screenWidth = ScreenUtils.screenWidth(windowManager);
        int screenHeight;
        // With an app window focused the full height sets the bottom edge, otherwise screenHeight
        // does.
        if (BaseActivity.getWindowFocused()) {
            screenHeight = ScreenUtils.fullHeight(windowManager);
        } else {
            screenHeight = ScreenUtils.screenHeight(windowManager);
        }
        if (params.y + getMeasuredWidth() / 2 < ScreenUtils.dp(context, 100)) {
            if (params.x + getMeasuredWidth() / 2 < ScreenUtils.dp(context, 100)) {
                offsetX = -params.x;
                position = 6;
            } else if (params.x + getMeasuredWidth() / 2 > ScreenUtils.screenWidth(windowManager) - ScreenUtils.dp(context, 100)) {
                offsetX = ScreenUtils.screenWidth(windowManager) - (params.x + getWidth());
                position = 5;
            } else {
                position = 2;
            }

            offsetY = ScreenUtils.statusBarHeight(context) - params.y;
        } else if (params.y + getMeasuredWidth() / 2 > screenHeight - ScreenUtils.dp(context, 100)) {
            if (params.x + getMeasuredWidth() / 2 > ScreenUtils.screenWidth(windowManager) - ScreenUtils.dp(context, 100)) {
                offsetX = ScreenUtils.screenWidth(windowManager) - (params.x + getWidth());
                position = 4;
            } else if (params.x + getMeasuredWidth() / 2 < ScreenUtils.dp(context, 100)) {
                offsetX = -params.x;
                position = 7;
            } else {
                position = 3;
            }
            offsetY = screenHeight - params.y - getMeasuredHeight();
        } else {
            // If params.x is exactly half the width neither branch runs, so x stays and position
            // keeps its previous code.
            if (params.x > screenWidth / 2) {
                offsetX = ScreenUtils.screenWidth(windowManager) - (params.x + getWidth());
                position = 0;
            } else if (params.x < screenWidth / 2) {
                offsetX = -params.x;
                position = 1;
            }
        }

        // The offsets are relative to the current params; the mover is built around this view,
        // whose onOffsetChanged adds each reported delta to params.
        mover.moveBy(offsetX, offsetY);
    }

    private void cancelAutoHide() {
        hideHandler.cancelHide(this);
    }

    private void updateCloseState(View floatBallView) {
        // closeXInScreen/closeYInScreen are the ball coordinates that center it on the target,
        // e.g. target x 465, target width 150 and ball width 100 give 465 + 75 - 50 = 490; within
        // 65dp on both axes the ball is pinned there.
        WindowManager.LayoutParams closeLp = (WindowManager.LayoutParams) closeView.getLayoutParams();
        WindowManager.LayoutParams ballLp = (WindowManager.LayoutParams) floatBallView.getLayoutParams();

        int closeXInScreen = closeLp.x + (closeView.getWidth() / 2 - floatBallView.getWidth() / 2);
        int closeYInScreen = closeLp.y + (closeView.getHeight() / 2 - floatBallView.getHeight() / 2);
        int deltaX = Math.abs(ballLp.x - closeXInScreen);
        int deltaY = Math.abs(ballLp.y - closeYInScreen);
        int maxMargin = ScreenUtils.dp(context, 65);
        if (deltaX < maxMargin && deltaY < maxMargin) {
            //居中
            ballLp.x = closeXInScreen;
            ballLp.y = closeYInScreen;
            windowManager.updateViewLayout(floatBallView, ballLp);
            // The vibration fires only when the ball enters the target, because later moves find
            // overClose already set.
            if (!overClose) {
                overClose = true;

                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // vibrate(1) followed at once by cancel gives a single brief pulse.
                Objects.requireNonNull(vibrator).vibrate(1);
                Objects.requireNonNull(vibrator).cancel();
            }
        } else {
            overClose = false;
        }
    }

    private void notifyMoved() {
        // Tap path: stores the position in the callback, then reports this ball's type to the
        // click listener.
        callback.offsetX = params.x;
        callback.offsetY = params.y;
        if (clickListener != null) {
            clickListener.onClick(type);
        }
    }

    public void resetHideTimer() {
        // Restarts the 3000 countdown; while the ball is tucked (animating true) no new hide is
        // scheduled, so a tucked ball is not tucked again.
        if (hideHandler == null) {
            return;
        }
        hideHandler.cancelHide(this);
        if (!animating) {
            hideHandler.scheduleHide(this, 3000);
        }
    }

    private void animateEdge(boolean emerge) {
        // Direction comes from position: codes 0, 4 and 5 use the right animations, 1, 6 and 7 the
        // left, 2 the top and 3 the bottom. Only the inner content moves; the window stays where
        // it is, and animating flips only when an animation was found and content exists.
        Animation animation = null;
        if (emerge) {
            if (position == 0 || position == 4 || position == 5) {
                animation = AnimationUtils.loadAnimation(context, R.anim.floatball_show_right);
            } else if (position == 1 || position == 7 || position == 6) {
                animation = AnimationUtils.loadAnimation(context, R.anim.floatball_show_left);
            } else if (position == 2) {
                animation = AnimationUtils.loadAnimation(context, R.anim.floatball_show_top);
            } else if (position == 3) {
                animation = AnimationUtils.loadAnimation(context, R.anim.floatball_show_bottom);
            }
        } else {
            if (position == 0 || position == 4 || position == 5) {
                animation = AnimationUtils.loadAnimation(context, R.anim.floatball_hide_right);
            } else if (position == 1 || position == 7 || position == 6) {
                animation = AnimationUtils.loadAnimation(context, R.anim.floatball_hide_left);
            } else if (position == 2) {
                animation = AnimationUtils.loadAnimation(context, R.anim.floatball_hide_top);
            } else if (position == 3) {
                animation = AnimationUtils.loadAnimation(context, R.anim.floatball_hide_bottom);
            }
        }
        if (animation != null && content != null) {
            animating = !animating;
            content.startAnimation(animation);
        }
    }

    @Override
    public void onStateChanged() {
        // Restarts the hide timer unless the ball is over the close target, and calls onTap on the
        // move listener when the last gesture was a drag, i.e. pressed is false.
        if (!overClose) {
            resetHideTimer();
        }
        if (moveListener != null && !pressed) {
            moveListener.onTap();
        }
    }

    @Override
    public void onOffsetChanged(int oldX, int oldY, int newX, int newY) {
        // Adds the difference between the two reported offsets to params, e.g. old 0 and new 230
        // move x by 230; the window is updated only while the view is attached.
        params.x += newX - oldX;
        params.y += newY - oldY;
        if (windowManager != null && isAttachedToWindow()) {
            windowManager.updateViewLayout(this, params);
        }
    }

    public void setOnMoveListener(OnFloatMoveListener listener) {
        moveListener = listener;
    }

    public void setOnclickListener(OnFloatClickListener listener) {
        clickListener = listener;
    }

    public interface OnFloatMoveListener {
        void onTap();

        void onDrag();
    }

    public interface OnFloatClickListener {
        void onClick(int type);
    }

}
