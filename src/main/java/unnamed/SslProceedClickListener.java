/*
 * Dialog button handler that records the proceed choice for the SSL error's URL in CookieStore,
 * logs a stats event, lets the waiting SSL handler proceed, and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public class SslProceedClickListener implements DialogInterface.OnClickListener {
    public final SslErrorInfo info;

    public SslProceedClickListener(SslErrorInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CookieStore.setSslProceed(info.url, true);
        StatsLogger.log("net", "SSLProceed", "1");
        info.handler.proceed();
        dialog.dismiss();
    }
}
