package com.pridelor.libbase.paylibrary;

import android.util.Log;

/** Stand-in for the pay service's entry loader: there is no pay entry to fetch. */
public class PayEntryLoader {
    /** Fetches the pay entry and then runs onLoaded; with no pay service there is none to fetch. */
    public void load(Runnable onLoaded) {
        Log.d("PayEntryLoader", "no pay service, no pay entry");
    }
}
