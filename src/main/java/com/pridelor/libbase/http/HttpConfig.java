/*
 * Constant relative request paths: three device-info submission paths and one operation-model
 * path.
 */
package com.pridelor.libbase.http;

public class HttpConfig {

    public static final String OPPO_DEVICE_INFO = "/v1/device/oppo/add";

    public static final String VIVO_DEVICE_INFO = "/v1/device/add";

    public static final String OPERATION_MODEL = "/ad/operation/model";

    public static final String HUAWEI_TSET_DEVICE_INFO = "/ad/app/store/device/submit";
}
