/*
 * Shows one web page inside an activity and ties its browsing to ad slots and page analytics.
 * onCreate picks the target URL from the intent extra, the data URI's url query and the whole data
 * URI, passes it through resolveUrl, then loads it with view and chrome clients that track the
 * current page, catch external-app links and feed the file picker. Pages whose origin matches
 * WebUrls.BASE_URL get app and device fields written into localStorage and can read the same
 * fields through the JsBridge interface. The pendingAction field is shared by the lifecycle
 * methods, the link dialog, a three-second timer and onDestroy, and its value at each point picks
 * which ad slot AdConfigManager shows.
 */
package com.galvonor.screenrecorder.ui.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pridelor.libbase.data.EventTracker;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.PrivacyManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.AppMarketUtils;
import com.pridelor.libbase.utils.AppUtils;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.UuidProvider;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.StartActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import qcom.common.web.X5WebView;

import unnamed.AdConfigManager;
import unnamed.AdSlots;
import unnamed.BaseActivity;
import kotlin.Unit;
import unnamed.LifecycleTracker;
import unnamed.QqGroupUtils;
import com.gyf.immersionbar.ImmersionBar;
import unnamed.WebUrls;
import unnamed.ActivityStack;
import unnamed.UuidConfig;

public class BrowserActivity extends BaseActivity {
    public static final String TITLE_EXTRA = "title";
    public static final String URL_EXTRA = "url";
    /**
     * Not final, unlike its neighbours; EVALUATE_URL copies this value during class
     * initialisation, so reassigning the field later changes onFeedbackClick and getPageType but
     * not EVALUATE_URL.
     */
    public static String feedbackUrl = WebUrls.BASE_URL + "feedback";
    public static final String aboutUrl = WebUrls.ABOUT_URL;
    public static final String guideUrl = WebUrls.GUIDE_URL;
    private static final String TAG = BrowserActivity.class.getSimpleName();
    private static final String FIX_URL_PREFIX = "http://recorder-web.example/fix/";
    public static final String faqUrl = WebUrls.BASE_URL + "faq";
    public static final String productIntroUrl = WebUrls.BASE_URL + "productIntro";
    public static final String addOrderNoUrl = WebUrls.BASE_URL + "addOrderNo";
    public static final String tutorialUrl = WebUrls.BASE_URL + "tutorial";
    public static final String permissionInfoUrl = WebUrls.BASE_URL + "permissionInfo";
    public static final String agreementUrl = WebUrls.AGREEMENT_URL;
    public static final String personalInfoUrl = WebUrls.BASE_URL + "/personal/information";
    public static final String tripartiteInfoUrl = WebUrls.BASE_URL + "/tripartite/information";
    public static final String facePermissionInfoUrl = WebUrls.BASE_URL + "/face/permissionInfo";
    public static final String faceAppDescribeUrl = WebUrls.BASE_URL + "/face/appDescribe";
    public static final String screenTutorialUrl = WebUrls.BASE_URL + "/screen/tutorial";
    /** The toolbar's issue page (the FAQ) and the rating dialog's feedback page. */
    public static final String ISSUE_URL = faqUrl;
    public static final String EVALUATE_URL = feedbackUrl;
    /**
     * Key names shared by injectLocalStorage and JsBridge.getUserInfo, so a page sees the same
     * names whether it reads localStorage or calls the bridge; renaming one here changes both.
     */
    public String packageNameKey = "packageName";
    public String uuidKey = "uuid";
    public String appVersionCodeKey = "appVersionCode";
    public String systemVerKey = "systemVer";
    public String deviceBrandKey = "deviceBrand";
    public String deviceModelKey = "deviceModel";
    public String channelKey = "channel";
    public String openIdKey = "openId";
    /**
     * 意图url
     */
    private URL intentUrl;
    /**
     * 进度条
     */
    private ProgressBar progressBar = null;
    /**
     * Created in onCreate and set to null in onDestroy, which is why the back handlers and the
     * bridge check it for null before use.
     */
    private X5WebView webView;
    /**
     * 弹窗timer
     */
    private Disposable timerDisposable;
    /**
     * 控制timer弹或不弹
     */
    private String pendingAction;
    /**
     * Registered in onCreate and unregistered in onDestroy; onTimerFired treats a null tracker as
     * being in the background.
     */
    private LifecycleTracker floatingHelper;
    private ImageButton backButton;
    /**
     * title
     */
    private TextView titleText;
    private TextView rightText;
    private ImageButton rightButton;
    private FrameLayout container;
    /**
     * 处理上一页的页面类型
     */
    private String lastPageType;
    private ImmersionBar statusBarHelper;
    private View statusBarView;
    private MaterialDialog taobaoDialog;
    /**
     * Updated on every showTaobaoDialog call; the positive button lambda reads this field at click
     * time, so a dialog built only once still opens the latest link.
     */
    private String taobaoUrl;
    //用于进行文件上传的callback
    private ValueCallback<Uri> fileUploadCallback;
    /**
     * Filled by onShowFileChooser, while fileUploadCallback is filled by the three single-Uri
     * overloads; onActivityResult answers whichever is set and clears it so each is used once.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    //当前页面url，供JS接口判断页面来源
    private volatile String currentPageUrl;

    private static boolean isBaseOrigin(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(WebUrls.BASE_URL)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri base = Uri.parse(WebUrls.BASE_URL);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null
                && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }

    /**
     * Loads the feedback page in this same web view, through resolveUrl like the start URL.
     */
    private void onFeedbackClick(View view) {
        webView.loadUrl(resolveUrl(feedbackUrl));
    }

    /**
     * The maximum of 100 matches the percentage passed to onProgressChanged, which hides the bar
     * at exactly 100.
     */
    private void initProgressBar() {
        progressBar = findViewById(R.id.progressBar1);
        progressBar.setMax(100);// 最大值设置为100

        Drawable drawable = getResources().getDrawable(R.drawable.color_progressbar);
        progressBar.setProgressDrawable(drawable);
    }

    /**
     * The group link comes from the string resources; both the toolbar button and the bridge's
     * group method end here.
     */
    private void openQqGroup() {
        QqGroupUtils.joinGroup(this, getResources().getString(R.string.qq_group_link));
    }

    private void parseIntentUrl(Intent intent) {
        QLog.info(TAG, "getIntentData ");
        //通过外部的链接打开，{如：http：//www.baodu.com},可以获取链接上传递的数据
        if (intent != null) {
            try {
                Uri uri = intent.getData();
                if (uri == null) {
                    QLog.error(TAG, "getData null");
                    return;
                }
                String url = uri.getQueryParameter(URL_EXTRA);
                if (!TextUtils.isEmpty(url)) {
                    if (!url.contains("http") && !url.contains("https")) {
                        url = "https://" + url;
                    }
                    intentUrl = new URL(url);
                }

            } catch (Exception e) {
                QLog.error(TAG, "Exception," + e);
            }
        }
    }

    // Quotes a value as a JS string literal so it cannot break out of the script
    private static String toJsString(String value) {
        // String.valueOf turns a null value into the text null, so a missing value is stored as
        // the string null rather than failing the call.
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Runs from onPageFinished only for pages that pass isBaseOrigin. It writes eight keys, with
     * the uuid replaced by NotEnable when UuidConfig disables it; an empty uuid is reported to
     * CrashReporter but still written.
     */
    private void injectLocalStorage() {
        String packageNameValue = AppUtils.getPackageName(this);
        String channelValue = ChannelUtils.getChannel(this);

        String uuidValue = "";
        if (!UuidConfig.getInstance().isUuidDisabled()) {
            UuidProvider uuidv2 = new UuidProvider(this);
            uuidValue = uuidv2.getUuid();
        } else {
            uuidValue = "NotEnable";
        }

        String appVersionCode = String.valueOf(AppUtils.getVersionCode(this));
        String systemVer = Build.VERSION.RELEASE;
        String deviceBrand = Build.BRAND;
        String deviceModel = Build.MODEL;

        //客户端uuid为空上报
        if (TextUtils.isEmpty(uuidValue)) {
            QLog.d(TAG, "uuidValue is null");
            CrashReporter.report(new Exception("客户端 uuidValue is null"));
        }
        //LocalStorage
        try {
            // Key names go in raw between single quotes while each value passes through
            // toJsString; each script is queued without a result callback.
            webView.evaluateJavascript("window.localStorage.setItem('" + packageNameKey + "'," + toJsString(packageNameValue) + ");", null);
            webView.evaluateJavascript("window.localStorage.setItem('" + appVersionCodeKey + "'," + toJsString(appVersionCode) + ");", null);
            webView.evaluateJavascript("window.localStorage.setItem('" + systemVerKey + "'," + toJsString(systemVer) + ");", null);
            webView.evaluateJavascript("window.localStorage.setItem('" + deviceBrandKey + "'," + toJsString(deviceBrand) + ");", null);
            webView.evaluateJavascript("window.localStorage.setItem('" + deviceModelKey + "'," + toJsString(deviceModel) + ");", null);
            webView.evaluateJavascript("window.localStorage.setItem('" + uuidKey + "'," + toJsString(uuidValue) + ");", null);
            webView.evaluateJavascript("window.localStorage.setItem('" + channelKey + "'," + toJsString(channelValue) + ");", null);
            webView.evaluateJavascript("window.localStorage.setItem('" + openIdKey + "'," + toJsString(UserInfoManager.getInstance().getOpenid()) + ");", null);
        } catch (Exception ex) {
            CrashReporter.report(ex);
        }
    }

    /**
     * Steps back in page history first and leaves the activity through onBackPressed only when the
     * web view has no earlier page or is already gone.
     */
    private void onBackClick(View view) {
        if (webView != null && webView.canGoBack()) { //返回网页的上一页面
            webView.goBack();
        } else {  //退出WebView所在的Activity
            onBackPressed();
        }
    }

    /**
     * Fires once, on the main thread, three seconds after startDelayedCheck. A null tracker or
     * either background flag selects the background slot, otherwise the foreground one; the
     * disposable is then cleared so onDestroy no longer sees a pending delay and does not switch
     * to the exit slot.
     */
    private void onTimerFired(Long aLong) throws Exception {
        if (floatingHelper == null || floatingHelper.isInBackground() || ActivityStack.getInstance().isAppInBackground()) {
            pendingAction = AdSlots.Browser.TIMER_BACKGROUND;
        } else {
            pendingAction = AdSlots.Browser.TIMER_FOREGROUND;
        }
        //显示广告
        AdConfigManager.getInstance().showAd(this, pendingAction);
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        QLog.d(TAG, pendingAction);
    }

    /**
     * startDelayedCheck must run before dismiss: it sets the jump value, and the dismiss listener
     * skips its ad when it sees that value, so only the timer shows one. The return value only
     * satisfies the dialog's callback type.
     */
    private Unit onTaobaoDialogConfirm(String url, MaterialDialog dialog) {
        startDelayedCheck();
        if (taobaoDialog != null) {
            taobaoDialog.dismiss();
        }
        launchTaobaoUri(url);
        return null;
    }

    private void onRightButtonClick(View view) {
        openQqGroup();
    }

    /**
     * Called on every dismissal, whether by the cancel button, the confirm handler or the toggle
     * branch of showTaobaoDialog; it shows the ad for the current pendingAction unless a confirm
     * has already set the jump value.
     */
    private void onTaobaoDialogDismiss(DialogInterface dialog) {
        if (!AdSlots.Browser.JUMP_TAOBAO.equals(pendingAction)) {
            QLog.d(TAG, "setOnDismissListener : " + pendingAction);
            AdConfigManager.getInstance().showAd(this, pendingAction);
        }
    }

    /**
     * Requires intentUrl to be set; it stays null when no intent source produced a parsable URL.
     */
    private void loadIntentUrl() {
        webView.loadUrl(intentUrl.toString());
    }

    /**
     * 处理上传文件。新建意图，打开文件管理器
     */
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(
                Intent.createChooser(i, "test"),
                0);
    }

    /**
     * Each call records the link and sets the dialog slot, so a dismissal without confirming shows
     * that slot's ad. The dialog is built once; later calls show it again, or close it when it is
     * already showing, so two calls in a row toggle it.
     */
    private void showTaobaoDialog(String url) {
        pendingAction = AdSlots.Browser.TAOBAO_DIALOG;
        taobaoUrl = url;
        if (taobaoDialog == null) {
            taobaoDialog = new MaterialDialog(this, MaterialDialog.getDEFAULT_BEHAVIOR());
            taobaoDialog.message(0, getResources().getString(R.string.to_taobao_dialog_hint), null);
            taobaoDialog.positiveButton(0, getResources().getString(R.string.open), dialog -> onTaobaoDialogConfirm(taobaoUrl, dialog));
            taobaoDialog.negativeButton(0, getResources().getString(R.string.dialog_text_cancel), null);
            taobaoDialog.setOnDismissListener(dialog -> onTaobaoDialogDismiss(dialog));
            taobaoDialog.show();
        } else if (!taobaoDialog.isShowing()) {
            taobaoDialog.show();
        } else {
            taobaoDialog.dismiss();
        }
    }

    /**
     * Compares intentUrl as it stands after onCreate rewrote it with the uuid suffix and
     * resolveUrl, so a page is recognised only when that rewritten string still equals one of the
     * constants; otherwise the toolbar title serves as the page type.
     */
    private String getPageType() {
        String mUrl = intentUrl.toString();
        if (feedbackUrl.equals(mUrl)) {
            return AdSlots.Page.FEEDBACK;
        } else if (aboutUrl.equals(mUrl)) {
            return AdSlots.Page.ABOUT;
        } else if (guideUrl.equals(mUrl)) {
            return AdSlots.Page.GUIDE;
        } else if (faqUrl.equals(mUrl)) {
            return AdSlots.Page.FAQ;
        } else if (productIntroUrl.equals(mUrl)) {
            return AdSlots.Page.PRODUCT_INTRO;
        } else if (addOrderNoUrl.equals(mUrl)) {
            return AdSlots.Page.ADD_ORDER_NO;
        }
        return titleText.getText().toString();
    }

    private void parseIntent() throws IllegalArgumentException {
        QLog.d(TAG, "parseIntent");
        Intent intent = getIntent();
        if (intent != null) {
            String title = null;
            if (intent.hasExtra(TITLE_EXTRA)) {
                title = intent.getStringExtra(TITLE_EXTRA);
            }
            if (intent.hasExtra(URL_EXTRA)) {
                try {
                    String url = intent.getStringExtra(URL_EXTRA);
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.contains("http") && !url.contains("https")) {
                            url = "https://" + url;
                        }
                        intentUrl = new URL(url);
                    }

                    QLog.d(TAG, "param url:" + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the jump value at once and schedules onTimerFired on the main thread after three
     * seconds; onResume keeps the jump value, so coming back to the activity within the delay does
     * not reset it.
     */
    private void startDelayedCheck() {
        pendingAction = AdSlots.Browser.JUMP_TAOBAO;
        timerDisposable = Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerFired(aLong));
    }

    /**
     * Parses an intent: URI into an Intent, then clears its component and selector so the link
     * cannot name a target class, and adds CATEGORY_BROWSABLE so only activities that accept
     * browsable intents can take it. Any failure, including no matching activity, counts as not
     * installed: the not-installed slot's ad runs and a toast is shown.
     */
    private void launchTaobaoUri(String uri) {
        try {
            Intent intent = Intent.parseUri(uri,
                    Intent.URI_INTENT_SCHEME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null); // 防止url中的scheme执行显示界面
            intent.setSelector(null);
            if (intent != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            pendingAction = AdSlots.Browser.NOT_INSTALLED;
            AdConfigManager.getInstance().showAd(this, pendingAction);

            e.printStackTrace();
            ToastUtils.show(this, "尚未安装此应用！");
        }

    }

    /**
     * Empty input returns an empty string, which makes new URL in onCreate throw
     * MalformedURLException; that is caught and intentUrl keeps its unresolved value. Otherwise
     * WebUrls.buildUrl decides the result.
     */
    public String resolveUrl(String href) {
        if (TextUtils.isEmpty(href)) {
            return "";
        }
        String parsingUrl = WebUrls.buildUrl(this, href);
        QLog.d(TAG, "getUrl:" + parsingUrl);
        return parsingUrl;
    }

    /**
     * Each callback must get exactly one value or the page's file input stays waiting. RESULT_OK
     * with request code 0 passes the picked Uri, or null when no data came back, and the array
     * form gets a one-element array; RESULT_CANCELED passes null. Any other result code leaves
     * both callbacks set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 如果上传成功
            switch (requestCode) {
                case 0: {
                    if (fileUploadCallback != null) {
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        fileUploadCallback.onReceiveValue(result);
                        fileUploadCallback = null;
                    }

                    if (fileChooserCallback != null) {
                        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                        fileChooserCallback.onReceiveValue(new Uri[]{result});
                        fileChooserCallback = null;
                    }

                    break;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
            }
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
                fileChooserCallback = null;
            }
        }
    }

    /**
     * When fewer than two activities are tracked and this activity is on top, StartActivity is
     * started in a new task before finishing, so leaving the last page opens the start screen
     * instead of emptying the task.
     */
    @Override
    public void onBackPressed() {
        if (ActivityStack.getInstance().size() < 2) {
            String topActivityName = ActivityStack.getInstance().getTopActivity().getClass().getCanonicalName();
            if (!TextUtils.isEmpty(topActivityName) && topActivityName.equals(BrowserActivity.class.getCanonicalName())) {
                Intent introIntent = new Intent(getApplicationContext(), StartActivity.class);
                introIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(introIntent);
            }
        }

        finish();
    }

    /**
     * Sets up the status bar, works out the target URL, builds the web view and its clients, and
     * loads the page last so the clients are already in place for the first request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse);
        statusBarHelper = ImmersionBar.with(this);
        statusBarView = findViewById(R.id.view_status_bar);
        statusBarHelper.statusBarDarkFont(true).statusBarColor(R.color.color_white).statusBarView(statusBarView).init();
        parseIntent();
        parseIntentUrl(getIntent());
        // The whole data URI overwrites whatever the extra and the url query set. A data URI that
        // java.net.URL cannot parse, such as one with a custom scheme, throws and is ignored,
        // leaving the earlier value; a missing data URI also throws and is ignored.
        Intent intent = getIntent();
        if (intent != null) {
            try {
                String url = intent.getData().toString();
                if (!TextUtils.isEmpty(url)) {
                    intentUrl = new URL(url);
                }
            } catch (Exception e) {
            }
        }
        container = findViewById(R.id.container);

        titleText = findViewById(R.id.tv_title_text);
        rightText = findViewById(R.id.tv_right);
        rightButton = findViewById(R.id.ib_right);
        backButton = findViewById(R.id.ib_back);

        // Created in code and added to the container, which onDestroy empties before destroying
        // the view.
        webView = new X5WebView(this, null);

        container.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Exposed to scripts as androidInstance unless WebUrls turns the bridge off; getUserInfo
        // checks the page origin itself before returning data.
        if (!WebUrls.isJsBridgeDisabled()) {
            webView.addJavascriptInterface(new JsBridge(), "androidInstance");
        }
        webView.getSettings().setSupportMultipleWindows(true);

        initProgressBar();

        // Toolbar extras are chosen from the URL before the uuid suffix and resolveUrl change it,
        // so the plain constants still match here.
        rightText.setVisibility(faqUrl.equals(intentUrl.toString()) ? View.VISIBLE : View.GONE);
        rightText.setOnClickListener(v -> onFeedbackClick(v));

        rightButton.setVisibility(productIntroUrl.equals(intentUrl.toString()) || tutorialUrl.equals(intentUrl.toString()) ? View.VISIBLE : View.GONE);
        rightButton.setOnClickListener(v -> onRightButtonClick(v));
        // The order-number page gets the device uuid as a query parameter before the URL is
        // resolved.
        if (addOrderNoUrl.equals(intentUrl.toString())) {
            try {
                UuidProvider uuidv2 = new UuidProvider(this);
                intentUrl = new URL(intentUrl.toString() + "?uuid=" + uuidv2.getUuid());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        try {
            intentUrl = new URL(resolveUrl(intentUrl.toString()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new WebViewClient() {
            // 用来拦截通过webview打开的链接
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at page start so a bridge call during loading is checked against the
                // page being loaded, not the previous one.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                currentPageUrl = url;
                // Only pages on the BASE_URL origin receive the localStorage fields.
                if (isBaseOrigin(url)) {
                    injectLocalStorage();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        if (url.contains("taobao")) {
                            pendingAction = AdSlots.Browser.BROWSING;
                        }

                        if (url.startsWith("http") == false && url.startsWith("https") == false && url.contains("taobao")) {
                            showTaobaoDialog(url);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (url.contains("http") || url.contains("https")) {
                    QLog.d(TAG, "shouldOverrideUrlLoading : mIntentUrl.toString() : " + url.toString());
                    view.loadUrl(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Exactly 100 hides the bar; any lower value shows it again, so each new load
                // brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Channels with a fixed title keep the current title text instead of the page's.
                if (!ChannelUtils.isFixedTitle(BrowserActivity.this)) {
                    titleText.setText(s);
                }
            }

            // These three overloads carry no @Override, so they are reached only by a caller that
            // looks them up by signature; each stores the single-Uri callback and opens the same
            // picker as onShowFileChooser.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                Log.i(TAG, "openFileChooser 2");
                fileUploadCallback = valueCallback;
                BrowserActivity.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                Log.i(TAG, "openFileChooser 1");
                fileUploadCallback = valueCallback;
                BrowserActivity.this.openFileChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                Log.i(TAG, "openFileChooser 3");
                fileUploadCallback = uploadMsg;
                BrowserActivity.this.openFileChooser();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Log.i(TAG, "openFileChooser 4:" + filePathCallback.toString());
                fileChooserCallback = filePathCallback;
                BrowserActivity.this.openFileChooser();
                return true;
            }
        });
        // Loaded only after both clients are set, so the first page already gets progress, origin
        // tracking and link handling.
        loadIntentUrl();
        backButton.setOnClickListener(v -> onBackClick(v));
        floatingHelper = new LifecycleTracker();
        LifecycleTracker.register(this, floatingHelper);
    }

    /**
     * If the three-second delay is still pending, the user left before it fired, so the exit slot
     * replaces the jump value. An ad shows for the exit slot, or for the browsing slot when the
     * start URL contains the same marker string.
     */
    @Override
    public void onDestroy() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            pendingAction = AdSlots.Browser.EXIT;
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (AdSlots.Browser.EXIT.equals(pendingAction) ||
                (AdSlots.Browser.BROWSING.equals(pendingAction) && (intentUrl != null && intentUrl.toString().contains("taobao")))) {
            QLog.d(TAG, "onDestroy : " + pendingAction);
            AdConfigManager.getInstance().showAd(this, pendingAction);
        }

        if (floatingHelper != null) {
            LifecycleTracker.unregister(this, floatingHelper);
            floatingHelper = null;
        }
        // The web view is detached, stopped and stripped of its clients before destroy so no
        // callback reaches this activity during teardown; the dialog is dismissed so it is not
        // left attached to a finished activity.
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
            try {
                e.printStackTrace();
            } catch (Throwable throwable) {
                super.onDestroy();
                throw throwable;
            }
        }
        super.onDestroy();
    }

    /**
     * The back key walks page history and consumes the event; at the first page it falls through
     * to super, which ends in onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                if (Integer.parseInt(Build.VERSION.SDK) >= 16) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads only when the new intent carries a data URI and the web view exists. Unlike
     * onCreate, the URL goes straight to loadUrl without the uuid suffix or resolveUrl, and the
     * whole data URI is not used as a target.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && webView != null && intent.getData() != null) {
            parseIntent();
            parseIntentUrl(intent);
            loadIntentUrl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the type saved in onResume so start and end events pair up.
        EventTracker.onPageEnd(this, lastPageType);
    }

    @Override
    public void onResume() {
        super.onResume();
        lastPageType = getPageType();
        EventTracker.onPageStart(this, getPageType());

        if (floatingHelper != null) {
            floatingHelper.setInBackground(false);
        }

        // The timer-foreground and jump values survive a resume so a pending or just-fired timer
        // keeps its slot; any other value becomes the browsing slot.
        if (!AdSlots.Browser.TIMER_FOREGROUND.equals(pendingAction) && !AdSlots.Browser.JUMP_TAOBAO.equals(pendingAction)) {
            pendingAction = AdSlots.Browser.BROWSING;
        }
    }

    /**
     * Methods run on a web view background thread, not the UI thread, which is why the
     * not-installed branch below posts its loadUrl through runOnUiThread. The private constructor
     * leaves creation to this activity.
     */
    public final class JsBridge {
        private JsBridge() {
        }

        @JavascriptInterface
        public String getUserInfo() {
            if (!isBaseOrigin(currentPageUrl)) {
                return new JSONObject().toString();
            }
            Map<String, String> userInfoMap = new HashMap<>();

            userInfoMap.put(channelKey, ChannelUtils.getChannel(BrowserActivity.this));
            userInfoMap.put(uuidKey, !UuidConfig.getInstance().isUuidDisabled() ? new UuidProvider(BrowserActivity.this).getUuid() : "NotEnable");
            userInfoMap.put(appVersionCodeKey, String.valueOf(AppUtils.getVersionCode(BrowserActivity.this)));
            userInfoMap.put(systemVerKey, Build.VERSION.RELEASE);
            userInfoMap.put(deviceBrandKey, Build.BRAND);
            userInfoMap.put(deviceModelKey, Build.MODEL);
            userInfoMap.put(packageNameKey, AppUtils.getPackageName(BrowserActivity.this));

            try {
                userInfoMap.put(BrowserActivity.this.openIdKey, UserInfoManager.getInstance().getOpenid());
            } catch (Exception e) {
                CrashReporter.report(e);
            }
            userInfoMap.put("qnetSdkCode", "0");

            JSONObject jsonObject = new JSONObject(userInfoMap);
            QLog.d(TAG, "UserInfo.jsonObject : " + jsonObject.toString());
            // An empty uuid is reported but the JSON is still returned.
            if (TextUtils.isEmpty(userInfoMap.get(uuidKey))) {
                CrashReporter.report(new Exception("客户端 uuidValue is null"));
            }
            return jsonObject.toString();
        }

        @JavascriptInterface
        public void onBack() {
            BrowserActivity.this.finish();
        }

        @JavascriptInterface
        public void onQQGroup() {
            // The event is reported before the group link opens.
            AdConfigManager.getInstance().reportEvent(BrowserActivity.this, AdSlots.Page.QQ_GROUP);
            BrowserActivity.this.openQqGroup();
        }

        @JavascriptInterface
        public void onSkipTaobao(String url) {
            // The package check decides the path: without the app, the not-installed slot runs and
            // the given URL loads in this web view instead; with it, the three-second delay starts
            // before the link opens in the app.
            boolean installed = AppUtils.isAppInstalled(BrowserActivity.this, "com.taobao.taobao");
            if (!installed) {
                ToastUtils.show(BrowserActivity.this, "尚未安装此应用！");
                pendingAction = AdSlots.Browser.NOT_INSTALLED;
                AdConfigManager.getInstance().showAd(BrowserActivity.this, pendingAction);
                if (webView != null && !TextUtils.isEmpty(url)) {
                    // Web view calls must run on the UI thread, and bridge methods are not on it.
                    runOnUiThread(() -> webView.loadUrl(url));
                }
                return;
            }
            BrowserActivity.this.startDelayedCheck();
            AppUtils.openInTaobao(BrowserActivity.this, url);
        }

        @JavascriptInterface
        public void onVipPage() {
            new PrivacyManager().openVipPage(BrowserActivity.this);
        }

        @JavascriptInterface
        public void skipAppMarket(String url) {
            // A non-empty value is handed to AppMarketUtils as the target app; an empty one opens
            // the market without a target.
            if (!TextUtils.isEmpty(url)) {
                //去跳转到指定应用
                AppMarketUtils.getInstance().openMarketForApp(BrowserActivity.this, url);
            } else {
                AppMarketUtils.getInstance().openAppMarket(BrowserActivity.this);
            }
        }
    }


}
