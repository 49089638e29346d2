package com.galvonor.screenrecorder.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.galvonor.screenrecorder.MainActivity;

import unnamed.AppComponent;
import unnamed.SettingsViewModel;

/**
 * The launcher: opens MainActivity and closes, once the settings and the usage counters are read
 * from the database (the main page's screens read both as they start). BrowserActivity starts it
 * again when the browser is the last activity left.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsViewModel settings = ((AppComponent) getApplication()).getSettingsViewModel();
        // The settings are awaited before the counters, so MainActivity starts only once both hold
        // a value.
        whenRead(settings.getSettings(), () -> whenRead(settings.getAppConfig(), () -> {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }));
    }

    /** Runs next once data holds a value: at once when it already does. */
    private static <T> void whenRead(LiveData<T> data, Runnable next) {
        // observeForever needs no lifecycle owner; the observer removes itself on the first
        // non-null value.
        data.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // A null value means nothing has been read yet, so the observer stays registered.
                if (value != null) {
                    data.removeObserver(this);
                    next.run();
                }
            }
        });
    }
}
