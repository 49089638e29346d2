package qcom.zhouyou.http.model;

import java.util.LinkedHashMap;

/** Stand-in for RxEasyHttp's request params. */
public class HttpParams extends LinkedHashMap<String, String> {
}
