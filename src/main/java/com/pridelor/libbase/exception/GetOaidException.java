/*
 * Throwable subclass outside the Exception hierarchy, built only from a nullable message.
 */
package com.pridelor.libbase.exception;

import androidx.annotation.Nullable;

public class GetOaidException extends Throwable {

    public GetOaidException(@Nullable String message) {
        super(message);
    }
}
