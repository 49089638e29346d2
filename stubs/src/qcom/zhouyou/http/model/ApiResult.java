package qcom.zhouyou.http.model;

/**
 * Stand-in for RxEasyHttp's response envelope (the maker's repackaged copy under qcom is not
 * served): {"code": ..., "msg": ..., "data": ...}. Subclasses name their own message field and
 * success code.
 */
public class ApiResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == 0;
    }
}
