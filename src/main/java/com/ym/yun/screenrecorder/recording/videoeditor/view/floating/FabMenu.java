/*
 * Arranges item views in a square ViewGroup, placing every child against one edge chosen by the
 * direction, and moves items along a circle of fixed radius by animating their translationX and
 * translationY. Items enter through addItem, which keeps the children list in the same order as
 * the group's child views, and that order decides which slot on the circle each item takes. Sizes
 * are converted once from dp in init and shared by onMeasure, which makes the group square, and by
 * the expand and collapse animations. Changing the direction through setExpandDirection re-runs
 * layout so the items move to the new edge.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view.floating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * No expanded or collapsed state is stored; every expand or collapse call animates each item's
 * translation starting from 0, wherever the item currently is.
 */
public class FabMenu extends ViewGroup {

    /**
     * onLayout compares against these names; expand and collapse compare against the literals 0, 1
     * and 2. Both treat every other value as downward.
     */
    public static final int DIRECTION_RIGHT = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_UP = 2;
    public static final int DIRECTION_DOWN = 3;

    /**
     * Public and writable directly, but a direct write skips the requestLayout that
     * setExpandDirection issues, so items only move to the new edge on the next layout pass.
     */
    public int direction = DIRECTION_RIGHT;
    /**
     * Pixel distance each item travels from its resting spot, set to 80 dp in init (160 px at
     * density 2); onMeasure also adds it into the square's side.
     */
    public int radius;
    /**
     * Pixel size set to 45 dp in init; only onMeasure reads it, as part of the square's side.
     */
    public int buttonSize;
    /**
     * Pixel gap set to 24 dp in init; only onMeasure reads it, as part of the square's side.
     */
    public int itemMargin;
    /**
     * Kept so dpToPx and pxToDp can read the display density; it must be assigned before either is
     * called.
     */
    public Context context;

    /**
     * System touch slop in pixels for this context, read once in init.
     */
    public int touchSlop;
    /**
     * Item views in addItem order. They stay in step with the group's child views only through
     * addItem and clearItems, so a view added by other means is laid out but gets no fan slot and
     * is not seen by show or getItem.
     */
    public ArrayList<View> children;

    /**
     * Passes null attributes so init runs on both construction paths.
     */
    public FabMenu(Context context) {
        this(context, null);
    }

    public FabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs once for either constructor, so every size field is set before the first measure.
        init(context);
    }

    /**
     * Converts dp to pixels.
     */
    private int dpToPx(int value) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 45 dp at
        // density 1.5 is 67.5, plus 0.5 gives 68.
        return (int) ((value * density) + 0.5f);
    }

    private void init(Context context) {
        // Must come first, because dpToPx below reads this field and would throw a
        // NullPointerException if it were still null.
        this.context = context;
        children = new ArrayList<>();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // At density 2 these three give 90, 48 and 160 px, the values in the onMeasure example.
        buttonSize = dpToPx(45);
        itemMargin = dpToPx(24);
        radius = dpToPx(80);
    }

    /**
     * Converts pixels to dp.
     */
    private int pxToDp(int value) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates rather than rounds, so 100 px at density 1.5 (66.67) becomes 66,
        // unlike dpToPx, which rounds to nearest.
        return (int) (value / density);
    }

    /**
     * 展开按钮的方法
     */
    private void expand() {
        View child;
        // Rightward menu: items rest at the right edge and fan to the left, so every target
        // translationX is negative. Index 1 and 2 sit at 20 degrees from the horizontal, the rest
        // at 60 degrees. With radius 160, index 1 goes to (-150.4, -54.7), index 2 to (-150.4,
        // 54.7), index 3 to (-80, 138.6), and index 0 plus every index above 3 to (-80, -138.6).
        // Items from index 4 on therefore end on top of item 0.
        if(direction == 0) {
            for(int i = 0; i < children.size(); i++) {
                child = children.get(i);
                ObjectAnimator objectAnimatorX;
                PropertyValuesHolder valuesX;
                PropertyValuesHolder valuesY;
                // Final copy of the current view, needed because the anonymous listener cannot
                // capture the loop's reassigned child variable.
                final View child2 = child;
                if(i == 3) {
                    valuesX = PropertyValuesHolder.ofFloat("translationX", 0, (float) -(radius * Math.cos(Math.PI / 3)));
                    valuesY = PropertyValuesHolder.ofFloat("translationY", 0, (float) (radius * Math.sin(Math.PI / 3)));
                }else if(i == 2) {
                    valuesX = PropertyValuesHolder.ofFloat("translationX", 0, (float) -(radius * Math.cos(Math.PI / 9)));
                    valuesY = PropertyValuesHolder.ofFloat("translationY", 0, (float) (radius * Math.sin(Math.PI / 9)));
                }else if(i == 1) {
                    valuesX = PropertyValuesHolder.ofFloat("translationX", 0, (float) -(radius * Math.cos(Math.PI / 9)));
                    valuesY = PropertyValuesHolder.ofFloat("translationY", 0, (float) -(radius * Math.sin(Math.PI / 9)));
                }else {
                    valuesX = PropertyValuesHolder.ofFloat("translationX", 0, (float) -(radius * Math.cos(Math.PI / 3)));
                    valuesY = PropertyValuesHolder.ofFloat("translationY", 0, (float) -(radius * Math.sin(Math.PI / 3)));
                }
                // Only this branch draws the item through a hardware layer while it moves; the end
                // listener sets the layer type back to none once the 200 ms run finishes.
                child.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // One animator drives both translation properties from 0, so any offset the item
                // already had snaps back to 0 when it starts.
                objectAnimatorX = ObjectAnimator.ofPropertyValuesHolder(child, valuesX, valuesY).setDuration(200);
                objectAnimatorX.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        child2.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                });
                objectAnimatorX.start();
            }
        } else if(direction == 1) {
            // Leftward menu mirrors the rightward one across the vertical axis, with the same
            // angles and y signs but positive x. With radius 160, index 3 ends at (80, 138.6) and
            // the final branch at (80, -138.6). These branches pair two single-property animators
            // in an AnimatorSet and set no layer type.
            for(int i = 0; i < children.size(); i++) {
                if(i == 3) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dx);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, dy);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // A duration set on the AnimatorSet applies to both animators it plays.
                    animatorSet.setDuration(200);
                    // play(...).with(...) runs the X and Y moves at the same time rather than one
                    // after the other.
                    animatorSet.play(objectAnimatorX).with

                            (objectAnimatorY);
                    animatorSet.start();
                } else if (i == 2) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 9));
                    float dy = (float) (radius * Math.sin(Math.PI / 9));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dx);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, dy);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                } else if (i == 1) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 9));
                    float dy = (float) (radius * Math.sin(Math.PI / 9));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dx);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, -dy);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                }else{
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dx);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, -dy);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                }
            }
        } else if(direction == 2) {

            // Upward menu: items rest at the top edge, so x and y swap roles and every target
            // translationY is positive, moving items down into the square. At radius 160, index 2
            // goes to (54.7, 150.4), index 1 to (-54.7, 150.4), index 3 to (138.6, 80), and the
            // rest to (-138.6, 80).
            for(int i = 0; i < children.size(); i++) {
                if(i == 3) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with
                            (objectAnimatorY);
                    animatorSet.start();
                } else if (i == 2) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 9));
                    float dy = (float) (radius * Math.sin(Math.PI / 9));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                } else if (i == 1) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 9));
                    float dy = (float) (radius * Math.sin(Math.PI / 9));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, -dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                }else{
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, -dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                }
            }

        } else {
            // Reached for DIRECTION_DOWN and for any other value. It is the upward layout flipped
            // vertically, with every translationY negative; for example, index 2 goes to (54.7,
            // -150.4) at radius 160.
            for(int i = 0; i < children.size(); i++) {
                if(i == 3) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, -dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with

                            (objectAnimatorY);
                    animatorSet.start();
                } else if (i == 2) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 9));
                    float dy = (float) (radius * Math.sin(Math.PI / 9));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, -dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                } else if (i == 1) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 9));
                    float dy = (float) (radius * Math.sin(Math.PI / 9));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, -dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, -dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                }else{
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, -dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, -dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                }
            }
        }
    }

    /**
     * 收缩按钮的方法
     */
    private void collapse() {
        View child ;
        // Collapse uses three slots instead of four: index 1 moves straight along the axis by the
        // full radius, index 2 to 60 degrees on one side, and index 0 plus every index from 3 on
        // to 60 degrees on the other. Each move also starts from translation 0. For the rightward
        // menu at radius 160, that gives (-160, 0), (-80, 138.6) and (-80, -138.6).
        if(direction == 0) {
            for(int i = 0; i < children.size(); i++) {
                if(i == 2) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, -dx);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, dy);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                } else if (i == 1) {
                    child = children.get(i);
                    float dx = radius;
                    // Single-axis move: only translationX is animated, so this item's translationY
                    // keeps whatever value it already had.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(child, "translationX", 0, -dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimator);
                    animatorSet.start();
                }else {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, -dx);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, -dy);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                }
            }
        } else if(direction == 1) {
            // Leftward mirror of the slots above: at radius 160, index 1 goes to (160, 0), index 2
            // to (80, 138.6), and the others to (80, -138.6).
            for(int i = 0; i < children.size(); i++) {
                if(i == 2) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dx);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, dy);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                } else if (i == 1) {
                    child = children.get(i);
                    float dx = radius;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(child, "translationX", 0, dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimator);
                    animatorSet.start();
                }else{
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dx);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, -dy);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                }
            }
        }else if(direction == 2) {
            // Upward menu with x and y swapped: index 1 moves down by the radius, index 2 to
            // (138.6, 80), and the others to (-138.6, 80) at radius 160.
            for(int i = 0; i < children.size(); i++) {
                if(i == 2) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                } else if (i == 1) {
                    child = children.get(i);
                    float dy = radius;
                    // Only translationY is animated here, so this item's translationX is left
                    // unchanged.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(child, "translationY", 0, dy);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimator);
                    animatorSet.start();
                }else{
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, -dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                }
            }
        }else {
            // Downward menu and any other value: index 1 moves up by the radius, index 2 to
            // (138.6, -80), and the others to (-138.6, -80) at radius 160.
            for(int i = 0; i < children.size(); i++) {
                if(i == 2) {
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, -dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                } else if (i == 1) {
                    child = children.get(i);
                    float dy = radius;
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(child, "translationY", 0, -dy);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimator);
                    animatorSet.start();
                }else{
                    child = children.get(i);
                    float dx = (float) (radius * Math.cos(Math.PI / 3));
                    float dy = (float) (radius * Math.sin(Math.PI / 3));
                    ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(child, "translationX", 0, -dy);
                    ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(child, "translationY", 0, -dx);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.setDuration(200);
                    animatorSet.play(objectAnimatorX).with(objectAnimatorY);
                    animatorSet.start();
                }
            }
        }
    }

    /**
     * Add a item(Usually is a button) for this menu.
     * @param child view
     * @param params layout params
     */
    public void addItem(View child, ViewGroup.LayoutParams params) {
        // Adding to the list and to the group together keeps a list index equal to its child
        // index. The fan slots in expand and collapse and the first-child read in onMeasure both
        // rely on that, as long as views arrive only this way.
        children.add(child);
        addView(child, params);
    }

    public void show() {
        // Visibility is set before the emptiness check, so an empty menu still shows; onShown runs
        // only when at least one item exists.
        setVisibility(View.VISIBLE);
        if(children == null || children.isEmpty())
            return;
        children.size();
        onShown();
    }

    /**
     * Called from show only after the item list is found non-empty.
     */
    private void onShown() {
    }

    /**
     * Get a child
     * @return view
     */
    public View getItem(int index) {
        // Any out-of-range index, negative ones included, returns null instead of throwing.
        return index >= 0 && index < children.size() ? children.get(index) : null;
    }

    /**
     * Clear all children(buttons).
     */
    public void clearItems() {
        // Clears the list and the child views together so list indices keep matching child order;
        // the next addItem fills slot 0 again.
        children.clear();
        removeAllViews();
    }

    /**
     * Get the menu open direction
     */
    public int getDirection() {
        return direction;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions come from the measured size set in onMeasure rather than from the l, t, r, b
        // arguments, so placement is relative to this group's own square.
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        final int count = getChildCount();

        // Every child gets the same rectangle against the right edge, centred vertically. With a
        // 388 px square and a 90 px child, that is left 298, top 149, right 388, bottom 239. Items
        // overlap at rest, and only translation separates them.
        if(direction == DIRECTION_RIGHT) {
            for(int i = 0; i < count; i++) {
                View child = getChildAt(i);
                int childHeight = child.getMeasuredHeight();
                child.layout(width - child.getMeasuredWidth(), height / 2 - childHeight / 2, width,
                        height / 2 + childHeight / 2);
            }
        } else if (direction == DIRECTION_LEFT) {
            for(int i = 0; i < count; i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // The top is centred using the child's width, then the child's height is added for
                // the bottom, so the child is centred exactly when it is square.
                child.layout(0, height / 2 - childWidth / 2, childWidth,
                        height / 2 - childWidth / 2 + childHeight);
            }
        } else if (direction == DIRECTION_UP) {
            for(int i = 0; i < count; i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                // Centred horizontally at the top edge: a 90 px child in a 388 px square spans 149
                // to 239 across and 0 to 90 down.
                child.layout(width / 2 - childWidth / 2, 0, width / 2 - childWidth / 2 + childWidth, childHeight);
            }
        } else {
            // Any direction other than the three above lands here, at the bottom edge and centred
            // horizontally.
            for(int i = 0; i < count; i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                child.layout(width / 2 - childWidth / 2, height - childHeight, width / 2 - childWidth / 2 + childWidth,
                        height);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with this group's own specs first, so the first child's measured
        // width is ready for the size below and for onLayout.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // This is index 0 of the group's child views, which matches item 0 of the list when items
        // come only from addItem; it is null when there are no children.
        View button = getChildAt(0);
        // Sizes the menu as a square big enough for the main button plus one fan radius, a button
        // and a margin. For example, at density 2 with a 90 px first child: 90 + 48 + 90 + 160 =
        // 388 px on each side. An empty group has no first child, so its width counts as 0.
        int len = (button == null ? 0 : button.getMeasuredWidth()) + itemMargin + buttonSize + radius;
        // The square ignores the incoming measure specs, so a parent's tighter limit does not
        // shrink it.
        setMeasuredDimension(len, len);
    }

    /**
     * Set fab menu's expanding direction
     * @param direction value should be one of these :
     *                  {@link FabMenu#DIRECTION_RIGHT},
     *                  {@link FabMenu#DIRECTION_LEFT},
     *                  {@link FabMenu#DIRECTION_DOWN},
     *                  {@link FabMenu#DIRECTION_UP},
     */
    public void setExpandDirection(int direction) {
        // There is no range check; any value other than 0, 1 or 2 behaves as DIRECTION_DOWN in
        // layout and in both animations. Translations already applied to items are not reset by
        // this change.
        this.direction = direction;
        requestLayout();
    }
}
