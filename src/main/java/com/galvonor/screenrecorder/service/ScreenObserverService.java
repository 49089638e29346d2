/*
 * Watches screen on and off broadcasts and recorder state events to decide when to open the
 * capture finish page. If the screen goes off during a recording with auto-stop enabled, it marks
 * a pending capture and broadcasts a stop. The saved-recording event then stores the path but
 * holds the page back. The next screen-on opens the page unless the settings disable the preview,
 * clears the pending state and stops the service.
 */
package com.galvonor.screenrecorder.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recorder.RecordManager;
import com.galvonor.screenrecorder.ui.dialog.CaptureFinishActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdSlots;
import unnamed.BaseService;
import unnamed.EvaluateData;
import unnamed.EventBusUtils;
import unnamed.RecordStateEvent;

public class ScreenObserverService extends BaseService {
    private static final String TAG = ScreenObserverService.class.getSimpleName();
    /**
     * One receiver handles both actions. onCreate registers it once per filter, and the single
     * unregister in onDestroy removes both registrations.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                QLog.d(getTag(), "亮屏");
                // Both the pending flag and a non-empty path are needed. If the screen comes on
                // before the save event has set the path, nothing happens here and the page waits
                // for a later screen-on.
                if (getRecordViewModel().pendingCapture && !TextUtils.isEmpty(getRecordViewModel().capturePath)) {
                    // 去启动activity，显示录屏完成弹窗
                    QLog.d(getTag(), "path : " + getRecordViewModel().capturePath);
                    EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
                    // With no evaluation data the dialog is still shown; it is skipped only when
                    // data exists and has the preview disabled.
                    if (evaluateData != null) {
                        if (!evaluateData.isPreviewDisabled()) {
                            CaptureFinishActivity.start(ScreenObserverService.this, getRecordViewModel().capturePath, 0);
                        }
                    } else {
                        CaptureFinishActivity.start(ScreenObserverService.this, getRecordViewModel().capturePath, 0);
                    }
                    // The pending state and path are cleared whether or not the page opened, and
                    // then the observer stops itself.
                    getRecordViewModel().pendingCapture = false;
                    getRecordViewModel().capturePath = "";
                    stopSelf();
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                QLog.d(getTag(), "熄屏");
                RecordManager recorder= RecordManager.getInstance();
                EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
                // Without a recorder or loaded settings, screen-off does nothing.
                if (recorder != null && evaluateData != null) {
                    if (recorder.isRecording()) {
                        // pendingCapture is set before the stop broadcast, so the save event that
                        // follows finds it set and defers the page.
                        if (evaluateData.isAutoStopEnabled()) {
                            getRecordViewModel().pendingCapture = true;
                            notifyAction(ScreenObserverService.this, "NOTIFY_STOP");
                        }
                    }
                }
            }
        }
    };

    public static String getTag() {
        return TAG;
    }

    public static void notifyAction(ScreenObserverService service, String action) {
        service.sendBroadcastAction(action);
    }

    /**
     * setPackage limits delivery to this app's receivers. The type extra is SCREEN_OFF for every
     * action sent this way.
     */
    private void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(getPackageName());
        intent.putExtra("type", AdSlots.StopType.SCREEN_OFF);
        sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册广播接收器，监听屏幕亮屏事件
        IntentFilter screenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        // Screen on and off broadcasts reach only receivers registered at runtime like this one,
        // not receivers declared in the manifest.
        registerReceiver(screenReceiver, screenOnFilter);
        // 注册广播接收器，监听屏幕息屏事件
        IntentFilter screenOffFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenOffFilter);
        // Subscribes onMessageEvent; the matching unregister is in onDestroy.
        EventBusUtils.register(this);
    }

    /**
     * A recording was saved: the video tab reloads its list when it shows again, and the
     * recording's finish page opens now, or at the next screen-on when the screen went off (the
     * path waits in capturePath).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordStateEvent event) {
        // Only state 6 is handled. The path is stored even when the page opens right away, and it
        // stays until a screen-on with a pending capture clears it.
        if (event.getState() != 6) return;
        getSharedViewModel().refreshFlag.setValue(true);
        getRecordViewModel().capturePath = event.getPath();
        if (getRecordViewModel().pendingCapture) return;
        EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
        if (evaluateData == null || !evaluateData.isPreviewDisabled()) {
            CaptureFinishActivity.start(this, event.getPath(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the receiver and the EventBus subscription are released here, so the service stops
        // getting events after it ends.
        unregisterReceiver(screenReceiver);
        EventBusUtils.unregister(this);
    }
}
