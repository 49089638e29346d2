package qcom.zhouyou.http.cache.converter;

/** Stand-in for RxEasyHttp's disk-cache converter: the stand-in client caches nothing. */
public class SerializableDiskConverter {
}
