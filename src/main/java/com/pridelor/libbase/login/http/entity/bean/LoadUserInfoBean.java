/*
 * Collects a user's phone binding, third-party binding, membership and profile display fields as
 * mutable properties, with no validation and no derived values. Setters store their arguments
 * unchanged, and the booleans start out false. The phone-bound flag is exposed both as a primitive
 * and as a boxed Boolean, and both forms are backed by the same primitive field.
 */
package com.pridelor.libbase.login.http.entity.bean;

public class LoadUserInfoBean {

    /**
     * Because this is a primitive field, it is never null; the boxed accessors convert to it and
     * from it.
     */
    private boolean phoneBound;
    private String maskedPhone;  //掩码手机号
    private boolean thirdPartyBound;  //第三方是否绑定
    private String thirdPartyType;   //第三方登录类型
    private String thirdPartyNickname;   //第三方用户昵称
    private String thirdPartyAvatar;   //第三方用户头像
    private boolean member;  //true/false, 是否会员
    private String nickname;
    private String avatar;
    private String displayId;

    public boolean isPhoneBound() {
        return phoneBound;
    }

    /**
     * Boxes the primitive field, so the result is always Boolean.TRUE or Boolean.FALSE and is
     * never null.
     */
    public Boolean getPhoneBound() {
        return phoneBound;
    }

    public void setPhoneBound(boolean phoneBound) {
        this.phoneBound = phoneBound;
    }

    /**
     * Unboxes its argument into the primitive field, so passing null throws NullPointerException.
     * Java picks the primitive overload for a literal true or false, so this overload runs only
     * for Boolean-typed arguments or null.
     */
    public void setPhoneBound(Boolean phoneBound) {
        this.phoneBound = phoneBound;
    }

    public String getMaskedPhone() {
        return maskedPhone;
    }

    public void setMaskedPhone(String maskedPhone) {
        this.maskedPhone = maskedPhone;
    }

    public boolean isThirdPartyBound() {
        return thirdPartyBound;
    }

    public void setThirdPartyBound(boolean thirdPartyBound) {
        this.thirdPartyBound = thirdPartyBound;
    }

    public String getThirdPartyType() {
        return thirdPartyType;
    }

    public void setThirdPartyType(String thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public String getThirdPartyNickname() {
        return thirdPartyNickname;
    }

    public void setThirdPartyNickname(String thirdPartyNickname) {
        this.thirdPartyNickname = thirdPartyNickname;
    }

    public String getThirdPartyAvatar() {
        return thirdPartyAvatar;
    }

    public void setThirdPartyAvatar(String thirdPartyAvatar) {
        this.thirdPartyAvatar = thirdPartyAvatar;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDisplayId() {
        return displayId;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    @Override
    public String toString() {
        // Prints all ten fields in declaration order and quotes only the string ones, so a null
        // string appears as 'null'.
        return "LoadUserInfoBean{" +
                "phoneBound=" + phoneBound +
                ", maskedPhone='" + maskedPhone + '\'' +
                ", thirdPartyBound=" + thirdPartyBound +
                ", thirdPartyType='" + thirdPartyType + '\'' +
                ", thirdPartyNickname='" + thirdPartyNickname + '\'' +
                ", thirdPartyAvatar='" + thirdPartyAvatar + '\'' +
                ", member=" + member +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", displayId='" + displayId + '\'' +
                '}';
    }
}
