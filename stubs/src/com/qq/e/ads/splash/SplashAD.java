package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Tencent GDT ad SDK's splash ad (a vendor ad service that cannot be had here):
 * there is never an ad, so every fetch answers onNoAD, posted on the main thread as the SDK does.
 */
public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "no ad")));
    }

    /**
     * The container is ignored; GDT shows a fetched ad in it.
     */
    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
    }

    /** Shows nothing: no ad was ever loaded. */
    public void showAd(ViewGroup container) {
    }

    public Map<String, Object> getExt() {
        return Collections.emptyMap();
    }
}
