/*
 * Checked exception created either from a text message or by wrapping another throwable as its
 * cause.
 */
package com.pridelor.libbase.error;

public class ImageSelectPermissionException extends Exception {
    
    public ImageSelectPermissionException(String message) {
        super(message);
    }

    public ImageSelectPermissionException(Throwable e) {
        super(e);
    }
}
