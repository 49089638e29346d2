package com.galvonor.screenrecorder;

import android.app.Activity;
import android.os.Bundle;

import com.galvonor.screenrecorder.service.ForegroundNotificationService;

import unnamed.RecordUtils;

/**
 * From Android 12 a notification button may not open pages through a broadcast, so the
 * notification's buttons open this invisible page instead: it hands the button's action on to
 * NotifyReceiver, as the buttons do below Android 12, and closes.
 */
public class NotificationTransferActivity extends Activity {
    /** The notification's button actions and the NOTIFY_* action each of them stands for. */
    private static final String[][] ACTIONS = {
            {ForegroundNotificationService.pauseAction, "NOTIFY_PAUSE"},
            {ForegroundNotificationService.goonAction, "NOTIFY_RESUME"},
            {ForegroundNotificationService.stopAction, "NOTIFY_STOP"},
            {ForegroundNotificationService.recordAction, "NOTIFY_RECODE"},
            // Below Android 12 this button sends the settings action, as its label says.
            {ForegroundNotificationService.screenAction, "NOTIFY_SKIP_SETTING"},
            {ForegroundNotificationService.mainAction, "NOTIFY_MAIN"},
            {ForegroundNotificationService.toolAction, "NOTIFY_TOOL"},
            {ForegroundNotificationService.exitAction, "NOTIFY_EXIT"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent whose action matches no entry sends nothing, and the page closes either way.
        for (String[] action : ACTIONS) {
            if (action[0].equals(getIntent().getAction())) RecordUtils.sendNotifyAction(this, action[1]);
        }
        // finish is called in onCreate itself, so the page never stays on screen.
        finish();
    }
}
