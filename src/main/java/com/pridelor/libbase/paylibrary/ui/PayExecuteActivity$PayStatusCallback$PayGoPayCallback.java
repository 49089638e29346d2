/*
 * Turns the network check that runs after a confirmed payment back into PayStatusCallback's
 * success handling. It carries the channel name that PayStatusCallback chose. Both network
 * outcomes finish the payment the same way, passing the status callback's VIP option and the
 * activity's current loading dialog.
 */
package com.pridelor.libbase.paylibrary.ui;

import com.pridelor.libbase.paylibrary.PayHelper;
import com.pridelor.libbase.qlog.QLog;

public class PayExecuteActivity$PayStatusCallback$PayGoPayCallback implements PayHelper.NetCallback {
    /**
     * The status callback whose activity, VIP option and private success handler both outcomes
     * reuse.
     */
    public final PayExecuteActivity$PayStatusCallback statusCallback;
    public final String payChannel;

    public PayExecuteActivity$PayStatusCallback$PayGoPayCallback(PayExecuteActivity$PayStatusCallback callback, String payType) {
        this.statusCallback = callback;
        this.payChannel = payType;
    }

    @Override
    public void onNetError() {
        PayExecuteActivity$PayStatusCallback callback = statusCallback;
        // The order status was already confirmed before this callback was built, so a network
        // error still completes the payment.
        PayExecuteActivity$PayStatusCallback.handlePaySuccess(callback, payChannel, callback.vipOption,
                PayExecuteActivity.getLoadingDialog(callback.activity));
        QLog.log(PayExecuteActivity.getLogTag(), "payGoPay---onNetError---payType=" + payChannel);
    }

    @Override
    public void onNetSuccess() {
        PayExecuteActivity$PayStatusCallback callback = statusCallback;
        PayExecuteActivity$PayStatusCallback.handlePaySuccess(callback, payChannel, callback.vipOption,
                PayExecuteActivity.getLoadingDialog(callback.activity));
        QLog.log(PayExecuteActivity.getLogTag(), "payGoPay---onNetSuccess---payType=" + payChannel);

    }
}
