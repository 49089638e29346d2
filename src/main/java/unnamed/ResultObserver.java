/*
 * Callbacks for non-null results delivered one at a time, plus error and completion signals.
 */
package unnamed;

public interface ResultObserver<R> {
    void onNext(@NonNull3 R result);
    void onError(@NonNull3 Throwable throwable);
    void onComplete();
}
