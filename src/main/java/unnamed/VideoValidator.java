package unnamed;

/** Whether a video the player could not play may still be re-encoded by the editor. */
public final class VideoValidator {
    private VideoValidator() {
    }

    /** A readable file with a video track. */
    public static boolean canTranscode(String path) {
        // Delegates wholly to FileUtils.isValidVideo with the path as given.
        return FileUtils.isValidVideo(path);
    }
}
