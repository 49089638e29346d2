package unnamed;

import com.galvonor.screenrecorder.view.kt.view.RangeSeekBarView;

/**
 * Listener of {@link RangeSeekBarView}. index is 0 for the left thumb and 1 for the right one;
 * value is the thumb's place on the bar, 0..100.
 */
public interface RangeSeekBarListener {
    void onRangeDragStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    /**
     * Called as a thumb moves. value is on the bar's 0..100 scale, not a time, so callers must
     * convert it.
     */
    void onRangeChanged(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onRangeTouchStart(RangeSeekBarView rangeSeekBarView, int index, float value);

    void onRangeTouchEnd(RangeSeekBarView rangeSeekBarView, int index, float value);
}
