package unnamed;

/** A screen recording that could not start (no projection, no consent result), as reported to the crash log. */
public class RecordError extends Exception {
    /**
     * The message is the only detail kept; no cause is attached.
     */
    public RecordError(String message) {
        super(message);
    }
}
