/*
 * Extends Throwable directly, so handlers that catch only Exception will not see it; each
 * constructor forwards its arguments unchanged to the matching Throwable constructor.
 */
package com.pridelor.libbase.exception;

import androidx.annotation.Nullable;

public class CsjGetRomVersionException extends Throwable {

    public CsjGetRomVersionException() {
    }

    public CsjGetRomVersionException(@Nullable String message) {
        super(message);
    }

    public CsjGetRomVersionException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public CsjGetRomVersionException(@Nullable Throwable cause) {
        super(cause);
    }

    /**
     * With enableSuppression false, addSuppressed has no effect; with writableStackTrace false,
     * the stack trace is not filled in.
     */
    public CsjGetRomVersionException(@Nullable String message, @Nullable Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
