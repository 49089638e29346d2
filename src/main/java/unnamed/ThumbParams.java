package unnamed;

/**
 * Sizes of a {@link com.galvonor.screenrecorder.view.video.thumbline.ThumbLineView}: thumbCount
 * thumbnails of thumbWidth x thumbHeight pixels stand for totalDuration, in a viewport
 * viewportWidth pixels wide.
 */
public class ThumbParams {
    private final int thumbWidth;
    private final int thumbHeight;
    private final int thumbCount;
    private final long totalDuration;
    private final int viewportWidth;

    /**
     * All values are set once and stored as given. ThumbAdapter takes thumbCount + 2 as its item
     * count and thumbWidth / 2 as its spacer width.
     */
    public ThumbParams(int thumbWidth, int thumbHeight, int thumbCount, long totalDuration, int viewportWidth) {
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.thumbCount = thumbCount;
        this.totalDuration = totalDuration;
        this.viewportWidth = viewportWidth;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public int getThumbCount() {
        return thumbCount;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public int getViewportWidth() {
        return viewportWidth;
    }
}
