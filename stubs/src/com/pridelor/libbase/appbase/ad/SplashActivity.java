package com.pridelor.libbase.appbase.ad;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's splash-ad screen. It is only named (AdManager.showSplashIfNeeded),
 * never started, because the stand-in AdManager shows no splash ad.
 */
public class SplashActivity extends Activity {
}
