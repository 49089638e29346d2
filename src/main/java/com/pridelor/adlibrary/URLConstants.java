/*
 * Base address and relative paths for the config fetch and the event report requests.
 */
package com.pridelor.adlibrary;

public interface URLConstants {
    /**
     * 域名
     */
    String HOST = "http://ads.example:27016/";
    String AD_CONFIG = "ad/getConfig";
    String AD_EVENT_REPORT = "ad/eventReport";//广告事件上报
}
