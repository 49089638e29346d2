package com.pridelor.libbase.qlog;

import android.util.Log;

/**
 * The libraries' logger, over {@link android.util.Log}. {@code log} is the debug level, {@code info}
 * and {@code error} the info and error levels. {@link #enabled} switches all output off.
 */
public final class QLog {
    /**
     * This is read on every call, and false drops all three levels.
     */
    public static boolean enabled = true;

    private QLog() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf logs a null message as "null".
        if (enabled) Log.d(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (enabled) Log.i(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (enabled) Log.e(tag(tag), String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    private static String tag(String tag) {
        // A null tag becomes "QLog", so every line still has a tag.
        return tag == null ? "QLog" : tag;
    }
}
