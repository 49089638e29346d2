/*
 * Turns the numbers that stand for audio sources into display names from string resources.
 */
package unnamed;

import android.content.Context;

import com.galvonor.screenrecorder.R;

public final class AudioUtils {
    private AudioUtils() {
    }

    /** Name of a recording audio source: 0 none, 1 microphone, 2 system sound, 3 both. */
    public static String getAudioSourceName(Context context, int source) {
        switch (source) {
            case 0:
                return context.getString(R.string.audio_source_mute);
            case 2:
                return context.getString(R.string.audio_source_system);
            case 3:
                return context.getString(R.string.audio_source_mic_and_system);
            // Source 1 and every value outside 0, 2 and 3, such as -1 or 4, get the microphone
            // name.
            default:
                return context.getString(R.string.audio_source_mic);
        }
    }
}
