/*
 * RxEasyHttp runs requests through OkHttp and Retrofit, with retries, a cache and common params.
 * Here each call instead opens one HttpURLConnection on an RxJava I/O thread, with no retry, cache
 * or common params, and posts the outcome to the main looper.
 */
package qcom.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import qcom.zhouyou.http.EasyHttp;
import qcom.zhouyou.http.callback.CallBackProxy;
import qcom.zhouyou.http.callback.SimpleCallBack;
import qcom.zhouyou.http.exception.ApiException;
import qcom.zhouyou.http.model.ApiResult;

/**
 * Stand-in for RxEasyHttp's GET request: runs on an I/O thread and answers on the main thread,
 * onSuccess with the result's data when the result is ok, onError otherwise. A relative URL is
 * taken against EasyHttp's base URL; params go in the query (PostRequest: in a form body).
 */
public class GetRequest {
    private static final int TIMEOUT_MS = 10_000;

    private final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    /**
     * Each request starts at 10 s. EasyHttp's global setReadTimeOut and setConnectTimeout never
     * reach here, whereas RxEasyHttp's requests fall back to those global client settings.
     */
    private int readTimeOut = TIMEOUT_MS;
    private int connectTimeOut = TIMEOUT_MS;

    public GetRequest(String url) {
        this.url = url.contains("://") ? url : EasyHttp.getInstance().getBaseUrl() + url;
    }

    public GetRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public GetRequest readTimeOut(int millis) {
        readTimeOut = millis;
        return this;
    }

    /** Only the read time-out applies: the stand-in sends small bodies. */
    public GetRequest writeTimeOut(int millis) {
        // The value is ignored here, while RxEasyHttp passes it on as the OkHttp write time-out.
        return this;
    }

    public GetRequest connectTimeout(int millis) {
        connectTimeOut = millis;
        return this;
    }

    private String form() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return form.toString();
    }

    /** Whether params travel in a form body (POST) rather than in the query. */
    protected boolean isPost() {
        return false;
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
        String form = form();
        String target = isPost() || form.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + form;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(connectTimeOut);
            connection.setReadTimeout(readTimeOut);
            for (Map.Entry<String, String> h : EasyHttp.getInstance().getCommonHeaders().entrySet()) {
                connection.setRequestProperty(h.getKey(), h.getValue());
            }
            if (isPost()) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            log((isPost() ? "POST " : "GET ") + target + " -> " + status);
            // Only 200 counts as success, so a 201 or 204 becomes an ApiException carrying that
            // status. Under RxEasyHttp, Retrofit accepts any 2xx status.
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
