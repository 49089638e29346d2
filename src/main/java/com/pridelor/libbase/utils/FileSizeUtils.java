package com.pridelor.libbase.utils;

import java.util.Locale;

public final class FileSizeUtils {
    private FileSizeUtils() {
    }

    /** A byte count for display in steps of 1024: "512B", "1.50KB", "2.00MB", "1.25GB"; negative counts as 0. */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) return Math.max(bytes, 0) + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        // For example, 1536 bytes gives 1.5, shown as "1.50KB".
        double value = bytes / 1024.0;
        int unit = 0;
        // Division stops at TB, so larger counts stay in TB, e.g. "2048.00TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
