package unnamed;

/** Progress of an edit that FFmpegTask runs: percent 0..100, then exactly one of finish, cancel or error. */
public interface EditListener {
    void onProgress(int progress);

    void onFinish();

    void onCancel();

    /**
     * No error detail reaches the listener; only the fact of failure does.
     */
    void onError();
}
