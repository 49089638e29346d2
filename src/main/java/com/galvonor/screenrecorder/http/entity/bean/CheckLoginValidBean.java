/*
 * Holds one boolean bind flag, which stays false until setBind is called with true.
 */
package com.galvonor.screenrecorder.http.entity.bean;

public class CheckLoginValidBean {
    private boolean isBind;

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }
}
