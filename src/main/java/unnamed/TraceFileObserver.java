/*
 * Watches a trace path and reports to AnrManager when a file whose name contains trace is closed
 * after writing. After one report, a volatile ready flag blocks further events until a background
 * thread sets it back 5 seconds later, so a burst of writes yields a single report.
 */
package unnamed;

import android.os.FileObserver;
import android.os.SystemClock;
import android.text.TextUtils;

/**
 * trace 文件监听器
 */
public class TraceFileObserver extends FileObserver {

  public final AnrManager anrManager;
  public volatile boolean ready = true;

  //避免同时回调多次，只需要第一次回调，其他无视
  public final int delayMillis = 5000;

  public TraceFileObserver(AnrManager anrManager, String file, int mask) {
    super(file, mask);
    if (anrManager == null || TextUtils.isEmpty(file)) {
      throw new IllegalArgumentException("params is not right path is null or ANRManager is null");
    }
    this.anrManager = anrManager;
  }

  @Override
  public void onEvent(int event, String path) {
    if (!ready) {
      return;
    }
    if (event == FileObserver.CLOSE_WRITE) {
      if (!TextUtils.isEmpty(path) && path.contains("trace")) {
        if (anrManager != null) {
          ready = false;
          // The event path is relative to the watched path, so it is joined onto /data/anr/ before
          // reporting.
          anrManager.report(200, "/data/anr/" + path, 80);
          new ResetThread(delayMillis).start();
        }
      }
    }
  }

  public final class ResetThread extends Thread {
    public int sleepMillis;

    public ResetThread(int sleepMillis) {
      this.sleepMillis = sleepMillis;
    }

    @Override
    public void run() {
      SystemClock.sleep(this.sleepMillis);
      ready = true;
    }
  }


}
