package unnamed;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

public final class WindowUtils {
    private WindowUtils() {
    }

    /**
     * Parameters for a window over other apps: overlay type, not focusable (touches still arrive),
     * translucent, centred, wrapping its content. Callers set size, gravity and animation.
     */
    @SuppressWarnings("deprecation")
    public static WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY exists only from API 26 (O). Older releases need TYPE_PHONE,
        // which is deprecated, hence the suppression.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // With FLAG_NOT_FOCUSABLE, key input stays with the app beneath. FLAG_LAYOUT_IN_SCREEN
        // places the window within the whole screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
