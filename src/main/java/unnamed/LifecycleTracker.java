/*
 * Flags when one watched activity stops. register records the activity and adds the tracker to the
 * application's lifecycle callbacks. onActivityStopped then sets the flag only for that exact
 * instance, because callbacks arrive for every activity of the app. Nothing here clears the flag,
 * so the owner resets it after reading it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Notes when one activity goes to the background (stops), e.g. because an ad opened another app.
 * The flag stays set until the owner clears it with setInBackground(false).
 */
public class LifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private Activity activity;
    /**
     * volatile, so a read on another thread sees the latest write made by the main-thread
     * lifecycle callback.
     */
    private volatile boolean inBackground;

    public static void register(Activity activity, LifecycleTracker tracker) {
        // Set before registering, so the first callback already has an activity to compare
        // against.
        tracker.activity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(tracker);
    }

    public static void unregister(Activity activity, LifecycleTracker tracker) {
        activity.getApplication().unregisterActivityLifecycleCallbacks(tracker);
        tracker.activity = null;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    @Override
    public void onActivityStopped(@NonNull Activity stopped) {
        // Compared by identity, so a recreated instance of the same activity class doesn't count.
        if (stopped == activity) {
            inBackground = true;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity a, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity a) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity a) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity a) {
    }
}
