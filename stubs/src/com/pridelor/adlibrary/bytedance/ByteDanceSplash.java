package com.pridelor.adlibrary.bytedance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.pridelor.adlibrary.QNetAd;

import qcom.common.util.LogUtil;

/**
 * Stand-in for the ad library's ByteDance Pangle splash ad (a vendor ad service that cannot be had
 * here): there is never a splash ad, so a load tells the listener so (posted on the main thread)
 * and showing does nothing.
 */
public class ByteDanceSplash {
    private static final ByteDanceSplash INSTANCE = new ByteDanceSplash();
    private QNetAd.OnQNetAdListener listener;

    public static ByteDanceSplash getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String adSlotId, String advertiseName, String adTypeName) {
        LogUtil.d("ByteDanceSplash stand-in: " + adSlotId + " " + advertiseName + " " + adTypeName);
    }

    public void setListener(QNetAd.OnQNetAdListener listener) {
        this.listener = listener;
    }

    public void loadSplashAd(Activity activity) {
        QNetAd.OnQNetAdListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onError("no splash ad"));
        }
    }

    public void showAd(ViewGroup container) {
    }
}
