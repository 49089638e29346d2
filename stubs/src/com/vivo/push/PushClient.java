package com.vivo.push;

import android.content.Context;

/**
 * Stand-in for the vivo push SDK (a vendor push service that cannot be had here): push is not
 * supported on this device, so every action answers state 101 (not supported) and there is no
 * registration id.
 */
public class PushClient {
    private static final int NOT_SUPPORTED = 101;
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(NOT_SUPPORTED);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(NOT_SUPPORTED);
    }

    public String getRegId() {
        return null;
    }
}
