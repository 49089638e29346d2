package com.pridelor.libbase.adlibrary;

/** Stand-in for the ad library's per-slot switch: no slot is open. */
public class AdSwitch {
    private static final AdSwitch INSTANCE = new AdSwitch();

    public static AdSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isAdOpen(String slot) {
        return false;
    }
}
