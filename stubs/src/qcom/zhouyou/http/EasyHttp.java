package qcom.zhouyou.http;

import qcom.zhouyou.http.request.GetRequest;

/**
 * Stand-in for RxEasyHttp (the maker's repackaged copy under qcom is not served): GET requests over
 * HttpURLConnection, with the JSON body read into the caller's result type by Gson. A request URL is
 * absolute, e.g. HttpConfig.BaseUrl + HttpConfig.RECORD_TUTORIAL; BaseUrl is a setting (README).
 */
public class EasyHttp {
    private static final EasyHttp INSTANCE = new EasyHttp();

    private String logTag = "EasyHttp";
    private boolean logEnabled = true;

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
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
