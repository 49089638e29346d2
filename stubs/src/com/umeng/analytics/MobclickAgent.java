package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (a usage-statistics service that cannot be had here): an
 * event is only written to the log.
 */
public class MobclickAgent {
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d("MobclickAgent", eventId + " " + params);
    }
}
