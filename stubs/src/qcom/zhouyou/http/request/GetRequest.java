package qcom.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.ApiResult;

/**
 * Stand-in for RxEasyHttp's GET request: runs on an I/O thread and answers on the main thread,
 * onSuccess with the result's data when the result is ok, onError otherwise.
 */
public class GetRequest {
    private static final int TIMEOUT_MS = 10_000;

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public <T extends ApiResult<R>, R> Disposable execute(CallBackProxy<T, R> proxy) {
        Handler main = new Handler(Looper.getMainLooper());
        SimpleCallBack<R> callBack = proxy.getCallBack();
        return Schedulers.io().scheduleDirect(() -> {
            try {
                T result = new Gson().fromJson(fetch(), proxy.getType());
                if (result == null || !result.isOk()) {
                    ApiException e = result == null ? new ApiException("empty body", -1)
                            : new ApiException(result.getMsg(), result.getCode());
                    main.post(() -> callBack.onError(e));
                } else {
                    main.post(() -> callBack.onSuccess(result.getData()));
                }
            } catch (ApiException e) {
                main.post(() -> callBack.onError(e));
            } catch (IOException | RuntimeException e) {
                log("failed: " + e);
                main.post(() -> callBack.onError(new ApiException(String.valueOf(e.getMessage()), -1)));
            }
        });
    }

    private String fetch() throws IOException, ApiException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int status = connection.getResponseCode();
            log("GET " + url + " -> " + status);
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ApiException("HTTP " + status, status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void log(String message) {
        if (EasyHttp.getInstance().isLogEnabled()) {
            Log.d(EasyHttp.getInstance().getLogTag(), message);
        }
    }
}
