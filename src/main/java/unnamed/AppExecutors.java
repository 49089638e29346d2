package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's executors: one background thread for database and file work, and the main thread. */
public class AppExecutors {
    /**
     * Disk tasks run one at a time, in submission order.
     */
    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tasks are posted to the main looper and never run inline.
     */
    private final Executor mainThread = mainHandler::post;

    public Executor diskIO() {
        return diskIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}
