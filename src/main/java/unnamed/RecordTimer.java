package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Shows the recording clock (AppComponent.recordTimeText, which stands still while the recorder
 * is paused) in a label, refreshed every second between start() and pause() or reset(); resume()
 * refreshes again after a pause unless reset() came in between.
 */
public class RecordTimer {
    private static final long TICK_MS = 1000;
    private final TextView label;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            label.setText(AppComponent.recordTimeText);
            // Reposts itself every second until removeCallbacks; the label only copies the shared
            // text and counts nothing itself.
            handler.postDelayed(this, TICK_MS);
        }
    };

    public RecordTimer(TextView label) {
        this.label = label;
        // A timer made while recording is already started, so resume() alone brings back the
        // ticks.
        started = AppComponent.isRecording();
        label.setText(AppComponent.recordTimeText);
    }

    public void start() {
        started = true;
        resume();
    }

    public void pause() {
        handler.removeCallbacks(tick);
        // The paused label keeps the clock's current text.
        label.setText(AppComponent.recordTimeText);
    }

    public void resume() {
        // Removing first means repeated start() or resume() never queues two ticks.
        handler.removeCallbacks(tick);
        if (started) {
            // post, not postDelayed: the first refresh comes at once.
            handler.post(tick);
        }
    }

    public void reset() {
        started = false;
        handler.removeCallbacks(tick);
        // Shows zero whatever recordTimeText still holds.
        label.setText("00:00");
    }
}
