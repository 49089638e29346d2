/*
 * Extends Throwable directly rather than Exception, so catch (Exception) blocks will not catch it.
 */
package com.pridelor.libbase.error;

import androidx.annotation.Nullable;

public class SdkInitTimeOutException extends Throwable {

    public SdkInitTimeOutException(@Nullable String message) {
        super(message);
    }
}
