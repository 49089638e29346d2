package com.pridelor.paylibrary.wxpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the pay library's WeChat Pay client (a vendor pay service that cannot be had here):
 * nothing is paid, every payment answers onPayError (posted on the main thread).
 */
public class QWxPay {

    public interface WxPayListener {
        void onPayCancel();

        void onPayError(int code, String msg);

        void onPaySuccess();
    }

    public static QWxPay getInstance(Context context) {
        return new QWxPay();
    }

    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp,
                        String sign, WxPayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayError(-1, "WeChat Pay is not available"));
    }
}
