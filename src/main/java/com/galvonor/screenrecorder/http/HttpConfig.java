package com.galvonor.screenrecorder.http;

/**
 * Endpoint paths below are relative and are joined onto BaseUrl, so each path starts with a slash
 * and BaseUrl has none at its end.
 */
public class HttpConfig {
    /**
     * The API server. A setting, the system property "screenrecorder.api.url"; by default the
     * stand-in server on this machine (README, "Stand-ins").
     */
    public static final String BaseUrl = System.getProperty("screenrecorder.api.url", "http://127.0.0.1:27016");

    /**
     * The only path under /api/v1; the rest sit directly under the host root.
     */
    public static final String CHECK_LOGIN_VALID= "/api/v1/user/device/check";
    /***
     * banner信息
     */
    public static final String BannerInfos = "/screencorder/bannerInfo";
    /***
     * 绑定会员
     */
    public static final String BIND_ORDER_NUM_ADN_UNIONId = "/vip/bindOpenId";

    /***
     * 绑定会员
     */
    public static final String BIND_UUID_AND_UNIONID = "/user/bindUuid";

    /***
     * 获取 appconfig
     */
    public static final String LoadAppConfig = "/screencorder/getConfig";
    /***
     * 视频上传同时上传一张封面图片
     */
    public static final String PushVidoCapture = "/screencorder/uploadPic";
    /***
     * 剪辑教程
     */
    public static final String RECORD_TUTORIAL = "/screencorder/course";

    /***
     * 会员页面信息
     */
    public static final String VIP_INFO = "/screencorder/vipInfo";
}
