package unnamed;

/**
 * Media files were changed or deleted (type, count); type 1: deleted from a selection, which the
 * screenshot tab then leaves before it reloads.
 */
public class FileChangedEvent {
    public final int type;
    public final int count;

    /**
     * Posted from the disk executor, not the main thread.
     */
    public FileChangedEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }
}
