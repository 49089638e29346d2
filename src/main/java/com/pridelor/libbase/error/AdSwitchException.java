/*
 * Checked exception built from either a text message or a wrapped cause.
 */
package com.pridelor.libbase.error;

public class AdSwitchException extends Exception {
    public AdSwitchException(String message) {
        super(message);
    }

    public AdSwitchException(Throwable e) {
        super(e);
    }
}
