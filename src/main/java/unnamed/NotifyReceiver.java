package unnamed;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.galvonor.screenrecorder.MainActivity;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.CaptureService;
import com.galvonor.screenrecorder.service.ForegroundNotificationService;
import com.galvonor.screenrecorder.service.RecordService;
import com.galvonor.screenrecorder.service.ToolCaseService;
import com.galvonor.screenrecorder.ui.dialog.MediaProjectionActivity;
import com.galvonor.screenrecorder.ui.dialog.NotEnoughActivity;
import com.galvonor.screenrecorder.ui.dialog.RecordOccupyActivity;
import com.galvonor.screenrecorder.ui.dialog.RequestPermissionActivity;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.Objects;

/**
 * Handles the NOTIFY_* actions of the notification, the floating ball, the video tab and the main
 * screen, registered on the application context by MainActivity. Recording state changes go to
 * the recording engine (RecordManager).
 */
public class NotifyReceiver extends BroadcastReceiver {

    public boolean forceStart = false;
    public static final String TAG = NotifyReceiver.class.getSimpleName();
    /** Free space below which no recording starts: about a minute and a half of 720p at 8 Mbps. */
    static final long MIN_FREE_BYTES = 100L << 20;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an action throws here. Pause and resume both toggle, and the paused
        // state decides which one applies.
        if (Objects.requireNonNull(intent.getAction()).equals("NOTIFY_PAUSE")
                || Objects.requireNonNull(intent.getAction()).equals("NOTIFY_RESUME")) {
            toggle(RecordManager.getInstance());
            // Rebuilt after the toggle so the buttons show the new paused state.
            refreshNotification(context);
        } else if (intent.getAction().equals("NOTIFY_RECODE")
                || intent.getAction().equals("NOTIFY_RECODE_ONCE")
                || intent.getAction().equals("NOTIFY_STOP")) {
            // When there is no recording engine, the action is ignored and the notification is not
            // refreshed.
            RecordManager recordManager = RecordManager.getInstance();
            if (recordManager != null) {

                // May be null. A null type counts as not from the float menu, so the ad is shown.
                String type = intent.getStringExtra("type");
                // Record ads are shown only for actions not tagged FLOAT_MENU, which means
                // notification buttons and not the float menu.
                if (!NotifyConstants.Type.FLOAT_MENU.equals(type)) {
                    // The slot reflects the state before the start/stop below: the stop slot while
                    // recording, the start slot otherwise.
                    if (recordManager.isRecording()) {
                        AdConfigManager.getInstance().showRecordAd(context, AdConfigManager.SLOT_RECORD_STOP, AdSlots.Recording.TYPE_NOTIFY);
                    } else {
                        AdConfigManager.getInstance().showRecordAd(context, AdConfigManager.SLOT_RECORD_START, AdSlots.Recording.TYPE_NOTIFY);
                    }
                }

                // Start and stop share one event: it stops if recording and starts otherwise.
                if (recordManager.isRecording()) {
                    // Returns when the file is finished.
                    recordManager.stop();
                    // RecordService is stopped only after stop() has returned.
                    context.stopService(new Intent(context, RecordService.class));
                } else {
                    // false means the free-space check and the microphone check both apply.
                    startRecordWithPermission(context, false);
                }
                refreshNotification(context);
            }
        } else if (intent.getAction().equals("NOTIFY_SCREEN")) {
            AdConfigManager.getInstance().showAd(context, AdSlots.Capture.SLOT);
            refreshNotification(context);
            // true skips the free-space check and the microphone check, and takes the screenshot
            // path.
            startRecordWithPermission(context, true);
        } else if (intent.getAction().equals("NOTIFY_MAIN") || intent.getAction().equals("NOTIFY_SKIP_SETTING")) {
            // Any exception in this block, including a failed cast or a failed setValue, falls
            // through to the plain launch below.
            try {
                // Closes the pages over the main screen and brings it to the front.
                context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                AppComponent app = (AppComponent) context.getApplicationContext();
                // setValue is allowed here because onReceive runs on the main thread. The
                // settings button opens the settings page over the main screen.
                if (intent.getAction().equals("NOTIFY_MAIN")) {
                    app.getAppViewModel().backToMain.setValue(true);
                } else {
                    app.getSharedViewModel().openSetting.setValue(true);
                }
                refreshNotification(context);
            } catch (Exception e) {
                e.printStackTrace();
                QLog.d(TAG, e.toString());
                CrashReporter.reportException(new Exception("跳转首页异常"));
                // Fallback: MainActivity is launched directly. NEW_TASK is required when starting
                // an activity from a receiver context.
                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        } else if (intent.getAction().equals("NOTIFY_TOOL")) {
            AdConfigManager.getInstance().showAd(context, AdConfigManager.TOOL_AD);
            // Without overlay permission, the user is sent to grant it and the tool service does
            // not start this time.
            if (PermissionUtils.canDrawOverlays(context)) {
                Intent intent1 = new Intent(context, ToolCaseService.class);
                context.startService(intent1);
            } else {
                // vivo devices at API 23 or lower get their own overlay permission request.
                if (Build.MANUFACTURER.contains("vivo") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    Intent vivoPage = RomPermissionHelper.getInstance(context).getSettingsIntent();
                    // A null intent means no settings page was found, and nothing opens.
                    if (vivoPage != null) context.startActivity(vivoPage);
                } else {
                    // NEW_TASK is needed because the receiver's context is not an activity.
                    context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
            refreshNotification(context);
        } else if (intent.getAction().equals("NOTIFY_EXIT")) {
            // Kills the whole process immediately. Nothing after this runs.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void startRecordWithPermission(Context context, boolean force) {
        // The flag is kept in a field because startRecording reads it inside the permission
        // callback.
        this.forceStart = force;
        // A recording needs room for its file: with too little space the user is told instead.
        long free = StorageUtils.getAvailableBytes();
        // A negative free value never blocks, and force always bypasses the check. The limit is
        // 104,857,600 bytes.
        if (!force && free >= 0 && free < MIN_FREE_BYTES) {
            NotEnoughActivity.launch(context);
            return;
        }

        // If either permission is missing, RequestPermissionActivity is launched with force. Only
        // when both are granted does the request below run.
        boolean hasPermission = PermissionUtils.hasPermissions(context,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!hasPermission) {
            RequestPermissionActivity.launchCapture(context, force);
        } else {
            PermissionUtils.request(context, list -> {
                // This reads the forceStart field rather than force, so a later call made before
                // this callback runs changes the path it takes.
                startRecording(context);
            }, list -> ToastUtils.show(context, context.getString(R.string.add_permission)),
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void startRecording(Context context) {
        if (!forceStart) {
            // When the microphone is reported unavailable, RecordOccupyActivity is shown and no
            // recording starts.
            boolean recordAvailable = PermissionUtils.isRecordAudioAvailable();
            if (!recordAvailable) {
                QLog.d(TAG, "录音被占用");
                Intent intent = new Intent(context, RecordOccupyActivity.class);
                // NEW_TASK is required because the context here may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // forceStart is always false in this branch.
                MediaProjectionActivity.launchForCapture(context, forceStart);
            }
        } else {
            // Without a valid projection the screenshot goes through MediaProjectionActivity, which
            // asks for consent first; with one, CaptureService takes it at once.
            if (RecordManager.getInstance() != null && RecordManager.getInstance().isProjectionInvalid()) {
                MediaProjectionActivity.launchForCapture(context, true);
                return;
            }

            // Start the capture service after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(context, CaptureService.class);
                    context.startService(intent);
                }
            }, 800);
        }
    }

    private static void toggle(RecordManager recordManager) {
        if (recordManager.isPaused()) {
            recordManager.resume();
        } else {
            recordManager.pause();
        }
    }

    /** Posts the notification again with the buttons of the new state, if it is showing. */
    private static void refreshNotification(Context context) {
        // When running is false, nothing is posted.
        if (AppComponent.getInstance().getRecordViewModel().running) {
            ForegroundNotificationService.startNotification(context);
        }
    }
}
