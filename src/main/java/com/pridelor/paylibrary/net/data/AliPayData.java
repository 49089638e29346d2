/*
 * Holds two strings, an order number and order info, exposed both as public fields and through
 * getters and setters.
 */
package com.pridelor.paylibrary.net.data;

public class AliPayData {
    public String orderInfo;
    public String orderNum;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
