package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The rows AppDatabase writes when the database file is first created. */
public final class DefaultData {
    private DefaultData() {
    }

    public static AppConfig getAppConfig() {
        return new AppConfig();
    }

    /** Settings of a new install: 720p, 8 Mbps, 30 FPS, no countdown, float window on, microphone. */
    public static EvaluateData getEvaluateData(Context context) {
        EvaluateData data = new EvaluateData();
        try {
            // If the package lookup fails, appVersionCode stays 0.
            data.appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        data.videoResolution = "720p";
        data.bitrateCode = "8 Mbps";
        data.videoFps = "30 FPS";
        data.countDown = "关闭";
        data.recordAudio = true;
        data.floatWindow = true;
        data.captureButtonEnabled = true;
        data.intervals = 30;
        data.recordSplitSize = 2.0f;
        data.audioSource = 1;
        return data;
    }

    public static EventData getEventData() {
        return new EventData();
    }

    public static NewVideo getNewVideo() {
        return new NewVideo();
    }
}
