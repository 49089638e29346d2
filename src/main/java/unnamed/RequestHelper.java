/*
 * Atomic helpers for a requested count held in an AtomicLong. They add or subtract with
 * compare-and-set retry loops, where Long.MAX_VALUE means unbounded and stays fixed. The Safe
 * variants also leave Long.MIN_VALUE untouched.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class RequestHelper {
    public RequestHelper() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Returns the value before the add. For example, r=5 and n=3 stores 8 and returns 5. If
     * another thread changes the value in between, the CAS fails and the loop retries.
     */
    public static long addRequested(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = addCapped(r, n);
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    public static long addRequestedSafe(AtomicLong requested, long n) {
        for (;;) {
            long r = requested.get();
            // Long.MIN_VALUE is returned unchanged and never added to.
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = addCapped(r, n);
            if (requested.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    // Adds two values, capping at Long.MAX_VALUE on overflow
    public static long addCapped(long a, long b) {
        // For non-negative inputs, an overflow wraps to a negative number. For example, (MAX_VALUE
        // - 1) + 2 goes negative and gives MAX_VALUE.
        long u = a + b;
        if (u < 0) {
            return Long.MAX_VALUE;
        }
        return u;
    }

    // Multiplies two values, capping at Long.MAX_VALUE on overflow
    public static long multiplyCapped(long a, long b) {
        long u = a * b;
        // When both values fit in 31 bits, the product is below 2^62 and cannot overflow, so the
        // division check is skipped.
        if (((a | b) >>> 31) != 0) {
            if (a != 0 && u / a != b) {
                return Long.MAX_VALUE;
            }
        }
        return u;
    }

    /**
     * Returns the new remaining count. For example, current 5 and n 7 gives -2, which is reported
     * to TaskPlugins.onError and stored as 0.
     */
    public static long producedRequested(AtomicLong requested, long n) {
        for (;;) {
            long current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            if (update < 0) {
                TaskPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0;
            }
            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }

    public static long producedRequestedSafe(AtomicLong requested, long n) {
        for (;;) {
            long current = requested.get();
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            if (update < 0) {
                TaskPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0;
            }
            if (requested.compareAndSet(current, update)) {
                return update;
            }
        }
    }
}
