package com.pridelor.libbase.appbase.ad;

/** Stand-in for the ad SDK's page marker of the same name; no ad reaches the page, so it is empty. */
public interface AdAware {
}
