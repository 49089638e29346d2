/*
 * Extends Throwable directly, so catch (Exception) blocks miss it; all five constructors pass
 * their arguments straight to the matching Throwable constructor.
 */
package com.pridelor.libbase.exception;

import androidx.annotation.Nullable;

public class PushApksException extends Throwable {

    public PushApksException() {
    }

    public PushApksException(@Nullable String message) {
        super(message);
    }

    public PushApksException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public PushApksException(@Nullable Throwable cause) {
        super(cause);
    }

    /**
     * Disabling suppression turns addSuppressed into a no-op, and a non-writable stack trace is
     * never filled in.
     */
    public PushApksException(@Nullable String message, @Nullable Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
