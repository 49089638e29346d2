/*
 * Single-method listener interface; implementers receive each CrashEvent passed to onCrash.
 */
package unnamed;

public interface CrashListener {
  void onCrash(CrashEvent event);
}
