package com.galvonor.screenrecorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galvonor.screenrecorder.MainActivity;

/**
 * The launcher: opens MainActivity and closes. BrowserActivity starts it again when the browser is
 * the last activity left.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
