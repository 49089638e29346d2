/*
 * Holds one boolean force-login flag, false by default, with accessors and a toString that prints
 * the raw boolean inside the class name.
 */
package com.galvonor.screenrecorder.http.entity.bean;

public class IsForceLoginBean {


    /**
     * isForceLogin : false
     */

    private boolean isForceLogin;

    public boolean isForceLogin() {
        return isForceLogin;
    }

    public void setForceLogin(boolean forceLogin) {
        isForceLogin = forceLogin;
    }

    @Override
    public String toString() {
        return "IsForceLoginBean{" +
                "isForceLogin=" + isForceLogin +
                '}';
    }
}
