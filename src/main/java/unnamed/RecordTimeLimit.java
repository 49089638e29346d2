package unnamed;

/**
 * The time limit of a timed recording: the duration set for timed recording (TimingConfig) while
 * it is on, else 0 (no limit). The recording clocks count down from it.
 */
public final class RecordTimeLimit {
    public static final RecordTimeLimit INSTANCE = new RecordTimeLimit();

    private RecordTimeLimit() {
    }

    /** The limit in milliseconds; 0 when timed recording is off. */
    public long getRemainingMillis() {
        return TimingConfig.INSTANCE.isEnabled() ? TimingConfig.INSTANCE.getDuration() : 0;
    }
}
