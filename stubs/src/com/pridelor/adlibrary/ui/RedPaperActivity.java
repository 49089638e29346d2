package com.pridelor.adlibrary.ui;

import android.app.Activity;

/**
 * Stand-in for the ad library's full-screen "red packet" ad page (an ad service that cannot be had
 * here). It is only named: QNetAd opens it for a self-served ad of the server's ad config, which
 * the stand-in AdNet never delivers.
 */
public class RedPaperActivity extends Activity {
}
