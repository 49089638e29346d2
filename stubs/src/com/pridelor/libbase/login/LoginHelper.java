package com.pridelor.libbase.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the sign-in SDK's result hook (WeChat, carrier one-click login; cannot be had here):
 * no sign-in is ever started, so no result is its own.
 */
public class LoginHelper {
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("LoginHelper", "no sign-in service: result " + requestCode + " ignored");
    }
}
