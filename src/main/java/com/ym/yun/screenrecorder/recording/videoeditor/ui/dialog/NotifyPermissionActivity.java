/*
 * Keeps prompting for notification permission while it is in front. Each onResume rechecks the
 * permission and, when it is missing, shows a toast and a permission dialog whose confirm button
 * opens the system notification settings. When a result arrives for request code 112, it tries to
 * start the foreground notification service, and any result closes the activity.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.service.ForegroundNotificationService;

import unnamed.PermissionHelper;
import unnamed.ToastUtils;

public class NotifyPermissionActivity extends BaseActivity {
    public static final String TAG = NotifyPermissionActivity.class.getSimpleName();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 112 starts the service; any other code still finishes the activity.
        if (requestCode == 112) {
            startNotificationService();
        }
        finish();
    }

    /**
     * Starts the service only when permission is granted; a failing start is logged and swallowed.
     */
    private void startNotificationService() {
        boolean hasPermission = PermissionHelper.hasNotificationPermission(this);

        if (hasPermission) {
            try {
                Intent serviceIntent = new Intent(this, ForegroundNotificationService.class);
                ContextCompat.startForegroundService(this, serviceIntent);
            } catch (Exception e) {
                BuglyLog.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, NotifyPermissionActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service, launch
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the settings screen, so a permission
        // that is still missing brings up a fresh dialog each time.
        checkNotificationPermission();
    }

    private void checkNotificationPermission() {
        boolean hasPermission = PermissionHelper.hasNotificationPermission(this);

        if (!hasPermission) {
            // Show toast to notify user
            ToastUtils.showShort(getApplicationContext(), "必须开启通知权限，才能使用录屏功能");

            // Show dialog to guide user to settings
            PermissionPublicDialog dialog = PermissionPublicDialog.newInstance(PermissionPublicDialog.TYPE_NOTIFICATION);
            dialog.setOnSureListener(() -> {
                // Open system notification settings
                PermissionHelper.openNotificationSettings(NotifyPermissionActivity.this);
            });
            dialog.show(getSupportFragmentManager(), "NotificationPermissionDialog");
        }
    }
}
