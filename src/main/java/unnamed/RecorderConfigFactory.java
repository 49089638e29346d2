package unnamed;

import android.content.Context;

import com.pridelor.libbase.recorder.RecorderOptions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Turns the app's recording settings (EvaluateData) into the engine's RecorderOptions. */
public final class RecorderConfigFactory {
    /**
     * 1L << 30 = 1,073,741,824 bytes; a setting of 1.5 gives 1,610,612,736.
     */
    private static final long GIGABYTE = 1L << 30;
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    private RecorderConfigFactory() {
    }

    /** The settings made in the app (those of a new install until they are read), and the engine's controller bound to the app. */
    public static RecorderOptions create(Context context) {
        // Null before the app component exists or before the settings have loaded; the new-install
        // defaults are used then.
        EvaluateData settings = AppComponent.getInstance() == null ? null
                : AppComponent.getInstance().getSettingsViewModel().getSettings().getValue();
        return create(context, settings != null ? settings : DefaultData.getEvaluateData(context));
    }

    /**
     * The settings as stored: resolution "720p" (the short side), bitrate "8 Mbps", "30 FPS",
     * orientation 0 auto, 1 portrait, 2 landscape; the audio source unless sound is off; the split
     * size in GB. Each finished part of a split recording is scanned into the media store at once.
     */
    public static RecorderOptions create(Context context, EvaluateData settings) {
        // Called only so the engine's controller exists and is bound to the app before any options
        // are built.
        RecordController.getInstance(context);
        RecorderOptions options = new RecorderOptions();
        options.direction = settings.getOrientation();
        // "720p" gives 720; a label with no number keeps the engine's default width.
        options.width = (int) number(settings.getVideoResolution(), options.width);
        options.frameRate = (int) number(settings.getVideoFps(), options.frameRate);
        // Goes through megabits: "8 Mbps" gives 8 × 1,000,000 = 8,000,000; with no number the
        // default is divided and multiplied back.
        options.bitRate = (int) (number(settings.getBitrateCode(), options.bitRate / 1e6) * 1_000_000);
        // 0 stands for sound off.
        options.audioSource = settings.isRecordAudio() ? settings.getAudioSource() : 0;
        options.splitSize = (long) (settings.recordSplitSize * GIGABYTE);
        options.pushImage = true;
        options.pushInterval = 0;
        // The watermark is the app's own label.
        options.watermarkText = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        return options;
    }

    /** The leading number of a label such as "720p" or "2.5 Mbps"; the fallback when there is none. */
    private static double number(String label, double fallback) {
        // A null label is matched as empty, so it yields the fallback.
        Matcher matcher = NUMBER.matcher(label == null ? "" : label);
        return matcher.find() ? Double.parseDouble(matcher.group()) : fallback;
    }
}
