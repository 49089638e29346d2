/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.pridelor.libbase.login.error;

public class PayError extends Exception {
    public PayError(String message) {
        super(message);
    }

    public PayError(Throwable e) {
        super(e);
    }
}
