package unnamed;

/** Recorder news for the floating menu and the notification: 3 show / 4 hide the menu's overlay, 5 reset the time shown. */
public class MessageEvent {
    /**
     * Nothing here checks that the value is one of the listed codes.
     */
    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
