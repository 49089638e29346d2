package qcom.zhouyou.http.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import qcom.zhouyou.http.model.ApiResult;

/**
 * Stand-in for RxEasyHttp's result adapter: the body is read as T (the envelope, e.g.
 * QApiResult&lt;TutorialEntity&gt;), and its data goes to the callback when T says the result is ok.
 * Callers subclass it anonymously ({@code new CallBackProxy<A, R>(cb) {}}) so that T can be read.
 */
public abstract class CallBackProxy<T extends ApiResult<R>, R> {
    private final SimpleCallBack<R> callBack;

    public CallBackProxy(SimpleCallBack<R> callBack) {
        this.callBack = callBack;
    }

    public SimpleCallBack<R> getCallBack() {
        return callBack;
    }

    /** The envelope type T as the subclass gives it. */
    public Type getType() {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
