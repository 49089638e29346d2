/*
 * Shows a web page inside an AgentWeb view and reports how long the page stayed open and how far
 * it was scrolled. onCreate resolves the address from the intent in three passes: the "url" extra,
 * then the data URI's "url" query parameter, then the whole data URI. Each later pass that
 * succeeds overwrites the earlier one, and getUrl passes the result through WebUrlConfig.buildUrl
 * before loading. The "androidInstance" JavaScript object is attached only when the resolved
 * address's scheme and host match a configured address and the bridge is not disabled. Device and
 * app details go into the page's localStorage after each page load, and the bridge's getUserInfo
 * returns them as JSON.
 */
package com.pridelor.libbase.ui.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebCustomUIController;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pridelor.libbase.R;
import com.pridelor.libbase.advp.TouchStatsManager;
import com.pridelor.libbase.bean.ToolbarStyle;
import com.pridelor.libbase.error.BrowserUrlIsNullException;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.AppInfoUtils;
import com.pridelor.libbase.utils.UuidHelper;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import unnamed.AdLogger;
import unnamed.AppMarketUtils;
import unnamed.BaseActivity2;
import unnamed.BaseApplication;
import unnamed.BasicModeManager;
import unnamed.LocaleUtils;
import unnamed.StatusBarUtils;
import unnamed.WebUrlConfig;

public class BrowserActivity extends BaseActivity2 {
    private static final String TAG = BrowserActivity.class.getSimpleName();

    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";

    public static final String TERMS_URL = WebUrlConfig.TERMS_OF_SERVICE_URL;
    public static final String PRIVACY_URL = WebUrlConfig.PRIVACY_POLICY_URL;
    public static final String FEEDBACK_URL = WebUrlConfig.BASE_URL + "/feedback/common";
    /**
     * Loaded when no intent pass yields a parseable address. Each successful pass replaces it,
     * always with a URL.toString() result.
     */
    private String url = "http://web.example/fix/";

    /**
     * 滚动距离
     */
    private int totalScrollY = 0;

    /**
     * 最后一次滚动的值
     */
    private int lastScrollY = 0;

    /**
     * 页面打开的时间
     */
    private long startTime;

    /**
     * Read from the "toolbarStyle" extra in onCreate. Null selects the white default toolbar.
     */
    private ToolbarStyle toolbarStyle;


    /**
     * Runs the localStorage sync after every finished load, including navigations inside the view.
     * Values land under whichever page origin is current.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            syncLocalStorage();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            QLog.i("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    public AgentWeb agentWeb;
    public WebLayout webLayout;
    private LinearLayout container;

    /**
     * Shared by syncLocalStorage and getUserInfo, so renaming one changes both the localStorage
     * key and the JSON field the page reads.
     */
    public String packageNameKey = "packageName";
    public String uuidKey = "uuid";
    public String appVersionCodeKey = "appVersionCode";
    public String systemVerKey = "systemVer";
    public String deviceBrandKey = "deviceBrand";
    public String deviceModelKey = "deviceModel";
    public String channelKey = "channel";
    public String openIdKey = "openId";

    private final WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's title is used only while the toolbar has no title. A title already set by
            // handleSpecialUrl therefore wins over the document title.
            if (toolbar != null && TextUtils.isEmpty(toolbar.getTitle())) {
                setToolbarTitle(title);
            }
        }

    };

    /**
     * Each value is spliced between single quotes into its own setItem script, and the results are
     * ignored because the callbacks are null.
     */
    private void syncLocalStorage() {
        String packageName = AppInfoUtils.getPackageName(this);
        String appVersionCode = String.valueOf(AppInfoUtils.getVersionCode(this));
        String systemVer = Build.VERSION.RELEASE;
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        String channel = ((BaseApplication) getApplication()).getChannel();
        // In basic mode the placeholder "NotEnable" is written and UuidHelper is never consulted.
        String uuidValue = "NotEnable";
        if (!BasicModeManager.getInstance().isBasicMode()) {
            uuidValue = new UuidHelper(this).getUuid();
        }

        // An empty uuid is reported but still written as an empty string.
        if (TextUtils.isEmpty(uuidValue)) {
            QLog.e(TAG, "uuidValue is null");
            CrashReporter.report(new Exception("客户端 uuidValue is null"));
        }

        // If one evaluation call throws, the exception is reported and the setItem calls after it
        // are skipped.
        try {
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + packageNameKey + "','" + packageName + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + appVersionCodeKey + "','" + appVersionCode + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + systemVerKey + "','" + systemVer + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + deviceBrandKey + "','" + deviceBrand + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + deviceModelKey + "','" + deviceModel + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + uuidKey + "','" + uuidValue + "');", null);
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + channelKey + "','" + channel + "');", null);
            // Unlike getUserInfo, which returns an empty openId, this writes the id from
            // UserInfoManager.
            webLayout.getWebView().evaluateJavascript("window.localStorage.setItem('" + openIdKey + "','" + UserInfoManager.getInstance().getOpenId() + "');", null);
        } catch (Exception e) {
            CrashReporter.report(e);
        }
    }

    private String getLocaleLanguage() {
        // Uses the app locale's language when one is set, otherwise the system locale's language.
        return !LocaleUtils.isAppLocaleSet() ? LocaleUtils.getSystemLocale().getLanguage() : LocaleUtils.getAppLocale().getLanguage();
    }

    @Override
    public String getPageName() {
        return "浏览器页面";
    }

    private void parseIntentData(Intent intent) {
        QLog.d("getIntentData ");
        if (intent != null) {
            try {
                Uri data = intent.getData();
                if (data == null) {
                    AdLogger.e("getData null");
                    return;
                }
                // Runs on the full data string before the query is read. The toolbar title changes
                // only when that string equals one of the three addresses exactly.
                handleSpecialUrl(data.toString());
                String url = data.getQueryParameter(URL_KEY);
                if (!TextUtils.isEmpty(url)) {
                    // This uses substring checks, not prefix checks. "example.com/http-guide" gets
                    // no prefix, new URL then throws for the missing protocol, and the earlier
                    // address is kept.
                    if (!url.contains("http") && !url.contains("https")) {
                        url = "https://" + url;
                    }
                    // new URL rejects malformed input, which falls into the catch and leaves
                    // this.url unchanged.
                    this.url = new URL(url).toString();
                }

            } catch (Exception e) {
                AdLogger.e("Exception," + e);
            }
        }
    }

    /**
     * 通过这个url打开本应用的内置浏览器
     *
     * @param url     url
     * @param context context
     */
    public static void startBrowser(String url, Context context) {
        Intent intent = new Intent(context, BrowserActivity.class);
        // NEW_TASK lets callers pass a non-Activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void startBrowserWithStyle(String url, Context context, ToolbarStyle style) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        // onCreate reads the style back with getSerializableExtra under the same key.
        intent.putExtra("toolbarStyle", style);
        context.startActivity(intent);
    }

    private void applyDarkMode() {
        // Only switches the status bar to dark icons and text.
        setStatusBarDarkFont();
    }

    public static void startBrowserWithContext(Context context, String url) {
        // Behaves like startBrowser, with the arguments in the opposite order.
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 加入QQ群
     *
     * @return 成功/失败
     */
    private boolean joinQqGroup() {
        Intent intent = new Intent();
        // The intent is implicit and built only from the join_qq_link string resource.
        intent.setData(Uri.parse(getResources().getString(R.string.join_qq_link)));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // When no installed app handles the link, startActivity throws and this returns false.
            return false;
        }
    }

    /**
     * 解析 Intent 参数
     */
    private void parseIntent() throws IllegalArgumentException {
        AdLogger.d("parseIntent");
        Intent intent = getIntent();

        if (intent != null) {

            if (intent.hasExtra(TITLE_KEY)) {
                String title = intent.getStringExtra(TITLE_KEY);
            }

            if (intent.hasExtra(URL_KEY)) {
                try {
                    String url = intent.getStringExtra(URL_KEY);
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.startsWith("http") && !url.startsWith("https")) {
                            url = "https://" + url;
                        }
                        this.url = new URL(url).toString();
                    }
                    // Logs even when the extra was empty and nothing was assigned.
                    AdLogger.d("param url:" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void handleSpecialUrl(String url) {
        // These are exact string comparisons. An extra query string or trailing slash leaves the
        // title to onReceivedTitle.
        if (TERMS_URL.equals(url)) {
            setToolbarTitleRes(R.string.setting_terms_of_service);
        } else if (PRIVACY_URL.equals(url)) {
            setToolbarTitleRes(R.string.setting_private);
        } else if (FEEDBACK_URL.equals(url)) {
            setToolbarTitleRes(R.string.my_feedback);
        }
    }

    public String getUrl() {
        // setupAgentWeb passes this value to go(). The raw field, not this built address, is what
        // isTrustedUrl checks.
        String webUrl = WebUrlConfig.buildUrl(this, url);
        QLog.e(TAG, "getUrl:" + webUrl);
        return webUrl;
    }

    private static boolean isTrustedUrl(String pageUrl) {
        Uri page = pageUrl == null ? null : Uri.parse(pageUrl);
        // Inputs without a host, such as relative paths or "about:blank", are never trusted.
        if (page == null || TextUtils.isEmpty(page.getHost())) {
            return false;
        }
        for (String trusted : new String[]{WebUrlConfig.BASE_URL, TERMS_URL, PRIVACY_URL}) {
            Uri trustedUri = trusted == null ? null : Uri.parse(trusted);
            if (trustedUri != null && page.getHost().equalsIgnoreCase(trustedUri.getHost())
                    && TextUtils.equals(page.getScheme(), trustedUri.getScheme())) {
                return true;
            }
        }
        return false;
    }

    public void setupAgentWeb(WebLayout webLayout) {
        // The bridge decision is made once, from the address resolved in onCreate, and before the
        // page is loaded.
        if (!WebUrlConfig.isJsBridgeDisabled() && isTrustedUrl(url)) {
            webLayout.getWebView().addJavascriptInterface(new JsBridge(), "androidInstance");
        }

        // container must already be found, since it becomes the AgentWeb parent, and -1 for both
        // dimensions means MATCH_PARENT. go() starts loading the built address.
        agentWeb = AgentWeb.with(this).setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1)).closeIndicator().setWebChromeClient(webChromeClient).setWebViewClient(webViewClient).setAgentWebUIController(new AgentWebCustomUIController()).setMainFrameErrorView(R.layout.agentweb_error_page, -1).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).setWebLayout(webLayout).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb().ready().go(getUrl());
        WebView webView = webLayout.getWebView();
        if (webView != null) {
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // dy is measured from the last seen position, not oldScrollY, and accumulated
                    // as an absolute value. Scrolling to 200 and then back to 50 adds 200 + 150,
                    // giving 350.
                    int dy = scrollY - lastScrollY;
                    totalScrollY += Math.abs(dy);
                    lastScrollY = scrollY;
                    Log.d(TAG, "totalScrollY : " + totalScrollY);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QLog.i("Info", "onResult:" + requestCode + " onResult:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The superclass runs first, then the stay is reported. The duration counts from onCreate,
        // including time spent paused. Leaving through the bridge's onBack calls finish and
        // reports nothing.
        super.onBackPressed();
        if (BasicModeManager.getInstance().isBasicMode()) {
            TouchStatsManager.getInstance().reportBasicModePageStay(System.currentTimeMillis() - startTime, totalScrollY);
        } else {
            TouchStatsManager.getInstance().reportPageStay(System.currentTimeMillis() - startTime, totalScrollY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // This is the start point for the stay duration reported on back press.
        startTime = System.currentTimeMillis();
        StatusBarUtils.with(this).init();
        setStatusBarDarkFont();
        initToolbar();
        setBackIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_black, null));
        try {
            parseIntent();
            parseIntentData(getIntent());
            Intent intent = getIntent();
            if (intent != null) {
                try {
                    // With no data URI this throws, and the catch keeps the address from the
                    // earlier passes.
                    Objects.requireNonNull(intent.getData());
                    String url = intent.getData().toString();
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.contains("http") && !url.contains("https")) {
                            url = "https://" + url;
                        }
                        this.url = new URL(url).toString();
                    }
                } catch (Exception en) {
                    // keep the url parsed so far
                }
            }
            if (this.url != null) {
                toolbarStyle = (ToolbarStyle) intent.getSerializableExtra("toolbarStyle");
            }

            // This must precede setupAgentWeb, which uses container as the AgentWeb parent.
            container = this.findViewById(R.id.container);
            long rightNow0 = System.currentTimeMillis();
            webLayout = new WebLayout(this);
            setupAgentWeb(webLayout);
            QLog.i("Info", "init used time:" + (System.currentTimeMillis() - rightNow0));
            // A dark style keeps the black back icon set earlier. A light style switches to light
            // status-bar text and a white back icon.
            if (toolbarStyle != null) {
                setToolbarBackgroundColor(getResources().getColor(toolbarStyle.getBackgroundColorResId()));
                setToolbarTitleColor(getResources().getColor(toolbarStyle.getTitleTextColorResId()));
                // getBottomLineColor is passed to getColor, so it is used as a color resource id.
                setToolbarBottomLineColor(getResources().getColor(toolbarStyle.getBottomLineColor()));
                if (toolbarStyle.isDark()) {
                    setStatusBarDarkFont();
                } else {
                    setStatusBarLightFont();
                    setBackIcon(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_back_white, null));
                }
            } else {
                setToolbarBackgroundColor(getResources().getColor(R.color.white));
                setToolbarTitleColor(getResources().getColor(R.color.color_ff1a1a1a));
                applyDefaultToolbarStyle();
                applyDarkMode();
            }
        } catch (Exception e) {
            QLog.e(TAG, "error : " + e.getMessage());
            CrashReporter.report(new BrowserUrlIsNullException("intent.url = " + url));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // agentWeb stays null if onCreate failed before setupAgentWeb finished, so every lifecycle
        // forward checks it.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, for example to go back in page history, the superclass
        // is skipped and the activity stays open.
        if (agentWeb != null && agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            // AgentWeb is paused before the superclass, and resumed in onResume before the
            // superclass too.
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        setStatusBarDarkFont();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    /**
     * The body is empty. The bridge's onVipPage calls it, and as a public non-final method it can
     * be overridden.
     */
    public void openVipPage() {

    }

    /**
     * The private constructor means only this activity creates the object exposed to page scripts.
     * Its annotated methods are called from a WebView thread, not the main thread.
     */
    public final class JsBridge {
        private JsBridge() {
        }

        @JavascriptInterface
        public String getUserInfo() {
            // Builds the same key set that syncLocalStorage writes, plus qnetSdkCode.
            Map UserInfo = new HashMap();
            UserInfo.put(channelKey, ((BaseApplication) getApplication()).getChannel());
            if (BasicModeManager.getInstance().isBasicMode()) {
                UserInfo.put(uuidKey, "NotEnable");
            } else {
                UserInfo.put(uuidKey, new UuidHelper(BrowserActivity.this).getUuid());
            }
            UserInfo.put(appVersionCodeKey, String.valueOf(AppInfoUtils.getVersionCode(BrowserActivity.this)));
            UserInfo.put(systemVerKey, Build.VERSION.RELEASE);
            UserInfo.put(deviceBrandKey, Build.BRAND);
            UserInfo.put(deviceModelKey, Build.MODEL);
            UserInfo.put(packageNameKey, AppInfoUtils.getPackageName(BrowserActivity.this));
            try {
                // openId is always an empty string here.
                String openId = "";
                UserInfo.put(openIdKey, openId);
            } catch (Exception e) {
                CrashReporter.report(e);
            }
            UserInfo.put("qnetSdkCode", "0");
            // The result comes from a HashMap, so field order in the JSON string is not fixed.
            JSONObject jsonObject = new JSONObject(UserInfo);
            QLog.e(TAG, "UserInfo.jsonObject : " + jsonObject.toString());
            // An empty uuid is reported but still returned to the page.
            if (TextUtils.isEmpty((String) UserInfo.get(uuidKey))) {
                CrashReporter.report(new Exception("客户端 uuidValue is null"));
            }
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void onBack() {
            finish();
        }

        @JavascriptInterface
        public void onVipPage() {
            openVipPage();
        }

        @JavascriptInterface
        public void onQQGroup() {
            // The page receives no result, so a failed launch is silent to it.
            joinQqGroup();
        }

        @JavascriptInterface
        public void skipAppMarket(String packageName) {
            // An empty or null name opens the current app's market listing instead.
            if (!TextUtils.isEmpty(packageName)) {
                AppMarketUtils.openAppMarket(BrowserActivity.this, packageName, "");
            } else {
                AppMarketUtils.openCurrentAppInMarket(BrowserActivity.this);
            }
        }
    }

}
