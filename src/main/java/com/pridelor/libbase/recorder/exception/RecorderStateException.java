package com.pridelor.libbase.recorder.exception;

/** A recorder state that should not occur, reported to the crash reporter (e.g. a timer that stays at 00:00). */
public class RecorderStateException extends Exception {
    /**
     * This is a checked exception, so callers must catch or declare it. It carries a message but
     * no cause.
     */
    public RecorderStateException(String message) {
        super(message);
    }
}
