package com.pridelor.libbase.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** The day of a time in milliseconds, e.g. "2024-05-01". */
    public static String formatDate(long millis) {
        // Locale.US keeps ASCII digits in any device language. The formatter is built per call
        // because SimpleDateFormat is not thread-safe. The device time zone decides the day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
