/*
 * Each tick message schedules the next one, so a single message chain runs from start() until
 * stop() removes it or a tick finds running false. The listener gets the milliseconds since the
 * last start().
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

/** Ticks on the main thread every 100 ms between start() and stop(), giving the time since start. */
public class ProgressTimer extends Handler {
    private static final int TICK = 0;
    private static final long INTERVAL_MS = 100;

    public interface Listener {
        void onTick(long timeMs);
    }

    private Listener listener;
    private long startTime;
    private boolean running;

    public ProgressTimer() {
        super(Looper.getMainLooper());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        // Dropping queued ticks keeps a restart from running two chains at once, which would
        // double the tick rate.
        removeMessages(TICK);
        running = true;
        // uptimeMillis does not advance in deep sleep, so that time is not counted as elapsed.
        startTime = SystemClock.uptimeMillis();
        sendEmptyMessage(TICK);
    }

    public void stop() {
        running = false;
        removeMessages(TICK);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // If the listener calls stop() inside onTick, the tick posted right after still arrives;
        // this check ends the chain there.
        if (!running) {
            return;
        }
        if (listener != null) {
            listener.onTick(SystemClock.uptimeMillis() - startTime);
        }
        sendEmptyMessageDelayed(TICK, INTERVAL_MS);
    }
}
