package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.File;

public final class AppHelper {
    private AppHelper() {
    }

    /** Starts the app's launcher page in a fresh task, closing the pages that were open. */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // No launch intent means nothing to restart, so it returns quietly.
        if (intent == null) return;
        // NEW_TASK allows a non-activity context; CLEAR_TASK drops the old task's pages.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Frees space after storage ran full: empties the editor's work folders and removes recordings
     * that were left empty.
     */
    public static void clearRecordFiles(Context context) {
        FileUtils.deleteFile(PathUtils.getEditCacheDir(context));
        FileUtils.deleteFile(PathUtils.getFrameCacheDir(context));
        File[] videos = PathUtils.getVideoDir(context).listFiles();
        // listFiles gives null for a missing or unreadable folder.
        if (videos == null) return;
        for (File video : videos) {
            if (video.isFile() && video.length() == 0) video.delete();
        }
    }
}
