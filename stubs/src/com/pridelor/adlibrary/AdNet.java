package com.pridelor.adlibrary;

import android.os.Handler;
import android.os.Looper;

import qcom.common.util.LogUtil;

/**
 * Stand-in for the ad library's client of its ad server (ad config and ad event reports; an ad
 * service that cannot be had here): there is no ad config, so a config request answers
 * onAdNetError (posted on the main thread, after the caller has set its listener), and reports
 * are only logged.
 */
public class AdNet {
    private final String adSlotId;
    private final String advertiser;
    private final String adType;
    private OnAdNetListener listener;

    public interface OnAdNetListener {
        void onAdNetSuccess();

        void onAdNetError();
    }

    public AdNet() {
        this(null, null, null);
    }

    public AdNet(String adSlotId, String advertiser, String adType) {
        this.adSlotId = adSlotId;
        this.advertiser = advertiser;
        this.adType = adType;
    }

    public void setListener(OnAdNetListener listener) {
        this.listener = listener;
    }

    public void getAdConfig() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdNetError();
            }
        });
    }

    public void adReportEvent(String eventCode) {
        LogUtil.d("ad event " + eventCode + " slot=" + adSlotId + " advertiser=" + advertiser + " type=" + adType);
    }
}
