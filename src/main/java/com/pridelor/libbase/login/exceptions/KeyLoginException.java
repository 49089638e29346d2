/*
 * Checked exception carrying only a message, with no cause constructor.
 */
package com.pridelor.libbase.login.exceptions;

public class KeyLoginException extends Exception{

    public KeyLoginException(String message) {
        super(message);
    }
}
