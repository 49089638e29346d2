package unnamed;

/** The number of items a list tab now shows. */
public class VideoCountEvent {
    public final int count;
    public final boolean video;
    public final boolean recycleBin;

    public VideoCountEvent(int count, boolean video, boolean recycleBin) {
        this.count = count;
        this.video = video;
        this.recycleBin = recycleBin;
    }

    /**
     * Shorthand for a count outside the recycle bin: recycleBin is always false.
     */
    public VideoCountEvent(int count, boolean video) {
        this(count, video, false);
    }
}
