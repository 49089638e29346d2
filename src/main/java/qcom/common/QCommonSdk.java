/*
 * Keeps one shared instance that runs one-time SDK setup: the HTTP client, a separate WebView data
 * directory for each process on Android 9 and later, and startup of the X5 WebView core. init must
 * get the Application context, because it casts the context to Application. isInit stops repeated
 * setup, but it is set only after every step finishes and is not synchronized. A listener field
 * lets other code register a back-press callback.
 */
package qcom.common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

import qcom.common.util.LogUtil;

public class QCommonSdk {
    public boolean isInit;
    public OnQCommonListener mOnQCommonListener;

    public static QCommonSdk getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    /**
     * 为非主进程设置独立的 WebView 数据目录
     *
     * @param context
     */
    public void webViewSetPath(Context context) {
        // Android P 以后不允许多进程使用同一个 webview 目录 导致应用报错
        // 从 9.0 开始需要为每个进程单独设置 data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(context);
            // Only non-main processes get a suffix. The main process, whose name equals the
            // package name, keeps the default directory, and a name that could not be found also
            // leaves it unchanged.
            if (!TextUtils.isEmpty(processName) && !context.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return
     */
    public String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the entry whose pid matches this process, and returns
        // null if none matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        if (!isInit) {
            LogUtil.d("commonsdk初始化");
            EasyHttpUtil.init((Application) context);
            webViewSetPath(context);
            initX5Web(context);
            isInit = true;
        }
    }

    private void initX5Web(Context context) {
        LogUtil.d("X5Web初始化");
        long start = System.currentTimeMillis();
        LogUtil.d("initX5Web start");

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                LogUtil.d("initX5Web onViewInitFinished");
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        HashMap<String, Object> map = new HashMap<>();
        //在某种情况下，操作系统加载dex文件会有兼容性问题，需要用到SDK自带的加载方式。
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);

        QbSdk.initTbsSettings(map);
        //x5内核初始化接口
        QbSdk.initX5Environment(context, cb);

        // The logged duration covers only the time from start until initX5Environment returns, not
        // the later onViewInitFinished callback.
        long end = System.currentTimeMillis();
        LogUtil.d("initX5Web end");
        LogUtil.d("initX5Web end:" + (end - start));
    }

    public OnQCommonListener getOnQCommonListener() {
        return mOnQCommonListener;
    }

    public void setOnQCommonListener(OnQCommonListener onQCommonListener) {
        mOnQCommonListener = onQCommonListener;
    }

    /**
     * Callback that a host registers through setOnQCommonListener to receive back-press events;
     * this class only stores it.
     */
    public interface OnQCommonListener {
        void onBackPressed();
    }

    public static class SingleInstanceHolder {
        /**
         * Created when the holder class is initialized, which happens on the first access such as
         * getInstance. Class initialization guarantees the constructor runs once.
         */
        public static QCommonSdk INSTANCE = new QCommonSdk();
    }
}
