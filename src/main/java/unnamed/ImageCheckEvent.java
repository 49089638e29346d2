package unnamed;

/** From a tab to the main page: show or hide the selection bar for that tab, with the selected count. */
public class ImageCheckEvent {
    private final boolean show;
    private final int count;
    private final String tag;

    /**
     * count is the size of the selection after the change, as ImageAdapter posts it.
     */
    public ImageCheckEvent(boolean show, int count, String tag) {
        this.show = show;
        this.count = count;
        this.tag = tag;
    }

    /**
     * The count defaults to 0.
     */
    public ImageCheckEvent(boolean show, String tag) {
        this(show, 0, tag);
    }

    public boolean isShow() {
        return show;
    }

    public int getCount() {
        return count;
    }

    public String getTag() {
        return tag;
    }
}
