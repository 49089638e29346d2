/*
 * Runs the VIP purchase page: it lists plans from PayManager, shows a remote banner, a local
 * banner or HTML content, and loads user comments. The pay button sends the selected plan through
 * an optional PayCheckListener, a server order whose number is stored as ORDER_NUM, a channel
 * choice, and then the WeChat SDK, the Alipay SDK or a QR dialog. A reported success starts a
 * self-reposting status poll on mainHandler, answered by PayStatusCallback, which stops the poll
 * once payment is confirmed. Each step goes to reportPayEvent, and onPause warns about a covered
 * page unless a user action suppressed the warning.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.data.EventTracker;
import com.pridelor.libbase.paylibrary.PayHelper;
import com.pridelor.libbase.paylibrary.PayLabels;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.ResourceIds;
import com.pridelor.libbase.paylibrary.alipay.AliPay;
import com.pridelor.libbase.paylibrary.base.PayBaseActivity;
import com.pridelor.libbase.paylibrary.execeptions.PayCancelException;
import com.pridelor.libbase.paylibrary.execeptions.PayFailureException;
import com.pridelor.libbase.paylibrary.execeptions.QueryPayStatusException;
import com.pridelor.libbase.paylibrary.net.data.AliPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayStatusData;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.net.data.VipTypeInfo;
import com.pridelor.libbase.paylibrary.net.data.WxPayData;
import com.pridelor.libbase.paylibrary.ui.adapter.CommentAdapter;
import com.pridelor.libbase.paylibrary.ui.adapter.VipFeatureAdapter;
import com.pridelor.libbase.paylibrary.ui.callback.ResetPayListener;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.pridelor.libbase.paylibrary.wxpay.QWxPay;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import qcom.common.QApiResult;

import unnamed.AdLogger;
import unnamed.ApiCallbackListener;
import unnamed.ApiException;
import unnamed.ApiResultCallback;
import unnamed.HttpClient;
import unnamed.PostRequestBuilder;
import unnamed.PromptUtils;
import unnamed.RequestCall;
import unnamed.ResourceUtils;
import unnamed.StatusBarUtils;

/**
 * 充值界面
 */
public class PayExecuteActivity extends PayBaseActivity {
    private static final String TAG = PayExecuteActivity.class.getSimpleName();
    /**
     * Plan rows shown by VipAdapter. The adapter's constructor fills them and selects the first
     * plan. The pay button and the price text both read them.
     */
    private final List<VipOption> vipList = new ArrayList<>();
    public static final String EVENT_PAY_CLICK = "ct_v_ck";
    public static final String EVENT_PAGE_SHOW = "ct_v_sh";
    /**
     * Not final, so it can be reassigned before openPayAgreement reads it.
     */
    public static String AGREEMENT_URL = "https://agree.vendor.example/pay/agreement/i18n";
    public static final String TAG_NEW_OPEN = "NEW_OPEN";
    /**
     * Numeric channel code (201 for WeChat, 202 for Alipay), set just before an SDK call and
     * cleared by every SDK callback. If it is still set shortly after the page resumes from a
     * stop, a cancel is reported.
     */
    private String payType;
    private ResetPayListener resetPayListener;
    private TextView openButton;
    /**
     * Set in onStop and consumed in onResume to detect that the page is coming back after being
     * fully hidden.
     */
    private boolean wasStopped;
    /**
     * True between onResume and onPause. The delayed re-arm of showTamperWarning checks it.
     */
    private boolean isResumed;
    /**
     * Main-looper handler that runs the status poll. stopPayStatusPolling removes the poll from
     * this same handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single loading dialog reused across polls. queryPayStatus creates it only when none is
     * showing, and PayStatusCallback receives it to dismiss on success.
     */
    private ProgressDialog loadingDialog;

    private CommentAdapter vipAdapter;
    private final ArrayList<UserCommentsData> commentList = new ArrayList<>();
    /**
     * The self-reposting poll task. Once polling has started it is non-null, and that blocks any
     * second start.
     */
    private Runnable checkPayRunnable;
    /**
     * 二维码支付窗
     */
    private QrcodePayDialog qrcodePayDialog;

    /**
     * Time of the last accepted startAliPay call, used for its 3-second throttle. It starts at 0,
     * so the first call passes.
     */
    private long lastAliPayTime;
    /**
     * A per-instance listener, notified after the global ResourceIds callback when a payment is
     * confirmed.
     */
    private ResourceIds.PayListener payListener;

    /**
     * 按下Home键或最近任务键时关闭界面覆盖提示
     */
    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        public final String SYSTEM_REASON_KEY = "reason";
        public final String REASON_HOME = "homekey";
        public final String REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra. Both the home reason and the
            // recent-apps reason turn off the covered-page warning that onPause would otherwise
            // show.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON_KEY);
                // Home键
                if (TextUtils.equals(reason, REASON_HOME)) {
                    suppressTamperWarning();
                }
                // 最近任务键
                else if (TextUtils.equals(reason, REASON_RECENT_APPS)) {
                    suppressTamperWarning();
                }
            }
        }
    };
    /**
     * An optional gate run before each order is created. onDestroy clears it.
     */
    private PayCheckListener checkListener;
    /**
     * Starts armed. Actions that knowingly leave or cover the page set it false, and onResume
     * re-arms it 500 ms after resuming.
     */
    private boolean showTamperWarning = true;
    /**
     * Kept so that onDestroy can cancel a channel request still pending.
     */
    private RequestCall wxPayRequest;
    private RequestCall aliPayRequest;

    /**
     * The static accessors below expose private members to the nested callback classes in this
     * package, such as PayStatusCallback.
     */
    public static void updatePriceTextFor(PayExecuteActivity activity, String price) {
        activity.updatePriceText(price);
    }

    public static void suppressTamperWarningFor(PayExecuteActivity activity) {
        activity.suppressTamperWarning();
    }

    public static ArrayList getCommentList(PayExecuteActivity activity) {
        return activity.commentList;
    }

    public static void queryPayStatusFor(PayExecuteActivity activity, boolean isNoLoading, String payChannel,
            VipOption option) {
        activity.queryPayStatus(isNoLoading, payChannel, option);
    }

    public static void chooseForcePayTypeFor(PayExecuteActivity activity, VipOption option) {
        activity.chooseForcePayType(option);
    }

    public static void createOrderFor(PayExecuteActivity activity, VipOption option) {
        activity.createOrder(option);
    }

    public static void startPayStatusPollingFor(PayExecuteActivity activity, boolean isNoLoading, String payChannel,
            VipOption option) {
        activity.startPayStatusPolling(isNoLoading, payChannel, option);
    }

    public static Handler getMainHandler(PayExecuteActivity activity) {
        return activity.mainHandler;
    }

    public static void dismissLoadingDialogFor(PayExecuteActivity activity, ProgressDialog dialog) {
        activity.dismissLoadingDialog(dialog);
    }

    public static CommentAdapter getCommentAdapter(PayExecuteActivity activity) {
        return activity.vipAdapter;
    }

    public static void reportPayEventFor(PayExecuteActivity activity, String eventType, String payChannel) {
        activity.reportPayEventWithoutError(eventType, payChannel);
    }

    public static QrcodePayDialog getQrcodePayDialogFor(PayExecuteActivity activity) {
        return activity.qrcodePayDialog;
    }

    public static void stopPayStatusPollingFor(PayExecuteActivity activity) {
        activity.stopPayStatusPolling();
    }

    public static ResourceIds.PayListener getPayListenerFor(PayExecuteActivity activity) {
        return activity.payListener;
    }

    public static boolean isResumedFor(PayExecuteActivity activity) {
        return activity.isResumed;
    }

    /**
     * Returns the value it just stored, not the previous one.
     */
    public static boolean setShowTamperWarning(PayExecuteActivity activity, boolean show) {
        activity.showTamperWarning = show;
        return show;
    }

    public static String getPayTypeFor(PayExecuteActivity activity) {
        return activity.payType;
    }

    public static void clearPayTypeFor(PayExecuteActivity activity) {
        activity.clearPayType();
    }

    public static void reportPayEventWithError(PayExecuteActivity activity, String eventType, String payChannel,
            String errorMessage) {
        activity.reportPayEvent(eventType, payChannel, errorMessage);
    }

    public static List getVipList(PayExecuteActivity activity) {
        return activity.vipList;
    }

    /**
     * Builds the whole page once PayManager's pay config is available. With no config it returns
     * before any view, including the pay button and the close button, is wired.
     */
    @Override
    public void initData() {
        QLog.log("LoginText", "initData");
        PayConfigData config = PayManager.getInstance().getPayConfig();
        if (config == null) {
            /**
             * 获取数据失败
             */
            return;
        }

        reportPayEventWithoutError("101", "");
        View back = findViewById(R.id.qnet_page_close);
        // Remote config shows the close button and a banner built from the config's banner
        // entries. Title, subtitle, QQ and email are each shown only when their view exists and
        // the value is non-empty.
        if (isRemoteConfig()) {
            // 使用远程配置
            back.setVisibility(View.VISIBLE);
            List<VipFeature> features = new ArrayList<>();

            List<String> bannerList = config.getBuyInfo().getBannerList();
            for (int i = 0; i < bannerList.size(); i++) {
                features.add(new VipFeature(bannerList.get(i)));
            }

            Banner banner = findViewById(R.id.qnet_page_banner);
            banner.addBannerLifecycleObserver(this)
                    .setAdapter(new VipFeatureAdapter(features));
            banner.setVisibility(View.VISIBLE);
            CircleIndicator customIndicator = findViewById(R.id.custom_indicator);
            if (customIndicator != null) {
                customIndicator.setVisibility(View.VISIBLE);
                banner.setIndicator(customIndicator, false);
            } else {
                banner.setIndicator(new CircleIndicator(this));
            }

            // 设置标题及客服信息
            TextView textTitle = findViewById(R.id.tv_pay_title);
            TextView subTitle = findViewById(R.id.tv_pay_sub_title);
            TextView seviceQQ = findViewById(R.id.tv_pay_service_qq);
            TextView seviceEmail = findViewById(R.id.tv_pay_service_email);

            PayConfigData.BuyInfoDTO buyInfo = config.getBuyInfo();
            if (textTitle != null && !TextUtils.isEmpty(buyInfo.getBuyTitle())) {
                textTitle.setText(buyInfo.getBuyTitle());
                textTitle.setVisibility(View.VISIBLE);
            }

            if (subTitle != null && !TextUtils.isEmpty(buyInfo.getBuySubTitle())) {
                subTitle.setText(buyInfo.getBuySubTitle());
                subTitle.setVisibility(View.VISIBLE);
            }

            if (seviceQQ != null && !TextUtils.isEmpty(config.getQq())) {
                seviceQQ.setText(config.getQq());
                seviceQQ.setVisibility(View.VISIBLE);
            }

            if (seviceEmail != null && !TextUtils.isEmpty(config.getEmail())) {
                seviceEmail.setText(config.getEmail());
                seviceEmail.setVisibility(View.VISIBLE);
            }
        } else {
            // 使用本地配置
            TypedArray icons = getApplication().getResources()
                    .obtainTypedArray(ResourceIds.getInstance().getVipIconArrayId());
            // The same array id is read both as typed resource ids and as an int array; the int
            // array only supplies the count. titleArray is indexed by the same position, so it
            // must be at least as long as the icon array, or the loop throws.
            int[] iconArray = getResources().getIntArray(
                    ResourceIds.getInstance().getVipIconArrayId());

            String[] titleArray = getResources().getStringArray(
                    ResourceIds.getInstance().getVipTitleArrayId());

            if (iconArray.length > 0) {
                List<VipFeature> features = new ArrayList<>();
                for (int i = 0; i < iconArray.length; i++) {
                    // Uses the default header image when an entry has no resource id.
                    int icon = icons.getResourceId(i,
                            R.mipmap.qent_ic_pay_login_header);
                    String title = titleArray[i];
                    features.add(new VipFeature(icon, title));
                }

                Banner banner = findViewById(R.id.qnet_page_banner);
                banner.addBannerLifecycleObserver(this)
                        .setAdapter(new VipFeatureAdapter(features));
                banner.setVisibility(View.VISIBLE);
                CircleIndicator customIndicator = findViewById(R.id.custom_indicator);
                if (customIndicator != null) {
                    customIndicator.setVisibility(View.VISIBLE);
                    banner.setIndicator(customIndicator, false);
                } else {
                    banner.setIndicator(new CircleIndicator(this));
                }
            } else {
                // 使用富文本
                String buyHtml = config.getBuyHtml();
                // An empty icon array switches to the config's HTML content. Its reset action is
                // forwarded to the activity's ResetPayListener when one is set.
                WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
                container.setOnResetPayListener(new ResetPayListener() {
                    @Override
                    public void onResetPay() {
                        ResetPayListener resetPayListener = PayExecuteActivity.this.getResetPayListener();
                        if (resetPayListener != null) {
                            resetPayListener.onResetPay();
                        }
                    }
                });
                container.loadPage(buyHtml, true);
                container.setVisibility(View.VISIBLE);
            }

            // The TypedArray is recycled after both local branches have finished with it.
            icons.recycle();
        }

        // VipAdapter's constructor fills vipList, so it must run before the price update below
        // reads the first entry.
        RecyclerView mVipRecycler = findViewById(getIdResource("qnet_pay_recycler_view"));
        mVipRecycler.setAdapter(new VipAdapter());
        // 开通会员按钮
        openButton = findViewById(getIdResource("qnet_tv_open"));
        openButton.setOnClickListener(this::onPayButtonClick);

        // Shows the first plan's price, which the adapter marked as selected. An empty plan list
        // leaves the button text unchanged.
        if (vipList != null && !vipList.isEmpty() && vipList.get(0) != null) {
            updatePriceText(vipList.get(0).getPrice());
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 加载用户评论信息
        loadUserComments();

        // The reset listener hears about the page only after the banner or web content, the plan
        // list and the pay button are wired.
        if (getResetPayListener() != null) {
            getResetPayListener().onPayPageInit();
        }

        // 服务协议
        TextView tvServiceAgreement = findViewById(R.id.tv_pay_service_agreement);
        if (tvServiceAgreement != null) {
            tvServiceAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    suppressTamperWarning();
                    openPayAgreement(PayExecuteActivity.this);
                }
            });
        }

        // 续费
        if (hasFlag("renew")) {
            // The renewal flow skips the already-paid check, so the page stays open even if
            // HAS_PAY is set.
            return;
        }

        // 检查网络后，若已支付则跳转成功页面
        checkNetworkAndNavigate();
    }

    /**
     * 微信支付
     *
     * @param vipOption
     */
    public void payByWechat(VipOption vipOption) {
        // isConfig true reports event 102, which marks WeChat as the channel the user chose rather
        // than a fallback.
        payWithWechat(vipOption, true);
    }

    /**
     * 支付宝支付
     *
     * @param vipOption
     */
    public void payByAlipay(VipOption vipOption) {
        payWithAlipay(vipOption, true);
    }

    @Override
    public void finish() {
        // Every finish, including the exit to the success screen, turns off the covered-page
        // warning before onPause runs.
        suppressTamperWarning();
        super.finish();
    }

    public void checkNetworkAndNavigate() {
        // Runs navigateToSuccessIfPaid once PayHelper's network check completes.
        new PayHelper().checkNetworkThen(this::navigateToSuccessIfPaid);
    }

    /**
     * 如果已支付，导航到成功页面
     */
    private void navigateToSuccessIfPaid() {
        // PayStatusCallback stores HAS_PAY as 1 after a confirmed payment, so a user who has
        // already paid skips this page.
        if (PayManager.getInstance().getValue("HAS_PAY").equals("1")) {
            ResourceIds.PayListener callback = ResourceIds.getInstance().getPayCallback();
            if (callback != null) {
                callback.onPaid();
            }
            // The global onPaid callback fires even when the page is already finishing. Only the
            // navigation is skipped in that case.
            if (this.isDestroyed() || this.isFinishing()) {
                return;
            }
            startActivity(new Intent(this, PaySuccessActivity.class));
            finish();
        }
    }

    public void reloadWebPage() {
        // In reset-pay mode the web content is reloaded. Otherwise only the covered-page warning
        // is turned off.
        if (ResourceIds.getInstance().isResetPay()) {
            WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
            if (container != null) {
                container.reload();
            }
        } else {
            suppressTamperWarning();
        }
    }

    public void refreshWebPage() {
        WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
        if (container != null) {
            container.refresh();
        }
    }

    @Override
    public String getLayoutName() {
        return "qnet_activity_pay_execute";
    }

    @Override
    public void onBackPressed() {
        // The global back callback runs after the default back handling, which includes presses on
        // the page's close button.
        super.onBackPressed();
        ResourceIds.BackListener backCallback = ResourceIds.getInstance().getBackCallback();
        if (backCallback != null) {
            backCallback.onBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-show event is tracked and the home-key receiver is registered once per
        // creation. onDestroy unregisters the receiver.
        EventTracker.trackEvent(this, EVENT_PAGE_SHOW);
        registerHomeKeyReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLogger.debug(TAG, "onDestroy");
        unregisterHomeKeyReceiver();
        // Cancels the most recent WeChat and Alipay channel requests if they were made, so their
        // callbacks do not start an SDK for this page.
        if (aliPayRequest != null) {
            HttpClient.cancel(aliPayRequest);
        }

        if (wxPayRequest != null) {
            HttpClient.cancel(wxPayRequest);
        }

        if (checkListener != null) {
            checkListener = null;
        }

        // Removes any pending status poll, so the runnable stops posting after the page is
        // destroyed.
        stopPayStatusPolling();
    }

    @Override
    public void onResume() {
        super.onResume();

        AdLogger.debug(TAG, "onResume");
        // Dark status-bar styling is applied on each resume when the boolean resource enables it.
        if (getResources().getBoolean(R.bool.is_dark_status_bar)) {
            StatusBarUtils.setStatusBar(this, true, true, 0);
        }
        isResumed = true;

        // Re-arms the covered-page warning 500 ms after resuming, but only if the page has not
        // paused again in between.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumed) {
                    showTamperWarning = true;
                }
            }
        }, 500);

        // Coming back after a stop with payType still set means no SDK callback has cleared it.
        // After a further 500 ms it is reported as event 104, a cancel, and cleared. An SDK
        // callback that arrives within that delay clears payType first and prevents the report.
        // Example: Alipay is opened, the user returns without paying and no callback fires, so one
        // cancel for channel 202 is sent.
        if (wasStopped) {
            wasStopped = false;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(payType)) {
                        AdLogger.debug(getLogTag(), "onResume onPayCancel");
                        // 上报取消并重置支付类型
                        reportPayEvent("104", payType, "用户退出了" + PayLabels.getChannelName(payType));
                        clearPayType();
                    }
                }
            }, 500);


        }
    }

    private void clearPayType() {
        payType = null;
    }

    @Override
    public void onPause() {
        AdLogger.debug(TAG, "onResume:" + showTamperWarning);
        isResumed = false;
        // Shows the covered-page warning unless a suppressing action has run since the last re-arm
        // in onResume.
        if (showTamperWarning) {
            PromptUtils.showWarning(getApplicationContext(), "您的支付界面被覆盖，请确认支付环境是否安全");
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;

        AdLogger.debug(TAG, "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdLogger.debug(TAG, "hasFocus:" + hasFocus);

    }

    private void suppressTamperWarning() {
        showTamperWarning = false;
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        // Back or home with repeat count 0 turns the warning off. Key-repeat events from a held
        // key do not.
        if ((code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_HOME) && repeatCount == 0) {
            suppressTamperWarning();
        }

        return super.onKeyDown(code, event);
    }

    /**
     * 关闭加载框
     *
     * @param dialog
     */
    private void dismissLoadingDialog(ProgressDialog dialog) {
        // Does nothing for a null dialog, and nothing once the activity is destroyed.
        if (dialog == null) {
            return;
        }

        if (isDestroyed()) {
            return;
        }

        dialog.dismiss();
    }

    private void registerHomeKeyReceiver() {
        // Listens only for ACTION_CLOSE_SYSTEM_DIALOGS. It is paired with
        // unregisterHomeKeyReceiver in onDestroy.
        if (homeKeyReceiver != null) {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeKeyReceiver, intentFilter);
        }
    }

    private void unregisterHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    /**
     * 设置页面登录框中的文本
     *
     * @param text text
     */
    public void setWebLoginText(String text) {
        WebViewContainer container = findViewById(R.id.qnet_pay_web_container);
        if (container != null) {
            container.setLoginText(text);
        }
    }

    /**
     * 设置客户端支付回调监听
     *
     * @param listener listener
     */
    public void setPayListener(ResourceIds.PayListener listener) {
        // Notified after the global ResourceIds callback when PayStatusCallback confirms a
        // payment.
        this.payListener = listener;
    }

    /**
     * 设置在支付动作触发前的回调监听
     *
     * @param checkListener checkListener
     */
    public void setCheckListener(PayCheckListener checkListener) {
        // When set, confirmOrderThenPay waits for it to call finish() before creating an order.
        this.checkListener = checkListener;
    }

    public void setResetPayListener(ResetPayListener payListener) {
        this.resetPayListener = payListener;
    }


    /**
     * 微信支付
     */
    public void startWxPay(String appId, String partnerId, String prepayId, String
            nonceStr, String timeStamp, String sign, VipOption vipOption) {
        // On a destroyed page, event 105 (a failure) is reported under channel 201 and the SDK is
        // not called.
        if (isDestroyed()) {
            String reason = "2024:调取Wx之前页面已被销毁";
            reportPayEvent("105", "201", reason);
            QLog.log(TAG, "startWXPay：" + reason);
            return;
        }
        // Marks WeChat as in progress for the delayed cancel check in onResume.
        payType = "201";

        QWxPay.getInstance(this).toWxPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign, new QWxPay.WxPayListener() {
            @Override
            public void onPayCancel(String reason) {
                // Every SDK callback clears payType first, so the delayed check in onResume does
                // not report the same outcome again.
                clearPayType();
                reportPayEvent("104", "201", reason);
                int stringId = ResourceUtils.getStringId(PayExecuteActivity.this, "qnet_pay_cancel");
                Toast.makeText(PayExecuteActivity.this, stringId, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayError(int errorCode, String errorMessage) {
                clearPayType();
                String reason = errorCode + ":" + errorMessage;
                reportPayEvent("105", "201", reason);
                QLog.log(getLogTag(), "startWXPay---onPayError---errorMessage=" + reason);
                // Error code 1 from the WeChat wrapper switches to Alipay for the same plan with
                // isConfig false, which reports event 107 instead of 102. Any other code only
                // shows the message.
                if (errorCode == 1) {
                    payWithAlipay(vipOption, false);
                } else {
                    Toast.makeText(PayExecuteActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPaySuccess() {
                QLog.log(getLogTag(), "startWXPay---onPaySuccess");
                clearPayType();
                // SDK success is not taken as final. The server order status is polled every 2000
                // ms with the loading dialog shown.
                startPayStatusPolling(false, "201", vipOption);
            }
        });
    }

    public static String getLogTag() {
        return TAG;
    }


    /**
     * 支付宝支付
     */
    public void startAliPay(String orderInfo, VipOption vipOption) {
        // On a destroyed page, event 105 is reported under channel 202 and the SDK is not called.
        if (isDestroyed()) {
            String reason = "2023调取支付宝之前页面已被销毁";
            reportPayEvent("105", "202", reason);
            QLog.log(TAG, "startAliPay---errorMessage=" + reason);
            return;
        }
        // 当前 时间 - 上次支付时间
        long sub = Math.abs(lastAliPayTime - System.currentTimeMillis());
        // A call within 3000 ms of the last accepted one returns without any report. Example: with
        // an accepted call at t=10000, a call at t=12500 gives sub=2500 and is dropped, while one
        // at t=13500 gives 3500 and proceeds. Math.abs also covers a clock that moved backwards.
        if (sub > 3 * 1000) {
            lastAliPayTime = System.currentTimeMillis();
        } else {
            return;
        }
        payType = "202";
        AliPay.getInstance(this).pay(orderInfo, new AliPay.AliPayListener() {
            @Override
            public void onPayCancel(String reason) {
                AdLogger.debug(getLogTag(), "onPayCancel");

                clearPayType();
                reportPayEvent("104", "202", reason);
                int stringId = ResourceUtils.getStringId(PayExecuteActivity.this, "qnet_pay_cancel");
                Toast.makeText(PayExecuteActivity.this, stringId, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayError(int errorCode, String errorMessage) {
                clearPayType();
                String reason = errorCode + ":" + errorMessage;
                reportPayEvent("105", "202", reason);
                Toast.makeText(PayExecuteActivity.this, errorMessage + "", Toast.LENGTH_SHORT).show();

                QLog.log(getLogTag(), "startAliPay---onPayError--errorMessage=" + reason);
            }

            @Override
            public void onPaySuccess() {
                clearPayType();
                // As with WeChat, success starts status polling, here under channel 202.
                startPayStatusPolling(false, "202", vipOption);
                QLog.log(getLogTag(), "startAliPay---onPaySuccess");
            }
        });
    }

    /**
     * Logs the event with its label and the current ORDER_NUM. For codes 105, 104 and 108 it fills
     * an empty reason with a placeholder and records a crash-report exception. Codes 105 and 108
     * also go through PayHelper.reportFailure and the exception_pay_failure tracker event. Every
     * code is then posted to both report endpoints.
     */
    private void reportPayEvent(String eventType, String payChannel, String errorMessage) {
        String orderNum = PayManager.getInstance().getValue("ORDER_NUM");
        String eventName = PayLabels.getEventName(eventType);
        QLog.info("payEventReport,eventType:" + eventName + ":payChannel:" + PayLabels.getChannelName(payChannel)
                + ":errorMessage:" + errorMessage + ":订单号：" + orderNum);

        Map<String, Object> params = new HashMap<>();
        params.put("支付方式", payChannel);

        // Only this branch and the 108 branch pass params to the tracker. Each branch raises a
        // different exception type, so failures, cancels and status-query failures stay apart in
        // crash reports.
        if ("105".equals(eventType)) {
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "没有原因";
            }

            // 支付失败时上报支付失败错误
            new PayHelper().reportFailure(eventType, errorMessage);

            params.put("失败原因", errorMessage);
            CrashReporter.reportException(new PayFailureException(eventName));

            EventTracker.trackEventWithMap(this, "exception_pay_failure", params);

        } else if ("104".equals(eventType)) {
            // 取消支付时上报原因
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "没有原因";
            }

            params.put("取消原因", errorMessage);
            CrashReporter.reportException(new PayCancelException(eventName));
        } else if ("108".equals(eventType)) {

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "没有原因";
            }
            // 支付状态查询失败时上报
            new PayHelper().reportFailure(eventType, errorMessage);

            params.put("失败原因", errorMessage);
            CrashReporter.reportException(new QueryPayStatusException(eventName));

            EventTracker.trackEventWithMap(this, "exception_pay_failure", params);
        }
        // Both posts carry the same four parameters and run without waiting: success only logs,
        // and errors are ignored.
        HttpClient.post("pay/eventReport")
                .addParam("eventType", eventType)
                .addParam("payChannel", payChannel)
                .addParam("orderNum", orderNum)
                .addParam("failureReason", errorMessage)
                .enqueue(new ApiResultCallback<QApiResult<String>, String>(new ApiCallbackListener<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        AdLogger.log(eventType + payChannel + orderNum);
                    }

                    @Override
                    public void onError(ApiException exception) {
                    }
                }) {
                });


        HttpClient.post("pay/payReport")
                .addParam("eventType", eventType)
                .addParam("payChannel", payChannel)
                .addParam("orderNum", orderNum)
                .addParam("failureReason", errorMessage)
                .enqueue(new ApiResultCallback<QApiResult<String>, String>(new ApiCallbackListener<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        AdLogger.log(eventType + payChannel + orderNum);
                    }

                    @Override
                    public void onError(ApiException exception) {
                    }
                }) {
                });
    }

    /**
     * Sends an empty reason. Only codes 104, 105 and 108 replace it with a placeholder.
     */
    private void reportPayEventWithoutError(String eventType, String payChannel) {
        reportPayEvent(eventType, payChannel, "");
    }

    /**
     * 查询支付状态
     *
     * @param isNoLoading  是否不展示Loading
     * @param payChannel   支付渠道
     * @param vipTypeOption 支付的VIP类型
     */
    private void queryPayStatus(boolean isNoLoading, String payChannel, VipOption vipTypeOption) {
        // A new dialog is created only when loading is wanted and no dialog is showing, so
        // repeated polls reuse the one on screen. QR polling passes isNoLoading true and never
        // shows one.
        if (!isNoLoading && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = new ProgressDialog(PayExecuteActivity.this);
            String message = getResources().getString(getStringResource("qnet_downloading_data"));
            loadingDialog.setMessage(message);
            loadingDialog.setCancelable(false);
            loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            loadingDialog.setIndeterminate(true);
            loadingDialog.show();
        }

        QLog.log(TAG, "getPayStatus--orderNo=" + PayManager.getInstance().getValue("ORDER_NUM"));
        // Each call sends one GET with the stored order number and a fresh PayStatusCallback bound
        // to this channel and plan.
        HttpClient.get("api/v1/order/query")
                .addParam("orderNo", PayManager.getInstance().getValue("ORDER_NUM"))
                .execute(new ApiResultCallback<QApiResult<PayStatusData>, PayStatusData>(
                        new PayExecuteActivity$PayStatusCallback(this, payChannel, vipTypeOption)) {
                });
    }

    public static ProgressDialog getLoadingDialog(PayExecuteActivity activity) {
        return activity.loadingDialog;
    }

    /**
     * 上报支付方式后请求支付宝支付，isConfig 为 false 时上报为替补支付方式
     */
    public void payWithAlipay(VipOption option, boolean isConfig) {
        // isConfig false marks a fallback (event 107) and true a chosen channel (event 102). In
        // both cases the channel request follows.
        if (!isConfig) {
            reportPayEventWithoutError("107", "202");
        } else {
            reportPayEventWithoutError("102", "202");
        }
        requestAliPay(option);
    }

    /**
     * 上报支付方式后请求微信支付，isConfig 为 false 时上报为替补支付方式
     */
    public void payWithWechat(VipOption option, boolean isConfig) {
        if (!isConfig) {
            reportPayEventWithoutError("107", "201");
        } else {
            reportPayEventWithoutError("102", "201");
        }
        requestWxPay(option);
    }

    public ResourceIds.PayListener getPayListener() {
        return payListener;
    }

    public ResetPayListener getResetPayListener() {
        return resetPayListener;
    }

    public static void openPayAgreement(Context context) {
        // A null context is ignored. Otherwise the agreement URL opens through
        // PayServiceAgreementActivity.
        if (context == null) {
            return;
        }
        PayServiceAgreementActivity.startBrowserWithContext(context, PayExecuteActivity.AGREEMENT_URL);
    }

    /**
     * 更新开通按钮上的价格文本。
     * <p>
     * 价格为空或按钮未初始化时不处理。配置不显示按钮价格时，仅在按钮标签为 `TAG_NEW_OPEN` 时显示。
     * <p>
     * 文本第一个字符使用较小的字体。
     *
     * @param price 表示商品或服务价格的字符串。
     */
    private void updatePriceText(String price) {
        if (openButton == null || TextUtils.isEmpty(price)) {
            return;
        }

        // 判定是否判定不显示VIP价格
        boolean showOpenButtonVipPrice = getResources().getBoolean(R.bool.show_open_btn_vip_price);
        if (!showOpenButtonVipPrice) {
            Object tag = openButton.getTag();
            if (tag != null && TAG_NEW_OPEN.equals(tag.toString())) {
                // 新开通状态下仍显示价格
            } else {
                // 不满足条件，不更新按钮文本
                return;
            }
        }

        // The text is the formatted price, a space, then the activate label. Only index 0 of the
        // final string is resized, whatever character the price format puts there.
        String priceText = getString(ResourceUtils.getStringId(this, "qnet_pay_price"), price);
        SpannableString spannableString = new SpannableString(priceText + " " + getString(R.string.qnet_activate_now));
        // The 12dp size is converted with the system display metrics, not with this activity's
        // resources.
        spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12, Resources.getSystem().getDisplayMetrics())),
                0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        openButton.setText(spannableString);
    }

    /**
     * 启动获取支付状态的轮询任务。
     *
     * @param isNoLoading 标记是否需要显示加载状态，true表示不显示加载状态。
     * @param payChannel  支付渠道的名称，用于区分不同的支付方式。
     * @param vipTypeOption     支付的VIP套餐。
     */
    private void startPayStatusPolling(boolean isNoLoading, String payChannel, VipOption vipTypeOption) {
        // Does nothing on a destroyed page, or when a poll runnable already exists, so only one
        // poll runs per page.
        if (isDestroyed()) {
            QLog.log(TAG, "getPayStatus---页面已销毁");
            return;
        }

        if (checkPayRunnable != null) {
            QLog.log(TAG, "getPayStatus---checkPayRunnable != null");
            return;
        }

        // 不显示加载框时（扫码支付）轮询间隔更长
        long interval = isNoLoading ? 5000L : 2000L;
        // The first query runs one interval after this call. Each run then reposts itself with the
        // same interval until stopPayStatusPolling removes it. Example: a QR payment queries at 5
        // s, 10 s, 15 s, and SDK payments query at 2 s, 4 s, 6 s.
        checkPayRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper, so queryPayStatus can create and show the loading
                // dialog directly.
                queryPayStatus(isNoLoading, payChannel, vipTypeOption);
                mainHandler.postDelayed(this, interval);
            }
        };

        mainHandler.postDelayed(checkPayRunnable, interval);
    }

    /**
     * 停止轮询支付状态
     */
    private void stopPayStatusPolling() {
        QLog.log(TAG, "getPayStatus---successPay" + "---stopCheckPay");
        // Only removes the pending post. checkPayRunnable keeps its value, so a later
        // startPayStatusPolling call on this page stops at its guard.
        if (mainHandler != null && checkPayRunnable != null) {
            QLog.log(TAG, "getPayStatus---handler.removeCallbacks(checkPayRunnable)");
            mainHandler.removeCallbacks(checkPayRunnable);
        }
    }

    /**
     * 支付成功后的回调
     *
     * @param channelName channelName
     * @param option      vipOption
     */
    public void onPaymentConfirmed(String channelName, VipOption option) {


    }

    /**
     * 获取订单流程执行前的回调监听
     */
    public interface PayCheckListener {
        /**
         * The order is created only when the implementation calls callback.finish(). The order
         * number passed is whatever PayManager currently stores, which comes from any earlier
         * order.
         */
        void onCheck(@NonNull OnFinishCallback callback, String orderNum);
    }

    public interface OnFinishCallback {
        void finish();
    }

    /**
     * 创建订单
     *
     * @param option option
     */
    private void createOrder(VipOption option) {
        // Posts the plan's vipTypeNum as goodsId, with retries disabled. The callback parses the
        // raw response string itself. Any exception while building the request is swallowed, so no
        // order is created and nothing is reported.
        try {
            PostRequestBuilder createOrderRequestBuilder = HttpClient.post("api/v1/order/create");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", option.vipTypeNum);
            createOrderRequestBuilder.setBody(jsonObject.toString());
            ((PostRequestBuilder) createOrderRequestBuilder.setRetryCount(0)).enqueue(new ApiResultCallback<QApiResult<String>, String>(new ApiCallbackListener<String>() {
                @Override
                public void onSuccess(String obj) {
                    try {
                        JSONObject data = new JSONObject(obj);
                        int code = data.getInt("code");
                        String message = data.getString("message");
                        // Code 607 shows the server message when it is non-empty. Code 600 reads
                        // data.orderNo. Other codes, or a JSON parse error, end without any
                        // report.
                        if (code == 607) {
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtils.showToast(PayExecuteActivity.this, message);
                            }
                        } else if (code == 600) {
                            JSONObject jsonObject = data.getJSONObject("data");
                            String orderNo = jsonObject.getString("orderNo");
                            QLog.log(getLogTag(), "createOrder onSuccess---orderNo=" + orderNo);
                            if (!TextUtils.isEmpty(orderNo)) {
                                PayManager.getInstance().store("ORDER_NUM", orderNo);
                                // The channel is chosen only after the order number is stored,
                                // because the WeChat and Alipay requests read ORDER_NUM.
                                chooseForcePayType(option);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(ApiException exception) {
                    QLog.log(getLogTag(), "createOrder onError : " + exception.getMessage());
                    String reason = exception.getCode() + ":" + exception.getMessage();
                    // Order-creation failures are reported as event 105 under channel 202.
                    reportPayEvent("105", "202", reason);
                }
            }) {
            });
        } catch (Exception e) {
        }
    }

    /**
     * 根据服务端下发的支付类型列表选择支付方式：只有一种时直接使用，否则弹窗供用户选择
     *
     * @param option option
     */
    private void chooseForcePayType(VipOption option) {
        List<String> payTypes = PayManager.getInstance().getPayConfig().getPayTypeList();
        if (payTypes == null || payTypes.isEmpty()) {
            showPayDialog(option);
            return;
        }
        // Example: a list of just Wx goes straight to WeChat, any other single value goes to
        // Alipay, and two or more entries, like a null or empty list, open PayDialog.
        if (payTypes.size() < 2) {
            if ("Wx".equals(payTypes.get(0))) {
                payByWechat(option);
            } else {
                payByAlipay(option);
            }
            return;
        }
        showPayDialog(option);
    }

    /**
     * 调用微信支付
     *
     * @param option option
     */
    private void requestWxPay(VipOption option) {
        QLog.log(TAG, "goWxPay");
        // Kept in a field so onDestroy can cancel it. The response's WeChat fields are passed
        // unchanged to startWxPay. A request error reports event 105 under channel 201 with the
        // order number.
        wxPayRequest = HttpClient.get("api/v1/goWxPay")
                .setRetryCount(0)
                .addParam("orderNum", PayManager.getInstance().getValue("ORDER_NUM"))
                .addParam("vipTypeNum", option.getVipTypeNum())
                .execute(new ApiResultCallback<QApiResult<WxPayData>, WxPayData>(new ApiCallbackListener<WxPayData>() {

                    @Override
                    public void onSuccess(WxPayData data) {
                        QLog.log(getLogTag(), "goWxPay onSuccess");
                        String appId = data.getAppid();
                        String partnerId = data.getPartnerid();
                        String prepayId = data.getPrepayid();
                        String nonceStr = data.getNoncestr();
                        String timeStamp = data.getTimestamp();
                        String sign = data.getSign();
                        startWxPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign, option);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        QLog.log(getLogTag(), "goWxPay onError : " + exception.getMessage());
                        String reason = exception.getCode() + ":" + exception.getMessage() + "：微信支付:订单号：" + PayManager.getInstance().getValue("ORDER_NUM");
                        reportPayEvent("105", "201", reason);
                    }
                }) {
                });
    }

    /**
     * 调用支付宝支付
     *
     * @param option option
     */
    private void requestAliPay(VipOption option) {
        QLog.log(TAG, "aliPayClick");
        // Kept in a field so onDestroy can cancel it. The order info from the response goes
        // straight to startAliPay, which may still drop the call through its 3-second throttle.
        aliPayRequest = HttpClient.get("api/v1/goAliPay")
                .setRetryCount(0)
                .addParam("orderNum", PayManager.getInstance().getValue("ORDER_NUM"))
                .addParam("vipTypeNum", option.getVipTypeNum())
                .execute(new ApiResultCallback<QApiResult<AliPayData>, AliPayData>(new ApiCallbackListener<AliPayData>() {
                    @Override
                    public void onSuccess(AliPayData data) {
                        QLog.log(getLogTag(), "goAliPay---onSuccess");
                        startAliPay(data.getOrderInfo(), option);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        QLog.log(getLogTag(), "goAliPay onError : " + exception.getMessage());
                        String reason = exception.getCode() + ":" + exception.getMessage() + "：支付宝支付:订单号：" + PayManager.getInstance().getValue("ORDER_NUM");
                        reportPayEvent("105", "202", reason);
                    }
                }) {
                });
    }

    /**
     * 展示选择弹窗
     *
     * @param vipTypeOption
     */
    private void showPayDialog(VipOption vipTypeOption) {
        PayDialog fragment = PayDialog.newInstance();
        fragment.setOption(vipTypeOption);
        // PayDialog reports the chosen index and plan back to onPayOptionClicked.
        fragment.setOnPayOptionListener((which, option1) -> onPayOptionClicked(which, option1));
        fragment.show(getSupportFragmentManager(), "PayDialog");
    }

    /**
     * 点击支付
     *
     * @param which which
     * @param option option
     */
    private void onPayOptionClicked(int which, VipOption option) {
        // Index 2 opens the QR dialog, 0 pays with Alipay, and any other index pays with WeChat.
        // Only the direct SDK paths report event 102.
        QLog.log(TAG, "点击支付 : " + which);
        // 上报事件
        EventTracker.trackEvent(PayExecuteActivity.this, EVENT_PAY_CLICK);
        // 开始支付
        if (which == 2) {
            showQrcodePayDialog(option);
        } else if (which == 0) {
            payByAlipay(option);
        } else {
            payByWechat(option);
        }
    }

    /**
     * 显示二维码支付弹窗
     *
     * @param option option
     */
    private void showQrcodePayDialog(VipOption option) {
        // Kept in a field so PayStatusCallback can close it on success. Polling starts only when
        // the user confirms in the dialog.
        qrcodePayDialog = QrcodePayDialog.newInstance(option.getVipTypeNum());
        qrcodePayDialog.setCallback(new QrcodePayDialog.Callback() {
            @Override
            public void onConfirmPay() {
                // The QR path polls under channel 203 with no loading dialog and a 5000 ms
                // interval.
                startPayStatusPolling(true, "203", option);
            }
        });
        qrcodePayDialog.show(getSupportFragmentManager(), "QrcodePayDialog");
    }

    /**
     * 支付点击
     *
     * @param view view
     */
    private void onPayButtonClick(View view) {
        // Turned off first so that opening a payment app or dialog from here does not show the
        // covered-page warning.
        suppressTamperWarning();
        reportPayEventWithoutError("106", "");

        // If several plans are selected the last one wins. With none selected nothing happens
        // after the click report.
        VipOption selectedOption = null;
        for (VipOption option : vipList) {
            if (option.isSelect()) {
                selectedOption = option;
            }
        }

        if (selectedOption != null) {
            confirmOrderThenPay(selectedOption);
        }
    }

    /**
     * 支付前先回调检查，再创建订单
     *
     * @param option option
     */
    private void confirmOrderThenPay(VipOption option) {
        // With a check listener, order creation waits for its finish() call, and is skipped if the
        // page has been destroyed by then.
        if (checkListener != null) {
            checkListener.onCheck(new OnFinishCallback() {
                @Override
                public void finish() {
                    if(!isDestroyed()){
                        createOrder(option);
                    }

                }
            }, PayManager.getInstance().getValue("ORDER_NUM"));
        } else {
            createOrder(option);
        }
    }

    /**
     * 加载用户的评论信息
     */
    private void loadUserComments() {
        // The adapter is bound to commentList before the request, and results are copied into that
        // same list, so the adapter keeps the shared instance. An error or an empty result hides
        // both the title and the list.
        ImageView title = findViewById(R.id.iv_user_comments_title);
        RecyclerView rv = findViewById(R.id.rv_user_comments_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        vipAdapter = new CommentAdapter(this, commentList);
        rv.setAdapter(vipAdapter);

        new PayHelper().fetchUserComments(new ApiCallbackListener<ArrayList<UserCommentsData>>() {
            @Override
            public void onError(ApiException exception) {
                title.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ArrayList<UserCommentsData> obj) {
                if (obj == null || obj.isEmpty()) {
                    title.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.VISIBLE);

                    // 刷新评论列表
                    commentList.clear();
                    // Replaces the list contents in place, then rebinds the adapter created above.
                    commentList.addAll(obj);
                    if (vipAdapter != null) {
                        vipAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * A serializable plan row. equals is not overridden, so selectVip compares rows by identity.
     */
    public static class VipOption implements Serializable {
        private boolean isSelect;
        private String vipTypeNum;
        private String price;
        private String title;
        private String description;
        private String promote;
        /**
         * When true, VipAdapter draws the description with a strike-through.
         */
        private boolean isDeleteLine;

        public boolean isDeleteLine() {
            return isDeleteLine;
        }

        public void setDeleteLine(boolean deleteLine) {
            isDeleteLine = deleteLine;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPromote() {
            return promote;
        }

        public void setPromote(String promote) {
            this.promote = promote;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVipTypeNum() {
            return vipTypeNum;
        }

        public void setVipTypeNum(String vipTypeNum) {
            this.vipTypeNum = vipTypeNum;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * VIP套餐列表项
     */
    public class VipViewHolder extends RecyclerView.ViewHolder {
        public TextView promoteText;
        public TextView titleText;
        public TextView priceText;
        public TextView describeText;
        public ImageView backgroundImage;
        public View itemBackground;

        public VipViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(getIdResource("qnet_vip_background"));
            promoteText = itemView.findViewById(getIdResource("qnet_vip_promote"));
            titleText = itemView.findViewById(getIdResource("qnet_vip_title"));
            priceText = itemView.findViewById(getIdResource("qnet_vip_price"));
            describeText = itemView.findViewById(getIdResource("qnet_vip_describe"));
            // The item background uses a fixed R id, while the other views are looked up by name
            // through getIdResource.
            itemBackground = itemView.findViewById(R.id.qnet_vip_item_backgroud);
        }
    }

    /**
     * VIP套餐列表适配器
     */
    public class VipAdapter extends RecyclerView.Adapter<VipViewHolder> {

        /**
         * Each construction appends to vipList. Only the type whose indexOf in vipTypes is 0
         * starts selected. Null or empty types leave the list unchanged.
         */
        public VipAdapter() {
            List<VipTypeInfo> vipTypes = PayManager.getInstance().getVipTypes();
            if (vipTypes != null && !vipTypes.isEmpty()) {
                for (VipTypeInfo typeInfo : vipTypes) {
                    VipOption option = new VipOption();
                    option.setTitle(typeInfo.getTitle());
                    option.setPrice(typeInfo.getPrice());
                    option.setDescription(typeInfo.getDescription());
                    option.setDeleteLine(typeInfo.isDeleteLine());
                    option.setPromote(typeInfo.getPromote());
                    option.setVipTypeNum(typeInfo.getVipTypeNum());
                    // 第一个置为选中
                    option.setSelect(vipTypes.indexOf(typeInfo) == 0);
                    vipList.add(option);
                }
            }
        }

        @NonNull
        @Override
        public VipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layoutId = getLayoutId("qnet_item_vip");
            return new VipViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VipViewHolder holder, int position) {
            // Each styled child takes the plan's selected flag, which drives the state-based
            // drawables and colors of the chosen row.
            VipOption vipOption = vipList.get(position);
            holder.titleText.setText(vipOption.getTitle());
            holder.titleText.setSelected(vipOption.isSelect());

            holder.backgroundImage.setContentDescription(String.valueOf(position));
            holder.backgroundImage.setSelected(vipOption.isSelect());

            holder.itemBackground.setSelected(vipOption.isSelect());

            holder.promoteText.setSelected(vipOption.isSelect());
            holder.priceText.setSelected(vipOption.isSelect());

            // 设置促销文案
            if (!TextUtils.isEmpty(vipOption.getPromote())) {
                holder.promoteText.setVisibility(View.VISIBLE);
                holder.promoteText.setText(vipOption.getPromote());
            } else {
                holder.promoteText.setVisibility(View.GONE);
            }

            // 设置价格
            int priceResId = ResourceUtils.getStringId(PayExecuteActivity.this, "qnet_pay_price");
            // The same 12dp first-character sizing as updatePriceText, without the activate label.
            String priceText = getString(priceResId, vipOption.getPrice());
            SpannableString spannableString = new SpannableString(priceText);
            spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 12, Resources.getSystem().getDisplayMetrics())),
                    0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.priceText.setText(spannableString);

            // 描述及样式
            holder.describeText.setText(vipOption.getDescription());
            // setFlags replaces every paint flag. Both branches therefore reset any other flags on
            // the description paint, which matters because recycled holders reach this line with
            // earlier state.
            if (vipOption.isDeleteLine()) {
                // 显示删除线
                holder.describeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.describeText.getPaint().setFlags(0);
            }

            holder.itemView.setOnClickListener(v -> selectVip(vipOption, v));
        }

        /**
         * 切换选择的VIP
         *
         * @param option
         * @param view
         */
        private void selectVip(VipOption option, View view) {
            // Tapping the already selected plan does nothing. Otherwise that plan becomes the only
            // selected one, every row is rebound, and the button price follows it.
            if (option.isSelect()) {
                return;
            }

            for (VipOption vip : vipList) {
                if (vip.equals(option)) {
                    vip.setSelect(true);
                } else {
                    if (vip.isSelect) {
                        vip.setSelect(false);
                    }
                }
            }

            notifyDataSetChanged();
            updatePriceText(option.getPrice());
        }

        @Override
        public int getItemCount() {
            return vipList.size();
        }
    }
}
