package unnamed;

/**
 * The time limit of a timed recording: its length (TimingRecordManager) while one is armed or
 * running, else 0 (no limit). The recording clocks count down from it.
 */
public final class RecordTimeLimit {
    public static final RecordTimeLimit INSTANCE = new RecordTimeLimit();

    private RecordTimeLimit() {
    }

    /** The limit in milliseconds; 0 when no timed recording is set. */
    public long getRemainingMillis() {
        // The whole duration; nothing that has already run is subtracted here.
        return TimingRecordManager.INSTANCE.isTimingSet() ? TimingRecordManager.INSTANCE.getDuration() : 0;
    }
}
