package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the Tencent X5 (TBS) web engine's set-up (a vendor engine that cannot be had here;
 * qcom.common.web.X5WebView stands on Android's own WebView): there is no X5 core to load, so
 * set-up reports the core ready and the X5 view not loaded (onViewInitFinished(false)), as the
 * SDK does when it falls back to the system WebView.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    /**
     * Ignores the settings here; the TBS SDK applies them.
     */
    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
