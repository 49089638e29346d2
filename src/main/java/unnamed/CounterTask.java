/*
 * Task subtype that adds a public, thread-safe integer counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class CounterTask extends BaseTask {

  public final AtomicInteger counter = new AtomicInteger();

}
