package com.pridelor.libbase.paylibrary;

import android.content.Context;

/**
 * Stand-in for the pay service's client (billing cannot be had here): nothing was paid and there
 * is no pay entry, so the toolbar shows no pay icon.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /** The pay service's stored value under key (e.g. "HAS_PAY"); empty, since nothing was paid. */
    public String getString(String key) {
        return "";
    }

    /** The pay entry (icon in the toolbar) the pay service offers: none. */
    public PayEntry getPayEntry() {
        return null;
    }

    /** Whether the pay service offers buying VIP: it does not. */
    public boolean isPayEnabled() {
        return false;
    }

    /** The VIP page: says that buying VIP is not available (PrivacyManager). */
    public void openVipPage(Context context) {
        new PrivacyManager().showPayDialog(context);
    }

    public static class PayEntry {
        private String entryIcon;

        public String getEntryIcon() {
            return entryIcon;
        }
    }
}
