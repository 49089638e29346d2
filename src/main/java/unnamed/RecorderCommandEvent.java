package unnamed;

/**
 * Recorder news for the video tab: 1 reset, 2 ended, 3 started, 4 paused, 5 clear the time shown,
 * 6 saved (extra: the file), 7 failed (extra: the reason).
 */
public class RecorderCommandEvent {
    private final int command;
    private final String extra;

    public RecorderCommandEvent(int command) {
        // The extra is null for commands that carry none (all but 6 and 7).
        this(command, null);
    }

    public RecorderCommandEvent(int command, String extra) {
        this.command = command;
        this.extra = extra;
    }

    public int getCommand() {
        return command;
    }

    public String getExtra() {
        return extra;
    }
}
