package unnamed;

/** Callbacks of {@link com.galvonor.screenrecorder.view.VideoTrimmer}, in the trimmer's duration unit. */
public interface VideoListener {
    /** The play handle was dragged to this position. */
    void onPlayPosition(long position);

    /** The selected range changed. */
    void onRangeUpdated(long start, long end);
}
