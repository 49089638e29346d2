/*
 * Disposable holding a Runnable. When onDisposed is called with the held value it runs that
 * Runnable, and toString reports the disposed state and the value.
 */
package unnamed;

public final class RunnableDisposable extends ReferenceDisposable<Runnable> {

    public static final long serialVersionUID = -8219729196779211169L;

    public RunnableDisposable(Runnable value) {
        super(value);
    }

    @Override
    public String toString() {
        return "RunnableDisposable(disposed=" + isDisposed() + ", " + get() + ")";
    }

    @Override
    public void onDisposed(@NonNull2 Runnable value) {
        value.run();
    }
}
