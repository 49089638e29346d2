/*
 * Holds one logged-in user's profile, third-party account details, and membership and new-user
 * flags as mutable fields with plain accessors. Nothing is validated or derived: each setter
 * stores its argument as given, so the strings may be null and both booleans stay false until set.
 * Two getter spellings and two setter spellings of the nickname all read or write the same single
 * field.
 */
package com.pridelor.libbase.login.http.entity;

public class LoginEntity {

    private String avatar;//头像
    private String maskedPhone;//掩码手机号
    private String nickname;//昵称
    private String thirdPartyAvatar;//第三方头像
    private String thirdPartyNickname;//第三方昵称
    private String thirdPartyType;//第三方登录类型
    private String uid;//用户ID
    private String userDirectory;//用户目录
    private boolean member;// true/false, 是否会员
    private boolean isNewUser;// true/false, 是否是新用户

    public String getAvatar() {
        return avatar;
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Returns the same value as getNickname, since both spellings read the one nickname field.
     */
    public String getNickName() {
        return nickname;
    }

    public String getThirdPartyAvatar() {
        return thirdPartyAvatar;
    }

    public String getThirdPartyNickname() {
        return thirdPartyNickname;
    }

    public String getThirdPartyType() {
        return thirdPartyType;
    }

    public String getUid() {
        return uid;
    }

    public String getUserDirectory() {
        return userDirectory;
    }

    public boolean isMember() {
        return member;
    }

    public boolean isNewUser() {
        return isNewUser;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMaskedPhone(String maskedPhone) {
        this.maskedPhone = maskedPhone;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    /**
     * Writes the isNewUser field, but the setter name drops the is prefix, so JavaBeans tools
     * pairing it with isNewUser see a property named newUser.
     */
    public void setNewUser(boolean newUser) {
        isNewUser = newUser;
    }

    /**
     * Shares the nickname field with setNickname, so whichever of the two runs last decides the
     * stored value.
     */
    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setThirdPartyAvatar(String thirdPartyAvatar) {
        this.thirdPartyAvatar = thirdPartyAvatar;
    }

    public void setThirdPartyNickname(String thirdPartyNickname) {
        this.thirdPartyNickname = thirdPartyNickname;
    }

    public void setThirdPartyType(String thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserDirectory(String userDirectory) {
        this.userDirectory = userDirectory;
    }

    @Override
    public String toString() {
        // Lists the fields in an order that differs from their declaration, with uid first and
        // member last. String values are single-quoted, so a null string prints as 'null'.
        return "LoginEntity{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isNewUser=" + isNewUser +
                ", maskedPhone='" + maskedPhone + '\'' +
                ", userDirectory='" + userDirectory + '\'' +
                ", thirdPartyType='" + thirdPartyType + '\'' +
                ", thirdPartyNickname='" + thirdPartyNickname + '\'' +
                ", thirdPartyAvatar='" + thirdPartyAvatar + '\'' +
                ", member=" + member +
                '}';
    }
}
