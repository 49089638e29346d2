/*
 * Checked exception that takes only a message, with no cause.
 */
package com.pridelor.libbase.login.exceptions;

public class JiGuangNotCallbackException extends Exception{

    public JiGuangNotCallbackException(String message) {
        super(message);
    }
}
