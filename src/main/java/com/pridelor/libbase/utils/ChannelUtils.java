package com.pridelor.libbase.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The distribution channel and its options, read from the manifest's meta-data. */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    /** Meta-data QNET_CHANNEL, "" when absent. */
    public static String getChannel(Context context) {
        Object value = metaData(context).get("QNET_CHANNEL");
        // Manifest meta-data that looks like a number is stored as an Integer, so get() with
        // valueOf keeps it as text where getString would give null.
        return value == null ? "" : String.valueOf(value);
    }

    /** Meta-data FIXED_TITLE: pages keep their own title instead of the web page's. */
    public static boolean isFixedTitle(Context context) {
        // When FIXED_TITLE is absent the result is false.
        return metaData(context).getBoolean("FIXED_TITLE", false);
    }

    private static Bundle metaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; Bundle.EMPTY lets callers fall
            // back to defaults without null checks.
            return info.metaData != null ? info.metaData : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
