/*
 * Wraps the library's ApiResult so that the msg accessors read and write a separate message field,
 * and so that only result code 600 counts as success.
 */
package com.galvonor.screenrecorder.http;

import qcom.zhouyou.http.model.ApiResult;

public class QApiResult<T> extends ApiResult<T> {

    @Override
    public String getMsg() {
        return  getMessage();
    }

    @Override
    public void setMsg(String msg) {
        this.message = msg;
    }
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public boolean isOk() {
        return getCode()==600;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
