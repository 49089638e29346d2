/*
 * Extends BaseScheduler with running work at a given date, which returns a Future, plus setters
 * for its timing and retries.
 */
package unnamed;

import java.util.Date;
import java.util.concurrent.Future;

/**
 * 任务调度器
 * */
public interface TaskScheduler extends BaseScheduler{
    Future<?> scheduleAt(Date date);
    /**
     * 超时时间
     * */
    void setTimeoutMillis(long timeoutMillis);

    /**
     * 开始时间
     * */
    void setStartTime(Date startTime);
    /**
     * 重试次数
     * */
    void setRetryCount(int retryCount);
}
