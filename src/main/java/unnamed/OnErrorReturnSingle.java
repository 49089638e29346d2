package unnamed;

/**
 * Emits the source Single's onSuccess or the single item returned by a function for the onError
 * signals.
 *
 * @param <T> the value type
 */
public final class OnErrorReturnSingle<T> extends Upstream<T> {
  public final SingleSource<? extends T> source;

  public final Function<? super Throwable, ? extends T> fallbackFunction;

  public final T fallbackValue;
  /**
   * @param source the source to subscribe to
   * @param fallbackFunction the function called with the Throwable error and should return a value to be emitted
   * @param fallbackValue the value to be returned if the function is null
   */
  public OnErrorReturnSingle(SingleSource<? extends T> source, Function<? super Throwable, ? extends T> fallbackFunction,
                             T fallbackValue) {
    this.source = source;
    this.fallbackFunction = fallbackFunction;
    this.fallbackValue = fallbackValue;
  }

  @Override
  public void subscribeActual(SingleObserver<? super T> s) {
    source.subscribe(new OnErrorReturnObserver(s));
  }

  public final class OnErrorReturnObserver implements SingleObserver<T> {

    public final SingleObserver<? super T> downstream;

    public OnErrorReturnObserver(SingleObserver<? super T> observer) {
      this.downstream = observer;
    }

    /**
     * fallbackFunction wins over fallbackValue. If the function throws, fatal errors are rethrown;
     * others go downstream with the original error as a CompositeException.
     */
    @Override
    public void onError(Throwable e) {
      T v;
      Function<? super Throwable, ? extends T> f = fallbackFunction;
      if (f != null) {
        try {
          v = f.apply(e);
        } catch (Throwable ex) {
          Exceptions.throwIfFatal(ex);
          downstream.onError(new CompositeException(e, ex));
          return;
        }
      } else {
        v = fallbackValue;
      }

      // Single cannot emit null, so a null fallback becomes a NullPointerException caused by the
      // original error.
      if (v == null) {
        NullPointerException npe = new NullPointerException("Value supplied was null");
        npe.initCause(e);
        downstream.onError(npe);
        return;
      }
      downstream.onSuccess(v);
    }

    @Override
    public void onSubscribe(TaskDisposable d) {
      downstream.onSubscribe(d);
    }

    @Override
    public void onSuccess(T value) {
      downstream.onSuccess(value);
    }
  }
}
