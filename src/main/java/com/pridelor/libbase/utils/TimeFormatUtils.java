package com.pridelor.libbase.utils;

import java.util.Locale;

public final class TimeFormatUtils {
    private TimeFormatUtils() {
    }

    /** A duration in milliseconds as "mm:ss", or "HH:mm:ss" from one hour; 0 gives "00:00". */
    public static String formatDuration(long millis) {
        // Negative input counts as 0, and part seconds are dropped.
        long seconds = Math.max(millis, 0) / 1000;
        // For example, 3725000 ms is 3725 s, so h=1, m=2, s=5, giving "01:02:05"; 65000 ms gives
        // "01:05".
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
