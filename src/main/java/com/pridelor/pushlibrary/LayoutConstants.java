/*
 * Holds the name of a layout resource as a plain string, not an R id.
 */
package com.pridelor.pushlibrary;

/**
 *  Layout资源id
 */

public interface LayoutConstants {
    String QNET_ACTIVITY_BROWSE = "qnet_push_activity_browse";
}
