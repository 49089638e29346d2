/*
 * Throwable subclass that only wraps a cause; its message becomes the cause's toString, or null
 * when the cause is null.
 */
package com.pridelor.libbase.exception;

import androidx.annotation.Nullable;

public class InstallComponentException extends Throwable {

    public InstallComponentException(@Nullable Throwable cause) {
        super(cause);
    }
}
