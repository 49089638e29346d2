/*
 * Checked exception that carries only a message.
 */
package com.pridelor.libbase.count.sdk.exception;

public class StrLengthLimitExcption extends Exception{

    public StrLengthLimitExcption(String msg) {
        super(msg);
    }
}
