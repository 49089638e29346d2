/*
 * Share, delete and export actions that lists and result pages call on file paths. Sharing is
 * handed to the shared view model. Deleting asks in a dialog, then deletes on the disk executor
 * and posts a FileChangedEvent for the lists. Exporting copies each file on the disk executor and
 * reports one toast on the main thread. On Android Q and later the copy goes through MediaStore;
 * on older versions it is written to external storage and then scanned.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.galvonor.screenrecorder.R;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the lists and result pages do with the app's files (recordings, screenshots, GIFs): share
 * them through the system share sheet, delete them, and export them into the phone's public
 * Movies or Pictures collection (the gallery). File work runs on the disk executor.
 */
public class FileManager {
    private static final String TAG = "FileManager";
    private static final FileManager INSTANCE = new FileManager();

    public static FileManager getInstance() {
        return INSTANCE;
    }

    public void shareFile(Context context, String path) {
        shareFiles(context, Collections.singletonList(path));
    }

    public void shareFiles(Context context, List<String> paths) {
        AppComponent.getInstance().getSharedViewModel().shareVideos(false, context, paths);
    }

    /** Deletes the file at once and takes it out of the media index. */
    public void deleteFile(Context context, String path) {
        if (path == null) return;
        // A failed delete is only logged; the scan still runs, so the media index matches whatever
        // is left on disk.
        if (!FileUtils.deleteFile(path)) QLog.e(TAG, "not deleted: " + path);
        StorageUtils.scanFile(context, path);
    }

    /**
     * Asks once, then deletes the files; a FileChangedEvent (type 1, the number deleted) tells the
     * lists to reload.
     */
    public void delete(Activity activity, List<String> paths) {
        if (paths == null || paths.isEmpty()) return;
        // The paths are copied, so changes the caller makes while the dialog is open do not affect
        // what gets deleted.
        List<String> files = new ArrayList<>(paths);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.confirm_delete_file)
                .setMessage(R.string.delete_file_not_reset)
                .setNegativeButton(R.string.dialog_text_cancel, null)
                .setPositiveButton(R.string.text_delete, (dialog, which) ->
                        AppComponent.getInstance().getAppExecutors().diskIO().execute(() -> {
                            for (String path : files) deleteFile(activity, path);
                            // The count is every path asked for, including ones whose deletion
                            // failed. The event is posted from the disk thread.
                            EventBus.getDefault().post(new FileChangedEvent(1, files.size()));
                        }))
                .show();
    }

    /**
     * Copies the files into the public collection of their kind (videos to Movies, images to
     * Pictures, under the app's folder) so that the gallery and other apps see them.
     */
    public void exportFiles(Activity activity, List<String> paths) {
        if (paths == null || paths.isEmpty()) return;
        // The application context outlives the activity, so it is the one used in the background
        // job and the toast.
        Context app = activity.getApplicationContext();
        List<String> files = new ArrayList<>(paths);
        AppComponent.getInstance().getAppExecutors().diskIO().execute(() -> {
            int done = 0;
            for (String path : files) {
                try {
                    export(app, new File(path));
                    done++;
                } catch (IOException | RuntimeException e) {
                    QLog.e(TAG, "export failed: " + path + " " + e.getMessage());
                }
            }
            String text = app.getString(done == files.size() ? R.string.record_export_done : R.string.record_export_failed);
            // Toasts must be shown on the main thread, so the result is posted back to it.
            AppComponent.getInstance().getAppExecutors().mainThread().execute(() -> ToastUtils.show(app, text));
        });
    }

    private static void export(Context context, File file) throws IOException {
        // The MIME type is guessed from the extension. For example, "a.mp4" gives video/mp4 and
        // goes to Movies/ScreenRecord. An unknown extension gives null, which is treated as an
        // image and sent to Pictures.
        String mime = URLConnection.guessContentTypeFromName(file.getName());
        boolean video = mime != null && mime.startsWith("video");
        String folder = (video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + File.separator + "ScreenRecord";
        // From Q on, the file is placed through a MediaStore entry with RELATIVE_PATH instead of a
        // direct path, and the entry is indexed by the insert itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
            Uri uri = resolver.insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // ContentResolver.insert returns null when no entry could be made; that counts as a
            // failed export.
            if (uri == null) throw new IOException("no media entry");
            try (OutputStream out = resolver.openOutputStream(uri)) {
                copy(file, out);
            }
        } else {
            File dir = new File(Environment.getExternalStorageDirectory(), folder);
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            // The file keeps its own name, so an existing file with that name in the folder is
            // overwritten.
            File target = new File(dir, file.getName());
            try (OutputStream out = new FileOutputStream(target)) {
                copy(file, out);
            }
            // The direct write is not indexed on its own, so a scan is needed for the gallery to
            // show it.
            StorageUtils.scanFile(context, target.getPath());
        }
    }

    private static void copy(File file, OutputStream out) throws IOException {
        // openOutputStream may return null, which is turned into an IOException here.
        if (out == null) throw new IOException("no output");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            // The loop ends when read returns -1 at end of file. The output stream is closed by
            // the caller's try-with-resources.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }
}
