/*
 * Keeps a foreground notification whose custom layout shows different buttons depending on the
 * state of the shared ScreenRecorder, and records in shared app state whether the service is
 * running. onCreate gets the recorder singleton, builds and posts the notification, then sets
 * foregroundServiceRunning. Every onStartCommand rebuilds the notification, so the buttons follow
 * the recorder's current state. onDestroy clears the flag. Button taps go out as broadcasts
 * limited to this package and carry the action strings declared below, so receivers must filter on
 * exactly these values.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.ym.yun.screenrecorder.recording.videoeditor.MainActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseService;

import unnamed.AppUtils;
import unnamed.ScreenRecorder;

public class ForegroundNotificationService extends BaseService {
    public final static String TAG = ForegroundNotificationService.class.getSimpleName();

    /**
     * Broadcast actions fired by the notification buttons; bindActionIntents maps each one to a
     * view id in notify_view.
     */
    public static final String actionPause = "NOTIFY_PAUSE"; //暂停
    public static final String actionResume = "NOTIFY_RESUME"; //继续
    public static final String actionStop = "NOTIFY_STOP"; //停止

    public static final String actionRecord = "NOTIFY_RECODE"; //视频录制
    public static final String actionScreen = "NOTIFY_SCREEN"; //截屏
    public static final String actionMain = "NOTIFY_MAIN"; //主页面
    public static final String actionTool = "NOTIFY_TOOL"; //处理工具页
    public static final String actionExit = "NOTIFY_EXIT"; //退出

    /**
     * The same id is used to create the channel and to build the notification, so the two must
     * stay equal or the notification has no channel on API 26+.
     */
    public static final String channelId = "ym_channel_001";
    /**
     * Set in onCreate before showNotification runs, because showNotification reads its recording
     * and paused flags.
     */
    public ScreenRecorder recorder;

    /**
     * Builds a new RemoteViews and notification on every call, sets which buttons are visible from
     * the recorder state, wires the clicks, then posts the result through startForeground.
     */
    private void showNotification() {
        try {
            RemoteViews rv = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notify_view);
            // Notification channels exist only from API 26, so older devices skip this block.
            // Creating a channel with an id that already exists and unchanged values does nothing,
            // so repeated calls are harmless.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    // IMPORTANCE_LOW, together with the sound and vibration settings below, keeps
                    // the channel silent. The user sees the app name as the channel name.
                    NotificationChannel channel = new NotificationChannel(channelId, AppUtils.getAppName(getApplicationContext()), NotificationManager.IMPORTANCE_LOW);
                    // 创建 channel 的时候，就应该配置好。
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    // 创建 全局通道
                    notificationManager.createNotificationChannel(channel);
                }
            }
            // Tapping the notification body outside the buttons opens MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(getApplicationContext(), MainActivity.class), 0);
            // The alert settings on the builder apply below API 26, where there are no channels.
            // setOnlyAlertOnce stops the repeated rebuilds from onStartCommand from alerting
            // again. Of the two setVibrate calls, the later one wins.
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), channelId)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setVibrate(null)
                    .setVibrate(new long[]{0L})
                    .setSound(null)
                    .setLights(0, 0, 0)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pendingIntent)
                    .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                    .build();
            // The custom layout replaces the standard content. Because rv is the same object, the
            // visibility calls below and bindActionIntents all change the posted layout.
            notification.contentView = rv;
            // There are three layouts: recording and paused shows stop and resume; recording and
            // running shows stop and pause; not recording shows record, screenshot, main page and
            // exit.
            if (recorder.isRecording()) {
                if (recorder.isPaused()) {
                    notification.contentView.setViewVisibility(R.id.tv_stop, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.tv_goon, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.tv_pause, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_record, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_screen, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_screen, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_main, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_exit, View.GONE);
                } else {
                    notification.contentView.setViewVisibility(R.id.tv_stop, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.tv_pause, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.tv_goon, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_record, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_screen, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_screen, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_main, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_exit, View.GONE);
                }
            } else {
                notification.contentView.setViewVisibility(R.id.tv_pause, View.GONE);
                notification.contentView.setViewVisibility(R.id.tv_stop, View.GONE);
                notification.contentView.setViewVisibility(R.id.tv_goon, View.GONE);
                notification.contentView.setViewVisibility(R.id.tv_record, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.tv_screen, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.tv_screen, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.tv_main, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.tv_exit, View.VISIBLE);
            }
            // Click intents are bound for every button, including hidden ones, so a later rebuild
            // only needs to change visibility.
            bindActionIntents(rv);
            // Calling this again with the same id replaces the notification that is already shown,
            // which is how onStartCommand refreshes the buttons.
            startForeground(5, notification);
        } catch (Exception e) {
            BuglyLog.e(TAG, e.getMessage());
            CrashReport.postCatchedException(new Exception("创建通知失败"));
            e.printStackTrace();
        }
    }

    /**
     * Every PendingIntent uses request code 0. They stay distinct because their Intent actions
     * differ, and intent matching compares actions. FLAG_UPDATE_CURRENT reuses an existing
     * PendingIntent for the same action instead of stacking copies.
     */
    public void bindActionIntents(RemoteViews rv) {
        try {
            rv.setOnClickPendingIntent(R.id.tv_pause, PendingIntent.getBroadcast(this.getApplicationContext(), 0,
                    new Intent(actionPause).setPackage(this.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT));
            rv.setOnClickPendingIntent(R.id.tv_goon, PendingIntent.getBroadcast(this.getApplicationContext(), 0,
                    new Intent(actionResume).setPackage(this.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT));
            rv.setOnClickPendingIntent(R.id.tv_stop, PendingIntent.getBroadcast(this.getApplicationContext(), 0,
                    new Intent(actionStop).setPackage(this.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT));
            rv.setOnClickPendingIntent(R.id.tv_record, PendingIntent.getBroadcast(this.getApplicationContext(), 0,
                    new Intent(actionRecord).setPackage(this.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT));
            rv.setOnClickPendingIntent(R.id.tv_screen, PendingIntent.getBroadcast(this.getApplicationContext(), 0,
                    new Intent(actionScreen).setPackage(this.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT));
            rv.setOnClickPendingIntent(R.id.tv_main, PendingIntent.getBroadcast(this.getApplicationContext(), 0,
                    new Intent(actionMain).setPackage(this.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT));
            rv.setOnClickPendingIntent(R.id.tv_tool, PendingIntent.getBroadcast(this.getApplicationContext(), 0,
                    new Intent(actionTool).setPackage(this.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT));
            rv.setOnClickPendingIntent(R.id.tv_exit, PendingIntent.getBroadcast(this.getApplicationContext(), 0,
                    new Intent(actionExit).setPackage(this.getPackageName()), PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding is not offered; this service is only started, and any bind attempt throws.
     */
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        super.onBind(intent);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The recorder must be assigned before showNotification, which dereferences it.
        recorder = ScreenRecorder.getInstance();
        showNotification();
        // The flag is set even if showNotification failed, because that method catches its own
        // exceptions.
        getAppState().foregroundServiceRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getAppState().foregroundServiceRunning = false;
    }

    /**
     * Each start request rebuilds the notification so its buttons match the recorder state at that
     * moment. START_NOT_STICKY means the system does not recreate the service after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        showNotification();
        return START_NOT_STICKY;
    }
}
