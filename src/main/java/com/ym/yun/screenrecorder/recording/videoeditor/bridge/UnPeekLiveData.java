/*
 * Delivers each value (null only when allowNull is set) as a short-lived event: observers active
 * when it is set, or that attach before it expires, receive it, and afterwards a queued clear
 * leaves newly attached observers with nothing. Every observer is wrapped in a ForwardingObserver
 * that reads and updates three flags on the outer instance. setValue resets those flags and
 * schedules a task on one daemon Timer shared by all instances; after delayMs the task posts null
 * with clearPending set, and that null is swallowed rather than delivered.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.bridge;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Timer;
import java.util.TimerTask;

public class UnPeekLiveData<T> extends MutableLiveData<T> {
    public boolean allowNull;
    /**
     * clearPending marks the next null as the expiry, consumed means some observer already got the
     * current value, and replayable lets further observers get it too.
     */
    public boolean clearPending;
    public boolean consumed = true;
    public boolean replayable;
    public int delayMs = 1000;
    /**
     * One daemon Timer for all instances, so a single background thread runs every expiry and does
     * not keep the process alive.
     */
    private static final Timer SHARED_TIMER = new Timer(true);
    public Timer timer = SHARED_TIMER;
    public TimerTask pendingTask;

    @SuppressLint("RestrictedApi")
    public SafeIterableMap<Observer<? super T>, ForwardingObserver> wrappedObservers =
            new SafeIterableMap<>();

    public static class Builder<T> {
        public boolean allowNull;
        public int delayMs = 1000;

        public UnPeekLiveData<T> build() {
            UnPeekLiveData<T> liveData = new UnPeekLiveData<>();
            UnPeekLiveData.setDelayMs(liveData, delayMs);
            UnPeekLiveData.setAllowNull(liveData, allowNull);
            return liveData;
        }

        public Builder<T> setAllowNull(boolean allowNull) {
            this.allowNull = allowNull;
            return this;
        }

        public Builder<T> setDelayMs(int delayMs) {
            this.delayMs = delayMs;
            return this;
        }
    }

    /**
     * When data not consumed, should forward to observers
     */
    public class ForwardingObserver<T> implements Observer<T> {

        public Observer<T> delegate;

        public ForwardingObserver(Observer<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onChanged(T t) {
            // The expiry null is swallowed; resetting clearPending here means any other observer
            // in the same dispatch sees consumed true and replayable false and skips it too.
            if (getClearPending(UnPeekLiveData.this)) {
                setConsumed(UnPeekLiveData.this,true);
                setReplayable(UnPeekLiveData.this,false);
                setClearPending(UnPeekLiveData.this,false);
            } else {
                // The first observer to get a fresh value marks it consumed and replayable, so the
                // other observers in this dispatch, and any that attach before expiry, still
                // receive it.
                if (!getConsumed(UnPeekLiveData.this)) {
                    setConsumed(UnPeekLiveData.this,true);
                    setReplayable(UnPeekLiveData.this,true);
                    delegate.onChanged(t);
                } else {
                    if (getReplayable(UnPeekLiveData.this)) {
                        delegate.onChanged(t);
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        ForwardingObserver forwardingObserver = new ForwardingObserver(observer);
        // putIfAbsent keeps an existing mapping, so an observer's first wrapper stays the one
        // removeObserver finds.
        wrappedObservers.putIfAbsent(observer, forwardingObserver);
        super.observe(owner, forwardingObserver);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void observeForever(@NonNull Observer<? super T> observer) {
        ForwardingObserver forwardingObserver = new ForwardingObserver(observer);
        wrappedObservers.putIfAbsent(observer, forwardingObserver);
        super.observeForever(forwardingObserver);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void removeObserver(@NonNull Observer<? super T> observer) {
        ForwardingObserver forwardingObserver = wrappedObservers.remove(observer);
        if (forwardingObserver == null) {
            return;
        }
        super.removeObserver(forwardingObserver);
    }

    /**
     * Posts null to clear the held value
     */
    private void postNullValue() {
        clearPending = true;
        super.postValue(null);
    }

    // postValue will invoke setValue
    @Override
    public void setValue(T value) {
        // The expiry null gets through this check because clearPending is true.
        if (!allowNull && value == null && !clearPending) {
            // not allowed to setValue with null
            return;
        }
        // clearPending is read before super.setValue, since the observers reset it during
        // dispatch.
        boolean clearing = clearPending;
        consumed = false;
        // Resetting both flags before dispatch makes the new value deliverable even if the
        // previous one was consumed.
        replayable = false;
        super.setValue(value);
        if (clearing) {
            // The clear is settled here even when no observer was active to take it.
            clearPending = false;
            consumed = true;
            return;
        }
        // clear after delayMs, default to clear after 1 second
        if (pendingTask != null) {
            // Each new value restarts the countdown: with delayMs 1000, values set at 0 ms and 600
            // ms are cleared at 1600 ms, as the first task is cancelled and purged from the shared
            // queue.
            pendingTask.cancel();
            timer.purge();
        }
        pendingTask = new TimerTask() {
            @Override
            public void run() {
               // Runs on the timer thread; postValue hands the null to the main thread, where
               // setValue treats it as the clear.
               postNullFor(UnPeekLiveData.this);
            }
        };
        timer.schedule(pendingTask, delayMs);
    }

    /**
     * These static accessors let ForwardingObserver and Builder read and write the outer fields;
     * each setter returns the value it stored.
     */
    public static boolean getClearPending(UnPeekLiveData data) {
        return data.clearPending;
    }

    public static boolean getConsumed(UnPeekLiveData data) {
        return data.consumed;
    }

    public static boolean getReplayable(UnPeekLiveData data) {
        return data.replayable;
    }

    public static void postNullFor(UnPeekLiveData data){
        data.postNullValue();
    }

    public static boolean setClearPending(UnPeekLiveData data, boolean clearPending) {
        data.clearPending = clearPending;
        return clearPending;
    }

    public static boolean setConsumed(UnPeekLiveData data, boolean consumed) {
        data.consumed = consumed;
        return consumed;
    }

    public static boolean setReplayable(UnPeekLiveData data, boolean replayable) {
        data.replayable = replayable;
        return replayable;
    }

    public static int setDelayMs(UnPeekLiveData data, int delayMs) {
        data.delayMs = delayMs;
        return delayMs;
    }

    public static boolean setAllowNull(UnPeekLiveData data, boolean allowNull) {
        data.allowNull = allowNull;
        return allowNull;
    }
}
