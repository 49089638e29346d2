/*
 * Radial menu shown in its own overlay window beside the float ball, with each added item placed
 * as an ImageView on an arc around a center point. updateLayout reads the side code and the ball's
 * offsets from the shared FloatingWindowManager, places the window, and picks the arc's center and
 * angle range for that side. show and toggleExpanded start a ViewMover animation whose x offset
 * arrives in onOffsetChanged and is used as the arc radius, so items fan out from the center on
 * expand and cross through it on collapse. onStateChanged ends the animation and hides the window
 * after a collapse, and while animating, requestLayout and onLayout are skipped so they cannot
 * stack the items back on the center.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view.floating;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import unnamed.FloatEventListener;
import unnamed.FloatingWindowManager;
import unnamed.LayoutParamsFactory;
import unnamed.Logger2;
import unnamed.MenuItem2;
import unnamed.ViewMover;

public class FloatBallMenu extends ViewGroup implements FloatEventListener {

    public static final String TAG = FloatBallMenu.class.getSimpleName();
    public WindowManager.LayoutParams layoutParams;

    /**
     * Arc center in the menu's own coordinates, set by computeCenter and shifted by radius toward
     * the ball's side.
     */
    public int centerX = 0;
    public int centerY = 0;
    /**
     * Degrees in screen orientation (0 right, 90 down, 270 up), set by setAngleRange and spread
     * over the items by layoutChildren.
     */
    public float startAngle;
    public float endAngle;
    /**
     * 80dp for edge sides and 136dp for corners (see updateMenuPosition); it is also the end point
     * of the expand animation and sets the window size.
     */
    public int radius;
    public int itemSize;
    /**
     * Side code from callback.onCaptureRequest(), numbered like the ball's edge codes: 0 right, 1
     * left, 2 top, 3 bottom, 4 to 7 the corners.
     */
    public int side;

    public boolean expanded = false;
    public boolean animating = false;

    public Context context;
    public FloatingWindowManager callback;
    /**
     * Shared by every instance; getChildRect overwrites and returns it, so each result must be
     * used before the next call.
     */
    public static Rect cachedRect;

    public final ViewMover mover;

    public FloatBallMenu(@NonNull Context context, FloatingWindowManager callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        radius = dpToPx(80);
        itemSize = dpToPx(45);
        mover = new ViewMover(this);
        initLayoutParams();
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel, e.g. 45dp at density 1.5 is 67.5 + 0.5 = 68px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void initLayoutParams() {
        layoutParams = LayoutParamsFactory.createMenuParams();
        layoutParams.gravity = Gravity.START | Gravity.TOP;
    }

    private int getLayoutSize() {
        // Side of the square window: a full circle of the radius plus one item, e.g. 160 + 160 +
        // 90 = 410px at density 2.
        return radius * 2 + itemSize;
    }

    public void attachToWindow(WindowManager windowManager) {
        // With addLayout true updateLayout only computes params, since the view is not in the
        // window yet; the menu then stays GONE until show.
        updateLayout(windowManager, true);
        setVisibility(GONE);
        windowManager.addView(this, layoutParams);
    }

    public void updateMenuPosition(WindowManager windowManager, boolean addLayout) {
        // Sides 0 and 1 keep the ball's x and center the window vertically on the ball by
        // subtracting half the layout and adding half of callback.onStopClick(), while sides 2 and
        // 3 do the same horizontally. Corner sides first raise the radius to 136dp, so the layout
        // size used here grows too.
        side = callback.onCaptureRequest();
        radius = dpToPx(80);
        if (side == 1 || side == 0) {
            layoutParams.x = callback.offsetX;
            layoutParams.y = callback.offsetY - getLayoutSize() / 2 + callback.onStopClick() / 2;
        } else if (side == 2 || side == 3) {
            layoutParams.x = callback.offsetX - getLayoutSize() / 2 + callback.onStopClick() / 2;
            layoutParams.y = callback.offsetY;
        } else {
            radius = dpToPx(136);
            if (side == 4) {
                layoutParams.x = callback.offsetX - getLayoutSize() / 2 + callback.onStopClick() / 2;
                layoutParams.y = callback.offsetY - getLayoutSize() / 2 + callback.onStopClick() / 2;
            } else if (side == 5) {
                layoutParams.x = callback.offsetX - getLayoutSize() / 2 + callback.onStopClick() / 2;
                layoutParams.y = callback.offsetY;
            } else if (side == 7) {
                layoutParams.y = callback.offsetY - getLayoutSize() / 2 + callback.onStopClick() / 2;
                layoutParams.x = callback.offsetX;
            } else if (side == 6) {
                layoutParams.x = callback.offsetX - getLayoutSize() / 2 + callback.onStopClick() / 2;
                layoutParams.y = callback.offsetY;
            }
        }
        // With addLayout true the window does not hold this view yet, so it must not be updated.
        if (!addLayout) {
            windowManager.updateViewLayout(this, layoutParams);
            requestLayout();
        }
    }

    public void updateLayout(WindowManager windowManager, boolean addLayout) {
        side = callback.onCaptureRequest();
        radius = dpToPx(80);

        updateMenuPosition(windowManager, addLayout);

        // Runs after updateMenuPosition so the center and angles use the radius it chose.
        computeCenter(side);
        setAngleRange(side);

        if (!addLayout) {
            windowManager.updateViewLayout(this, layoutParams);
            show();
        }
    }

    public void setAngleRange(int side) {
        // Each arc opens away from the ball: side 1 (left) spans 270 to 450, the right half, side
        // 0 spans 90 to 270, the left half, and each corner gets a 90-degree quarter.
        switch (side) {
            case 1:
                startAngle = 270;
                endAngle = 270 + 180;
                break;

            case 0:
                startAngle = 90;
                endAngle = 90 + 180;
                break;

            case 4:
                startAngle = 180;
                endAngle = 270;
                break;

            case 5:
                startAngle = 90;
                endAngle = 180;
                break;

            case 7:
                startAngle = 270;
                endAngle = 360;
                break;

            case 6:
                startAngle = 0;
                endAngle = 90;
                break;

            case 3:
                startAngle = 180;
                endAngle = 360;
                break;

            case 2:
                startAngle = 0;
                endAngle = 180;
                break;
        }
    }

    public void computeCenter(int side) {
        // Example for side 1 at density 2: actual 410 gives centerX 205 - 160 = 45 and centerY
        // 205, so an item at angle 0 and radius 160 is centered at x 205.
        int actual = getLayoutSize();
        switch (side) {
            case 0: // right
                centerX = actual / 2 + radius;
                centerY = actual / 2;
                break;

            case 1: // left
                centerX = actual / 2 - radius;
                centerY = actual / 2;
                break;

            case 2: // top
                centerX = actual / 2;
                centerY = actual / 2 - radius;
                break;

            case 3: // bottom
                centerX = actual / 2;
                centerY = actual / 2 + radius;
                break;

            case 4: // 右下角
                centerX = actual / 2 + radius;
                centerY = actual / 2 + radius;
                break;

            case 5: // 右上角
                centerX = actual / 2 + radius;
                centerY = actual / 2 - radius;
                break;

            case 6: // 左上角
                centerX = actual / 2 - radius;
                centerY = actual / 2 - radius;
                break;

            case 7: // 左下角
                centerX = actual / 2 - radius;
                centerY = actual / 2 + radius;
                break;
        }
    }

    @Override
    public void onLayout(boolean b, int i, int i1, int i2, int i3) {
        // While animating, layoutChildren(0) would stack every item on the center mid-animation,
        // so layout is skipped.
        if (animating) {
            return;
        }
        computeCenter(side);
        layoutChildren(0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming specs are ignored; the window is always a square of getLayoutSize.
        int actual = getLayoutSize();
        setMeasuredDimension(actual, actual);
    }

    private boolean isVerticalSide() {
        // startAngle 0 or 270 (sides 1, 2, 6, 7) gives true, while 90 or 180 (sides 0, 3, 4, 5)
        // gives false.
        int point = (int) (startAngle / 90);
        switch (point) {
            case 0:
            case 3:
                return true;
            case 1:
            case 2:
                return false;
        }
        return false;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // On the false sides the order is reversed, so in layoutChildren the last added item takes
        // the first angle.
        if (isVerticalSide()) {
            return i;
        } else {
            return childCount - i - 1;
        }
    }

    private void layoutChildren(int centerOffset) {
        // centerOffset is the current radius, so 0 stacks every item on the center. Angles are
        // evenly spaced with half a step at each end, e.g. three items over 270 to 450 sit at 300,
        // 360 and 420.
        int childCount = getChildCount();
        float stepAngle = (endAngle - startAngle) / childCount;
        float angle = startAngle + stepAngle / 2;
        int index;
        for (int i = 0; i < childCount; i++) {
            index = getChildDrawingOrder(childCount, i);
            Rect rect = getChildRect(centerX, centerY, centerOffset, angle, itemSize);
            angle += stepAngle;
            getChildAt(index).layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    public static Rect getChildRect(int centerX, int centerY, int radius, float angle, int size) {
        double radian = angle * (Math.PI / 180);
        double dx = radius * Math.cos(radian);
        double dy = radius * Math.sin(radian);
        double childCenterX = centerX + dx;
        double childCenterY = centerY + dy;
        // Reuses the single shared Rect; size / 2 is integer division, so an odd size loses a
        // pixel.
        if (cachedRect == null) {
            cachedRect = new Rect((int) (childCenterX - size / 2), (int) (childCenterY - size / 2),
                    (int) (childCenterX + size / 2), (int) (childCenterY + size / 2));
        } else {
            cachedRect.set((int) (childCenterX - size / 2), (int) (childCenterY - size / 2),
                    (int) (childCenterX + size / 2), (int) (childCenterY + size / 2));
        }
        return cachedRect;
    }

    @Override
    public void onStateChanged() {
        // End of a mover animation: layout is unlocked, and after a collapse the window is hidden.
        animating = false;
        if (expanded) {
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onOffsetChanged(int oldX, int oldY, int newX, int newY) {
        // Only the x offset is used, as the radius; a collapse runs it from radius to -radius, so
        // the items cross the center to the opposite side.
        layoutChildren(newX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int rx = (int) event.getRawX();
        int ry = (int) event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // A release or outside touch while expanded calls show, which toggles and so
                // collapses the menu, and hides the menu background.
                if (expanded) {
                    show();
                    if (callback != null) {
                        callback.hideMenuBackground();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void addItem(final MenuItem2 menu) {
        ImageView image = new ImageView(getContext());
        image.setBackgroundResource(menu.iconRes);
        addView(image);
        // When a callback exists the menu collapses at once without animation; the item's own
        // action runs either way.
        image.setOnClickListener(v -> {
            if (callback != null) {
                callback.hideMenuBackground();
                collapse();
            }
            menu.onClick();
        });
    }

    public void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeGlobalOnLayoutListener is the pre-API-16 name of the same removal.
        if (Build.VERSION.SDK_INT < 16) {
            getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    public void toggleExpanded() {
        // Ignored while animating, so repeated calls cannot start overlapping animations; an
        // expand animates 0 to radius and a collapse radius to -radius.
        if (animating) {
            return;
        }
        expanded = !expanded;
        animating = true;
        int startX = expanded ? 0 : radius;
        int endX = expanded ? radius : -radius;
        mover.animateOffset(startX, 0, endX, 0);
    }

    public void show() {
        setVisibility(VISIBLE);
        Logger2.log("toggle");
        // Zero width means the view has not been laid out, so the toggle waits for the first
        // global layout and the listener then removes itself.
        if (getWidth() == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    toggleExpanded();
                    removeLayoutListener(this);
                }
            });
        } else {
            toggleExpanded();
        }
    }

    public void collapse() {
        // Immediate, unanimated collapse that hides the window and stacks the items on the center;
        // it does nothing unless expanded is set and no animation is running.
        if (expanded && !animating) {
            expanded = false;
            setVisibility(GONE);
            layoutChildren(0);
        }
    }

    @Override
    public void requestLayout() {
        // Suppressed during the expand or collapse animation, so a relayout cannot reset the items
        // that onOffsetChanged is placing.
        if (animating) {
            return;
        }
        super.requestLayout();
    }

}
