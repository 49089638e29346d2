/*
 * Holds endpoint path strings as compile-time constants. Each holds only the path part, starting
 * with a slash, with no scheme, host or query, so callers must join it to a base address. Being
 * static final Strings, they are inlined into the classes that use them.
 */
package com.pridelor.libbase.login.http;

public class HttpConfig {
    public static final String LOGIN = "/api/v1/user/login";

    /**
     * Unlike every other constant here, this path has no /api/v1 prefix.
     */
    public static final String DEVICE_LOGIN = "/user/login/device";

    public static final String VERIFY_PHONE = "/api/v1/user/rebind/verify";

    public static final String REBIND_PHONE_CHECK = "/api/v1/user/rebind/record";

    public static final String REBIND_PHONE = "/api/v1/user/rebind/phone";

    public static final String BIND_PHONE = "/api/v1/user/bind";

    public static final String SEND_VERIFICATION_CODE = "/api/v1/sms/send";

    public static final String UNBIND_THIRD = "/api/v1/user/unbind/third-party";

    public static final String CHECK_LIMIT = "/api/v1/user/changeLimit";

    public static final String LOGOUT_ACCOUNT = "/api/v1/user/deregister";

    public static final String GET_USER_INFO = "/api/v1/userInfo";

    public static final String UPDATE_USER_INFO = "/api/v1/user/updateInfo";

    /**
     * 登录有效性校验
     */
    public static final String CHECK_LOGIN_VALID = "/api/v1/user/device/check";

    /**
     * 获取上一次登录方式
     */
    public static final String LAST_LOGIN = "/api/v1/user/last-login-type";
}
