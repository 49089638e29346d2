package unnamed;

/** Set before FFmpegTask.cancel() when the user leaves an edit on purpose: the task ends as cancelled. */
public final class EditState {
    /**
     * volatile, so a value set on one thread is seen by the task's thread.
     */
    public static volatile boolean cancelled;

    private EditState() {
    }
}
