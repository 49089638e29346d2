package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * The countdown before a recording starts: a large number in the middle of the screen, drawn as an
 * overlay (the activity that starts it closes at once), counting the seconds down to 1; then the
 * finish action runs.
 */
public final class CountDownManager {
    private static final CountDownManager INSTANCE = new CountDownManager();

    /**
     * Ticks run on the main thread, as the overlay view must be touched there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable onFinish;
    private WindowManager windowManager;
    private TextView view;
    private int remaining;
    private boolean counting;

    private CountDownManager() {
    }

    public static CountDownManager getInstance() {
        return INSTANCE;
    }

    public boolean isCountingDown() {
        return counting;
    }

    /** What runs when the countdown reaches its end. */
    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    /** Counts seconds down; a second start while counting is ignored. */
    public void start(int seconds, Context context) {
        // Zero or negative seconds do nothing: no overlay is added and onFinish is not run.
        if (isCountingDown() || seconds <= 0) return;
        remaining = seconds;
        counting = true;
        // The application context, because the starting activity closes at once while the overlay
        // outlives it.
        Context app = context.getApplicationContext();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        view = new TextView(app);
        view.setTextColor(Color.WHITE);
        view.setTextSize(96);
        view.setShadowLayer(8, 0, 0, Color.BLACK);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        try {
            windowManager.addView(view, params);
        } catch (RuntimeException e) {
            // Without overlay permission the count still runs, unseen.
            view = null;
        }
        tick();
    }

    private void tick() {
        // start(3) shows 3, 2 and 1 for one second each, then finishes after 3 s.
        if (remaining == 0) {
            if (view != null) windowManager.removeView(view);
            view = null;
            counting = false;
            // counting is cleared before onFinish runs, so onFinish may start a new countdown.
            if (onFinish != null) onFinish.run();
            return;
        }
        if (view != null) view.setText(String.valueOf(remaining));
        remaining--;
        handler.postDelayed(this::tick, 1000);
    }
}
