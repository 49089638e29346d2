package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Tencent GDT ad SDK's reward video (a vendor ad service that cannot be had
 * here): there is never an ad, so every load answers onError, posted on the main thread.
 */
public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(5004, "no ad")));
    }

    /** Shows nothing: no ad was ever loaded. */
    public void showAD() {
    }

    public boolean hasShown() {
        return false;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExts() {
        return Collections.emptyMap();
    }
}
