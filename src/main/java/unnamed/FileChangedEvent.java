package unnamed;

/** A media file was changed or deleted outside the lists (type, count). */
public class FileChangedEvent {
    public final int type;
    public final int count;

    public FileChangedEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }
}
