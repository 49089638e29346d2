package com.pridelor.pushlibrary.hms;

import android.content.Context;

import qcom.common.util.LogUtil;

/**
 * Stand-in for the push library's Huawei (HMS) push helper (a vendor push service that cannot be
 * had here): there is no push token; the request is only logged.
 */
public class HmsHelper {
    public void getToken(Context context) {
        LogUtil.i("HMS push not available: no token");
    }
}
