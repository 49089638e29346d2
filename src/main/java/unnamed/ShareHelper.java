package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.galvonor.screenrecorder.R;

/** Sharing the app itself: its name and app-market link to the app the user picks. */
public final class ShareHelper {
    private static final ShareHelper INSTANCE = new ShareHelper();

    public static ShareHelper getInstance() {
        return INSTANCE;
    }

    public void shareApp(Activity activity) {
        // The text is the app's name, a space and a market: link built from this package's name.
        String text = activity.getString(R.string.app_name) + " market://details?id=" + activity.getPackageName();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A chooser makes the user pick the target app each time, titled with the app's name.
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.app_name)));
    }
}
