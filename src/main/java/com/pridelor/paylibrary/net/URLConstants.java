/*
 * Relative request paths for banner and payment endpoints; interface fields are implicitly public,
 * static and final.
 */
package com.pridelor.paylibrary.net;

public interface URLConstants {
    String VIP_GET_BANNER_INFO = "vip/getBannerInfo";
    String PAY_GET_CONFIG = "pay/getConfig";
    String PAY_GO_PAY = "pay/goPay";
    String PAY_GO_WX_PAY = "pay/goWxPay";
    String PAY_GO_ALI_PAY = "pay/goAliPay";
    String PAY_GET_PAY_STATUS = "pay/getPayStatus";
    String PAY_EVENT_REPORT = "pay/eventReport";
}
