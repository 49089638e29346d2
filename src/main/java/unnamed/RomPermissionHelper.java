package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;

/** The vendor page (MIUI, vivo, OPPO) where the "open pages from the background" permission is granted. */
public final class RomPermissionHelper {
    private final Context context;

    private RomPermissionHelper(Context context) {
        // Application context, so the helper keeps no activity alive.
        this.context = context.getApplicationContext();
    }

    /** Null on ROMs without such a page. */
    public static RomPermissionHelper getInstance(Context context) {
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        // Redmi is matched along with Xiaomi, and both get the MIUI page.
        boolean known = maker.contains("xiaomi") || maker.contains("redmi") || maker.contains("vivo") || maker.contains("oppo");
        return known ? new RomPermissionHelper(context) : null;
    }

    /** The intent that opens the page for this app, or null when the device has none. */
    public Intent getSettingsIntent() {
        String pkg = context.getPackageName();
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        Intent intent;
        if (maker.contains("vivo")) {
            intent = new Intent().setClassName("com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity").putExtra("packagename", pkg);
        } else if (maker.contains("oppo")) {
            intent = new Intent().setClassName("com.coloros.safecenter",
                    "com.coloros.safecenter.permission.PermissionManagerActivity").putExtra("packageName", pkg);
        } else {
            // Any maker that is neither vivo nor OPPO ends here; getInstance lets only Xiaomi and
            // Redmi through.
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR").setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity").putExtra("extra_pkgname", pkg);
        }
        // NEW_TASK is needed because the context is the application's, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null when this ROM build lacks the page, so callers need their own fallback.
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
