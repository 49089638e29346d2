package com.pridelor.paylibrary.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the pay library's Alipay client (a vendor pay service that cannot be had here):
 * nothing is paid, every payment answers onPayError (posted on the main thread).
 */
public class QAliPay {

    public interface AliPayListener {
        void onPayCancel();

        void onPayError(int code, String msg);

        void onPaySuccess();
    }

    public static QAliPay getInstance(Context context) {
        return new QAliPay();
    }

    public void toAliPay(String orderInfo, AliPayListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPayError(-1, "Alipay is not available"));
    }
}
