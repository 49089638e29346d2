package com.pridelor.libbase.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

/** Facts about this app and other installed apps. */
public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** This app's version name, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The result is "" rather than null, so callers can concatenate it without a check.
            return "";
        }
    }

    /** This app's version code, 0 when it cannot be read. */
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists only from API 28 (P); older releases have only the int
            // versionCode.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0: only whether the package exists matters, and NameNotFoundException means it
            // is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens a Taobao page in the Taobao app: an http(s) link is handed over as a taobao:// link. */
    public static void openInTaobao(Context context, String url) {
        // With a null url nothing opens.
        if (url == null) return;
        String link = url.replaceFirst("^https?://", "taobao://");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage("com.taobao.taobao");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Without the Taobao app, the original link goes unchanged to whatever handles it,
            // typically a browser.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
