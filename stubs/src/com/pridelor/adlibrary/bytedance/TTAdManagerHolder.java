package com.pridelor.adlibrary.bytedance;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Stand-in for the ad library's holder of the ByteDance Pangle SDK (a vendor ad service that
 * cannot be had here): hands out the stand-in manager, whose loads find no ad.
 */
public class TTAdManagerHolder {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager get() {
        return MANAGER;
    }
}
