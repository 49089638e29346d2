/*
 * Wraps a single bind flag that stays false until it is set.
 */
package com.pridelor.libbase.login.http.entity.bean;

public class CheckLoginValidBean {
    private boolean isBind;

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }
}
