package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.galvonor.screenrecorder.database.AppDatabase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application. It owns the app-wide ViewModelStore, so that activities, fragments and
 * services see the same SharedViewModel, AppViewModel, SettingsViewModel and RecordViewModel; it
 * holds the executors and the database, tracks the activity stack and runs the recording clock
 * that record-time listeners follow.
 */
public class AppComponent extends Application implements ViewModelStoreOwner {

    /**
     * Five updates a second, so the shown seconds never lag more than 200 ms behind.
     */
    private static final long TICK_MS = 200;
    private static AppComponent instance;
    /** The elapsed recording time as shown, e.g. "01:05"; "00:00" while not recording. */
    public static String recordTimeText = "00:00";

    private final ViewModelStore viewModelStore = new ViewModelStore();
    private final AppExecutors appExecutors = new AppExecutors();
    private ViewModelProvider appViewModelProvider;
    private final Map<String, Consumer<Long>> recordTimeListeners = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShakeDetector shakeDetector;
    private boolean recording;
    private boolean paused;
    private long elapsedBefore;
    private long runStart;
    /**
     * Reschedules itself without end; only removeCallbacks in onMessageEvent stops it.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            dispatchRecordTime();
            handler.postDelayed(this, TICK_MS);
        }
    };

    public static AppComponent getInstance() {
        return instance;
    }

    /** True from a recording's start until it stops, pauses included. */
    public static boolean isRecording() {
        // False before onCreate has run.
        return instance != null && instance.recording;
    }

    /** Screen capture runs in a foreground service of type mediaProjection from Android 10 on. */
    public static boolean needsForegroundService() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance and isRecording already work when the view models below are
        // created.
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // Registered for the life of the process and never unregistered.
        EventBus.getDefault().register(this);
        // Created here, on the main thread, so that the settings and readiness load at start-up.
        getAppViewModel();
        getSettingsViewModel();
    }

    /** Answered by the concrete application. */
    public boolean isFeatureEnabled() {
        return false;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    public AppExecutors getAppExecutors() {
        return appExecutors;
    }

    public AppDatabase getDatabase() {
        return AppDatabase.getInstance(this, appExecutors);
    }

    /** Provider over the application-wide store; view models made here live as long as the app. */
    public ViewModelProvider getAppViewModelProvider() {
        // Not synchronized. onCreate makes the first call on the main thread, so later calls find
        // it already set.
        if (appViewModelProvider == null) {
            appViewModelProvider = new ViewModelProvider(this,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(this));
        }
        return appViewModelProvider;
    }

    public SharedViewModel getSharedViewModel() {
        return getAppViewModelProvider().get(SharedViewModel.class);
    }

    public AppViewModel getAppViewModel() {
        return getAppViewModelProvider().get(AppViewModel.class);
    }

    public SettingsViewModel getSettingsViewModel() {
        return getAppViewModelProvider().get(SettingsViewModel.class);
    }

    public RecordViewModel getRecordViewModel() {
        return getAppViewModelProvider().get(RecordViewModel.class);
    }

    /**
     * Registers a listener of the elapsed recording time in milliseconds, called on the main
     * thread several times a second while recording. A later listener with the same tag replaces
     * the earlier one.
     */
    public void addRecordTimeListener(String tag, Consumer<Long> listener) {
        // Call on the main thread, where dispatch reads the map. Because the map is a
        // LinkedHashMap, listeners run in the order their tags were first added, and a replaced
        // tag keeps its place.
        recordTimeListeners.put(tag, listener);
    }

    /** Lets the action that waits behind the join-VIP gate go on. */
    public void continueAfterVipDialog() {
        getSharedViewModel().freeEventResult.postValue(true);
    }

    /** Whether the floating ball is switched on in the settings. */
    public boolean isFloatWindowOn() {
        // False while the settings have not loaded yet.
        EvaluateData data = getSettingsViewModel().getSettings().getValue();
        return data != null && data.isFloatWindow();
    }

    /**
     * Shake to stop: while the setting is on a detector runs, and a shake goes through the same
     * record/stop toggle as the floating ball's stop; switched off, the detector stops and is dropped.
     */
    void onShakeConfigChanged(EvaluateData data) {
        if (data == null) return;
        if (data.isShake()) {
            // Only the first enable creates and wires the detector. A later enable restarts it
            // only if it is not running.
            if (shakeDetector == null) {
                shakeDetector = new ShakeDetector(this);
                shakeDetector.setListener(() -> RecordUtils.sendNotifyAction(this, "NOTIFY_STOP"));
            } else if (!shakeDetector.isRunning()) {
                shakeDetector.start();
            }
        } else if (shakeDetector != null) {
            shakeDetector.stop();
            // Dropped, so the next enable builds a fresh detector with its listener.
            shakeDetector = null;
        }
    }

    public boolean isAppForeground() {
        return !ActivityStack.getInstance().isAppInBackground();
    }

    /** Whether the app is in front with a screen that shows its toolbar. */
    public boolean isTopBarShown() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        return isAppForeground() && top instanceof BaseActivity
                && ((BaseActivity) top).toolbar != null && ((BaseActivity) top).toolbar.isShown();
    }

    /** Follows the recorder's state events: 1 start, 2 pause, 3 resume, 4 stop, 5 reset. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordStateEvent event) {
        int state = event.getState();
        // Elapsed realtime keeps counting in deep sleep and ignores wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        // A start while already recording is ignored unless paused, in which case it acts as a
        // resume.
        if (state == 1 && !recording) {
            recording = true;
            paused = false;
            elapsedBefore = 0;
            runStart = now;
            // Removed first so that a tick left over from an earlier run is not queued twice.
            handler.removeCallbacks(tick);
            handler.post(tick);
        } else if ((state == 1 || state == 3) && recording && paused) {
            paused = false;
            runStart = now;
            handler.post(tick);
        } else if (state == 2 && recording && !paused) {
            paused = true;
            // Banks the run that just ended. For example, resumed at 10 000 ms and paused at 25
            // 000 ms adds 15 000 ms.
            elapsedBefore += now - runStart;
            handler.removeCallbacks(tick);
        } else if (state == 4 || state == 5) {
            recording = false;
            paused = false;
            handler.removeCallbacks(tick);
            recordTimeText = "00:00";
        }
    }

    private void dispatchRecordTime() {
        // Example: 15 000 ms banked, resumed at 40 000 and now 45 500 gives 20 500 ms, shown as
        // "00:20". Past an hour an hours field appears, so 3725 s shows as "1:02:05".
        long elapsed = elapsedBefore + SystemClock.elapsedRealtime() - runStart;
        recordTimeText = DateUtils.formatElapsedTime(elapsed / 1000);
        // Iterates a copy, so a listener may add or replace listeners while it is being called.
        for (Consumer<Long> listener : new ArrayList<>(recordTimeListeners.values())) {
            listener.accept(elapsed);
        }
    }
}
