/*
 * Fetches the ad configuration over the network with AdNet and turns its success or error into the
 * caller's init callbacks; callers then rerun their flow against the cache.
 */
package com.pridelor.adlibrary;

public class QnSdkInit {

    public interface QnSdkInitListener {
        void onInitSuccess();

        void onInitError();
    }

    public static void init(QnSdkInitListener listener) {
        initAdInfoFromNet(listener);
    }


    /**
     * 网络申请广告类型
     **/
    public static void initAdInfoFromNet(QnSdkInitListener listener) {
        AdNet adNetRequest = new AdNet();
        adNetRequest.getAdConfig();
        // Either callback is dropped when listener is null.
        adNetRequest.setListener(new AdNet.OnAdNetListener() {
            @Override
            public void onAdNetSuccess() {
                if (listener != null) {
                    listener.onInitSuccess();
                }
            }

            @Override
            public void onAdNetError() {
                if (listener != null) {
                    listener.onInitError();
                }
            }
        });
    }

}
