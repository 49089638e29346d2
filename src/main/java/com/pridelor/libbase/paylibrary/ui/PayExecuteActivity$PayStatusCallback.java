/*
 * Receives the answer to each order-status query that PayExecuteActivity sends while polling. A
 * status of 1 stores HAS_PAY in PayManager, reports the paid event and runs a network check whose
 * callback calls back into the private success handler here. Any other status, or a null body, is
 * reported as a query failure and polling goes on. The success handler closes the QR dialog, stops
 * polling and notifies the activity hook and both listeners. It then moves to the success screen
 * unless ResourceIds is in reset-pay mode.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.app.ProgressDialog;

import com.pridelor.libbase.paylibrary.PayHelper;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.ResourceIds;
import com.pridelor.libbase.paylibrary.net.data.PayStatusData;
import com.pridelor.libbase.qlog.QLog;

import unnamed.AdLogger;
import unnamed.ApiCallbackListener;
import unnamed.ApiException;
import unnamed.PromptUtils;

/**
 * 获取支付状态的回调
 */
public class PayExecuteActivity$PayStatusCallback extends ApiCallbackListener<PayStatusData> {
    public final PayExecuteActivity activity;
    /**
     * The numeric channel code the query was started with, such as 201, 202 or 203. It only picks
     * the event channel and the channel name.
     */
    public final String payChannel;
    public final PayExecuteActivity.VipOption vipOption;

    public PayExecuteActivity$PayStatusCallback(PayExecuteActivity activity, String payChannel,
            PayExecuteActivity.VipOption vipOption) {
        this.activity = activity;
        this.payChannel = payChannel;
        this.vipOption = vipOption;
    }

    @Override
    public void onSuccess(PayStatusData payStatusData) {
        if (payStatusData != null) {
            QLog.log(PayExecuteActivity.getLogTag(), "getPayStatus---onSuccess---status=" + payStatusData.getStatus());
        } else {
            QLog.log(PayExecuteActivity.getLogTag(), "getPayStatus---onSuccess---data==null");
        }
        // Only status 1 counts as paid. The code is mapped to the name that listeners receive: 201
        // gives wechat, 203 gives qrcode, and anything else, for example 202, is reported as 202
        // and named ali.
        if (payStatusData != null && payStatusData.getStatus() == 1) {
            String channelName;
            if (payChannel.equals("201")) {
                PayExecuteActivity.reportPayEventFor(activity, "103", "201");
                channelName = "wechat";
            } else if (payChannel.equals("203")) {
                PayExecuteActivity.reportPayEventFor(activity, "103", "203");
                channelName = "qrcode";
            } else {
                PayExecuteActivity.reportPayEventFor(activity, "103", "202");
                channelName = "ali";
            }
            // Stored so that navigateToSuccessIfPaid sends the user straight to the success screen
            // when the page is opened again.
            PayManager.getInstance().store("HAS_PAY", "1");
            // 支付成功触发网络检测
            new PayHelper().checkNetwork(new PayExecuteActivity$PayStatusCallback$PayGoPayCallback(this, channelName));
        } else if (payStatusData != null) {
            String reason = "PayStatusData:" + payStatusData.getStatus();
            PayExecuteActivity.reportPayEventWithError(activity, "108", PayExecuteActivity.getPayTypeFor(activity), reason);
            AdLogger.error("QNet---", String.valueOf(payStatusData.getStatus()));
        } else {
            PayExecuteActivity.reportPayEventWithError(activity, "108", PayExecuteActivity.getPayTypeFor(activity), "PayStatusData==null");
            AdLogger.error("QNet---", "PayStatusData==null");
        }
    }

    @Override
    public void onError(ApiException exception) {
        // Polling is not stopped here, so the next scheduled query still runs after this error
        // message.
        PayExecuteActivity.dismissLoadingDialogFor(activity, PayExecuteActivity.getLoadingDialog(activity));
        PromptUtils.showError(activity, activity.getStringResource("qnet_pay_error"));
        QLog.log(PayExecuteActivity.getLogTag(), "getPayStatus---onError---" + exception.getMessage() + "--orderNo=" + PayManager.getInstance().getValue("ORDER_NUM"));
    }

    /**
     * payType here is the channel name (wechat, qrcode or ali), not the numeric code. Polling is
     * stopped before any listener runs. Both the global ResourceIds callback and the activity's
     * own listener are notified when they are set.
     */
    private void onPaySuccess(String payType, PayExecuteActivity.VipOption vipTypeOption, ProgressDialog dialog) {
        if (PayExecuteActivity.getQrcodePayDialogFor(activity) != null) {
            PayExecuteActivity.getQrcodePayDialogFor(activity).dismissAllowingStateLoss();
        }
        PayExecuteActivity.stopPayStatusPollingFor(activity);
        activity.onPaymentConfirmed(payType, vipTypeOption);
        ResourceIds.PayListener callback = ResourceIds.getInstance().getPayCallback();
        if (callback != null) {
            callback.onPaySuccess(payType, vipTypeOption);
        }
        if (PayExecuteActivity.getPayListenerFor(activity) != null) {
            PayExecuteActivity.getPayListenerFor(activity).onPaySuccess(payType, vipTypeOption);
        }
        PayExecuteActivity.dismissLoadingDialogFor(activity, dialog);
        // In reset-pay mode only a log line is written and the activity stays open. Otherwise it
        // opens PaySuccessActivity and finishes itself.
        if (ResourceIds.getInstance().isResetPay()) {
            QLog.log(PayExecuteActivity.getLogTag(), "getPayStatus---successPay---isResetPay=" + ResourceIds.getInstance().isResetPay());
        } else {
            QLog.log(PayExecuteActivity.getLogTag(), "getPayStatus---successPay---startActivity(PaySuccessActivity.class)");
            activity.navigateTo(PaySuccessActivity.class);
            activity.finish();
        }
    }

    /**
     * A static entry point so PayGoPayCallback can reach the private onPaySuccess.
     */
    public static void handlePaySuccess(PayExecuteActivity$PayStatusCallback callback, String payType,
            PayExecuteActivity.VipOption vipTypeOption, ProgressDialog dialog) {
        callback.onPaySuccess(payType, vipTypeOption, dialog);
    }
}
