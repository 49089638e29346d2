package com.galvonor.screenrecorder.ui.video;

/**
 * The video tab: the recordings list of {@link VideoFragment} with long-press multi-select, whose
 * selection MainActivity's check bar shares, exports or ends.
 */
public class VideoTabFragment extends VideoFragment {

    public static VideoTabFragment newInstance() {
        return new VideoTabFragment();
    }

    @Override
    public boolean isCheckable() {
        // Turns on long-press multi-select in the inherited recordings list.
        return true;
    }
}
