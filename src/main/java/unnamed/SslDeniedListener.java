/*
 * Handles declining SSL: cancels the host's dialog, stores false under host.prefKey, logs a
 * net/SSLDenied event, calls AppUtil2.release on AppUtil2.current(), then finishes the host
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 用户不允许使用SSL
 */
public class SslDeniedListener implements DialogInterface.OnClickListener {

    public final PromptHost host;

    public SslDeniedListener(PromptHost host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.dialog.cancel();
        PrefHelper.putBoolean(host.prefKey, false);
        StatsLogger.log("net", "SSLDenied", "1");
        AppUtil2.release(AppUtil2.current());
        host.activity.finish();
    }

}
