/*
 * Stand-in for androidx.databinding:databinding-runtime (not served by the registry here):
 * the component handed to bindings; the app declares no binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
