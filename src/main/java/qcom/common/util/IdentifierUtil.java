package qcom.common.util;

import android.content.Context;

/**
 * Looks the app's resources up by name (the SDK pages find their layouts, views, images and texts
 * this way); 0 when there is no such resource.
 */
public class IdentifierUtil {

    public static int getLayoutIdentifier(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getIDIdentifier(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getMipmapIdentifier(Context context, String name) {
        return getIdentifier(context, name, "mipmap");
    }

    public static int getStringIdentifier(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Names are resolved at run time in the app's package with no compile-time check; a
        // renamed or stripped resource gives 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
