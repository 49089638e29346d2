/*
 * A checked Exception, not an Error subclass, built from a message or a cause.
 */
package com.pridelor.libbase.error;

public class SkipMarketError extends Exception {
    public SkipMarketError(String message){
        super(message);
    }

    public SkipMarketError(Throwable e){
        super(e);
    }
}
