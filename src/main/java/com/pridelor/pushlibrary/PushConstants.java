/*
 * Holds the shared log tag string for the push library.
 */
package com.pridelor.pushlibrary;

public interface PushConstants {
    String TAG = "QNet";
}
