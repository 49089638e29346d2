package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * Stand-in for the OPPO (HeyTap) push SDK (a vendor push service that cannot be had here): push is
 * not supported on this device, so nothing registers.
 */
public class HeytapPushManager {

    public static void init(Context context, boolean debug) {
    }

    /**
     * False always; the SDK checks devices.
     */
    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }

    public static void requestNotificationPermission() {
    }
}
