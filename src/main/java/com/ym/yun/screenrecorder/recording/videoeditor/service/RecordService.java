/*
 * Starts recording on the shared ScreenRecorder. If the recorder needs a MediaProjection, one is
 * built from the result code and result Intent passed as the extras "code" and "data"; otherwise
 * recording starts directly. The work runs 200 ms after each start request, through a Handler on
 * the thread that called onStartCommand. onDestroy releases the recorder.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.service;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseService;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.NotifyPermissionActivity;

import java.util.Objects;

import unnamed.AdManager;
import unnamed.PermissionHelper;
import unnamed.ScreenRecorder;

public class RecordService extends BaseService {
    public final static String TAG = RecordService.class.getSimpleName();
    public ScreenRecorder recorder;

    /**
     * Opens the notification permission screen only when notifications are disabled for the app.
     * It is called only after starting the projection fails.
     */
    private void checkNotifyPermission() {
        if (!PermissionHelper.areNotificationsEnabled(this)) {
            NotifyPermissionActivity.launch(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recorder = ScreenRecorder.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recorder singleton that this service and ForegroundNotificationService
        // share.
        recorder.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The Handler is created on the thread running onStartCommand, so the delayed block runs
        // on that thread's looper.
        new Handler().postDelayed(() -> {
            if (recorder == null) {
                return;
            }
            // A recorder that needs no projection is prepared and started without reading the
            // intent; prepare must come before startRecording.
            if (!recorder.needsProjection()) {
                recorder.prepare();
                recorder.startRecording();
                return;
            }
            // A null intent, or a missing "data" extra, leaves recording not started and the
            // service still running.
            if (intent == null) {
                return;
            }
            // A missing "code" extra falls back to -1.
            int resultCode = intent.getIntExtra("code", -1);
            Intent data = intent.getParcelableExtra("data");
            if (data != null) {
                try {
                    MediaProjectionManager manager = (MediaProjectionManager) Objects.requireNonNull(getSystemService(MEDIA_PROJECTION_SERVICE));
                    MediaProjection projection = manager.getMediaProjection(resultCode, Objects.requireNonNull(data));
                    if (projection == null) {
                        BuglyLog.e(TAG, "media projection is null");
                        return;
                    }
                    BuglyLog.d(TAG, "mMediaProjection created:" + projection.toString());
                    // The projection must be given to the recorder before prepare, which runs on
                    // that projection.
                    recorder.setMediaProjection(projection);
                    recorder.prepare();
                    recorder.startRecording();
                } catch (Exception e) {
                    AdManager.getInstance().logFailure(this, AdManager.PROJECTION_ERROR);
                    checkNotifyPermission();
                    e.printStackTrace();
                    BuglyLog.e(TAG, e.getMessage());
                    stopSelf();
                }

            }
        }, 200);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        super.onBind(intent);
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
