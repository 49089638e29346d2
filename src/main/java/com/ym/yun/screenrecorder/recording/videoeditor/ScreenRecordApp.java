/*
 * Extends AppComponent so that, after the base onCreate, EasyHttp logging under the "EasyHttp" tag
 * is off, and isFeatureEnabled reports true.
 */
package com.ym.yun.screenrecorder.recording.videoeditor;

import qcom.zhouyou.http.EasyHttp;
import unnamed.AppComponent;

public class ScreenRecordApp extends AppComponent {
    @Override
    public void onCreate() {
        super.onCreate();
        EasyHttp.getInstance().setLogEnabled("EasyHttp", false);
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }
}
