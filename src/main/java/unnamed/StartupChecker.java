package unnamed;

import android.content.Context;

/** Whether start-up has got far enough for the floating menu: the app's data is ready. */
public final class StartupChecker {
    private StartupChecker() {
    }

    public static boolean canStart(Context context) {
        // An appReady that was never set (null) counts as not ready.
        return Boolean.TRUE.equals(AppComponent.getInstance().getAppViewModel().appReady.getValue());
    }
}
