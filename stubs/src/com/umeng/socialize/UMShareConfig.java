package com.umeng.socialize;

/**
 * Stand-in for the Umeng share/sign-in SDK's settings (the sign-in service cannot be had here):
 * it only holds what is set.
 */
public class UMShareConfig {
    public boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
