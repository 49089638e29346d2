package unnamed;

/** A screenshot that could not be saved, reported to the crash reporter. */
public class CaptureException extends Exception {
    /**
     * Carries only a message; no cause is chained to it.
     */
    public CaptureException(String message) {
        super(message);
    }
}
