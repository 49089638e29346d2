package unnamed;

/**
 * Audio configuration switch, turned off when a sound source is picked in the audio-source
 * overlay. Only that setter is called in the program; nothing reads the switch.
 */
public final class AudioConfigManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final AudioConfigManager INSTANCE = new AudioConfigManager();
    private boolean audioEnabled = true;

    public static AudioConfigManager getInstance() {
        return INSTANCE;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }
}
