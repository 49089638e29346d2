package com.pridelor.libbase.adlibrary;

/** Stand-in for the ad library's state: no ad is ever ready. */
public class AdLibrary {
    private static final AdLibrary INSTANCE = new AdLibrary();

    public static AdLibrary getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return false;
    }
}
