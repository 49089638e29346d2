package unnamed;

/** To the video tab: reload the recordings; action 1 also ends selection mode. */
public class RecordEvent {
    /**
     * Any action other than 1 only asks for the reload.
     */
    private final int action;

    public RecordEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
