package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.pridelor.libbase.utils.ToastUtils;

/** A toast for developers: shown only in a debuggable build. */
public final class DebugToast {
    private DebugToast() {
    }

    public static void show(Context context, CharSequence text) {
        // Checks the installed app's debuggable flag at run time, not a build constant.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ToastUtils.show(context, text);
        }
    }
}
