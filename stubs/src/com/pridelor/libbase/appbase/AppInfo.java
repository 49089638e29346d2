package com.pridelor.libbase.appbase;

/**
 * Stand-in for the ad SDK's launch information, read only for the splash-ad check
 * (AdManager.showSplashIfNeeded): the app was not launched from an ad, so there are no parameters.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public Object getLaunchParams() {
        return null;
    }
}
