package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pridelor.libbase.utils.ToastUtils;

public final class QqGroupUtils {
    private QqGroupUtils() {
    }

    /** Opens a QQ group's join link in QQ; false (with a toast) when no app can open it. */
    public static boolean joinGroup(Context context, String link) {
        // NEW_TASK lets this work from a context that is not an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Throws ActivityNotFoundException when no installed app handles the link.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "未安装手机QQ或安装的版本不支持");
            return false;
        }
    }
}
