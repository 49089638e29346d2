package unnamed;

/** Selects a bottom tab of the main page. */
public class TabSelectEvent {
    private final int position;
    private final String title;

    /**
     * Both values pass through unchecked; position is not bounded to the tab count here.
     */
    public TabSelectEvent(int position, String title) {
        this.position = position;
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
