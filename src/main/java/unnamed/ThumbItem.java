package unnamed;

import android.view.View;

/** A view pinned to a time on the thumbnail line: its right edge stands at that time. */
public class ThumbItem {
    private final View thumbView;
    private final long time;

    public ThumbItem(View thumbView, long time) {
        // Both fields are fixed; pinning the view to another time needs a new ThumbItem.
        this.thumbView = thumbView;
        this.time = time;
    }

    public View getThumbView() {
        return thumbView;
    }

    public long getTime() {
        return time;
    }
}
