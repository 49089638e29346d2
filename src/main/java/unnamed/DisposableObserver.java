/*
 * Observer that keeps its upstream TaskDisposable in an atomic reference. It can be disposed
 * through that reference, and it runs onStart only when the first subscription is accepted.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class DisposableObserver implements Observer2, TaskDisposable {

    public final AtomicReference<TaskDisposable> upstream = new AtomicReference<TaskDisposable>();

    @Override
    public final void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public final boolean isDisposed() {
        return upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void onSubscribe(@NonNull3 TaskDisposable d) {
        // setOnce accepts only the first upstream, so onStart runs at most once per observer.
        if (ObserverHelper.setOnce(upstream, d, DisposableObserver.class)) {
            onStart();
        }
    }

    public void onStart() {

    }
}
