/*
 * Holds the string codes for the payment flow: event types 101 to 105, channels 201 and 202, the
 * closed-switch value, and parameter key names.
 */
package com.pridelor.paylibrary;

public interface PayConstants {
    String PAY_EVENT_TYPE_SHOW_PAGE = "101"; // 支付页面显示
    String PAY_EVENT_TYPE_CLICK_PAY = "102"; // 支付点击
    String PAY_EVENT_TYPE_PAY_SUCCESS = "103"; // 支付成功
    String PAY_EVENT_TYPE_PAY_CANCEL = "104"; // 支付取消
    String PAY_EVENT_TYPE_PAY_FAILURE = "105"; // 支付失败

    /**
     * 微信
     */
    String PAY_CHANNEL_WX = "201";
    /**
     * 支付宝
     */
    String PAY_CHANNEL_ALI = "202";
    /**
     * QNetPay compares the cached IS_OPEN value with this. PayNet stores "1" or "0", and "0" means
     * payment is off.
     */
    String PAY_IS_OPEN = "0"; // 支付开关关闭

    /**
     * 支付渠道
     */
    String KEY_PAY_CHANNEL = "payChannel";
    /**
     * 支付事件类型
     */
    String KEY_EVENT_TYPE = "eventType";
    /**
     * 订单号
     */
    String KEY_ORDER_NUM = "orderNum";

}
