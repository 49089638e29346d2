package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class ClickUtils {
    private static final long INTERVAL_MS = 500;
    private static final Map<String, Long> LAST_CLICK = new HashMap<>();

    private ClickUtils() {
    }

    /** True for a click within 500 ms of the previous one with the same tag; such clicks are dropped. */
    public static synchronized boolean isFastClick(String tag) {
        long now = SystemClock.elapsedRealtime();
        Long last = LAST_CLICK.get(tag);
        // A dropped click keeps the old time, so taps every 400 ms pass at 0, 800 and 1600 ms.
        if (last != null && now - last < INTERVAL_MS) return true;
        LAST_CLICK.put(tag, now);
        return false;
    }
}
