package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvonor.screenrecorder.view.video.thumbline.ThumbLineView;

/**
 * A time range marked on a {@link ThumbLineView}: a start handle whose right edge stands at the
 * start time, a band up to the end time and an end handle after it. It is laid over the line as
 * soon as it is made and follows the line's scrolling through refresh. State 1 is the selected
 * range (handles shown), 2 a deselected one.
 */
public class ThumbRange {
    private final ThumbLineView lineView;
    private final long start;
    private final long end;
    private final Options options;
    private final FrameLayout view;
    private final View startHandle;
    private final View band;
    private final View endHandle;
    private final ThumbItem startItem;
    private boolean ready;

    public ThumbRange(ThumbLineView lineView, long start, long end, long maxRangeDuration, long totalDuration,
                      Callback callback, Options options) {
        this.lineView = lineView;
        this.options = options != null ? options : new Options();
        // The range is kept within the video and within the longest range allowed.
        this.end = Math.min(Math.min(end, totalDuration), start + maxRangeDuration);
        // The start is pulled back so it never passes the end. With start 15000, total 12000 and
        // max 4000, the end is 12000 and the start also becomes 12000, which makes an empty range.
        this.start = Math.min(start, this.end);
        // The handle is 8 dp in pixels. At density 1.5 that is 12 px; the int cast drops any
        // fraction.
        int handleWidth = (int) (8 * lineView.getResources().getDisplayMetrics().density);
        view = new FrameLayout(lineView.getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // In a FrameLayout later children draw on top, so the end handle is over the band and the
        // band is over the start handle. All three sit at left 0 until refresh places them.
        startHandle = newPart(handleWidth);
        // The band is 0 wide until refresh sets its width from the times.
        band = newPart(0);
        endHandle = newPart(handleWidth);
        // The line places the start handle through this item, from the clamped start time.
        startItem = new ThumbItem(startHandle, this.start);
        // A new range starts deselected, with its handles invisible.
        setState((byte) 2);
        // The range is attached only after its parts and colours are set.
        lineView.attachThumbView(view, startItem, this);
    }

    private View newPart(int width) {
        View part = new View(view.getContext());
        part.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(part);
        return part;
    }

    public View getView() {
        return view;
    }

    /** Set once the line has placed the start handle; until then refresh does nothing. */
    public void setReady(boolean ready) {
        this.ready = ready;
        refresh();
    }

    public void setState(byte state) {
        boolean selected = state == 1;
        // INVISIBLE rather than GONE keeps the handles' measured width. refresh offsets the band
        // by that width in both states.
        int handleVisibility = selected ? View.VISIBLE : View.INVISIBLE;
        startHandle.setVisibility(handleVisibility);
        endHandle.setVisibility(handleVisibility);
        startHandle.setBackgroundColor(options.handleColor);
        endHandle.setBackgroundColor(options.handleColor);
        band.setBackgroundColor(selected ? options.selectedColor : options.normalColor);
    }

    /** Places the handles and the band where the range's times now stand on the scrolled line. */
    public void refresh() {
        if (!ready) {
            return;
        }
        int startLeft = lineView.getThumbViewOffset(startItem);
        // The band width comes from the pixel positions of both times. If 1000 ms maps to 10 px, a
        // range from 5000 to 9000 gives a 40 px band.
        int bandWidth = lineView.timeToPixel(end) - lineView.timeToPixel(start);
        place(startHandle, startLeft, startHandle.getLayoutParams().width);
        // The band starts at the start handle's right edge, and the end handle starts right after
        // the band.
        place(band, startLeft + startHandle.getWidth(), bandWidth);
        place(endHandle, startLeft + startHandle.getWidth() + bandWidth, endHandle.getLayoutParams().width);
    }

    private static void place(View part, int left, int width) {
        // The cast holds because newPart gives every part FrameLayout.LayoutParams, which are
        // margin params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) part.getLayoutParams();
        params.leftMargin = left;
        params.width = width;
        // Setting the params again makes the change take effect and requests a new layout.
        part.setLayoutParams(params);
    }

    /** Receives the range's events; the line reports none yet. */
    public interface Callback {
    }

    /** Colours of a range. */
    public static class Options {
        public int handleColor = 0xFFFFFFFF;
        public int selectedColor = 0x80F44338;
        public int normalColor = 0x40FFFFFF;
    }
}
