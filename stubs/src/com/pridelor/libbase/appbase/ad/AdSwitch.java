package com.pridelor.libbase.appbase.ad;

/** Stand-in for the ad SDK's global ad switch: ads are off. */
public class AdSwitch {
    private static final AdSwitch INSTANCE = new AdSwitch();

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isAdEnabled() {
        return false;
    }
}
