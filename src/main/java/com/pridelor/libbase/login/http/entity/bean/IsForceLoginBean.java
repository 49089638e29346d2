/*
 * Holds one force-login flag, false by default, with an accessor pair and a toString that prints
 * its value.
 */
package com.pridelor.libbase.login.http.entity.bean;

public class IsForceLoginBean  {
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
