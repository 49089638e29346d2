package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvonor.screenrecorder.ui.web.BrowserActivity;

/** Recording helpers of the main screen and the overlays. */
public final class RecordUtils {
    private RecordUtils() {
    }

    /** The feedback page in the browser. */
    public static void openFeedback(Context context) {
        // The page opens in the app's own BrowserActivity.
        context.startActivity(new Intent(context, BrowserActivity.class).setData(Uri.parse(BrowserActivity.EVALUATE_URL)));
    }

    /** Whether the recording clock counts down: a timed recording is set. */
    public static boolean isCountdownMode() {
        return TimingRecordManager.INSTANCE.isTimingSet();
    }

    /** Sends a NOTIFY_* action (record, stop, pause, ...) to NotifyReceiver, inside this app only. */
    public static void sendNotifyAction(Context context, String action) {
        // setPackage limits delivery to this app; receivers in other apps never get it.
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
