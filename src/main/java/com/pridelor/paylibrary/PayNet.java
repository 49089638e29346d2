/*
 * Fetches the payment config, the current order and product, and banner info from the server with
 * EasyHttp, and writes the results into the QnCacheData singleton. getAllFromNet chains the three
 * requests so that each starts only after the previous one succeeds, and it calls the listener
 * once the banner is stored. If a request fails, the chain ends with a log line and the listener
 * is not called. payConfig, payGoPay and getBannerInfo send the same requests on their own, with
 * the same cache writes, so they can finish in any order. Every request uses three-second read,
 * write and connect timeouts.
 */
package com.pridelor.paylibrary;

import com.pridelor.paylibrary.net.data.BannerData;
import com.pridelor.paylibrary.net.data.GoPayData;
import com.pridelor.paylibrary.net.data.PayConfigData;

import qcom.common.QApiResult;
import qcom.common.util.LogUtil;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;

public class PayNet {

    /**
     * QNetPay calls this when the cache lacks the config or the payment state. The listener may be
     * null, and its onNetSuccess runs only if all three requests succeed.
     */
    public static void getAllFromNet(OnNetListener listener) {
        LogUtil.d("获取payConfig");
        EasyHttp.get("pay/getConfig")
                .readTimeOut(3 * 1000)//局部定义读超时
                .writeTimeOut(3 * 1000)
                .connectTimeout(3 * 1000)
                .execute(new CallBackProxy<QApiResult<PayConfigData>, PayConfigData>(new SimpleCallBack<PayConfigData>() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.d("获取payConfig失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(PayConfigData payConfigData) {
                        LogUtil.d("获取payConfig成功");
                        LogUtil.d("payConfigData:" + payConfigData.toString());
                        // The whole config object goes in its own map so that QNetPay can test
                        // whether a config has arrived.
                        QnCacheData.getInstance().savePayConfig(QnCacheData.KEY_PAY_CONFIG, payConfigData);
                        // Stored as "1" or "0"; "0" equals PayConstants.PAY_IS_OPEN, which QNetPay
                        // treats as closed.
                        QnCacheData.getInstance().saveData(QnCacheData.KEY_IS_OPEN, payConfigData.isOpen() ? "1" : "0");
                        // Icon paths are cached only when payment is open. With payment closed,
                        // any icon values stored earlier stay in the map.
                        if (payConfigData.isOpen()) {
                            QnCacheData.getInstance().saveData(QnCacheData.KEY_ENTRY_ICON, payConfigData.getEntryIcon());
                            QnCacheData.getInstance().saveData(QnCacheData.KEY_BUY_ICON, payConfigData.getBuyIcon());
                            QnCacheData.getInstance().saveData(QnCacheData.KEY_SUCCESS_ICON, payConfigData.getSuccessIcon());
                        }

                        LogUtil.d("获取payGoPay");
                        // The order request starts inside onSuccess, so it waits until the config
                        // is stored.
                        EasyHttp.get("pay/goPay")
                                .readTimeOut(3 * 1000)//局部定义读超时
                                .writeTimeOut(3 * 1000)
                                .connectTimeout(3 * 1000)
                                .params("productType", "1")
                                .execute(new CallBackProxy<QApiResult<GoPayData>, GoPayData>(new SimpleCallBack<GoPayData>() {
                                    @Override
                                    public void onError(ApiException e) {
                                        LogUtil.d("获取payGoPay失败");
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onSuccess(GoPayData goPayData) {
                                        LogUtil.d("获取payGoPay成功");
                                        if (goPayData != null) {
                                            GoPayData.PreOrder preOrder = goPayData.getPreOrder();
                                            GoPayData.Order order = goPayData.getOrder();
                                            // A completed order wins over a pre-order. With an
                                            // order, HAS_PAY becomes "1" and the order's number is
                                            // stored. With only a pre-order, HAS_PAY becomes "0"
                                            // and the pre-order's number is stored. With neither,
                                            // HAS_PAY keeps its earlier value, possibly empty, and
                                            // QNetPay.payClick then opens nothing.
                                            if (order != null) {
                                                QnCacheData.getInstance().saveData(QnCacheData.KEY_HAS_PAY, "1");
                                                QnCacheData.getInstance().saveData(QnCacheData.KEY_ORDER_NUM, order.getOrderNum());
                                            } else if (preOrder != null) {
                                                QnCacheData.getInstance().saveData(QnCacheData.KEY_HAS_PAY, "0");
                                                QnCacheData.getInstance().saveData(QnCacheData.KEY_ORDER_NUM, preOrder.getOrderNum());
                                            }
                                            // Price, buy info and name are cached only when the
                                            // response has a product.
                                            if (goPayData.getProduct() != null) {
                                                QnCacheData.getInstance().saveData(QnCacheData.KEY_ALI_PRICE, goPayData.getProduct().getAliPrice());
                                                QnCacheData.getInstance().saveData(QnCacheData.KEY_WX_PRICE, goPayData.getProduct().getWxPrice());
                                                QnCacheData.getInstance().saveData(QnCacheData.KEY_BUY_INFO, goPayData.getProduct().getBuyInfo());
                                                QnCacheData.getInstance().saveData(QnCacheData.KEY_PAY_NAME, goPayData.getProduct().getName());
                                            }
                                        }

                                        // This runs after the null check, so the banner is
                                        // requested even when goPayData is null.
                                        LogUtil.d("获取Banner");

                                        EasyHttp.get("vip/getBannerInfo")
                                                .readTimeOut(3 * 1000)//局部定义读超时
                                                .writeTimeOut(3 * 1000)
                                                .connectTimeout(3 * 1000)
                                                .params("pos", "banner_04")
                                                .execute(new CallBackProxy<QApiResult<BannerData>, BannerData>(new SimpleCallBack<BannerData>() {
                                                    @Override
                                                    public void onError(ApiException e) {
                                                        LogUtil.d("获取Banner失败");
                                                        e.printStackTrace();
                                                    }

                                                    @Override
                                                    public void onSuccess(BannerData bannerData) {
                                                        LogUtil.d("获取Banner成功");
                                                        LogUtil.d("bannerData:" + bannerData.toString());
                                                        // Banner data goes into its own map, not the string
                                                        // map.
                                                        QnCacheData.getInstance().saveBannerDate(QnCacheData.KEY_BANNER_DATA, bannerData);
                                                        // The listener runs last, so by then the config, the
                                                        // order state and the banner are all cached.
                                                        if (listener != null) {
                                                            listener.onNetSuccess();
                                                        }
                                                    }
                                                }) {
                                                });

                                    }
                                }) {
                                });

                    }
                }) {
                });


    }

    /**
     * Sends the banner request with the same parameters as the last step of getAllFromNet, but
     * gives no callback to the caller.
     */
    public static void getBannerInfo() {
        LogUtil.d("获取Banner");
        EasyHttp.get("vip/getBannerInfo")
                .readTimeOut(3 * 1000)//局部定义读超时
                .writeTimeOut(3 * 1000)
                .connectTimeout(3 * 1000)
                .params("pos", "banner_04")
                .execute(new CallBackProxy<QApiResult<BannerData>, BannerData>(new SimpleCallBack<BannerData>() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.d("获取Banner失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(BannerData bannerData) {
                        LogUtil.d("获取Banner成功");
                        LogUtil.d("bannerData:" + bannerData.toString());
                        QnCacheData.getInstance().saveBannerDate(QnCacheData.KEY_BANNER_DATA, bannerData);
                    }
                }) {
                });
    }

    /**
     * Sends the config request and stores the same values as the first step of getAllFromNet, but
     * does not go on to the other requests.
     */
    public static void payConfig(){
        LogUtil.d("获取payConfig");
        EasyHttp.get("pay/getConfig")
                .readTimeOut(3 * 1000)//局部定义读超时
                .writeTimeOut(3 * 1000)
                .connectTimeout(3 * 1000)
                .execute(new CallBackProxy<QApiResult<PayConfigData>, PayConfigData>(new SimpleCallBack<PayConfigData>() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.d("获取payConfig失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(PayConfigData payConfigData) {
                        LogUtil.d("获取payConfig成功");
                        LogUtil.d("payConfigData:" + payConfigData.toString());
                        QnCacheData.getInstance().savePayConfig(QnCacheData.KEY_PAY_CONFIG, payConfigData);
                        QnCacheData.getInstance().saveData(QnCacheData.KEY_IS_OPEN, payConfigData.isOpen() ? "1" : "0");
                        if (payConfigData.isOpen()) {
                            QnCacheData.getInstance().saveData(QnCacheData.KEY_ENTRY_ICON, payConfigData.getEntryIcon());
                            QnCacheData.getInstance().saveData(QnCacheData.KEY_BUY_ICON, payConfigData.getBuyIcon());
                            QnCacheData.getInstance().saveData(QnCacheData.KEY_SUCCESS_ICON, payConfigData.getSuccessIcon());
                        }

                    }
                }) {
                });
    }

    /**
     * Sends the order and product request with the same caching rules as the second step of
     * getAllFromNet.
     */
    public static void payGoPay(){
        LogUtil.d("获取payGoPay");
        EasyHttp.get("pay/goPay")
                .readTimeOut(3 * 1000)//局部定义读超时
                .writeTimeOut(3 * 1000)
                .connectTimeout(3 * 1000)
                .params("productType", "1")
                .execute(new CallBackProxy<QApiResult<GoPayData>, GoPayData>(new SimpleCallBack<GoPayData>() {
                    @Override
                    public void onError(ApiException e) {
                        LogUtil.d("获取payGoPay失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(GoPayData goPayData) {
                        LogUtil.d("获取payGoPay成功");
                        if (goPayData != null) {
                            GoPayData.PreOrder preOrder = goPayData.getPreOrder();
                            GoPayData.Order order = goPayData.getOrder();
                            // Same precedence as in getAllFromNet: an existing order wins over a
                            // pre-order.
                            if (order != null) {
                                QnCacheData.getInstance().saveData(QnCacheData.KEY_HAS_PAY, "1");
                                QnCacheData.getInstance().saveData(QnCacheData.KEY_ORDER_NUM, order.getOrderNum());
                            } else if (preOrder != null) {
                                QnCacheData.getInstance().saveData(QnCacheData.KEY_HAS_PAY, "0");
                                QnCacheData.getInstance().saveData(QnCacheData.KEY_ORDER_NUM, preOrder.getOrderNum());
                            }
                            if (goPayData.getProduct() != null) {
                                QnCacheData.getInstance().saveData(QnCacheData.KEY_ALI_PRICE, goPayData.getProduct().getAliPrice());
                                QnCacheData.getInstance().saveData(QnCacheData.KEY_WX_PRICE, goPayData.getProduct().getWxPrice());
                                QnCacheData.getInstance().saveData(QnCacheData.KEY_BUY_INFO, goPayData.getProduct().getBuyInfo());
                                QnCacheData.getInstance().saveData(QnCacheData.KEY_PAY_NAME, goPayData.getProduct().getName());
                            }
                        }
                    }
                }) {
                });
    }


    /**
     * Instance field set by setListener; the static methods above take their listener as a
     * parameter instead.
     */
    public OnNetListener mListener;

    public void setListener(OnNetListener listener) {
        mListener = listener;
    }

    /**
     * Callback for getAllFromNet, run after the banner data is cached.
     */
    public interface OnNetListener {
        void onNetSuccess();
    }

}
