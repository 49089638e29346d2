package com.pridelor.libbase.adlibrary;

import android.util.Log;

import com.pridelor.libbase.adlibrary.adslot.AdSlot;

/**
 * Stand-in for the ad library's native-ad loader: no ad is loaded and no listener is called, so
 * the ad container keeps the state the page gave it.
 */
public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public void loadAd(AdSlot slot) {
        Log.d("AdLoader", "no ad for slot " + slot.slotName);
    }
}
