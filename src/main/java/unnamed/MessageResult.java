/*
 * Reads response text from a message field that getMsg and setMsg share, and counts a response as
 * OK only when its code is 600.
 */
package unnamed;

import qcom.zhouyou.http.model.ApiResult;

public class MessageResult<T> extends ApiResult<T> {
    public String message;
    public String getMessage() {
        return message;
    }

    @Override
    public String getMsg() {
        return getMessage();
    }

    @Override
    public boolean isOk() {
        return getCode()==600;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    @Override
    public void setMsg(String msg) {
        this.message = msg;
    }
}
