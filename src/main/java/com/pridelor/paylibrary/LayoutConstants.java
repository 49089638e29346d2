/*
 * Holds layout resource names as strings for lookup by name at runtime: one for the browser page
 * and two for the payment screens.
 */
package com.pridelor.paylibrary;

public interface LayoutConstants {

    /**
     * 广告点击使用拉起浏览器
     */
    String QNET_ACTIVITY_BROWSE = "qnet_ad_activity_browse";
    /**
     * 支付执行view
     */
    String QNET_ACTIVITY_PAY_EXECUTE = "qnet_activity_pay_execute";
    /**
     * 支付成功
     */
    String QNET_ACTIVITY_PAY_SUCCESS = "qnet_activity_pay_success";
}
