package unnamed;

/**
 * To the floating tool case: 1 shows it again after a panel opened from it closes, 3 closes it
 * (a recording was started or stopped from the panel).
 */
public class WindowEvent {
    private final int type;

    /**
     * Any int is accepted; the receiver decides what the type means.
     */
    public WindowEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
