/*
 * Maps an Upstream of T to a non-null result of type R.
 */
package unnamed;

public interface SourceMapper<T, R> {
    @NonNull2
    R apply(@NonNull2 Upstream<T> upstream);
}
