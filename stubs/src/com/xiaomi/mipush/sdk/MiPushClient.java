package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Xiaomi push SDK (a vendor push service that cannot be had here): registering
 * and setting the alias are only logged; no push arrives.
 */
public class MiPushClient {
    private static final String TAG = "MiPushClient";

    public static void setAlias(Context context, String alias, String category) {
        Log.d(TAG, "setAlias " + alias + " (push not available)");
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Log.d(TAG, "registerPush " + appId + " (push not available)");
    }
}
