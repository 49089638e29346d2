/*
 * Bundles the credentials for one login request, tagged with a LoginType that tells which fields
 * matter. Three static factories build it: phone fills phone, code and verifyToken; open fills
 * openId, unionId, avatarUrl, nickname and thirdPlatform; token fills only the one-click token.
 * Any field a factory does not set stays null. No factory sets userId, so it is filled only
 * through its setter. Every field has a setter, so a caller can change the type or any field after
 * building, and no code ties the type to the fields that are filled.
 */
package com.pridelor.libbase.login.http.entity.bean;

/**
 * 登录参数配置类
 */
public class LoginParams {

        /**
         * Stays null when the object comes from the implicit public constructor instead of a
         * factory, until setType is called.
         */
        private LoginType type; // 登录类型

        // 通用字段
        private String phone;     // 手机号
        private String code;       // 验证码
        private String openId;     // 第三方openID

        // 第三方登录参数
        private String unionId;
        private String nickname;
        private String avatarUrl;  // 用户头像
        private String thirdPlatform; //第三方平台
        // 一键登录参数
        private String token;
        private  String verifyToken;

     private   String userId;

        /**
         * Leaves every third-party and one-click field null, and stores null arguments as null
         * without checks.
         */
        public static LoginParams phone(String phone, String code,String verifyToken) {
            LoginParams params = new LoginParams();
            params.type = LoginType.PHONE_LOGIN;
            params.phone = phone;
            params.code = code;
            params.verifyToken = verifyToken;
            return params;
        }

        /**
         * The arguments run openId, unionId, avatarUrl, nickname, thirdPlatform, which differs
         * from the field declaration order. Because all five are Strings, passing them in the
         * wrong order still compiles.
         */
        public static LoginParams open(String openId, String unionId,String avatarUrl, String nickname,String thirdPlatform) {
            LoginParams params = new LoginParams();
            params.type = LoginType.THIRD_PARTY_LOGIN;
            params.openId = openId;
            params.unionId = unionId;
            params.avatarUrl = avatarUrl;
            params.nickname = nickname;
            params.thirdPlatform = thirdPlatform;
            return params;
        }

        /**
         * Sets only type and token, leaving phone, code, verifyToken and all third-party fields
         * null.
         */
        public  static LoginParams token(String token){
                LoginParams params = new LoginParams();
                params.type = LoginType.ONE_CLICK_LOGIN;
                params.token = token;
                return params;
        }

        //登录类型
    public enum LoginType {
        PHONE_LOGIN,  // 手机号登录
        THIRD_PARTY_LOGIN,  // 第三方平台登录
        ONE_CLICK_LOGIN   // 一键登录
    }

    public LoginType getType() {
        return type;
    }

    public void setType(LoginType type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public String getThirdPlatform() {
        return thirdPlatform;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public String getUserId() {
        return userId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setThirdPlatform(String thirdPlatform) {
        this.thirdPlatform = thirdPlatform;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints every field except verifyToken, with string values single-quoted.
        return "LoginParams{" +
                "type=" + type +
                ", phone='" + phone + '\'' +
                ", code='" + code + '\'' +
                ", openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", token='" + token + '\'' +
                ", userId='" + userId + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", thirdPlatform='" + thirdPlatform + '\'' +
                '}';
    }
}
