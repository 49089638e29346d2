package com.ym.yun.screenrecorder.recording.videoeditor;

import unnamed.AppComponent;
import unnamed.HttpClient;

public class ScreenRecordApp extends AppComponent {
    @Override
    public void onCreate() {
        super.onCreate();
        // Turns off logging for the "EasyHttp" tag before any request is made.
        HttpClient.getInstance().setLogEnabled("EasyHttp", false);
    }

    @Override
    public boolean isFeatureEnabled() {
        return true;
    }
}
