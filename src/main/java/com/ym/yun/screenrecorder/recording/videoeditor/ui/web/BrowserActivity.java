/*
 * Shows a web page in an X5 WebView under a title bar and a progress bar, and tracks what happens
 * when a page tries to hand off to an outside app. onCreate picks the URL from the launching
 * intent's data, adds a uuid or packageName query for some service pages, installs the clients and
 * loads it. When a page finishes loading on a host containing "appservice", device and app details
 * are written into its localStorage. The jumpState field is shared by the web client, the
 * confirmation dialog, the three-second timer, onResume and onDestroy, which move it between
 * AdPlacement.JumpState values and report it through AdManager. TCAgent page names come from
 * getPageName in onResume and onPause, and page script calls back through the JavascriptBridge.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.web;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.paylibrary.QNetPay;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tendcloud.tenddata.TCAgent;
import com.ym.yun.screenrecorder.recording.videoeditor.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import unnamed.TimerObservable;
import unnamed.ToastUtils;
import unnamed.TaskDisposable;
import unnamed.LifecycleHelper;
import unnamed.HintDialog;
import unnamed.ActivityTracker;
import unnamed.AppUtils2;
import unnamed.ImmersionBar;
import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.DeviceId;

public class BrowserActivity extends AppCompatActivity {

    /**
     * Loaded when url stays null, which happens when the intent has no data or the data is not a
     * valid URL.
     */
    public static final String DEFAULT_URL = "http://fixpage.example/fix/";

    /**
     * These URLs are matched by exact string equality against the launch URL, so any extra query,
     * trailing slash or other host spelling turns off the buttons, query additions and page names
     * tied to them.
     */
    public static final String FEEDBACK_URL = "http://appservice.example:27016/feedback";//意见反馈
    public static final String SERVICE_URL = "http://appservice.example:27016/service";//客户服务
    public static final String SECRET_URL = "http://appservice.example:27016/secret";
    public static final String FAQ_URL = "http://appservice.example:27016/faq";//常见问题
    public static final String PRODUCT_INTRO_URL = "http://appservice.example:27016/productIntro";//软件介绍

    /**
     * Its host differs from the other service URLs, so a launch URL must be exactly this text to
     * get the uuid query and the ADD_ORDER page name.
     */
    public static final String ADD_ORDER_URL = "http://www.appservice.example:27016/addOrderNo";//添加订单号
    public static final String TAG = BrowserActivity.class.getSimpleName();
    public FrameLayout container;
    public TextView titleText;
    public TextView rightTextView;
    public ImageButton rightButton;
    public ImageButton backButton;
    public X5WebView webView;
    /**
     * Launch URL after any query is added. When it is null, String.valueOf gives "null" in later
     * comparisons, which matches no constant.
     */
    public URL url;
    public ProgressBar progressBar = null;
    public ImmersionBar immersionBar;
    public View statusBarView;
    public HintDialog taobaoDialog;
    /**
     * Kept as a field because the positive button is created only once, so it must read the latest
     * link from here rather than capture it.
     */
    private String taobaoUrl;
    /**
     * Non-null only while the three-second wait is pending. onDestroy uses this to detect a close
     * during the wait.
     */
    public TaskDisposable timerDisposable;
    public LifecycleHelper lifecycleHelper;
    /**
     * Null until the first onResume, which sets it to TAOBAO.
     */
    public String jumpState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        immersionBar = ImmersionBar.c3(this);
        statusBarView = findViewById(R.id.view_status_bar);
        immersionBar.G2(true)
                .t2(R.color.color_white)
                .K2(statusBarView)
                .T0();

        Intent intent = getIntent();

        if (intent != null) {
            try {
                // getData() may be null. The NullPointerException, like a MalformedURLException,
                // is swallowed, so url stays null.
                url = new URL(intent.getData().toString());
            } catch (Exception e) {
            }
        }

        container = findViewById(R.id.container);
        titleText = findViewById(R.id.tv_title_text);
        rightTextView = findViewById(R.id.tv_right);
        rightButton = findViewById(R.id.ib_right);
        backButton = findViewById(R.id.ib_back);

        webView = new X5WebView(this, null);

        container.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Page script reaches the JavascriptBridge methods through the global name
        // androidInstance.
        webView.addJavascriptInterface(new JavascriptBridge(), "androidInstance");

        // Must run before any load starts, because onProgressChanged dereferences progressBar.
        initProgressBar();

        // The text link appears only on the FAQ page and loads FEEDBACK_URL into the same WebView.
        rightTextView.setVisibility(FAQ_URL.equals(String.valueOf(url)) ? View.VISIBLE : View.GONE);
        rightTextView.setOnClickListener(v -> {
            webView.loadUrl(FEEDBACK_URL);
        });

        rightButton.setVisibility(PRODUCT_INTRO_URL.equals(String.valueOf(url)) ? View.VISIBLE : View.GONE);
        rightButton.setOnClickListener(v -> {
            openQqGroup();
        });

        // These checks run before any query is added, so the exact constants still match. For
        // example, ADD_ORDER_URL becomes ADD_ORDER_URL + "?uuid=" + the device uuid. Afterwards
        // url equals no constant, so getPageName falls back to the title for these pages.
        if (ADD_ORDER_URL.equals(String.valueOf(url))) {
            try {
                String uuid = new DeviceId(this).getUuid();
                url = new URL(url.toString() + "?uuid=" + uuid);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // The same step applies to SECRET_URL and SERVICE_URL, which become, for example,
        // SERVICE_URL + "?packageName=" + this app's package name.
        if (SECRET_URL.equals(String.valueOf(url)) || SERVICE_URL.equals(String.valueOf(url))) {
            try {
                url = new URL(url.toString() + "?packageName=" + getPackageName());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // A null or empty url, or a URL with no host, skips injection. Only hosts
                // containing "appservice" receive the device data.
                String pageHost = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
                if (!TextUtils.isEmpty(pageHost) && pageHost.contains("appservice")) {
                    injectLocalStorage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        // Set before the scheme check, so ordinary http pages that mention
                        // "taobao" also set it. onDestroy reports TAOBAO only if the launch url
                        // contains "taobao" too.
                        if (url.contains("taobao")) {
                            jumpState = AdPlacement.JumpState.TAOBAO;
                        }

                        // Non-http links containing "taobao" go to the confirmation dialog and are
                        // consumed, so the WebView never tries to load them.
                        if (!url.startsWith("http") && !url.startsWith("https")) {
                            if (url.contains("taobao")) {
                                showTaobaoDialog(url);
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Remaining URLs with no "http" anywhere get the default handling. Every other URL
                // is loaded in this same WebView, which keeps navigation inside the screen.
                if (!url.contains("http") && !url.contains("https")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webview, int progress) {
                // At 100 the bar hides. Any lower value, including the start of a new load, shows
                // it again.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);// 隐藏ProgressBar
                } else {
                    progressBar.setVisibility(View.VISIBLE);// 显示ProgressBar
                    progressBar.setProgress(progress);//设置ProgressBar的当前进度
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The title also becomes the analytics name of pages that getPageName does not
                // recognise.
                titleText.setText(title);
            }
        });
        if (url == null) {
            webView.loadUrl(DEFAULT_URL);
        } else {
            webView.loadUrl(url.toString());
        }

        // Steps back through WebView history and closes the screen only when there is no history
        // left.
        backButton.setOnClickListener(v -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });

        lifecycleHelper = new LifecycleHelper();
        LifecycleHelper.register(this, lifecycleHelper);
    }

    /**
     * Runs one setItem script per key to store seven string items. The channel comes from the
     * UMENG_CHANNEL manifest meta-data and stays "" if the package lookup throws. Each script
     * passes a null callback, so results are ignored.
     */
    private void injectLocalStorage() {
        String packageName = AppUtils2.getPackageName(this);
        String channel = "";
        try {
            ApplicationInfo applicationInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                // In this case nothing is written at all, not even the values that do not depend
                // on the channel.
                return;
            }
            channel = applicationInfo.metaData.getString("UMENG_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String uuid = new DeviceId(this).getUuid();
        String appVersionCode = String.valueOf(AppUtils2.getVersionCode(this));
        String systemVer = Build.VERSION.RELEASE;
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;
        webView.evaluateJavascript("window.localStorage.setItem('packageName','" + packageName + "');", null);
        webView.evaluateJavascript("window.localStorage.setItem('appVersionCode','" + appVersionCode + "');", null);
        webView.evaluateJavascript("window.localStorage.setItem('systemVer','" + systemVer + "');", null);
        webView.evaluateJavascript("window.localStorage.setItem('deviceBrand','" + deviceBrand + "');", null);
        webView.evaluateJavascript("window.localStorage.setItem('deviceModel','" + deviceModel + "');", null);
        webView.evaluateJavascript("window.localStorage.setItem('uuid','" + uuid + "');", null);
        webView.evaluateJavascript("window.localStorage.setItem('channel','" + channel + "');", null);
    }

    /**
     * Maps the launch url, not the page currently shown, to an analytics name. Plain FEEDBACK, FAQ
     * and PRODUCT_INTRO launches match. SERVICE, SECRET and ADD_ORDER launches were given a query
     * in onCreate, so they fall through to the title, as does a null url. The title may still be
     * empty before onReceivedTitle runs.
     */
    private String getPageName() {
        final String urlStr = String.valueOf(url);

        switch (urlStr) {
            case FEEDBACK_URL:
                return AdPlacement.PageName.FEEDBACK;
            case SERVICE_URL:
                return AdPlacement.PageName.SERVICE;
            case SECRET_URL:
                return AdPlacement.PageName.SECRET;
            case FAQ_URL:
                return AdPlacement.PageName.FAQ;
            case PRODUCT_INTRO_URL:
                return AdPlacement.PageName.PRODUCT_INTRO;
            case ADD_ORDER_URL:
                return AdPlacement.PageName.ADD_ORDER;
            default:
                return titleText.getText().toString();
        }

    }

    /**
     * The intent carries only the link as data. Any failure to start it, such as no matching
     * handler, is swallowed and returned as false, which both callers ignore.
     */
    private boolean openQqGroup() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void initProgressBar() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // The 0 to 100 range matches the progress values that onProgressChanged receives.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.color_progressbar));
    }

    @Override
    public void onDestroy() {

        // A pending timer means the screen closed during the three-second wait. This is recorded
        // as DESTROYED before the timer is cancelled.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            jumpState = AdPlacement.JumpState.DESTROYED;
            timerDisposable.dispose();
            timerDisposable = null;
        }

        // Reports only DESTROYED, or TAOBAO when the launch url itself contains "taobao". Other
        // states are reported by the timer, the dialog's dismiss listener or a failed launch.
        if (AdPlacement.JumpState.DESTROYED.equals(jumpState) ||
                (AdPlacement.JumpState.TAOBAO.equals(jumpState) &&
                        (url != null && url.toString().contains("taobao")))) {
            BuglyLog.d(TAG, "onDestroy : " + jumpState);
            AdManager.getInstance().trackJumpState(this, jumpState);
        }

        if (lifecycleHelper != null) {
            LifecycleHelper.unregister(this, lifecycleHelper);
            lifecycleHelper = null;
        }
        // Teardown sits in try so that any throwable from the WebView or the dialog still lets
        // super.onDestroy run in finally.
        try {
            if (container != null) {
                container.removeAllViews();
                container = null;
            }
            if (webView != null) {
                webView.setVisibility(View.GONE);
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                // Clearing both clients before destroy detaches the callbacks that reference this
                // Activity.
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.destroy();
                webView = null;
            }

            if (taobaoDialog != null) {
                if (taobaoDialog.isShowing()) {
                    taobaoDialog.dismiss();
                }
                taobaoDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With WebView history, back goes one page back and the key is consumed on SDK 16 and
        // later. Without history, the key passes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView == null || !webView.canGoBack()) {
                return super.onKeyDown(keyCode, event);
            }
            webView.goBack();
            if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new data URI is loaded as given. No query is added and url is not updated, so the
        // right-side controls and getPageName still follow the first launch.
        if (intent != null && webView != null && intent.getData() != null) {
            webView.loadUrl(intent.getData().toString());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume. The two names match unless the title changed in
        // between.
        TCAgent.onPageEnd(this, getPageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, getPageName());

        if (lifecycleHelper != null) {
            lifecycleHelper.setPaused(false);
        }

        // Every resume, including the first, sets TAOBAO unless the timer is pending (WAITING) or
        // has produced TIMED_OUT. So null, RETURNED, NOT_INSTALLED and dialog states are all
        // overwritten.
        if (!AdPlacement.JumpState.TIMED_OUT.equals(jumpState) &&
                !AdPlacement.JumpState.WAITING.equals(jumpState)) {
            jumpState = AdPlacement.JumpState.TAOBAO;
        }
    }

    /**
     * The dialog is built once and reused, while taobaoUrl is refreshed on every call. On later
     * calls a hidden dialog is shown again and a visible one is dismissed, so a second link
     * arriving while it is open closes it.
     */
    private void showTaobaoDialog(final String url) {
        jumpState = AdPlacement.JumpState.TAOBAO_DIALOG;
        taobaoUrl = url;

        if (taobaoDialog == null) {
            taobaoDialog = new HintDialog(this, HintDialog.defaultBehavior());

            taobaoDialog.message(0, getResources().getString(R.string.to_taobao_dialog_hint), null);

            taobaoDialog.positiveButton(0, getResources().getString(R.string.open),
                    dialogButton -> {
                        // Order matters here. Starting the timer first sets WAITING, so the
                        // dismiss that follows does not report, and only then is the outside app
                        // launched.
                        startJumpTimer();
                        if (taobaoDialog != null) {
                            taobaoDialog.dismiss();
                        }

                        launchTaobaoIntent(taobaoUrl);

                        return null;
                    });

            taobaoDialog.negativeButton(0, getResources().getString(R.string.dialog_text_cancel), null);

            // A cancel or any other dismiss reports the current state, normally TAOBAO_DIALOG. A
            // dismiss during a pending timer is left for the timer to report.
            taobaoDialog.setOnDismissListener(DialogInterface -> {
                if (!AdPlacement.JumpState.WAITING.equals(jumpState)) {
                    BuglyLog.d(TAG, "setOnDismissListener : " + jumpState);
                    AdManager.getInstance().trackJumpState(BrowserActivity.this, jumpState);
                }
            });

            taobaoDialog.show();
        } else {
            if (!taobaoDialog.isShowing()) {
                taobaoDialog.show();
            } else {
                taobaoDialog.dismiss();
            }
        }
    }

    // After three seconds, reports whether the jump left this screen
    private void startJumpTimer() {
        jumpState = AdPlacement.JumpState.WAITING;
        timerDisposable = TimerObservable.timer(3L, TimeUnit.SECONDS)
                .subscribe(aLong -> {

                    // If the screen is still resumed and the app is in the foreground after three
                    // seconds, the result is TIMED_OUT. A paused screen, a background app or a
                    // null lifecycleHelper gives RETURNED.
                    if (lifecycleHelper != null && !lifecycleHelper.isPaused()
                            && !ActivityTracker.getInstance().isAppInBackground()) {
                        jumpState = AdPlacement.JumpState.TIMED_OUT;
                    } else {
                        jumpState = AdPlacement.JumpState.RETURNED;
                    }

                    AdManager.getInstance().trackJumpState(BrowserActivity.this, jumpState);

                    // Clearing the field tells onDestroy that no wait is pending, so a later close
                    // is not reported as DESTROYED.
                    if (timerDisposable != null) {
                        timerDisposable.dispose();
                        timerDisposable = null;
                    }

                    BuglyLog.d(TAG, jumpState);
                });
    }

    private void launchTaobaoIntent(final String url) {
        try {
            // Parses the link as an intent: URI, marks it browsable and clears any explicit
            // component and selector, so only the data and category decide which app receives it.
            // A parse error or a missing handler lands in the catch, which reports NOT_INSTALLED
            // at once. The timer started beforehand still reports its own state three seconds
            // later.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            jumpState = AdPlacement.JumpState.NOT_INSTALLED;

            AdManager.getInstance().trackJumpState(BrowserActivity.this, jumpState);
            e.printStackTrace();
            ToastUtils.show(BrowserActivity.this, "尚未安装此应用！");
        }
    }

    /**
     * Only methods annotated with JavascriptInterface can be called from page script.
     */
    public final class JavascriptBridge {
        @JavascriptInterface
        public void onBack() {
            finish();
        }

        @JavascriptInterface
        public void onQQGroup() {
            // Records the tap as an event before opening the link. The open result is ignored.
            AdManager.getInstance().trackEvent(BrowserActivity.this, AdPlacement.PageName.QQ_GROUP);

            openQqGroup();
        }

        @JavascriptInterface
        public void onSkipTaobao(String url) {
            // The wait timer starts and the URL opens only when the package is installed.
            // Otherwise NOT_INSTALLED is reported immediately and no timer starts.
            if (AppUtils2.isAppInstalled(BrowserActivity.this, "com.taobao.taobao")) {
                startJumpTimer();
                AppUtils2.openUri(BrowserActivity.this, url);

            } else {
                ToastUtils.show(BrowserActivity.this, "尚未安装此应用！");
                jumpState = AdPlacement.JumpState.NOT_INSTALLED;
                AdManager.getInstance().trackJumpState(BrowserActivity.this, jumpState);
            }
        }

        @JavascriptInterface
        public void onVipPage() {
            new QNetPay().payClick(BrowserActivity.this);
        }
    }

}
