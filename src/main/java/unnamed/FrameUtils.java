package unnamed;

public final class FrameUtils {
    /** Bits per pixel and second: 30 frames at 0.1 bit per pixel. */
    private static final float BITS_PER_PIXEL_SECOND = 3f;

    private FrameUtils() {
    }

    /** The video bitrate in bits per second suggested for frames of the given pixel count. */
    public static float toBitrate(int pixels) {
        // Example: 1280x720 is 921,600 pixels, which gives 2,764,800 bits per second. There is no
        // upper cap.
        return pixels * BITS_PER_PIXEL_SECOND;
    }
}
