package com.pridelor.libbase.qlog.crashreport;

import android.util.Log;

/** Stand-in for the crash-report service (Bugly behind the pridelor library): it logs only. */
public class CrashReporter {
    private static final String TAG = "CrashReporter";

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }

    public static void reportException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }
}
