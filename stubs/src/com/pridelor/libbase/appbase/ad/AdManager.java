package com.pridelor.libbase.appbase.ad;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the pridelor ad SDK's switchboard (the ad service cannot be had here): ads are off,
 * no interstitial or splash ad is ever shown, so every caller takes its no-ad path.
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static final AdManager INSTANCE = new AdManager();

    /** Set while an ad covers the screen; never set here, since no ad is shown. */
    public static boolean isShowingAd;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return false;
    }

    public void showInterstitial(Activity activity, String slot, Runnable onClosed) {
        Log.d(TAG, "no interstitial ad: " + slot);
    }

    /** Returns whether a splash ad was started: never, so the caller goes on as it is. */
    public boolean showSplashIfNeeded(Activity activity, String slot, Class<? extends Activity> splash,
                                      Object adSettings, Object launchParams) {
        return false;
    }
}
