/*
 * Checked exception that takes an optional message and no cause.
 */
package com.pridelor.libbase.login.error;

public class LogoutAccountError extends Exception{
    public LogoutAccountError() {
    }

    public LogoutAccountError(String message) {
        super(message);
    }
}
