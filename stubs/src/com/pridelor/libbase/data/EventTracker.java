package com.pridelor.libbase.data;

import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service's page tracker (Umeng behind the pridelor library): it logs only. */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void onPageStart(Context context, String page) {
        Log.d(TAG, "page start: " + page);
    }

    public static void onPageEnd(Context context, String page) {
        Log.d(TAG, "page end: " + page);
    }
}
