/*
 * A checked Throwable that carries only a message, so callers must catch or declare it.
 */
package com.pridelor.libbase.data.exception;

import androidx.annotation.Nullable;

public class UpdateChannelException extends java.lang.Throwable {
    public UpdateChannelException(@Nullable String message) {
        super(message);
    }
}
