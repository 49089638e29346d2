/*
 * Keeps the signed-in user's profile and login state in an MMKV key-value store, one key per
 * field, behind a single shared instance. Setters write a field straight to the store and getters
 * read it back with no in-memory copy, so a value written anywhere is seen by the next read.
 * getUserInfo gathers part of the stored fields into a UserInfoBean, and clearAll overwrites most
 * fields with empty values. Login is reported only when an openid is stored and the stored login
 * flag is true.
 */
package com.pridelor.libbase.login;

import android.text.TextUtils;

import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.tencent.mmkv.MMKV;

public class UserInfoManager {

    /**
     * These strings are the keys the values are stored under, so renaming one makes values already
     * written under the old name unreachable through this class.
     */
    private static String KEY_VIP_STATUS = "vipStatus"; //VIP状态

    private static String KEY_USER_NAME = "userName"; //用户昵称

    private static String KEY_ICON_URL = "iconUrl";//用户头像链接地址

    private static String KEY_GENDER = "gender";//用户性别

    private static String KEY_OPENID = "openid";  //用户登录基础标识

    private static String KEY_IS_LOGIN = "isLogin"; //是否登录

    private static String KEY_UNIONID = "unionid";//用户唯一标识

    private static String KEY_LOGIN_TYPE = "loginType";//登录方式

    private static String KEY_USER_PHONE = "userPhone";//用户手机号

    private static String KEY_ID = "id";//用户id

    private static String KEY_THIRD_USER_NAME = "thirdUserName";//用户第三方名称

    private static String KEY_THIRD_USER_AVATAR = "thirdUserAvatar";//用户第三方头像

    private static String KEY_USER_DIRECTORY = "userDirectory";//用户目录

    private static String KEY_THIRD_LOGIN_TYPE = "thirdLoginType";//第三方登录类型

    private static String KEY_IDENTITY_TYPE = "identityType";//身份类型

    private static String KEY_DISPLAY_ID = "displayId";//账号ID


    /**
     * Read only by isOrderPay, which falls back to false while nothing has been written under this
     * key.
     */
    private static final String KEY_IS_ORDER_PAY = "IS_ORDER_PAY";


    private UserInfoManager() {
    }

    /**
     * Every getter and setter goes through here, so all fields share one store opened in
     * single-process mode with this crypt key.
     */
    private MMKV getKvStore() {
        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");
    }

    /**
     * Holder idiom: INSTANCE is built when the holder class is first loaded, which the JVM does
     * once and thread-safely, so the manager is created on the first getInstance call.
     */
    public static class InstanceHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();

        private InstanceHolder() {
        }

        public static UserInfoManager getInstance() {
            return INSTANCE;
        }
    }


    public static UserInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setUserName(String userName) {
        getKvStore().encode(KEY_USER_NAME, userName);
    }

    public void setIconUrl(String iconUrl) {
        getKvStore().encode(KEY_ICON_URL, iconUrl);
    }

    public void setGender(String gender) {
        getKvStore().encode(KEY_GENDER, gender);
    }

    public void setOpenid(String openid) {
        getKvStore().encode(KEY_OPENID, openid);
    }

    /**
     * The flag alone does not make isLogin return true; an openid must also be stored.
     */
    public void setLogin(boolean isLogin) {
        getKvStore().encode(KEY_IS_LOGIN, isLogin);
    }

    public void setUnionid(String unionid) {
        getKvStore().encode(KEY_UNIONID, unionid);
    }

    public void setLoginType(String loginType) {
        getKvStore().encode(KEY_LOGIN_TYPE, loginType);
    }

    public void setVip(boolean isVip) {
        getKvStore().encode(KEY_VIP_STATUS, isVip);
    }

    public void setId(long Id) {
        getKvStore().encode(KEY_ID, Id);
    }

    public void setUserPhone(String mobile) {
        getKvStore().encode(KEY_USER_PHONE, mobile);
    }

    public void setThirdLoginType(String thirdLoginType) {
        getKvStore().encode(KEY_THIRD_LOGIN_TYPE, thirdLoginType);
    }

    public void setThirdUserName(String thirdUserName) {
        getKvStore().encode(KEY_THIRD_USER_NAME, thirdUserName);
    }

    public void setThirdUserAvatar(String thirdUserAvatar) {
        getKvStore().encode(KEY_THIRD_USER_AVATAR, thirdUserAvatar);
    }

    public void setUserDirectory(String userDirectory) {
        getKvStore().encode(KEY_USER_DIRECTORY, userDirectory);
    }


    public void setIdentityType(String identityType) {
        getKvStore().encode(KEY_IDENTITY_TYPE, identityType);
    }

    public void setDisplayId(String displayId) {
        getKvStore().encode(KEY_DISPLAY_ID, displayId);
    }


    /**
     * Overwrites rather than removes, so afterwards the string getters return empty strings, getId
     * returns 0, and isLogin and isVip return false. Identity type, display id and the order-pay
     * flag are left as stored.
     */
    public void clearAll() {
        setUserName("");
        setIconUrl("");
        setGender("");
        setOpenid("");
        setUnionid("");
        setLogin(false);
        setLoginType("");
        setVip(false);
        setUserPhone("");
        setId(0L);
        setThirdLoginType("");
        setThirdUserAvatar("");
        setThirdUserName("");
        setUserDirectory("");
    }

    public String getDisplayId() {
        return getKvStore().decodeString(KEY_DISPLAY_ID);
    }

    public String getGender() {
        return getKvStore().decodeString(KEY_GENDER);
    }

    public String getIconUrl() {
        return getKvStore().decodeString(KEY_ICON_URL);
    }

    public String getIdentityType() {
        return getKvStore().decodeString(KEY_IDENTITY_TYPE);
    }

    public long getId() {
        // Falls back to 0L, the same value clearAll writes, so 0 stands for no id either way.
        return getKvStore().decodeLong(KEY_ID, 0L);
    }

    public String getLoginType() {
        return getKvStore().decodeString(KEY_LOGIN_TYPE);
    }

    public String getOpenid() {
        return getKvStore().decodeString(KEY_OPENID);
    }

    public boolean isOrderPay() {
        return getKvStore().decodeBool(KEY_IS_ORDER_PAY, false);
    }

    public String getThirdLoginType() {
        return getKvStore().decodeString(KEY_THIRD_LOGIN_TYPE);
    }

    public String getThirdUserName() {
        return getKvStore().decodeString(KEY_THIRD_USER_NAME);
    }

    public String getThirdUserAvatar() {
        return getKvStore().decodeString(KEY_THIRD_USER_AVATAR);
    }

    public String getUnionid() {
        return getKvStore().decodeString(KEY_UNIONID);
    }

    public String getUserDirectory() {
        return getKvStore().decodeString(KEY_USER_DIRECTORY);
    }

    public String getUserName() {
        return getKvStore().decodeString(KEY_USER_NAME);
    }

    /**
     * Each getter reads the store separately. Openid, unionid, gender, id, identity type and
     * display id are not copied; the phone goes to setPhone and the third login type to
     * setThirdType.
     */
    public UserInfoBean getUserInfo() {
        UserInfoBean bean = new UserInfoBean();
        bean.setLoginType(getLoginType());
        bean.setLogin(isLogin());
        bean.setUserName(getUserName());
        bean.setIconUrl(getIconUrl());
        bean.setPhone(getUserPhone());
        bean.setVip(isVip());
        bean.setThirdUserName(getThirdUserName());
        bean.setThirdUserAvatar(getThirdUserAvatar());
        bean.setThirdType(getThirdLoginType());
        bean.setUserDirectory(getUserDirectory());
        return bean;
    }

    public String getUserPhone() {
        return getKvStore().decodeString(KEY_USER_PHONE);
    }

    public boolean isLogin() {
        // An empty or null openid returns false whatever the stored flag says, for example right
        // after clearAll.
        if (TextUtils.isEmpty(getOpenid())) {
            return false;
        }
        // A flag that was never written decodes as false.
        return getKvStore().decodeBool(KEY_IS_LOGIN);
    }

    public boolean isVip() {
        // Uses the SharedPreferences-style getter; an unset key reads as false.
        return getKvStore().getBoolean(KEY_VIP_STATUS, false);
    }


}
