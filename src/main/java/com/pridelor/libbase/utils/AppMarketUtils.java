package com.pridelor.libbase.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens an app's page in the app market installed on the device. */
public final class AppMarketUtils {
    private static final AppMarketUtils INSTANCE = new AppMarketUtils();

    private AppMarketUtils() {
    }

    public static AppMarketUtils getInstance() {
        return INSTANCE;
    }

    /** This app's market page, e.g. to rate it. */
    public void openAppMarket(Context context) {
        openMarketForApp(context, context.getPackageName());
    }

    /** target: a package name, or a market link ("market://..." or http) to open as it is. */
    public void openMarketForApp(Context context, String target) {
        Uri uri = target.contains(":") ? Uri.parse(target) : Uri.parse("market://details?id=" + target);
        // NEW_TASK lets a non-activity context, such as the application or a service, start the
        // page.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the link, a toast appears instead of a crash.
            ToastUtils.show(context, "未找到应用市场");
        }
    }
}
