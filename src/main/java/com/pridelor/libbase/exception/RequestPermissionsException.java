/*
 * Checked exception constructed only from a message string.
 */
package com.pridelor.libbase.exception;

public class RequestPermissionsException extends Exception {
    public RequestPermissionsException(String message){
        super(message);
    }
}
