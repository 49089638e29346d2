/*
 * Stores one force-login switch in the default MMKV store behind a lazily created shared instance;
 * isForceLogin reads false until setForceLogin has written a value.
 */
package com.pridelor.libbase.login.cache;

import com.tencent.mmkv.MMKV;

/**
 * 是否强制登录
 */
public class IsForceLoginCache {
    private static final String IS_FORCE_LOGIN = "is_force_login";


    /**
     * INSTANCE is created only when getInstance first touches this holder class.
     */
    public static class SingleInstanceHolder {
        private static final IsForceLoginCache INSTANCE = new IsForceLoginCache();

        private SingleInstanceHolder() {
        }
    }

    public static IsForceLoginCache getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public boolean isForceLogin() {
        return MMKV.defaultMMKV().decodeBool(IS_FORCE_LOGIN, false);
    }

    public void setForceLogin(boolean isForceLogin) {
        MMKV.defaultMMKV().encode(IS_FORCE_LOGIN, isForceLogin);
    }
}
