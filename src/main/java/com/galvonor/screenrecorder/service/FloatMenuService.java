/*
 * Hosts a floating menu overlay as a service and turns each menu action into a broadcast that only
 * receivers in this app's package get. Each broadcast carries the float-menu notify type, and
 * those receivers do the capture, stop, pause, resume and navigation work. The settings from the
 * settings view model decide, on creation and on each start, whether the capture button is hidden,
 * the paint button is shown and the whole menu is hidden. A MenuViewHelper wraps the current menu
 * view, and EventBus messages of type 3 and 4 show or hide its overlay. EventBus registration
 * happens last in onCreate and is undone in onDestroy.
 */
package com.galvonor.screenrecorder.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import androidx.annotation.NonNull;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.utils.PermissionUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppComponent;
import unnamed.BaseService;
import unnamed.EvaluateData;
import unnamed.EventBusUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.FloatMenuManager;
import unnamed.MenuViewHelper;
import unnamed.MessageEvent;
import unnamed.NotifyConstants;
import unnamed.StartupChecker;

public class FloatMenuService extends BaseService {

    private static final String tag = FloatMenuService.class.getSimpleName();

    /**
     * Obtained once in onCreate and kept for the service's lifetime; its listener is cleared in
     * onDestroy so callbacks stop reaching this service.
     */
    private FloatMenuManager floatMenuManager;
    /**
     * Rebuilt whenever the manager reports a new menu view, so it wraps the current view; released
     * when the menu or the service is destroyed.
     */
    private MenuViewHelper recordHelper;

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        floatMenuManager = FloatMenuManager.getInstance(this);
        floatMenuManager.init();
        // The settings value may be null, and in that case the capture button is left as the
        // manager set it up.
        EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
        if (evaluateData != null && !evaluateData.isCaptureButtonEnabled()) {
            floatMenuManager.hideCaptureButton();
        }

        // Most callbacks only log and broadcast an action string; only the capture and paint close
        // callbacks change settings, and only onOpenPaint starts another service.
        floatMenuManager.setMenuListener(new FloatMenuManager.MenuListener() {

            @Override
            public void onScreenCapture() {
                QLog.d(tag, "onScreenCapture");
                sendBroadcastAction("NOTIFY_SCREEN");
            }

            @Override
            public void onRecordStop() {
                QLog.d(tag, "onRecordStop");
                sendBroadcastAction("NOTIFY_STOP");
            }

            @Override
            public void onRecordPause() {
                QLog.d(tag, "onRecordPause");
                sendBroadcastAction("NOTIFY_PAUSE");
            }

            @Override
            public void onRecordResume() {
                QLog.d(tag, "onRecordResume");
                sendBroadcastAction("NOTIFY_RESUME");
            }

            @Override
            public void onRecordPlay() {
                QLog.d(tag, "onRecordPlay");
                sendBroadcastAction("NOTIFY_RECODE");
            }

            @Override
            public void onMenuViewCreated() {
                // A new menu view makes the helper built for the old view stale, so it is
                // recreated here and not only in onCreate.
                recordHelper = new MenuViewHelper(floatMenuManager.getMenuView());
            }

            @Override
            public void onCloseCaptureButton() {
                QLog.d(tag, "closeCapturebt");
                // Saves the choice so that later onStartCommand calls keep the capture button
                // hidden; nothing is saved if no settings are loaded.
                final EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
                if (evaluateData != null) {
                    evaluateData.setCaptureButtonEnabled(false);
                    getSettingsViewModel().updateSettings(evaluateData);
                }
            }

            @Override
            public void onSkipSetting() {
                QLog.d(tag, "onSkipSetting");
                sendBroadcastAction("NOTIFY_SKIP_SETTING");
            }

            @Override
            public void onClosePaintButton() {
                // Same pattern as the capture button: the paint button flag is persisted only when
                // settings exist, and nothing is logged.
                final EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
                if (evaluateData != null) {
                    evaluateData.setPaintButtonEnabled(false);
                    getSettingsViewModel().updateSettings(evaluateData);
                }
            }

            @Override
            public void onOpenPaint() {
                // Opens painting by starting PaintService directly instead of sending a broadcast.
                startService(new Intent(FloatMenuService.this, PaintService.class));
            }

            @Override
            public void onToolCase() {
                QLog.d(tag, "onToolCase");
                sendBroadcastAction("NOTIFY_TOOL");
            }

            @Override
            public void onMainPage() {
                QLog.d(tag, "onMainPage");
                sendBroadcastAction("NOTIFY_MAIN");
            }

            @Override
            public void onMenuDestroyed() {
                if (recordHelper != null) {
                    recordHelper.release();
                }
            }
        });

        // Built after the listener is attached and wraps whatever view init() produced;
        // onMenuViewCreated replaces it later.
        recordHelper = new MenuViewHelper(floatMenuManager.getMenuView());
        // Registered last, so onMessageEvent only runs once floatMenuManager and recordHelper have
        // both been assigned.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatMenuManager != null) {
            floatMenuManager.setMenuListener(null);
        }
        if (recordHelper != null) {
            recordHelper.release();
        }

        EventBusUtils.unregister(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (floatMenuManager != null) {
            // Order matters here: updateMenuVisibility can only hide the menu, and resumeIfNeeded
            // can then show it again when the float window is on and nothing is recording.
            updateMenuVisibility();
            resumeIfNeeded();
        }
        // The button states are reapplied on every start, so settings changed since onCreate take
        // effect here.
        final EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
        if (evaluateData != null) {
            if (!evaluateData.isCaptureButtonEnabled()) {
                if (floatMenuManager != null) {
                    floatMenuManager.hideCaptureButton();
                }
            }
            if (evaluateData.isPaintButtonEnabled()) {
                if (floatMenuManager != null) {
                    floatMenuManager.showPaintButton();
                }
            }
        }
        // The system does not recreate the service after killing it; a later start() call brings
        // it back.
        return START_NOT_STICKY;
    }

    /**
     * Starts the service only when overlay permission is granted, StartupChecker allows it and the
     * app-wide float window flag is on; otherwise it does nothing.
     */
    public static void start(Context context) {
        if (PermissionUtils.canDrawOverlays(context) && StartupChecker.canStart(context) && AppComponent.getInstance().isFloatWindowOn()) {
            Intent intent = new Intent(context, FloatMenuService.class);
            context.startService(intent);
        }
    }

    /**
     * The menu is hidden when settings are missing, when the float window setting is off, or when
     * RecordManager reports the projection invalid.
     */
    private void updateMenuVisibility() {
        final EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
        if (evaluateData != null) {
            boolean showFloatMenu = evaluateData.isFloatWindow();
            boolean recorderReady = !RecordManager.getInstance().isProjectionInvalid();
            if (!showFloatMenu || !recorderReady) {
                floatMenuManager.setMenuHidden(true);
            }
        } else {
            floatMenuManager.setMenuHidden(true);
        }
    }

    /**
     * With null settings, the float window off or a recording in progress, the menu's visibility
     * is left unchanged.
     */
    private void resumeIfNeeded() {
        final EvaluateData evaluateData = getSettingsViewModel().getSettings().getValue();
        if (evaluateData != null && evaluateData.isFloatWindow() && !AppComponent.isRecording()) {
            floatMenuManager.showMenu();
        }

    }

    /**
     * setPackage limits delivery to receivers in this app, and the type extra marks the action as
     * coming from the float menu.
     */
    private void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(getPackageName());
        intent.putExtra("type", NotifyConstants.Type.FLOAT_MENU);
        sendBroadcast(intent);
    }

    /**
     * Delivered on the main thread because it changes overlay visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event == null) {
            return;
        }

        if (recordHelper == null || floatMenuManager == null) {
            return;
        }
        // Type 3 shows the overlay only while the menu view exists and is visible, type 4 always
        // hides it, and other types are ignored.
        if (event.getType() == 3) {
            if (recordHelper != null && floatMenuManager.getMenuView() != null && floatMenuManager.getMenuView().getVisibility() == View.VISIBLE) {
                recordHelper.showOverlay();
            }
        } else if (event.getType() == 4) {
            recordHelper.hideOverlay();
        }

    }


}
