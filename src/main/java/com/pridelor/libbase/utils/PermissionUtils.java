package com.pridelor.libbase.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.RomPermissionHelper;

/**
 * Permission checks, the system pages that grant the special permissions, and runtime permission
 * requests from any context (a service included) through {@link RequestActivity}.
 */
public final class PermissionUtils {
    /** Receives the permissions granted, or those denied. */
    public interface Callback {
        void onResult(List<String> permissions);
    }

    /**
     * Callbacks are kept by request id as {onGranted, onDenied} until RequestActivity takes them.
     * They are static, so they do not outlive the process. Guard this map and nextRequestId by
     * locking PENDING.
     */
    private static final SparseArray<Callback[]> PENDING = new SparseArray<>();
    /**
     * Ids start at 1, so 0, the default when the id extra is missing, never finds an entry.
     */
    private static int nextRequestId = 1;

    private PermissionUtils() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            // With no permissions given, the result is true.
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean hasAudioPermission(Context context) {
        return hasPermissions(context, Manifest.permission.RECORD_AUDIO);
    }

    /** The storage permissions the app asks for: reading and writing external storage. */
    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean canDrawOverlays(Context context) {
        // Before M the overlay permission is granted at install.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** False when the microphone cannot be opened, e.g. because another app is recording. */
    public static boolean isRecordAudioAvailable() {
        AudioRecord record = null;
        try {
            // The format is 44.1 kHz mono 16-bit. getMinBufferSize returns a negative error code
            // for an unsupported format, hence the floor of 2048.
            int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, 2048));
            // Construction does not throw when the microphone is unavailable; only the state shows
            // it.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) return false;
            record.startRecording();
            // startRecording may return normally while another app holds the microphone; only the
            // recording state tells.
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (Exception ignored) {
                    // not started
                }
                // Release frees the microphone for the real recording.
                record.release();
            }
        }
    }

    /** ROMs (MIUI, vivo, OPPO) that need their own permission before an app may open pages from the background. */
    public static boolean isRestrictedRom(Context context) {
        // Locale.ROOT keeps lower-casing independent of the device language.
        String maker = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        return maker.contains("xiaomi") || maker.contains("redmi") || maker.contains("vivo") || maker.contains("oppo");
    }

    /** MIUI's "open pages from the background" permission (app op 10021); granted on other ROMs. */
    public static boolean isBackgroundStartAllowed(Context context) {
        if (!Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("xiaomi")) return true;
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOpNoThrow(int, int, String) is reached by reflection.
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, 10021, android.os.Process.myUid(), context.getPackageName());
            // Comparing against a boxed value covers the Integer returned by invoke; null or any
            // other mode counts as not allowed.
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            // Any reflection failure counts as allowed, so the app is not blocked where the op
            // cannot be read.
            return true;
        }
    }

    /** Whether the app is exempt from battery optimisation, so it keeps running in the background. */
    public static boolean isBackgroundRunningAllowed(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static void requestBackgroundRunning(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.getPackageName()));
        // If the direct request dialog cannot open, the general battery optimisation list opens
        // instead.
        if (!start(context, intent)) start(context, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
    }

    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = appDetails(context);
        }
        if (context instanceof Activity) {
            // from an activity the result arrives as request 112 (MainActivity's permission chain goes on there)
            try {
                ((Activity) context).startActivityForResult(intent, 112);
                return;
            } catch (ActivityNotFoundException ignored) {
                // no such page: the app's details below
            }
        }
        // Outside an activity, or when the page is missing, the page starts as a new task with the
        // app details page as fallback; no result arrives.
        if (!start(context, intent)) start(context, appDetails(context));
    }

    /** Opens the overlay ("display over other apps") page; the result arrives with requestCode. */
    public static void requestOverlayPermission(int requestCode, Activity activity) {
        // Before M nothing opens and requestCode never comes back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // The fallback page is started without a result, so requestCode does not come back.
            start(activity, appDetails(activity));
        }
    }

    /**
     * Opens the ROM's page for starting pages from the background (the app's details page where the
     * ROM has none); the result arrives with requestCode.
     */
    public static void openBackgroundStartSettings(Activity activity, int requestCode) {
        // The helper may be null and may offer no intent; either way the app details page is used.
        RomPermissionHelper rom = RomPermissionHelper.getInstance(activity);
        Intent intent = rom != null ? rom.getSettingsIntent() : null;
        if (intent == null) intent = appDetails(activity);
        try {
            // setFlags(0) drops any flags the intent carries, such as NEW_TASK, which would make
            // the result come back as cancelled at once.
            activity.startActivityForResult(intent.setFlags(0), requestCode);
        } catch (ActivityNotFoundException e) {
            start(activity, appDetails(activity));
        }
    }

    /**
     * Asks for the permissions not yet granted, from any context, and calls onGranted with the
     * granted ones when all are granted, else onDenied with the denied ones.
     */
    public static void request(Context context, Callback onGranted, Callback onDenied, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!hasPermissions(context, p)) missing.add(p);
        }
        if (missing.isEmpty()) {
            // When everything is already granted, onGranted runs at once on the caller's thread
            // with all the permissions, and no activity starts.
            if (onGranted != null) onGranted.onResult(new ArrayList<>(java.util.Arrays.asList(permissions)));
            return;
        }
        int id;
        synchronized (PENDING) {
            id = nextRequestId++;
            // The callbacks are registered before the activity starts, so the result always finds
            // them.
            PENDING.put(id, new Callback[]{onGranted, onDenied});
        }
        Intent intent = new Intent(context, RequestActivity.class)
                .putExtra(RequestActivity.EXTRA_ID, id)
                .putExtra(RequestActivity.EXTRA_PERMISSIONS, permissions);
        // A context outside an activity, such as a service, needs NEW_TASK to start an activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent appDetails(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    private static boolean start(Context context, Intent intent) {
        // This adds a flag to the caller's intent.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Invisible activity that runs one permission request for {@link #request}. */
    public static class RequestActivity extends Activity {
        static final String EXTRA_ID = "permission_request_id";
        static final String EXTRA_PERMISSIONS = "permissions";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After a recreation, such as a rotation, the system still holds the first request,
            // and asking again would show a second prompt.
            if (savedInstanceState == null) {
                String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
                // The request code is not checked on return. An empty array still yields a result,
                // handled below.
                requestPermissions(permissions == null ? new String[0] : permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Callback[] callbacks;
            synchronized (PENDING) {
                // A missing id reads as 0, which is never registered, so callbacks is null.
                int id = getIntent().getIntExtra(EXTRA_ID, 0);
                callbacks = PENDING.get(id);
                // Removing the entry makes each callback pair run at most once.
                PENDING.remove(id);
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // Permissions beyond the end of grantResults count as denied.
            for (int i = 0; i < permissions.length; i++) {
                (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            // An empty result, as from an interrupted request, counts every requested permission
            // as denied.
            if (permissions.length == 0) {
                String[] requested = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
                if (requested != null) denied.addAll(java.util.Arrays.asList(requested));
            }
            // The invisible activity finishes before the callbacks run, so it closes whatever they
            // do.
            finish();
            if (callbacks == null) return;
            // onGranted runs only when nothing was denied; otherwise onDenied receives just the
            // denied ones.
            Callback callback = denied.isEmpty() ? callbacks[0] : callbacks[1];
            if (callback != null) callback.onResult(denied.isEmpty() ? granted : denied);
        }
    }
}
