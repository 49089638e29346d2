package unnamed;

import java.util.Locale;

/** Reads a media file's facts from its metadata. */
public final class MediaInfoUtil {
    private MediaInfoUtil() {
    }

    /** The file's media info, or null when its metadata can't be read. */
    public static MediaInfo getMediaInfo(String path) {
        // A duration of zero or below means the metadata could not be read, so the result is null.
        long durationMs = VideoUtil.getDuration(AppComponent.getInstance(), path);
        // Locale.US keeps the decimal point a '.'; e.g. 2500 ms gives "2.500".
        return durationMs <= 0 ? null : new MediaInfo(String.format(Locale.US, "%.3f", durationMs / 1000f));
    }
}
