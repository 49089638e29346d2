package qcom.zhouyou.http;

import android.app.Application;

import qcom.zhouyou.http.cache.converter.SerializableDiskConverter;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.request.GetRequest;
import qcom.zhouyou.http.request.PostRequest;

/**
 * Stand-in for RxEasyHttp (the maker's repackaged copy under qcom is not served): GET requests over
 * HttpURLConnection, with the JSON body read into the caller's result type by Gson. A request URL is
 * absolute, e.g. HttpConfig.BaseUrl + HttpConfig.RECORD_TUTORIAL; BaseUrl is a setting (README).
 */
public class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();

    private String logTag = "EasyHttp";
    private boolean logEnabled = true;
    private String baseUrl = "";
    private final HttpHeaders commonHeaders = new HttpHeaders();

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * Empty in this stub; RxEasyHttp's init keeps the application context, which its requests
     * need.
     */
    public static void init(Application application) {
    }

    /** The base of relative request URLs. */
    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public EasyHttp addCommonHeaders(HttpHeaders headers) {
        commonHeaders.putAll(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    // Client tuning that the stand-in's plain HttpURLConnection calls do not use.
    public EasyHttp setReadTimeOut(int millis) {
        return this;
    }

    public EasyHttp setWriteTimeOut(int millis) {
        return this;
    }

    public EasyHttp setConnectTimeout(int millis) {
        return this;
    }

    public EasyHttp setRetryCount(int count) {
        return this;
    }

    public EasyHttp setRetryDelay(int millis) {
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int millis) {
        return this;
    }

    public EasyHttp setCacheDiskConverter(SerializableDiskConverter converter) {
        return this;
    }

    public EasyHttp setCacheMaxSize(long bytes) {
        return this;
    }

    public EasyHttp setCacheVersion(int version) {
        return this;
    }

    /** Turns the request log (tag {@code tag}) on or off. */
    public EasyHttp setLogEnabled(String tag, boolean enabled) {
        logTag = tag;
        logEnabled = enabled;
        return this;
    }

    public String getLogTag() {
        return logTag;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }
}
