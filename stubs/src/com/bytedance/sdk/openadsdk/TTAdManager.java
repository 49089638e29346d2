package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the ByteDance Pangle ad SDK's manager: hands out the stand-in loader (no ads). */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
