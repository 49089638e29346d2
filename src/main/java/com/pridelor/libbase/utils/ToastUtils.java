/*
 * Both public show methods pass a fixed toast length to one private method, which skips null
 * input, picks a context and shows the toast on the main thread.
 */
package com.pridelor.libbase.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts on the application context; a call from a background thread is posted to the main thread. */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, CharSequence text, int duration) {
        // A null context or null text is ignored, and no toast appears.
        if (context == null || text == null) return;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable r = () -> Toast.makeText(app, text, duration).show();
        // On the main thread the toast shows at once; otherwise a new Handler on the main looper
        // posts it.
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
