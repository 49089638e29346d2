package unnamed;

/** What the editor reads of a media file before an edit: its duration in seconds, as text ("2.5"). */
public class MediaInfo {
    /**
     * Seconds as text with three decimals, e.g. "2.500".
     */
    private final String duration;

    public MediaInfo(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }
}
