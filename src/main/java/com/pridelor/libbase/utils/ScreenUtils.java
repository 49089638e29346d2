package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/** Screen sizes and unit conversion. Sizes are of the default display, in pixels. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // The result is rounded to the nearest pixel, e.g. 10dp at density 2.75 is 27.5, giving
        // 28.
        return toPx(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** For callers without a context: uses the system density. */
    public static int dp2px(float dp) {
        // These are the system's metrics, not those of a particular context's configuration.
        return toPx(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int sp2px(float sp) {
        // The sp value scales with the user's font size setting as read from the system metrics.
        return toPx(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    private static int toPx(int unit, float value, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(unit, value, metrics));
    }

    public static int getScreenWidth(Context context) {
        // This is the area given to apps, which may be smaller than the WindowManager overloads
        // that count the whole display.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(WindowManager windowManager) {
        return realSize(windowManager.getDefaultDisplay()).x;
    }

    public static int getScreenHeight(WindowManager windowManager) {
        return realSize(windowManager.getDefaultDisplay()).y;
    }

    /** The longer side of the whole display, so a window of this size covers it in either orientation. */
    public static int getScreenSize(WindowManager windowManager) {
        Point p = realSize(windowManager.getDefaultDisplay());
        // For example, 1080x2340 gives 2340.
        return Math.max(p.x, p.y);
    }

    /** Size of the whole display, system bars included. */
    public static Point getRealSize(Context context) {
        return realSize(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay());
    }

    private static Point realSize(Display display) {
        Point p = new Point();
        display.getRealSize(p);
        return p;
    }

    /** Whether the display is taller (or wider) than the area given to apps, i.e. a navigation bar is shown. */
    public static boolean hasNavigationBar(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point real = realSize(display);
        Point usable = new Point();
        display.getSize(usable);
        // For example, real 1080x2340 and usable 1080x2214 gives true. Both sides are compared
        // because in landscape the bar can take width instead of height.
        return real.y > usable.y || real.x > usable.x;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // The framework's dimen is looked up by name; its size is returned even when no bar is
        // shown, and 0 when the dimen does not exist.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Current orientation, a {@link android.content.res.Configuration} ORIENTATION_ value. */
    public static int getOrientation() {
        // This is the system configuration, not that of any activity.
        return Resources.getSystem().getConfiguration().orientation;
    }
}
