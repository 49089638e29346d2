package unnamed;

/** The entry picked in the single-choice overlay (orientation or countdown). */
public class SingleChoiceEvent {
    private final String value;

    /**
     * The value is kept as given; nothing here checks it against the listed entries.
     */
    public SingleChoiceEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
