package unnamed;

/** Reported when the crop rectangle of an edit can't be worked out. */
public class EditCropException extends Exception {
    /**
     * Carries only a message; no cause is chained to it.
     */
    public EditCropException(String message) {
        super(message);
    }
}
