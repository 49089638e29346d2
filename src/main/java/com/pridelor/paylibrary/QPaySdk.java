/*
 * A singleton, created lazily, that starts the common SDK and the payment data requests and holds
 * a listener for payment success.
 */
package com.pridelor.paylibrary;

import android.content.Context;

import qcom.common.QCommonSdk;
import qcom.common.util.LogUtil;

public class QPaySdk {

    /**
     * The holder class loads on the first getInstance call, so that call creates the instance.
     */
    public static class SingleInstanceHolder {
        public static QPaySdk INSTANCE = new QPaySdk();
    }

    public OnPayListener mOnPayListener;

    private QPaySdk() {
    }

    public static QPaySdk getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        long begin = System.currentTimeMillis();
        LogUtil.d("支付sdk时间初始化开始，时间为：" + begin);
        QCommonSdk.getInstance().init(context);
        // Null means no completion callback. The requests run asynchronously, so init returns
        // before any data is cached.
        QnSdkInit.init(null);
        long end = System.currentTimeMillis();
        LogUtil.d("支付sdk时间初始化结束，时间为：" + end);
        // Integer division truncates, so an init of 1500 ms logs as 1s.
        long totalSecond = (end - begin) / 1000;
        LogUtil.d("支付sdk时间初始化时间为：" + totalSecond + "s");
    }

    public OnPayListener getOnPayListener() {
        return mOnPayListener;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        mOnPayListener = onPayListener;
    }

    public interface OnPayListener {
        void onPaySuccess();
    }
}
