package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The timed recording: the length picked on the timing wheel (kept across runs) and whether the
 * recording the timing panel starts, or is running, is a timed one. A timed recording is stopped
 * (NOTIFY_STOP) once its elapsed time reaches the length; a stop or a deleted timing disarms it.
 */
public final class TimingRecordManager {
    public static final TimingRecordManager INSTANCE = new TimingRecordManager();
    private static final String TAG = "TimingRecordManager";
    private boolean timingSet;
    private long duration;

    private TimingRecordManager() {
    }

    private static SharedPreferences prefs() {
        // Mode 0 is private to this app.
        return AppComponent.getInstance().getSharedPreferences("timing_record", 0);
    }

    /** Whether a timed recording is armed or running. */
    public boolean isTimingSet() {
        return timingSet;
    }

    /** Length of the armed timed recording, in ms. */
    public long getDuration() {
        return duration;
    }

    /** The length last picked on the wheel, in ms; 0 when none was. */
    public long getTotalDuration() {
        // 0 also comes back when nothing has been saved yet.
        return prefs().getLong("total_duration", 0);
    }

    /** Keeps the picked length and arms it for the recording that is started next. */
    public void saveTotalDuration(long totalDuration) {
        prefs().edit().putLong("total_duration", totalDuration).apply();
        arm(totalDuration);
    }

    /** Limits the next or running recording to this length (ms). */
    public void arm(long length) {
        duration = length;
        // A length of 0 or below stores the duration but leaves the timing disarmed.
        timingSet = length > 0;
        AppComponent.getInstance().addRecordTimeListener(TAG, this::onRecordTime);
        EventBusUtils.register(this);
    }

    /** Deletes the timing: a running recording goes on without a limit. */
    public void cancel() {
        // Only the flag is cleared. The duration stays, but onRecordTime no longer acts on it.
        timingSet = false;
    }

    private void onRecordTime(long elapsed) {
        // With duration 60000, the first elapsed report at or past 60000 sends the stop. Clearing
        // the flag first keeps later reports from sending it again.
        if (timingSet && elapsed >= duration) {
            timingSet = false;
            AppComponent app = AppComponent.getInstance();
            // The package is set, so only this app receives the broadcast.
            app.sendBroadcast(new Intent("NOTIFY_STOP").setPackage(app.getPackageName()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordStateEvent event) {
        // Only state 4 disarms; other states leave an armed timing in place. The event is handled
        // on the main thread.
        if (event.getState() == 4) {
            timingSet = false;
        }
    }
}
