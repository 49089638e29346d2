/*
 * Holds the built-in schedulers as static fields. Each of the io, computation, new-thread and
 * single schedulers is created by its Holder class when its Callable first runs, and TaskPlugins
 * init hooks receive those Callables when Schedulers loads. The getters pass the stored scheduler
 * through the matching TaskPlugins hook on each call, except the trampoline scheduler. start and
 * shutdown apply to all five in a fixed order and then to ShutdownHelper.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Provides access to the various builtin schedulers.
 */
public final class Schedulers {
    
    public static final class ComputationCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            // Reading the holder's field triggers that class's initialization, so the
            // ComputationScheduler is built on first access rather than when Schedulers loads.
            return ComputationHolder.SCHEDULER;
        }
    }

    public static final class ComputationHolder {
        /**
         * Java class initialization makes this run once, even if several threads reach it at the
         * same time.
         */
        public static final Scheduler SCHEDULER = new ComputationScheduler();
    }

    public static final class IoCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return IoHolder.SCHEDULER;
        }
    }
    
    public static final class IoHolder {
        public static final Scheduler SCHEDULER = new IoScheduler();
    }

    public static final class NewThreadCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.SCHEDULER;
        }
    }

    public static final class NewThreadHolder {
        public static final Scheduler SCHEDULER = new NewThreadScheduler();
    }

    public static final class SingleCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.SCHEDULER;
        }
    }

    public static final class SingleHolder {
        public static final Scheduler SCHEDULER = new SingleScheduler();
    }

    /**
     * These static fields are set in declaration order when Schedulers loads, so each init hook
     * sees its Callable during class loading.
     */
    @NonNull3
    public static final Scheduler ioScheduler = TaskPlugins.initIoScheduler(new IoCallable());

    @NonNull3
    public static final Scheduler computationScheduler = TaskPlugins.initComputationScheduler(new ComputationCallable());

    @NonNull3
    public static final Scheduler newThreadScheduler = TaskPlugins.initNewThreadScheduler(new NewThreadCallable());

    @NonNull3
    public static final Scheduler trampolineScheduler = SchedulerSupplier.instance();
    
    @NonNull3
    public static final Scheduler singleScheduler = TaskPlugins.initSingleScheduler(new SingleCallable());

    /**
     * Prevents instantiation.
     */
    public Schedulers() {
        throw new IllegalStateException("No instances!");
    }
    
    /**
     * Returns the computation scheduler, passed through {@link TaskPlugins}.
     */
    @NonNull3
    public static Scheduler getComputationScheduler() {
        // The hook runs on each call, so its result can differ from computationScheduler.
        return TaskPlugins.onComputationScheduler(computationScheduler);
    }
    
    /**
     * Wraps the given executor into a scheduler.
     */
    @NonNull3
    public static Scheduler from(@NonNull3 Executor executor) {
        return new ExecutorScheduler(executor);
    }
    
    /**
     * Returns the new-thread scheduler, passed through {@link TaskPlugins}.
     */
    @NonNull3
    public static Scheduler getNewThreadScheduler() {
        return TaskPlugins.onNewThreadScheduler(newThreadScheduler);
    }
    
    /**
     * Returns the single scheduler, passed through {@link TaskPlugins}.
     */
    @NonNull3
    public static Scheduler getSingleScheduler() {
        return TaskPlugins.onSingleScheduler(singleScheduler);
    }
    
    /**
     * Shuts down the standard schedulers.
     */
    public static void shutdown() {
        // Each scheduler is obtained through its getter, so a scheduler substituted by a hook is
        // the one shut down. The order is computation, new thread, single, io, trampoline, then
        // ShutdownHelper.
        getComputationScheduler().shutdown();
        getNewThreadScheduler().shutdown();
        getSingleScheduler().shutdown();
        getIoScheduler().shutdown();
        getTrampolineScheduler().shutdown();
        
        ShutdownHelper.shutdown();
    }
    
    /**
     * Returns the IO scheduler, passed through {@link TaskPlugins}.
     */
    @NonNull3
    public static Scheduler getIoScheduler() {
        return TaskPlugins.onIoScheduler(ioScheduler);
    }
    
    /**
     * Starts the standard schedulers.
     */
    public static void start() {
        // Uses the same getters and the same order as shutdown, so start affects the same
        // instances.
        getComputationScheduler().start();
        getNewThreadScheduler().start();
        getSingleScheduler().start();
        getIoScheduler().start();
        getTrampolineScheduler().start();
        
        ShutdownHelper.start();
    }
    
    /**
     * Returns the trampoline scheduler.
     */
    @NonNull3
    public static Scheduler getTrampolineScheduler() {
        return trampolineScheduler;
    }
}
