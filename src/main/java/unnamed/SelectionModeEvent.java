package unnamed;

/** To the image tab: reload the images; type 1 also ends selection mode. */
public class SelectionModeEvent {
    /**
     * Fixed at creation; receivers read it through getType.
     */
    private final int type;

    public SelectionModeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
