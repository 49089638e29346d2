package qcom.zhouyou.http.model;

import java.util.LinkedHashMap;

/** Stand-in for RxEasyHttp's request headers: the headers sent with every request. */
public class HttpHeaders extends LinkedHashMap<String, String> {
}
