package unnamed;

/** To the timed-recording window: 3 closes it (its tip was confirmed). */
public class StateEvent {
    /**
     * Only 3 has a meaning given here; other values are carried as they are.
     */
    private final int state;

    public StateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
