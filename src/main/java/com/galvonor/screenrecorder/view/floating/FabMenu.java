/*
 * Hosts a set of menu item views that rest stacked at one edge of a square container and, when
 * shown, slide outward along a circular arc by animated translation. The expand direction picks
 * both the edge where onLayout parks every child and the axis and sign of each item's translation,
 * so layout and animation must agree on it. show() chooses by item count which fan pattern runs:
 * three or fewer items on 60-degree steps, more than three on 40-degree steps. Item views are kept
 * twice, in the menuItems list for indexing and as child views for drawing, and the add and clear
 * methods update both together. onMeasure sizes the square from the first child plus fixed dp
 * spacings converted by dpToPx.
 */
package com.galvonor.screenrecorder.view.floating;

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

public class FabMenu extends ViewGroup {

    /**
     * Direction codes read by onLayout and both animation methods; each chain tests RIGHT, LEFT
     * and UP explicitly and sends any other value, including out-of-range ones, down the DOWN
     * branch.
     */
    public static final int DIRECTION_RIGHT = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_UP = 2;
    public static final int DIRECTION_DOWN = 3;
    /**
     * Items in insertion order; the index here, not the child index, decides which arc slot an
     * item takes in the animations.
     */
    public ArrayList<View> menuItems;
    /**
     * Touch-slop distance in pixels for this display, filled once in init and exposed publicly for
     * callers.
     */
    public int touchSlop;
    private Context context;
    /**
     * Arc radius in pixels: each item's translation ends this far from its resting spot, and the
     * same value is part of the measured square size.
     */
    private int radius;
    private int itemPadding;
    private int fabSize;
    /**
     * Starts as DIRECTION_RIGHT, so items rest at the right edge until setExpandDirection is
     * called.
     */
    private int expandDirection = 0;

    public FabMenu(Context context) {
        this(context, null);
    }

    /**
     * Both constructors funnel into init, so the list and pixel sizes exist before any item is
     * added or a measure pass runs.
     */
    public FabMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Used by show() only for one to three items. Every item starts at translation zero and ends
     * radius pixels away, 60 degrees from its neighbour; the animators all start at once and run
     * 200 ms in parallel.
     */
    private void animateOpen() {
        if (expandDirection == DIRECTION_RIGHT) {
            for (int i = 0; i < menuItems.size(); i++) {
                if (i == 2) {
                    View v = menuItems.get(i);
                    // Worked example at density 2: radius is 160, so x = 160 * cos 60° = 80 and y
                    // = 160 * sin 60° ≈ 138.6; item 2 ends at (-80, +138.6), down and left of its
                    // resting spot at the right edge.
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, -x);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, y);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else if (i == 1) {
                    View v = menuItems.get(i);
                    // The middle item moves straight left by the full radius along X only, so its
                    // Y translation is left untouched.
                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, -radius);

                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX);
                    set.start();
                } else {
                    // Item 0 lands at (-80, -138.6) in the density-2 example, mirroring item 2
                    // above the horizontal, so the three items sit at 60, 0 and -60 degrees from
                    // the leftward axis.
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, -x);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -y);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                }
            }
        } else if (expandDirection == DIRECTION_LEFT) {
            // Positive X values point right
            // Positive Y values point down
            for (int i = 0; i < menuItems.size(); i++) {
                // Mirror of the RIGHT branch: only the X signs flip, so items rest at the left
                // edge and fan to the right, with the same Y offsets.
                if (i == 2) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, x);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, y);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else if (i == 1) {
                    View v = menuItems.get(i);
                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, radius);

                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX);
                    set.start();
                } else {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, x);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -y);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                }

            }
        } else if (expandDirection == DIRECTION_UP) {
            // For UP the sine and cosine parts swap axes: the larger 138.6-pixel offset goes on X
            // and the 80-pixel one on Y, and all Y values are positive, so items parked at the top
            // edge fan downward.
            for (int i = 0; i < menuItems.size(); i++) {
                if (i == 2) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else if (i == 1) {
                    View v = menuItems.get(i);
                    // The middle item moves straight down by the full radius, keeping X at zero.
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, radius);

                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transY);
                    set.start();
                } else {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, -y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                }
            }
        } else {
            //expandDirection == DIRECTION_DOWN
            for (int i = 0; i < menuItems.size(); i++) {
                // DOWN mirrors UP in Y: items parked at the bottom edge move upward, item 1 by the
                // full radius and items 0 and 2 by the cosine part.
                if (i == 2) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else if (i == 1) {
                    View v = menuItems.get(i);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -radius);

                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transY);
                    set.start();
                } else {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, -y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                }
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 1.5, 45 dp gives
     * 67.5 + 0.5 = 68 px. Reads the context field, so it only works after init has stored the
     * context.
     */
    private int dpToPx(int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    /**
     * Truncates rather than rounds, so it is not an exact inverse of dpToPx: 68 px at density 1.5
     * gives 45.33, which becomes 45.
     */
    @SuppressWarnings("unused")
    private int pxToDp(int px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) px / density);
    }

    private void init(Context context) {

        // Must come before the dpToPx calls below, since dpToPx reads the context field rather
        // than this parameter.
        this.context = context;

        menuItems = new ArrayList<>();

        // Read from the system ViewConfiguration, already scaled to pixels for this display.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // At density 2 these give fabSize 90, itemPadding 48 and radius 160 pixels.
        fabSize = dpToPx(45);
        itemPadding = dpToPx(24);
        radius = dpToPx(80);
    }

    /**
     * Used by show() for more than three items and, despite its name, fans items out as
     * animateOpen does, only four slots wide: items 0 to 3 end at 60, 20, -20 and -60 degrees from
     * the expand axis, 40 degrees apart. Indices 4 and up take the final else branch, so they end
     * on item 0's spot.
     */
    private void animateClose() {
        if (expandDirection == DIRECTION_RIGHT) {
            for (int i = 0; i < menuItems.size(); i++) {
                // Declared final so the end listener below can capture it.
                final View v = menuItems.get(i);

                PropertyValuesHolder transX;
                PropertyValuesHolder transY;
                if (i == 3) {
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    transX = PropertyValuesHolder.ofFloat("translationX", 0.0F, -x);
                    transY = PropertyValuesHolder.ofFloat("translationY", 0.0F, y);
                } else if (i == 2) {
                    // Density-2 example: x = 160 * cos 20° ≈ 150.4 and y = 160 * sin 20° ≈ 54.7,
                    // so the two inner items end nearer the horizontal than the outer ones at (80,
                    // 138.6).
                    float x = (float) (radius * Math.cos(Math.PI / 9));
                    float y = (float) (radius * Math.sin(Math.PI / 9));

                    transX = PropertyValuesHolder.ofFloat("translationX", 0.0F, -x);
                    transY = PropertyValuesHolder.ofFloat("translationY", 0.0F, y);
                } else if (i == 1) {
                    float x = (float) (radius * Math.cos(Math.PI / 9));
                    float y = (float) (radius * Math.sin(Math.PI / 9));

                    transX = PropertyValuesHolder.ofFloat("translationX", 0.0F, -x);
                    transY = PropertyValuesHolder.ofFloat("translationY", 0.0F, -y);
                } else {
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    transX = PropertyValuesHolder.ofFloat("translationX", 0.0F, -x);
                    transY = PropertyValuesHolder.ofFloat("translationY", 0.0F, -y);
                }
                // Only this RIGHT branch renders the item in a hardware layer for the run of the
                // animation; both translations go through one ObjectAnimator built from two value
                // holders rather than an AnimatorSet.
                v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(v, transX, transY).setDuration(200);
                // Drops the layer once the 200 ms run ends so the view stops drawing through a
                // separate offscreen buffer.
                anim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                });
                anim.start();
            }
        } else if (expandDirection == DIRECTION_LEFT) {
            // Same four slots as RIGHT with the X signs flipped, so items fan rightward from the
            // left edge; no hardware layer is used in this branch.
            for (int i = 0; i < menuItems.size(); i++) {
                if (i == 3) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, x);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, y);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else if (i == 2) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 9));
                    float y = (float) (radius * Math.sin(Math.PI / 9));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, x);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, y);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else if (i == 1) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 9));
                    float y = (float) (radius * Math.sin(Math.PI / 9));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, x);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -y);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, x);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -y);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                }
            }
        } else if (expandDirection == DIRECTION_UP) {
            // Axes swapped as in animateOpen's UP branch: each slot's sine and cosine parts change
            // places, and every Y is positive, moving items down from the top edge.
            for (int i = 0; i < menuItems.size(); i++) {
                if (i == 3) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else if (i == 2) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 9));
                    float y = (float) (radius * Math.sin(Math.PI / 9));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else if (i == 1) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 9));
                    float y = (float) (radius * Math.sin(Math.PI / 9));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, -y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, -y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                }
            }
        } else {
            //expandDirection == DIRECTION_DOWN
            for (int i = 0; i < menuItems.size(); i++) {
                // Mirror of UP in Y: every Y is negative, so items move up from the bottom edge.
                if (i == 3) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else if (i == 2) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 9));
                    float y = (float) (radius * Math.sin(Math.PI / 9));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else if (i == 1) {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 9));
                    float y = (float) (radius * Math.sin(Math.PI / 9));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, -y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                } else {
                    View v = menuItems.get(i);
                    float x = (float) (radius * Math.cos(Math.PI / 3));
                    float y = (float) (radius * Math.sin(Math.PI / 3));

                    ObjectAnimator transX = ObjectAnimator.ofFloat(v, "translationX", 0.0F, -y);
                    ObjectAnimator transY = ObjectAnimator.ofFloat(v, "translationY", 0.0F, -x);
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(200);
                    set.play(transX).with(transY);
                    set.start();
                }
            }
        }
    }

    /**
     * Adds to the list and as a child in one step so list index and child order stay in step;
     * items added after show() are not animated until show() runs again.
     */
    public void addMenuItem(View view, LayoutParams params) {
        menuItems.add(view);
        addView(view, params);
    }

    /**
     * Becomes visible even with no items; with items it fans them out, then runs onShown.
     */
    public void show() {
        // Visibility is set before the empty check, so an empty menu still becomes visible.
        setVisibility(VISIBLE);
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }

        int size = menuItems.size();
        // Three items fan out at 60 degree steps, four (the idle menu) closer together.
        if (size > 3) {
            // The count tested here decides which branch of each animation method runs; exactly
            // four items fill every slot of animateClose.
            animateClose();
        } else {
            animateOpen();
        }
        // The animators started above run asynchronously, so onShown runs while items are still
        // moving, not after they arrive.
        onShown();
    }

    @SuppressWarnings("EmptyMethod")
    private void onShown() {
    }

    /**
     * Returns null instead of throwing for a negative or too-large position, so callers must check
     * the result.
     */
    public View getMenuItem(int position) {
        return (position >= 0 && position < menuItems.size()) ? menuItems.get(position) : null;
    }

    /**
     * Clears both stores together; clearing only one would let list indices and child order drift
     * apart.
     */
    public void removeAllMenuItems() {
        menuItems.clear();
        removeAllViews();
    }

    /**
     * Returns the stored code as set, which may lie outside the four constants.
     */
    public int getDirection() {
        return expandDirection;
    }

    /**
     * Ignores the l, t, r, b arguments and places every child from measured sizes alone, all on
     * the same spot at the edge named by the direction; the animations move them off it with
     * translation, which layout does not reset.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        int childCount = getChildCount();
        if (expandDirection == DIRECTION_RIGHT) {
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                int h = view.getMeasuredHeight();

                // Right-aligned: with a 388-pixel square and a 90-pixel item, left is 298 and the
                // item spans 298 to 388.
                int left = width - view.getMeasuredWidth();

                int usableHeight = height / 2; // view group is a square so 2 can be used
                int top = usableHeight - (h / 2); //to get the mid point

                // Bottom is built as centre plus half height: with height 388 and h 90, top is 149
                // and bottom 239.
                view.layout(left, top, width, usableHeight + (h / 2));
            }
        } else if (expandDirection == DIRECTION_LEFT) {
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();

                int usableHeight = height / 2; // view group is a square so 2 can be used
                // The vertical offset is taken from the item's width, which matches the RIGHT
                // branch's centring when items are square, as onMeasure assumes.
                int top = usableHeight - (w / 2); //to get the mid point

                view.layout(0, top, w, top + h);
            }
        } else if (expandDirection == DIRECTION_UP) {
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();

                int usableWidth = width / 2; // view group is a square so 2 can be used
                int left = usableWidth - (w / 2); //to get the mid point

                // Horizontally centred and flush with the top edge; the DOWN branch uses the same
                // left but sits flush with the bottom.
                view.layout(left, 0, left + w, h);
            }

        } else {
            //expandDirection == DIRECTION_DOWN
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                int w = view.getMeasuredWidth();
                int h = view.getMeasuredHeight();

                int usableWidth = width / 2; // view group is a square so 2 can be used
                int left = usableWidth - (w / 2); //to get the mid point

                view.layout(left, height - h, left + w, height);
            }
        }
    }

    /**
     * Always square and sized from child 0 alone, so all items are meant to be the same width;
     * with no children the item width counts as zero.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the parent's own specs, and the width this yields for child 0
        // decides the size below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View v = getChildAt(0);
        final int menuSize = v != null ? v.getMeasuredWidth() : 0;
        // Density-2 example with a 90-pixel item: 90 + 90 + 48 + 160 = 388 pixels per side. The
        // incoming specs are not applied to this size, so a parent's exact or at-most limit does
        // not shrink it.
        int size = fabSize + menuSize + itemPadding + radius;
        setMeasuredDimension(size, size);
    }

    /**
     * Stores any int without checking; values other than 0 to 2 act as DOWN. requestLayout makes
     * onLayout re-park the children at the new edge, but translations applied by an earlier show()
     * stay until the next show() restarts them from zero.
     */
    public void setExpandDirection(int direction) {
        this.expandDirection = direction;
        requestLayout();
    }
}
