/*
 * A mutable holder describing one installed app: package name, version name, display name, a
 * system-app flag kept as an int, and an icon URL. Callers fill it through the constructors or the
 * setters.
 */
package com.pridelor.libbase.advp.push;

public class EntityInfo {
    // 包名
    private String packageName;
    // 版本名
    private String versionName;
    // 应用名
    private String appName;
    // 是否系统应用
    private int isSystemApp;
    // app图标
    private String iconUrl;

    public EntityInfo() {
    }

    /**
     * iconUrl is not set here and stays null until setIconUrl is called.
     */
    public EntityInfo(String packageName, String versionName, String appName, int isSystemApp) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.appName = appName;
        this.isSystemApp = isSystemApp;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Returns the raw int flag and not a boolean; this class gives no meaning to particular
     * values.
     */
    public int isSystemApp() {
        return isSystemApp;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSystemApp(int systemApp) {
        isSystemApp = systemApp;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
