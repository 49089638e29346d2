/*
 * Checked exception that wraps either a message or an underlying cause throwable.
 */
package com.pridelor.libbase.error;

public class OpenSpCacheException extends Exception {
    public OpenSpCacheException(String message){
        super(message);
    }
    public OpenSpCacheException(Throwable e){
        super(e);
    }
}
