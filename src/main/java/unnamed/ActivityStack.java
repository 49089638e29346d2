package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's activities in creation order, fed by the application's lifecycle callbacks, and a
 * count of started ones that tells whether the app is in the background.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly; it receives callbacks only once AppComponent.onCreate registers it, so it
     * stays empty until then.
     */
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<ActivityRef> refs = new ArrayList<>();
    /**
     * Started minus stopped activities. isAppInBackground checks <= 0, so an unmatched stop still
     * reads as background.
     */
    private int startedCount;

    /** A weakly held activity of the stack. */
    public static class ActivityRef {
        public final WeakReference<Activity> reference;

        ActivityRef(Activity activity) {
            reference = new WeakReference<>(activity);
        }
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized int size() {
        return refs.size();
    }

    /** The most recently created activity that is still alive, or null. */
    @Nullable
    public synchronized Activity getTopActivity() {
        // Walks from the newest entry down and skips entries whose activity has been collected.
        for (int i = refs.size() - 1; i >= 0; i--) {
            Activity activity = refs.get(i).reference.get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public synchronized List<ActivityRef> getAllActivityRefs() {
        // Returns a copy, so callers can iterate it while lifecycle callbacks change the stack.
        return new ArrayList<>(refs);
    }

    /** True while no activity of the app is started (visible). */
    public synchronized boolean isAppInBackground() {
        return startedCount <= 0;
    }

    @Override
    public synchronized void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        refs.add(new ActivityRef(activity));
    }

    @Override
    public synchronized void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public synchronized void onActivityStopped(@NonNull Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(@NonNull Activity activity) {
        // Goes backwards so a removal never shifts an index not yet visited. Entries whose
        // activity was already collected are pruned in the same pass.
        for (int i = refs.size() - 1; i >= 0; i--) {
            Activity held = refs.get(i).reference.get();
            if (held == null || held == activity) {
                refs.remove(i);
            }
        }
    }
}
