/*
 * Static helpers that use the Android package and activity managers to read a package's icon,
 * label, version and debuggable flag, launch or relaunch apps, check whether this app is in the
 * foreground, bring its task to the front, and read a process's command line. restartApp and the
 * getOwn* and isOwn* methods pass context.getPackageName() to the matching per-package method, so
 * they share its empty-name and not-found handling. The package lookups catch
 * NameNotFoundException, print it and return a value of null, -1 or false instead of throwing. The
 * methods that fire a PendingIntent declare Exception for the send.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ym.yun.screenrecorder.recording.videoeditor.MainActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class AppUtils2 {
    public static final String TAG = "kn1";

    /**
     * 启动自身应用
     */
    public static void restartApp(Context context) {
        // This only starts the package's launch activity; nothing here ends the running process.
        startPackage(context, context.getPackageName());
    }

    //启动指定包名应用
    public static void startPackage(Context context, String pkgName) {
        // A null or empty package name does nothing, so no activity is started.
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        Intent intent = IntentFactory.createLaunchIntent(pkgName);
        context.startActivity(intent);
    }

    //获取自身应用图标
    public static Drawable getOwnAppIcon(Context context) {
        return getAppIcon(context, context.getPackageName());
    }

    /**
     * @param pkgName  包名
     * @return 返回指定包名的图标
     */
    public static Drawable getAppIcon(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // Flags 0 ask for basic package info only; a package that is not installed throws, and
            // the catch below turns that into a null result.
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return (pi != null) ? pi.applicationInfo.loadIcon(pm) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取自身应用名称
    public static String getOwnAppName(Context context) {
        return getAppName(context, context.getPackageName());
    }

    /**
     * @param pkgName 包名
     * @return 返回指定包名的应用程序名称
     */
    public static String getAppName(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            // loadLabel returns a CharSequence, so it is converted to a String; the not-installed
            // case falls through to null.
            return (pi != null) ? pi.applicationInfo.loadLabel(pm).toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取自身包名
    public static String getOwnPackageName(Context context) {
        return context.getPackageName();
    }

    //获取自身内部版本号
    public static int getOwnVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * @param pkgName 包名
     * @return 返回指定包名的内部版本
     */
    public static int getVersionCode(Context context, String pkgName) {
        // -1 is the result for an empty name and for a package that is not installed, so callers
        // cannot tell the two apart.
        if (TextUtils.isEmpty(pkgName)) {
            return -1;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return (pi != null) ? pi.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    //获取自身对外版本
    public static String getOwnVersionName(Context context) {
        return getVersionName(context, context.getPackageName());
    }

    /**
     * @param packageName 包名
     * @return  返回指定包名的版本号
     */
    public static String getVersionName(Context context, String packageName) {
        // Only null is filtered here; any other name, including an empty one, goes straight to the
        // package manager lookup.
        if (packageName == null) {
            return null;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            return (pi != null) ? pi.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline; any failure, such as a pid with no such entry,
     * prints the error and returns null, and the finally block always closes the reader.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();

            if (!TextUtils.isEmpty(processName)) {
                // cmdline arguments are NUL-separated, and trim strips every character at or below
                // U+0020 at both ends, so a line of "com.example:remote\0" becomes
                // "com.example:remote".
                processName = processName.trim();
            }

            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 直接打开淘宝商品详情
     */
    public static void openTaobaoDetail(Context context, String schemeUri) {
        // Builds an explicit intent for a fixed external package and activity with the given URI
        // as data, and adds NEW_TASK so a non-activity context can start it; failures such as the
        // target not being installed are printed and swallowed.
        try {
            Intent intent = new Intent();
            intent.setAction("Android.intent.action.VIEW");
            Uri content_url = Uri.parse(schemeUri);
            intent.setData(content_url);
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直接打开淘宝店铺首页
     */
    public static void openTaobaoShop(Context context, String schemeUri) {
        try {
            Intent intent = new Intent();
            intent.setAction("Android.intent.action.VIEW");
            Uri content_url = Uri.parse(schemeUri);
            intent.setData(content_url);
            // Same as openTaobaoDetail except for the target activity class.
            intent.setClassName("com.taobao.taobao", "com.taobao.android.shop.activity.ShopHomePageActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isOwnAppDebuggable(Context context) {
        return isAppDebuggable(context, context.getPackageName());
    }

    public static boolean isAppDebuggable(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
            // Tests the FLAG_DEBUGGABLE bit of the flags; for example, flags holding that bit plus
            // any others give true, and flags without it give false.
            return (ai != null) && ((ai.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null or empty list counts as not in the foreground.
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null || list.size() == 0) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : list) {
            // Only the first process with foreground importance decides the result: it must be
            // named exactly like the package, so a foreground process called "pkg:remote" gives
            // false.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return process.processName.equals(context.getPackageName());
            }
        }
        return false;
    }

    /**
     * 判断某个应用是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Installation is judged by IntentFactory.queryLaunchIntent returning non-null, unlike
        // isPackageInstalled, which asks the package manager directly.
        return IntentFactory.queryLaunchIntent(context, packageName) != null;
    }

    /**
     * 判断某个包是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo pi = null;
        try {
            // There is no empty-name check here; a lookup failure is printed and leaves pi null,
            // giving false.
            pi = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi != null;
    }

    @SuppressLint("WrongConstant")
    public static void restartMainActivity(Context context) throws Exception {
        // FLAG_CANCEL_CURRENT cancels any existing PendingIntent for request code 0 before making
        // a new one, and send() fires it at once; send can throw CanceledException, which is why
        // the method declares Exception.
        PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION),
                PendingIntent.FLAG_CANCEL_CURRENT);
        pi.send();
    }

    /**
     * 启动指定包名的 launcher activity
     * @param context 应用上下文
     * @param pkgName 应用包名
     */
    public static void launchApp(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and in
        // that case nothing is started.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * 把后台的与自己包名一致的 task 的 Activity 带到前台
     * @param context 应用上下文
     */
    @SuppressLint("WrongConstant")
    public static void bringAppToFront(Context context) throws Exception {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        // From Lollipop on, getAppTasks lists this app's own tasks, and the first one whose base
        // intent's component is in this package is moved to the front; the break stops after one
        // task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
            if (null == appTasks) {
                return;
            }
            if (!appTasks.isEmpty()) {
                for (int i = 0; i < appTasks.size(); i++) {
                    ActivityManager.AppTask task = appTasks.get(i);
                    ComponentName component = task.getTaskInfo().baseIntent.getComponent();
                    if (null != component && TextUtils.equals(component.getPackageName(), context.getPackageName())) {
                        task.moveToFront();
                        break;
                    }
                }
            }
        } else {
            // Before Lollipop, up to 100 running tasks are scanned, and there is no break, so
            // every task whose base activity is in this package gets a PendingIntent sent.
            List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(100);
            if (null == appTasks) {
                return;
            }
            if (!appTasks.isEmpty()) {
                for (int i = 0; i < appTasks.size(); i++) {
                    ActivityManager.RunningTaskInfo info = appTasks.get(i);
                    ComponentName base = info.baseActivity;
                    ComponentName top = info.topActivity;
                    if (base.getPackageName().equals(context.getPackageName())) {
                        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // If the top activity belongs to another package, the base activity is
                        // started instead. For example, with base in this app and top in a
                        // browser, the base activity is targeted.
                        if (!top.getPackageName().equals(context.getPackageName())) {
                            intent.setComponent(base);
                        } else {
                            intent.setComponent(top);
                        }
                        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        pi.send();
                    }
                }
            }
        }
    }
}
