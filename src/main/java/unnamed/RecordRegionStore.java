/*
 * Keeps, in one process-wide instance, the four edges of a screen region as floats that start at
 * 0; each setter overwrites a single edge, so a full region takes all four calls.
 */
package unnamed;

/** The screen region (pixels) last dragged out in the region-recording overlay. */
public final class RecordRegionStore {
    private static final RecordRegionStore INSTANCE = new RecordRegionStore();
    private float left;
    private float top;
    private float right;
    private float bottom;

    public static RecordRegionStore getInstance() {
        return INSTANCE;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
