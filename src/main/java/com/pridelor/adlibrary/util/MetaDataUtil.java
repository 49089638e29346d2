package com.pridelor.adlibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's manifest meta-data (the ad slot ids the ad library is configured with).
 */
public class MetaDataUtil {

    /** The value under key in the application's meta-data, or "" when there is none. */
    public static String getStringMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            // Non-string values such as numbers come back as their text.
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this is only a fallback.
            return "";
        }
    }
}
