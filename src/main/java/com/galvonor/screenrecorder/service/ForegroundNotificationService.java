/*
 * Keeps the screen recorder running as a foreground service whose custom notification also acts as
 * a remote control. updateNotification rebuilds the whole notification from the RemoteViews layout
 * on each call. It picks which buttons to show from RecordManager's recording and paused state,
 * then calls startForeground again so the visible notification is replaced. A record-time listener
 * registered in onCreate feeds onTimeTick, which refreshes at most about once per second and
 * formats the elapsed time into elapsedText; a type-5 MessageEvent resets that text. bindActions
 * wires each button to an Activity PendingIntent on Android 12 and later, or to a package-scoped
 * broadcast before that.
 */
package com.galvonor.screenrecorder.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.RomUtils;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.utils.AppUtils;
import com.galvonor.screenrecorder.MainActivity;
import com.galvonor.screenrecorder.NotificationTransferActivity;
import com.galvonor.screenrecorder.R;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppComponent;
import unnamed.BaseService;
import unnamed.EventBusUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.MessageEvent;

public class ForegroundNotificationService extends BaseService {
    /**
     * Channel id used both to create the channel and to build the notification; a different value
     * would register a separate channel on devices that already have this one.
     */
    private static final String channelId = "ym_channel_001";
    private final static String tag = ForegroundNotificationService.class.getSimpleName();
    /**
     * Actions set on the NotificationTransferActivity intents built in bindActions on Android 12
     * and later; the older broadcast path uses its own NOTIFY_* action strings instead of these.
     */
    public final static String pauseAction = "PAUSE_ACTION";
    public final static String goonAction = "GOON_ACTION";
    public final static String stopAction = "STOP_ACTION";
    public final static String recordAction = "RECORD_ACTION";
    public final static String screenAction = "SCREEN_ACTION";
    public final static String toolAction = "TOOL_ACTION";
    public final static String mainAction = "MAIN_ACTION";
    public final static String exitAction = "EXIT_ACTION";
    private RecordManager recorder;
    /**
     * Replaced on each successful updateNotification; onTimeTick and onMessageEvent check its
     * contentView before refreshing.
     */
    private Notification notification;
    /**
     * elapsedRealtime in milliseconds of the last tick-driven refresh; 0 lets the next tick
     * refresh at once.
     */
    private long lastUpdateTime = 0;
    /**
     * Text shown in tv_time while recording, in DateUtils elapsed-time format; a type-5 event
     * resets it to "00:00".
     */
    private String elapsedText = "00:00";

    /**
     * Builds a new RemoteViews and Notification on every call instead of editing the old ones,
     * then posts them through startForeground with id 5, so each call replaces the visible
     * notification. Any exception is logged and reported, and the service keeps running with
     * whatever notification it had before.
     */
    @SuppressLint("MissingPermission")
    private void updateNotification() {
        try {

            RemoteViews mRemoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notify_view);
            String id = channelId;
            // From Android 8.0 a notification needs a channel; calling createNotificationChannel
            // again with an existing id keeps the user's settings, so running this on every
            // refresh changes nothing after the first time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0后必须要手动伪造channel
                NotificationManager nm = (NotificationManager) this.getSystemService(
                        Context.NOTIFICATION_SERVICE);
                if (nm != null) {
                    // Low importance, no sound and no vibration keep the once-per-second refreshes
                    // silent.
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel channel = new NotificationChannel(id, AppUtils.getAppName(getApplicationContext()),
                            importance);
                    channel.setSound(null, null);
                    channel.enableVibration(false);
                    nm.createNotificationChannel(channel);
                }
            }
            // Android 12 and later require a mutability flag on PendingIntents; older versions get
            // 0.
            int flag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flag = PendingIntent.FLAG_IMMUTABLE;
            }
            Intent p = new Intent(getApplicationContext(), MainActivity.class);
            PendingIntent pi = PendingIntent.getActivity(this, 0, p, flag);
            // Sound, vibration, lights and alert-once are all turned off so repeated posts under
            // the same id do not alert; setOngoing keeps the user from swiping it away.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), id)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setVibrate(null)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .setOngoing(true)
                    .setLights(0, 0, 0)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(pi)
                    .setDefaults(NotificationCompat.FLAG_ONLY_ALERT_ONCE);

            notification = builder.build();
            // The custom layout replaces the builder's standard content; contentView now points to
            // mRemoteViews, so the setters below and bindActions all edit the same object.
            notification.contentView = mRemoteViews;
            mRemoteViews.setTextViewText(R.id.tv_pause, getString(R.string.pause));
            notification.contentView.setTextViewText(R.id.tv_goon, getString(R.string.goon));
            notification.contentView.setTextViewText(R.id.tv_stop, getString(R.string.stop));
            notification.contentView.setTextViewText(R.id.tv_record, getString(R.string.record));
            notification.contentView.setTextViewText(R.id.tv_main, getString(R.string.main_page));
            notification.contentView.setTextViewText(R.id.tv_tool, getString(R.string.tool));
            notification.contentView.setTextViewText(R.id.tv_screen, getString(R.string.title_set));
            notification.contentView.setTextViewText(R.id.tv_exit, getString(R.string.exit));

            //根据系统Ui修改文字颜色
            boolean darkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            // One ROM name reported by RomUtils is also treated as dark, which forces white text
            // there whatever the night-mode setting.
            darkMode = darkMode || TextUtils.equals(RomUtils.getRomInfo().getName(), "honor");
            if (darkMode) {
                //暗色模式使用白色文字
                notification.contentView.setTextColor(R.id.tv_record, ContextCompat.getColor(getApplicationContext(),
                        R.color.white));
                notification.contentView.setTextColor(R.id.tv_main, ContextCompat.getColor(getApplicationContext(),
                        R.color.white));
                notification.contentView.setTextColor(R.id.tv_tool, ContextCompat.getColor(getApplicationContext(),
                        R.color.white));
                notification.contentView.setTextColor(R.id.tv_screen, ContextCompat.getColor(getApplicationContext(),
                        R.color.white));
                notification.contentView.setTextColor(R.id.tv_exit, ContextCompat.getColor(getApplicationContext(),
                        R.color.white));
                notification.contentView.setTextColor(R.id.tv_stop, ContextCompat.getColor(getApplicationContext(),
                        R.color.white));
                notification.contentView.setTextColor(R.id.tv_goon, ContextCompat.getColor(getApplicationContext(),
                        R.color.white));
                notification.contentView.setTextColor(R.id.tv_pause, ContextCompat.getColor(getApplicationContext(),
                        R.color.white));
            }

            // Three layouts follow: recording shows stop and pause, paused shows stop and
            // continue, and idle shows the app name with the record, settings, main and exit
            // entries.
            if (recorder.isRecording()) {
                notification.contentView.setTextViewText(R.id.tv_time, elapsedText);
                // While recording, tv_time shows elapsedText in the accent color.
                notification.contentView.setTextColor(R.id.tv_time,
                        getApplicationContext().getResources().getColor(R.color.colorAccent));

                if (recorder.isPaused()) {
                    notification.contentView.setViewVisibility(R.id.tv_stop, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.tv_goon, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.tv_pause, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_record, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_screen, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_tool, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_main, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_exit, View.GONE);
                } else {
                    notification.contentView.setViewVisibility(R.id.tv_stop, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.tv_pause, View.VISIBLE);
                    notification.contentView.setViewVisibility(R.id.tv_goon, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_record, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_screen, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_tool, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_main, View.GONE);
                    notification.contentView.setViewVisibility(R.id.tv_exit, View.GONE);
                }
            } else {
                // When idle, tv_time shows the app name, in white under dark mode and in
                // color_333333 otherwise.
                notification.contentView.setTextViewText(R.id.tv_time,
                        getApplicationContext().getResources().getString(R.string.app_name));

                if (darkMode) {
                    notification.contentView.setTextColor(R.id.tv_time,
                            ContextCompat.getColor(getApplicationContext(),
                                    R.color.white));
                } else {
                    notification.contentView.setTextColor(R.id.tv_time,
                            getApplicationContext().getResources().getColor(R.color.color_333333));
                }
                notification.contentView.setViewVisibility(R.id.tv_pause, View.GONE);
                notification.contentView.setViewVisibility(R.id.tv_stop, View.GONE);
                notification.contentView.setViewVisibility(R.id.tv_goon, View.GONE);
                notification.contentView.setViewVisibility(R.id.tv_record, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.tv_screen, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.tv_screen, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.tv_main, View.VISIBLE);
                notification.contentView.setViewVisibility(R.id.tv_exit, View.VISIBLE);
            }

            // Every button gets its PendingIntent on every rebuild, whether or not it is visible.
            bindActions(mRemoteViews);

            QLog.d(tag, "startForeground()");
            // Android 10 and later need the foreground service type; media projection is the type
            // for screen capture. Reusing id 5 replaces the existing notification instead of
            // adding a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(5, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(5, notification);
            }
        } catch (Exception e) {
            QLog.e(tag, e.getMessage());
            CrashReporter.report(new Exception("创建通知失败"));
            e.printStackTrace();
        }
    }

    /**
     * Receives the recording time in milliseconds from the AppComponent listener and ignores
     * negative values and ticks that arrive while not recording. For example, time 65_300 gives
     * seconds 65, which becomes "01:05".
     */
    private void onTimeTick(long time) {
        if (time >= 0 && recorder.isRecording()) {
            if (notification.contentView == null) {
                return;
            }
            // 每秒最多刷新一次
            if ((SystemClock.elapsedRealtime() - lastUpdateTime) < 1_000) {
                return;
            }
            lastUpdateTime = SystemClock.elapsedRealtime();
            long seconds = time / 1000;
            elapsedText = DateUtils.formatElapsedTime(seconds);
            updateNotification();
        }
    }

    /**
     * Uses startForegroundService so the service can be started from the background on Android 8
     * and later; the service must then call startForeground soon, which onCreate does through
     * updateNotification.
     */
    public static void startNotification(Context context) {
        Intent i = new Intent(context, ForegroundNotificationService.class);
        ContextCompat.startForegroundService(context, i);
    }

    /**
     * Attaches a click PendingIntent to each of the eight buttons in the given RemoteViews. If
     * anything throws before the setOnClickPendingIntent calls, the exception is only printed and
     * none of the buttons get handlers.
     */
    public void bindActions(RemoteViews mRemoteViews) {

        try {

            PendingIntent piPause;
            PendingIntent piGoon;
            PendingIntent piStop;
            PendingIntent piRecord;
            PendingIntent piScreen;
            PendingIntent piMain;
            PendingIntent piTool;
            PendingIntent piExit;
            // On Android 12 and later, each tap opens NotificationTransferActivity with one of the
            // action constants; the distinct request codes 1 to 8 and the distinct actions keep
            // the PendingIntents from matching each other.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                Intent iPause = new Intent(getApplicationContext(), NotificationTransferActivity.class).setAction(pauseAction);
                piPause = PendingIntent.getActivity(getApplicationContext(), 1,
                        iPause,
                        PendingIntent.FLAG_IMMUTABLE);

                Intent iRe = new Intent(getApplicationContext(), NotificationTransferActivity.class).setAction(goonAction);
                piGoon = PendingIntent.getActivity(getApplicationContext(), 2,
                        iRe,
                        PendingIntent.FLAG_IMMUTABLE);


                Intent iStop = new Intent(getApplicationContext(), NotificationTransferActivity.class).setAction(stopAction);
                piStop = PendingIntent.getActivity(getApplicationContext(), 3,
                        iStop,
                        PendingIntent.FLAG_IMMUTABLE);

                Intent iRecord = new Intent(getApplicationContext(), NotificationTransferActivity.class).setAction(recordAction);
                piRecord = PendingIntent.getActivity(getApplicationContext(), 4,
                        iRecord,
                        PendingIntent.FLAG_IMMUTABLE);

                Intent iScreen = new Intent(getApplicationContext(), NotificationTransferActivity.class).setAction(screenAction);
                piScreen = PendingIntent.getActivity(getApplicationContext(), 5,
                        iScreen,
                        PendingIntent.FLAG_IMMUTABLE);

                Intent iMain = new Intent(getApplicationContext(), NotificationTransferActivity.class).setAction(mainAction);
                piMain = PendingIntent.getActivity(getApplicationContext(), 6,
                        iMain,
                        PendingIntent.FLAG_IMMUTABLE);


                Intent iTool = new Intent(getApplicationContext(), NotificationTransferActivity.class).setAction(toolAction);
                piTool = PendingIntent.getActivity(getApplicationContext(), 7,
                        iTool,
                        PendingIntent.FLAG_IMMUTABLE);


                Intent iExit = new Intent(getApplicationContext(), NotificationTransferActivity.class).setAction(exitAction);
                piExit = PendingIntent.getActivity(getApplicationContext(), 8,
                        iExit,
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                // Before Android 12, each tap sends a broadcast limited to this package by
                // setPackage. All of them use request code 0, so only their action strings keep
                // them apart, and FLAG_UPDATE_CURRENT updates an existing match instead of
                // creating another.
                Intent iPause = new Intent("NOTIFY_PAUSE");
                iPause.setPackage(getPackageName());
                piPause = PendingIntent.getBroadcast(getApplicationContext(), 0, iPause, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent iRe = new Intent("NOTIFY_RESUME");
                iRe.setPackage(getPackageName());
                piGoon = PendingIntent.getBroadcast(getApplicationContext(), 0, iRe, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent iStop = new Intent("NOTIFY_STOP");
                iStop.setPackage(getPackageName());
                piStop = PendingIntent.getBroadcast(getApplicationContext(), 0, iStop, PendingIntent.FLAG_UPDATE_CURRENT);

                Intent iRecord = new Intent("NOTIFY_RECODE");
                iRecord.setPackage(getPackageName());
                piRecord = PendingIntent.getBroadcast(getApplicationContext(), 0, iRecord, PendingIntent.FLAG_UPDATE_CURRENT);


                Intent iScreen = new Intent("NOTIFY_SKIP_SETTING");
                iScreen.setPackage(getPackageName());
                piScreen = PendingIntent.getBroadcast(getApplicationContext(), 0, iScreen, PendingIntent.FLAG_UPDATE_CURRENT);


                Intent iMain = new Intent("NOTIFY_MAIN");
                iMain.setPackage(getPackageName());
                piMain = PendingIntent.getBroadcast(getApplicationContext(), 0, iMain, PendingIntent.FLAG_UPDATE_CURRENT);


                Intent iTool = new Intent("NOTIFY_TOOL");
                iTool.setPackage(getPackageName());
                piTool = PendingIntent.getBroadcast(getApplicationContext(), 0, iTool, PendingIntent.FLAG_UPDATE_CURRENT);


                Intent iExit = new Intent("NOTIFY_EXIT");
                iExit.setPackage(getPackageName());
                piExit = PendingIntent.getBroadcast(getApplicationContext(), 0, iExit, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            mRemoteViews.setOnClickPendingIntent(R.id.tv_pause, piPause);
            mRemoteViews.setOnClickPendingIntent(R.id.tv_goon, piGoon);
            mRemoteViews.setOnClickPendingIntent(R.id.tv_stop, piStop);
            mRemoteViews.setOnClickPendingIntent(R.id.tv_record, piRecord);
            mRemoteViews.setOnClickPendingIntent(R.id.tv_screen, piScreen);
            mRemoteViews.setOnClickPendingIntent(R.id.tv_main, piMain);
            mRemoteViews.setOnClickPendingIntent(R.id.tv_tool, piTool);
            mRemoteViews.setOnClickPendingIntent(R.id.tv_exit, piExit);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binding is not supported: any bind attempt gets this exception after the base class runs, so
     * the service is used only through start requests.
     */
    @Override
    public IBinder onBind(@NonNull Intent intent) {
        super.onBind(intent);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        // recorder must be set before updateNotification, which reads its state;
        // updateNotification runs before super.onCreate, so startForeground is called first.
        recorder = RecordManager.getInstance();
        updateNotification();
        super.onCreate();
        // Marks the recording view model as having a live notification service; onDestroy clears
        // the flag.
        getRecordViewModel().running = true;
        // The listener is keyed by tag, and each time value is passed to onTimeTick.
        AppComponent.getInstance().addRecordTimeListener(tag, time -> {
            onTimeTick(time);
        });
        // Registration is what delivers events to onMessageEvent; onDestroy unregisters.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag and unregistering stop the view model and EventBus from treating this
        // destroyed instance as active.
        getRecordViewModel().running = false;
        EventBusUtils.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Each start request rebuilds and re-posts the notification, which also meets the
        // startForeground requirement after startForegroundService. START_NOT_STICKY means the
        // system does not recreate the service if it is killed.
        updateNotification();
        return START_NOT_STICKY;
    }


    /**
     * Runs on the main thread. Only type 5 has an effect: it resets the throttle and the text so
     * the notification shows 00:00 right away.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent == null)
            return;

        if (messageEvent.getType() != 1 && messageEvent.getType() == 5) {
            if (notification.contentView == null)
                return;
            //重置计时显示
            lastUpdateTime = 0;
            elapsedText = "00:00";
            updateNotification();
        }
    }
}
