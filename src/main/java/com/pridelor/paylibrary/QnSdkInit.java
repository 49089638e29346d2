/*
 * Starts the config, order and banner requests at once without chaining them, so they can finish
 * in any order.
 */
package com.pridelor.paylibrary;

public class QnSdkInit {
    public static void init(QnSdkInitListener listener) {
        payConfig();
        payGoPay();
        getBannerInfo();
    }

    public interface QnSdkInitListener {
        void onInitSuccess();
    }
    
    public static void payConfig(){
        PayNet.payConfig();
    }

    public static void payGoPay(){
        PayNet.payGoPay();
    }

    public static void getBannerInfo(){
        PayNet.getBannerInfo();
    }
}
