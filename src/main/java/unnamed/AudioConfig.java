/*
 * Bundles one recording's audio encoder settings in immutable fields and turns them into a
 * MediaFormat for setting up an encoder. toString gives a one-line summary of all six values.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/** AAC encoder settings of one recording, as RecordController derives them. */
public class AudioConfig {
    public final String codecName;
    public final String mimeType;
    public final int bitRate;
    public final int sampleRate;
    public final int channelCount;
    public final int profile;

    public AudioConfig(String codecName, String mimeType, int bitRate, int sampleRate, int channelCount, int profile) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.profile = profile;
    }

    /**
     * Starts from mime type, sample rate and channel count, then adds the AAC profile and bit
     * rate. Each call returns a new MediaFormat.
     */
    public MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        // Input buffers get 8192 bytes per channel, e.g. 16384 for two channels.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192 * channelCount);
        return format;
    }

    @Override
    public String toString() {
        return "AudioConfig{" + sampleRate + " Hz x" + channelCount + ", bitRate=" + bitRate
                + ", codec=" + codecName + ", mime=" + mimeType + ", profile=" + profile + "}";
    }
}
