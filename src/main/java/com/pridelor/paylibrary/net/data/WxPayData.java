package com.pridelor.paylibrary.net.data;

/**
 * WeChat Pay order payload (pay/goWxPay): the fields the WeChat pay request is built from.
 */
public class WxPayData {
    /**
     * Every field is text, timestamp included. sign is made over the other fields, so none may
     * change before the pay request is built.
     */
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
