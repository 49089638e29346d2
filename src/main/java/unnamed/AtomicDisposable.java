/*
 * Holds a non-null resource in an AtomicReference and treats disposal as swapping it to null, so
 * onDisposed receives the value at most once even when dispose races across threads; isDisposed
 * reports whether the reference is now null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicDisposable<T> extends AtomicReference<T> implements TaskDisposable {

    public static final long serialVersionUID = 6537757548749041217L;

    public AtomicDisposable(T value) {
        super(Objects2.requireNonNull(value, "value is null"));
    }

    public abstract void onDisposed(@NonNull3 T value);

    @Override
    public final void dispose() {
        if (get() != null) {
            // The getAndSet ensures only the caller that actually swapped out the value runs
            // onDisposed.
            T andSet = getAndSet(null);
            if (andSet != null) {
                onDisposed(andSet);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
