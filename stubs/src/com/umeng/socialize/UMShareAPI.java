package com.umeng.socialize;

import android.content.Context;

/**
 * Stand-in for the Umeng share/sign-in SDK (WeChat/QQ sign-in cannot be had here): it keeps the
 * settings it is given; no one is ever signed in through it.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }
}
