/*
 * Combines RxJava's Disposable with Runnable, so one object can be both run and disposed.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface DisposableRunnable extends Disposable, Runnable {
}
