/*
 * Checked exception constructed only from a message string, with no cause.
 */
package com.pridelor.libbase.error;

public class BrowserUrlIsNullException extends Exception {
    public BrowserUrlIsNullException(String message) {
        super(message);
    }
}
