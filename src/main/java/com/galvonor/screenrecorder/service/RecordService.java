/*
 * Runs screen recording through the RecordManager singleton. onCreate sets up the recorder with a
 * config from RecorderConfigFactory, and each start command schedules handleStartIntent 300 ms
 * later on the main looper. That method sets the watermark flag from the VIP state, then either
 * reuses the projection the recorder still holds or builds a MediaProjection from the "code" and
 * "data" extras. startRecording rebuilds the config, starts the recorder, notifies listeners and
 * schedules a check 8 seconds later that the recording clock has moved. Failures are reported to
 * CrashReporter, and only an exception while setting up the projection stops the service.
 */
package com.galvonor.screenrecorder.service;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.recorder.exception.RecorderStateException;
import com.pridelor.libbase.utils.PermissionUtils;
import com.galvonor.screenrecorder.ui.dialog.NotifyPermissionActivity;

import java.util.Objects;

import unnamed.AdConfigManager;
import unnamed.AppComponent;
import unnamed.BaseService;
import unnamed.RecordError;
import unnamed.RecorderConfigFactory;

public class RecordService extends BaseService {
    private static final String TAG = RecordService.class.getSimpleName();
    private RecordManager recorder;
    /**
     * Bound to the main looper, so the deferred start always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        super.onBind(intent);
        // Binding is not supported; the service is used only through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recorder = RecordManager.getInstance();
        recorder.init(RecorderConfigFactory.create(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared RecordManager instance, which is the same one checkRecordingTime
        // fetches.
        recorder.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The start is deferred by 300 ms and the lambda keeps the intent; the return value is the
        // base class's.
        handler.postDelayed(() -> handleStartIntent(intent), 300);
        return super.onStartCommand(intent, flags, startId);
    }

    private void configureRecorder() {
        recorder.setConfig(RecorderConfigFactory.create(this));
    }

    private void handleStartIntent(Intent intent) {
        if (recorder != null) {
            // Watermark is true for non-VIP users and false for VIP users, and it is skipped when
            // no config is set.
            if (recorder.getConfig() != null)
                recorder.getConfig().watermark = !VipInfoManager.getInstance().getVipInfo().isVip;
        }
        // When the recorder still holds a valid projection, recording starts at once with it and
        // the intent is not read.
        if (recorder != null && recorder.isProjectionInvalid()) {
            if (intent != null) {
                // The result code defaults to -1 when absent; "data" is expected to be the result
                // Intent from the projection permission request.
                int resultCode = intent.getIntExtra("code", -1);
                Intent data = intent.getParcelableExtra("data");
                if (data != null) {
                    try {
                        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                        // A missing system service throws here and is handled by the catch below,
                        // like any other setup failure.
                        Objects.requireNonNull(projectionManager);
                        Objects.requireNonNull(data);
                        MediaProjection mProjection = projectionManager.getMediaProjection(resultCode, data);
                        // A null projection is only logged and reported: recording does not start
                        // and the service keeps running.
                        if (mProjection == null) {
                            QLog.e(TAG, "media projection is null");
                            CrashReporter.reportException(new RecordError("MediaProjection = null"));
                        } else {
                            QLog.i(TAG, "mMediaProjection created:" + mProjection.toString());
                            recorder.setMediaProjection(mProjection);
                            startRecording();
                        }
                    } catch (Exception e) {
                        QLog.e(TAG, "Record Exception : " + e.getMessage());
                        CrashReporter.reportException(new RecordError(e.getMessage()));
                        // On an exception the service reports it, shows the record-fail ad slot,
                        // opens the notification permission screen if notifications are off, and
                        // stops itself.
                        AdConfigManager.getInstance().showAd(RecordService.this, AdConfigManager.SLOT_RECORD_FAIL);
                        // Without the notification no foreground service holds the projection.
                        if (!PermissionUtils.isNotificationEnabled(this)) NotifyPermissionActivity.launch(this);
                        e.printStackTrace();
                        stopSelf();
                    }
                } else {
                    // A missing result Intent or start intent is only reported; the service is not
                    // stopped.
                    CrashReporter.reportException(new RecordError("resultData = null"));
                }
            } else {
                CrashReporter.reportException(new RecordError("intent = null"));
            }
        } else {
            startRecording();
        }
    }

    private void checkRecordingTime() {
        // A plain Handler binds to the calling thread's looper, which is the main looper when the
        // call comes from handleStartIntent.
        new Handler().postDelayed(() -> {
            RecordManager recorder = RecordManager.getInstance();
            if (recorder == null) {
                CrashReporter.reportException(new RecorderStateException("RecordManager = null"));
                return;
            }
            if (recorder.isRecording() && !recorder.isPaused()) {
                // After 8000 ms, if recording is running and not paused but the shared time text
                // still reads "00:00", the timer is treated as stuck and reported; nothing else
                // changes.
                if ("00:00".equals(AppComponent.recordTimeText)) {
                    CrashReporter.reportException(new RecorderStateException("录屏中时间没刷新 : " + AppComponent.recordTimeText));
                }
            }
        }, 8000);
    }

    public void startRecording() {
        // The config is rebuilt from the factory before each start, replacing the one set in
        // onCreate.
        configureRecorder();
        recorder.start();
        recorder.notifyStarted();
        checkRecordingTime();
    }
}
