package unnamed;

/**
 * Crash处理者
 */
public interface CrashHandler {

    /**
     * 处理Crash
     * @param e Crash的异常
     * @param t Crash的线程
     */
    boolean handle(Throwable e, Thread t);
}
