/*
 * Holds one recording's encoder settings and turns them into a MediaFormat for a surface-fed
 * encoder. toFormat takes its size from its arguments, not from the width and height fields, so a
 * caller can pass an adjusted size.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/** H.264 encoder settings of one recording, as RecordController derives them from RecordConfig. */
public class VideoConfig {
    public final int width;
    public final int height;
    public final int bitrate;
    public final int framerate;
    public final int iframeInterval;
    public final String codecName;
    public final String mimeType;
    /** Null leaves profile and level to the encoder. */
    public final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

    public VideoConfig(int width, int height, int bitrate, int framerate, int iframeInterval,
                       String codecName, String mimeType, MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iframeInterval = iframeInterval;
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.codecProfileLevel = codecProfileLevel;
    }

    /** The encoder format for a width x height picture fed through an input surface. */
    public MediaFormat toFormat(int width, int height) {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // The encoder takes frames from an input Surface rather than from filled buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // Bit rate is in bits per second and the I-frame interval in seconds. With framerate 30
        // and iframeInterval 1, every 30th frame is a key frame.
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        // Profile and level are set only as a pair and only when both are non-zero; otherwise the
        // encoder chooses.
        if (codecProfileLevel != null && codecProfileLevel.profile != 0 && codecProfileLevel.level != 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            format.setInteger(MediaFormat.KEY_LEVEL, codecProfileLevel.level);
        }
        return format;
    }

    @Override
    public String toString() {
        // codecProfileLevel is left out of the text.
        return "VideoConfig{" + width + "x" + height + ", bitrate=" + bitrate + ", framerate=" + framerate
                + ", iframeInterval=" + iframeInterval + ", codec=" + codecName + ", mime=" + mimeType + "}";
    }
}
