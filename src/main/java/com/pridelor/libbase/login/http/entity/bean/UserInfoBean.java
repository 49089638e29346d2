/*
 * Stores a user's display profile, login state, login type, phone and third-party account details
 * as a Serializable object with plain accessors. Values are stored as given without checks.
 * Membership is kept in the member field but is read and written through isVip and setVip. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or renaming fields stops copies serialized earlier from deserializing.
 */
package com.pridelor.libbase.login.http.entity.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private String iconUrl;//头像
    private String userName;//用户昵称
    private boolean member;//开通会员 true开通 false非会员
    /**
     * Defaults to false, so a new instance reads as logged out until setLogin(true) is called.
     */
    private boolean isLogin ;//是否登录 true:已登录 false:未登录
    private String loginType ;//登录类型
    private String phone;//手机号
    private String thirdUserName;//第三方用户名
    private String thirdUserAvatar;//第三方用户头像
    private String thirdType;//第三方
    private String userDirectory;//用户目录

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 开通会员 true:开通 false:非会员
     * @return true/false
     */
    public boolean isVip() {
        return member;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getPhone() {
        return phone;
    }

    public String getThirdUserName() {
        return thirdUserName;
    }

    public String getThirdUserAvatar() {
        return thirdUserAvatar;
    }

    public String getThirdType() {
        return thirdType;
    }

    public String getUserDirectory() {
        return userDirectory;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Writes the member field, which toString prints under the name member rather than vip.
     */
    public void setVip(boolean vip) {
        this.member = vip;
    }

    /**
     * Drops the is prefix, so JavaBeans tools see this flag as a property named login.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThirdUserName(String thirdUserName) {
        this.thirdUserName = thirdUserName;
    }

    public void setThirdUserAvatar(String thirdUserAvatar) {
        this.thirdUserAvatar = thirdUserAvatar;
    }

    public void setThirdType(String thirdType) {
        this.thirdType = thirdType;
    }

    public void setUserDirectory(String userDirectory) {
        this.userDirectory = userDirectory;
    }

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "iconUrl='" + iconUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", member=" + member +
                ", isLogin=" + isLogin +
                ", loginType='" + loginType + '\'' +
                ", phone='" + phone + '\'' +
                ", thirdUserName='" + thirdUserName + '\'' +
                ", thirdUserAvatar='" + thirdUserAvatar + '\'' +
                ", thirdType='" + thirdType + '\'' +
                ", userDirectory='" + userDirectory + '\'' +
                '}';
    }
}
