/*
 * Checked exception built from either a message text or a wrapped cause.
 */
package com.pridelor.libbase.login.error;

public class SSOLoginError extends Exception {

    public SSOLoginError(String message) {
        super(message);
    }

    public SSOLoginError(Throwable throwable) {
        super(throwable);
    }
}
