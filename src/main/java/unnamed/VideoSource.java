package unnamed;

/** What a video list entry (data.bean.VideoInfo) is copied from. */
public interface VideoSource {
    /**
     * Seven getters, one per copied field; adding one forces every implementation to add it.
     */
    String getPath();

    String getThumbUrl();

    String getVideoName();

    long getVideoSize();

    String getVideoResolution();

    long getVideoDuration();

    long getLastModified();
}
