/*
 * Extends the base API result so that its text field is named message, routes getMsg and setMsg to
 * that field, and treats response code 600 as success.
 */
package qcom.common;

import qcom.zhouyou.http.model.ApiResult;

public class QApiResult<T> extends ApiResult<T> {

    public String message;

    @Override
    public String getMsg() {
        return getMessage();
    }

    @Override
    public void setMsg(String msg) {
        message = msg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public boolean isOk() {
        return getCode() == 600;
    }


}
