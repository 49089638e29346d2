/*
 * Static Android helpers that read version codes and names from the package manager, check whether
 * a package is installed, inspect running tasks and processes, and start or bring forward
 * activities. Each method works only on the Context it is given and the class keeps no state of
 * its own. Most methods catch exceptions and then return a default value or do nothing, rather
 * than throwing. jumpToMain and startApp launch through a PendingIntent that they send at once,
 * while gotoGoodsDetail starts an explicit activity of another app directly.
 */
package qcom.common.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import qcom.common.web.BrowserActivity;

public class AppUtils {


    /**
     * Creating an instance throws AssertionError, so callers can only use the static methods.
     */
    public AppUtils() {
        throw new AssertionError();
    }

    /**
     * 获取apk安装包的版本号
     *
     * @param context 上下文
     * @param apkPath apk安装包路径
     * @return version code
     */
    public static int getApkVersionCode(Context context, String apkPath) {
        // Reads the archive's manifest without installing it. An unparseable file makes
        // getPackageArchiveInfo return null, and the resulting exception is caught, so any failure
        // returns 0.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkPath,
                PackageManager.GET_ACTIVITIES);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 当前程序版本号
     *
     * @param context ctx
     * @return int versioncode
     */
    public static int getVersionCode(Context context) {
        // -1 marks a failed lookup of the app's own package; the pkgName overload below falls back
        // to 1 instead.
        int versionCode = -1;

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 当前程序版本名
     *
     * @param context ctx
     * @return version name
     */
    public static String getVersionName(Context context) {
        // "V1.0" is returned only if the lookup throws; a package that declares no version name
        // returns null.
        String versionName = "V1.0";

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 调用淘宝客户端打开商品详情
     */
    public static void gotoGoodsDetail(Context context, String url) {
        // Builds an explicit intent for a fixed component in another app, with the URL as its
        // data. If that app is absent, startActivity throws and the exception is only printed.
        try {
            Intent intent = new Intent();
            intent.setAction("Android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
            // NEW_TASK lets a non-Activity context, such as an Application or Service, start the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前app是否在后台
     */
    public static boolean isApplicationInBackground(Context context) {
        // Checks only the most recent task: the app counts as in the background when that task's
        // top activity belongs to another package.
        ActivityManager activityManager = (ActivityManager)context.getSystemService(
            Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.
            getRunningTasks(1);
        // A null or empty task list, or a null top activity, is reported as foreground (false).
        if (taskList != null && !taskList.isEmpty()) {
            ComponentName topActivity = taskList.get(0).topActivity;
            if (topActivity != null && !topActivity.getPackageName().equals(context.
                getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** 判断当前进程是否为指定名称的进程
     */
    public static boolean  isNamedProcess(Context context,String proessname)
    {
        // A null context returns false before any system service is used.
        if (context==null)
        {
            return false;
        }
        // Only the entry with this process's own pid can match, and its name is compared ignoring
        // case. For example, "com.app:PUSH" matches a process named "com.app:push" only when that
        // process is the caller.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList!=null && !processInfoList.isEmpty())
        {
            for (ActivityManager.RunningAppProcessInfo process : processInfoList)
            {
                if (process!=null && (process.pid==pid) && (proessname.equalsIgnoreCase(process.processName)))
                {
                    return true;
                }

            }

        }

        return false;
        
        
    }
    /**
     * 判断pkg包名 是否安装了
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        // Only a missing package is caught; pkgInfo then stays null and the method returns false.
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pkgInfo != null) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Launches BrowserActivity by wrapping the intent in a PendingIntent with request code 0 and
	 * sending it at once; if the PendingIntent has been cancelled, the exception is only printed.
	 */
	@SuppressLint("WrongConstant")
	public static void jumpToMain(Context context){
		Intent intent=new Intent(context,BrowserActivity.class).addFlags(0x00010000);
		// The PendingIntent is immutable, as newer platforms require a mutability flag.
		PendingIntent pendingIntent=PendingIntent.getActivity(context,0,intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		try {
			pendingIntent.send();
		} catch (PendingIntent.CanceledException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Brings an existing task of this app forward without creating one. If no task matches it does
	 * nothing, and any exception is swallowed silently.
	 */
	@SuppressLint("WrongConstant")
	public static void startApp(Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (activityManager == null) {
				return;
			}

			// On Lollipop and later, the app's own tasks come from getAppTasks. The first task
			// whose base intent names this package is moved to the front, and the method returns.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
				if (appTasks == null) {
					return;
				}
				if (!appTasks.isEmpty()) {
					for (int index = 0; index < appTasks.size(); index++) {
						ActivityManager.AppTask appTask = appTasks.get(index);
						ComponentName cn = appTask.getTaskInfo().baseIntent.getComponent();
						if (cn != null && TextUtils.equals(cn.getPackageName(), context.getPackageName())) {
							appTask.moveToFront();
							return;
						}
					}
				}
			} else {
				// Before Lollipop, scans up to 100 running tasks. Each task whose base activity is
				// in this package is relaunched through a PendingIntent, and the loop carries on
				// after a match instead of returning.
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(100);
				if (runningTaskInfos == null) {
					return;
				}
				if (!runningTaskInfos.isEmpty()) {
					for (int i = 0; i < runningTaskInfos.size(); i++) {
						ActivityManager.RunningTaskInfo info = runningTaskInfos.get(i);
						ComponentName baseActivity = info.baseActivity;
						ComponentName topActivity = info.topActivity;
						String packageName = baseActivity.getPackageName();
						if (packageName.equals(context.getPackageName())) {
							Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							// When the top activity belongs to another package, the base activity
							// is started; otherwise the task's own top activity is started.
							if (!topActivity.getPackageName().equals(context.getPackageName())) {
								intent.setComponent(baseActivity);
							} else {
								intent.setComponent(topActivity);
							}
							PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							try {
								pendingIntent.send();
							} catch (PendingIntent.CanceledException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception e) {

		}
	}

    /**
     * Unlike getVersionCode(Context), a failed lookup of pkgName, such as a package that is not
     * installed, returns 1 and prints nothing.
     */
    public static int getVersionCode(Context context, String pkgName) {

        int code = 1;

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            code = pi.versionCode;
        } catch (Exception e) {
        }

        return code;
    }

    /**
     * Returns "" when the lookup throws; a found package with no version name still returns null.
     */
    public static String getVersionName(Context context, String pkgName) {

        String name = "";

        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            name = pi.versionName;
        } catch (Exception e) {
        }

        return name;
    }

}
