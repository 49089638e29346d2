package unnamed;

/**
 * A button of the main page's selection bar, for the tab named by tag ("IMAGE_TAB", "VIDEO_TAB"):
 * 1 leaves selection mode, 2 and 3 act on the selection.
 */
public class ImageCheckActionEvent {
    private final int action;
    private final String tag;

    /**
     * action and tag are not checked here. Receivers must ignore values they do not know.
     */
    public ImageCheckActionEvent(int action, String tag) {
        this.action = action;
        this.tag = tag;
    }

    public int getAction() {
        return action;
    }

    public String getTag() {
        return tag;
    }
}
