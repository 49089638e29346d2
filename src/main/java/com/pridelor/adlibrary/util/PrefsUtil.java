package com.pridelor.adlibrary.util;

import android.content.Context;

/**
 * The ad library's preferences: which of a slot's self-served ads is shown next.
 */
public class PrefsUtil {
    private static final String PREFS = "qnet_ad";
    private static final String KEY_BANNER_INDEX = "banner_index";

    /**
     * 0 until an index has been saved.
     */
    public static int getBannerIndex(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_BANNER_INDEX, 0);
    }

    public static void saveBannerIndex(Context context, int index) {
        // apply writes to disk in the background, while a read right after already sees the new
        // index.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_BANNER_INDEX, index).apply();
    }
}
