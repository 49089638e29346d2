package qcom.zhouyou.http.callback;

import qcom.zhouyou.http.exception.ApiException;

/** Stand-in for RxEasyHttp's request callback; both methods run on the main thread. */
public abstract class SimpleCallBack<T> {
    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
