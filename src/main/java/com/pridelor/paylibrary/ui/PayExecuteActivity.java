/*
 * Runs checkout for one order, and every request and event report reads ORDER_NUM from
 * QnCacheData. initData sends event 101, loads the header, banner and price, and opens PayDialog
 * on tap. The chosen option goes to goAliPay or goWxPay, which fetch signed order data and pass it
 * to QAliPay or QWxPay. A success reported by either SDK only starts getPayStatus, which asks the
 * server. When the server confirms, it records HAS_PAY, notifies the QPaySdk listener, opens
 * PaySuccessActivity and finishes. Each step also posts an event through payEventReport, with
 * channel 201 for Wx and 202 for Ali.
 */
package com.pridelor.paylibrary.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridelor.paylibrary.QPaySdk;
import com.pridelor.paylibrary.QnCacheData;
import com.pridelor.paylibrary.R;
import com.pridelor.paylibrary.alipay.QAliPay;
import com.pridelor.paylibrary.base.BaseActivity;
import com.pridelor.paylibrary.net.data.AliPayData;
import com.pridelor.paylibrary.net.data.BannerData;
import com.pridelor.paylibrary.net.data.PayStatusData;
import com.pridelor.paylibrary.net.data.WxPayData;
import com.galvonor.screenrecorder.ui.web.BrowserActivity;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.paylibrary.wxpay.QWxPay;

import qcom.common.QApiResult;
import qcom.common.util.LogUtil;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

import com.bumptech.glide.Glide;

public class PayExecuteActivity extends BaseActivity {


    /**
     * type is the channel code, 201 or 202, and is reused in the 103 report. A non-cancelable,
     * indeterminate progress dialog covers the screen until the status request answers.
     */
    private void getPayStatus(String type) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(getStringIdentifier("qnet_downloading_data")));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        progressDialog.show();

        // The status request is posted 2000 ms later on a Handler created on the calling thread,
        // and the progress dialog stays up for that whole wait.
        new Handler()
                .postDelayed(() -> EasyHttp.get("pay/getPayStatus")
                                .params("orderNum", QnCacheData.getInstance().getData("ORDER_NUM"))
                                .execute(new CallBackProxy<QApiResult<PayStatusData>, PayStatusData>(new SimpleCallBack<PayStatusData>() {

                                    @Override
                                    public void onError(ApiException e) {
                                        // Dismissed first on both outcomes, so a failed check
                                        // leaves the user on this screen with only the error
                                        // toast.
                                        progressDialog.dismiss();

                                        ToastUtils.show(PayExecuteActivity.this, getString(getStringIdentifier("qnet_pay_error")));

                                    }

                                    @Override
                                    public void onSuccess(PayStatusData payStatusData) {
                                        progressDialog.dismiss();
                                        // If the server returns status false, the dialog closes
                                        // and nothing else happens.
                                        if (payStatusData.isStatus()) {
                                            // Any type other than "201" is reported as channel
                                            // 202.
                                            if (type.equals("201")) {
                                                payEventReport("103","201",QnCacheData.getInstance().getData("ORDER_NUM"));
                                            } else {
                                                payEventReport("103","202",QnCacheData.getInstance().getData("ORDER_NUM"));
                                            }
                                            // The success screen is started and HAS_PAY is cached
                                            // as "1" before the optional QPaySdk listener is
                                            // notified and this activity finishes.
                                            startActivity(PaySuccessActivity.class);
                                            QnCacheData.getInstance().saveData("HAS_PAY", "1");
                                            QPaySdk.OnPayListener listener = QPaySdk.getInstance().getOnPayListener();
                                            if(listener != null){
                                                listener.onPaySuccess();
                                            }
                                            finish();

                                        }
                                    }
                                }) {
                                })
                , 2000);


    }


    /**
     * On the Ali path, event 102 is sent only after the server returns order info, while
     * wxPayClick sends it before the Wx request.
     */
    private void goAliPay() {
        EasyHttp.get("pay/goAliPay")
                .params("orderNum", QnCacheData.getInstance().getData("ORDER_NUM"))
                .execute(new CallBackProxy<QApiResult<AliPayData>, AliPayData>(new SimpleCallBack<AliPayData>() {

                    // Failures report an error event and show an error message to the user.
                    @Override
                    public void onError(ApiException e) {
                        payEventReport("105","202",QnCacheData.getInstance().getData("ORDER_NUM"));
                        ToastUtils.show(PayExecuteActivity.this, getString(getStringIdentifier("qnet_pay_error")));
                    }

                    @Override
                    public void onSuccess(AliPayData aliPayData) {
                        payEventReport("102","202",QnCacheData.getInstance().getData("ORDER_NUM"));
                        // The order info string from the server is handed to QAliPay unchanged.
                        startAliPay(aliPayData.getOrderInfo());

                    }
                }) {
                });
    }

    /**
     * Fetches the six signed fields for QWxPay and passes them in order to startWXPay; a failure
     * reports 105 on channel 201.
     */
    private void goWxPay() {
        EasyHttp.get("pay/goWxPay")
                .params("orderNum", QnCacheData.getInstance().getData("ORDER_NUM"))
                .execute(new CallBackProxy<QApiResult<WxPayData>, WxPayData>(new SimpleCallBack<WxPayData>() {

                    @Override
                    public void onError(ApiException e) {
                        payEventReport("105","201",QnCacheData.getInstance().getData("ORDER_NUM"));
                        ToastUtils.show(PayExecuteActivity.this, getString(getStringIdentifier("qnet_pay_error")));
                    }

                    @Override
                    public void onSuccess(WxPayData wxPayData) {
                        String appId = wxPayData.getAppid();
                        String partnerId = wxPayData.getPartnerid();
                        String prepayId = wxPayData.getPrepayid();
                        String nonceStr = wxPayData.getNoncestr();
                        String timeStamp = wxPayData.getTimestamp();
                        String sign = wxPayData.getSign();
                        startWXPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign);

                    }
                }) {
                });
    }

    /**
     * Fire-and-forget POST: onError is empty and onSuccess only logs the three values joined
     * together, so a failed report does not change the payment flow. payChannel is empty only for
     * event 101.
     */
    final void payEventReport(String eventType,String payChannel,String orderNum) {
        EasyHttp.post("pay/eventReport")
                .params("eventType", eventType)
                .params("payChannel", payChannel)
                .params("orderNum", orderNum)
                .execute(new CallBackProxy<QApiResult<String>, String>(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        LogUtil.d(eventType+payChannel+orderNum);
                    }
                }) {
                });
    }

    @Override
    public String getToolbarTitle() {
        // Shares the KEY_PAY_NAME title with PaySuccessActivity.
        return QnCacheData.getInstance().getData("KEY_PAY_NAME");
    }

    public void aliPayClick() {
        goAliPay();
    }

    public void wxPayClick() {
        // Event 102 for Wx is sent on the click, before the server is asked for payment data.
        payEventReport("102","201",QnCacheData.getInstance().getData("ORDER_NUM"));
        goWxPay();
    }

    @Override
    public void initData() {

        // Sent every time initData runs, with an empty channel because no method has been chosen
        // yet.
        payEventReport("101","",QnCacheData.getInstance().getData("ORDER_NUM"));
        ImageView bgImageView = findViewById(getIDIdentifier("qnet_iv_bg"));
        // The header image URL comes from BUY_ICON; the bundled banner is shown while it loads and
        // again if the load fails.
        Glide.with(this)
                .load(QnCacheData.getInstance().getData("BUY_ICON"))
                .placeholder(R.mipmap.qnet_pay_banner)//占位图
                .error(R.mipmap.qnet_pay_banner)//错误时候的图片
                .into(bgImageView);

        int bannerId = getIDIdentifier("qnet_banner");

        View viewDivider = findViewById(getIDIdentifier("qnet_view_divider"));
        ImageView bannerImageView = findViewById(bannerId);
        // Banner and divider become visible only when banner data is cached; with an empty
        // imageUrl the banner is visible but Glide loads nothing into it.
        BannerData bannerDate = QnCacheData.getInstance().getBannerDate();
        if(bannerDate != null){
            bannerImageView.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            String imageUrl = bannerDate.imageUrl;
            if(!TextUtils.isEmpty(imageUrl)){
                Glide.with(this)
                        .load(imageUrl)
                        .placeholder(R.mipmap.qnet_pay_bottom_banner)//占位图
                        .error(R.mipmap.qnet_pay_bottom_banner)//错误时候的图片
                        .into(bannerImageView);
            }

        }
        // Banner data is read again at tap time, so the click follows later cache changes and does
        // nothing without data or with an empty adLink.
        bannerImageView.setOnClickListener(v -> {
            BannerData bannerDate1 = QnCacheData.getInstance().getBannerDate();
            if(bannerDate1 != null){
                String adLink = bannerDate1.adLink;
                if(!TextUtils.isEmpty(adLink)){
                    Intent intent = new Intent(this, BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    intent.putExtra(BrowserActivity.URL_EXTRA, adLink);
                    startActivity(intent);
                }
            }
        });
        TextView tvMember = findViewById(getIDIdentifier("qnet_tv_member_name"));
        tvMember.setText(QnCacheData.getInstance().getData("BUY_INFO "));

        TextView tvAliPay = findViewById(getIDIdentifier("qnet_tv_ali_pay"));
        // Same format string and ALI_PRICE value as PayDialog, so the page and the sheet show one
        // price.
        tvAliPay.setText(getString(getStringIdentifier("qnet_pay_price"),QnCacheData.getInstance().getData("ALI_PRICE")));

        TextView tvOpen = findViewById(getIDIdentifier("qnet_tv_open"));
        tvOpen.setOnClickListener(v -> {

            // A new dialog is built on each tap, with a listener that routes the chosen index.
            PayDialog dialog = PayDialog.newInstance();
            dialog.setPayDialogListener(index -> {
                // Index 0 (ALI_PAY) takes the Ali path; any other value, WX_PAY included, takes
                // the Wx path.
                if(index == 0){
                    aliPayClick();
                }else {
                    wxPayClick();
                }
            });
            dialog.show(getSupportFragmentManager(), "PayDialog");

        });

    }



    @Override
    public String getLayoutName() {
        return "qnet_activity_pay_execute";
    }


    /**
     * Cancel reports 104 and error reports 105, both on channel 202. Only onPaySuccess moves on to
     * the server status check.
     */
    public void startAliPay(String orderInfo) {
        QAliPay.getInstance(this).toAliPay(orderInfo, new QAliPay.AliPayListener() {

            @Override
            public void onPayCancel() {
                payEventReport("104","202",QnCacheData.getInstance().getData("ORDER_NUM"));
                Toast.makeText(PayExecuteActivity.this, "取消了支付", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayError(int code, String msg) {
                payEventReport("105","202",QnCacheData.getInstance().getData("ORDER_NUM"));
                // Joining with an empty string turns a null msg into the text "null" before it
                // reaches makeText.
                Toast.makeText(PayExecuteActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPaySuccess() {
                getPayStatus("202");
            }

        });
    }

    /**
     * Same outcome handling as startAliPay, but reported on channel 201; a success runs
     * getPayStatus("201").
     */
    public void startWXPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        QWxPay.getInstance(this).toWxPay(appId, partnerId, prepayId, nonceStr, timeStamp, sign, new QWxPay.WxPayListener() {

            @Override
            public void onPayCancel() {
                payEventReport("104","201",QnCacheData.getInstance().getData("ORDER_NUM"));
                Toast.makeText(PayExecuteActivity.this, "取消了支付", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayError(int code, String msg) {
                payEventReport("105","201",QnCacheData.getInstance().getData("ORDER_NUM"));
                Toast.makeText(PayExecuteActivity.this, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPaySuccess() {
                getPayStatus("201");
            }
        });
    }
}
