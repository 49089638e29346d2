package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/** The device's encoders, as listed by MediaCodecList. */
public final class CodecUtils {
    private CodecUtils() {
    }

    /** Every encoder for the MIME type, in the order the device lists them. */
    public static MediaCodecInfo[] getEncoders(String mimeType) {
        List<MediaCodecInfo> found = new ArrayList<>();
        // REGULAR_CODECS leaves out codecs that only work in tunneled or secure mode.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) continue;
            for (String type : info.getSupportedTypes()) {
                // Matching ignores case; the break adds an encoder once even if it lists the type
                // twice.
                if (type.equalsIgnoreCase(mimeType)) {
                    found.add(info);
                    break;
                }
            }
        }
        return found.toArray(new MediaCodecInfo[0]);
    }

    /** The first encoder for the MIME type, or null when the device has none. */
    public static MediaCodecInfo findEncoder(String mimeType) {
        MediaCodecInfo[] encoders = getEncoders(mimeType);
        return encoders.length == 0 ? null : encoders[0];
    }

    /** The first video encoder that takes this size at this frame rate and bitrate, else null. */
    public static MediaCodecInfo findEncoderFor(String mimeType, int width, int height, int bitrate, int fps) {
        for (MediaCodecInfo info : getEncoders(mimeType)) {
            MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(mimeType).getVideoCapabilities();
            // An encoder without video capabilities is skipped rather than failing; bitrate is in
            // bits per second.
            if (caps != null && caps.areSizeAndRateSupported(width, height, fps) && caps.getBitrateRange().contains(bitrate)) {
                return info;
            }
        }
        return null;
    }

    /**
     * A profile and level by name, e.g. "AVCProfileHigh-AVCLevel41"; "Default" or an unknown name
     * gives null, which leaves both to the encoder.
     */
    public static MediaCodecInfo.CodecProfileLevel getProfileLevel(String name) {
        // "AVCProfileHigh-AVCLevel41" gives two constant names; "Default" or a name with extra
        // dashes gives another count and so null.
        String[] parts = name.split("-");
        if (parts.length != 2) return null;
        try {
            MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
            // An unknown constant name throws NoSuchFieldException, which the catch turns into
            // null.
            level.profile = MediaCodecInfo.CodecProfileLevel.class.getField(parts[0]).getInt(null);
            level.level = MediaCodecInfo.CodecProfileLevel.class.getField(parts[1]).getInt(null);
            return level;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
