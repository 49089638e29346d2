package unnamed;

import android.content.Context;
import android.content.Intent;

/** Recording helpers of the main screen and the overlays. */
public final class RecordUtils {
    private RecordUtils() {
    }

    /** Sends a NOTIFY_* action (record, stop, pause, ...) to NotifyReceiver, inside this app only. */
    public static void sendNotifyAction(Context context, String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
