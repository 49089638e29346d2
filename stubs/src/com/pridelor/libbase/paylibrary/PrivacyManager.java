package com.pridelor.libbase.paylibrary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

/**
 * Stand-in for the pay service's VIP page and pay dialog (billing cannot be had here): both say
 * that buying VIP is not available, and nothing is paid.
 */
public class PrivacyManager {
    private static final String TAG = "PrivacyManager";
    private static final String NOT_AVAILABLE = "VIP purchase is not available";

    public void openVipPage(Activity activity) {
        showNotAvailable(activity);
    }

    public void showPayDialog(Context context) {
        showNotAvailable(context);
    }

    /** Puts the pay entry into the given toolbar slot: there is no pay entry, so it stays empty. */
    public void attachEntry(View placeholder) {
        Log.d(TAG, "no pay entry");
    }

    /** Whether the user has paid: never. */
    public boolean getStatus() {
        return false;
    }

    private static void showNotAvailable(Context context) {
        Log.d(TAG, NOT_AVAILABLE);
        Toast.makeText(context, NOT_AVAILABLE, Toast.LENGTH_SHORT).show();
    }
}
