package unnamed;

/**
 * Recorder state for the main page: 1 started, 2 paused, 3 resumed, 4 stopped, 5 reset, 6 a video
 * was saved at path, 7 an image was saved at path.
 */
public class RecordStateEvent {
    private final int state;
    private final String path;

    public RecordStateEvent(int state) {
        // The path is null here, as states 1 to 5 carry none.
        this(state, null);
    }

    public RecordStateEvent(int state, String path) {
        this.state = state;
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public String getPath() {
        return path;
    }
}
