package qcom.zhouyou.http.exception;

/**
 * Stand-in for RxEasyHttp's request error: a failed connection, an HTTP error status, an
 * unreadable body, or a result whose code is not the success code (the server's code and message).
 */
public class ApiException extends Exception {
    private final int code;

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
