/*
 * Asks for notification permission and starts the foreground notification once it is granted. Each
 * resume checks the permission again. While it is off, a toast is shown along with a dialog whose
 * confirm button opens the system notification settings. A result with request code 112 starts the
 * notification service if the permission is now granted, and every result finishes the activity.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.content.Context;
import android.content.Intent;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.service.ForegroundNotificationService;

import unnamed.BaseActivity;
import unnamed.PermissionDialogFragment;

public class NotifyPermissionActivity extends BaseActivity
{
    private static final String TAG = NotifyPermissionActivity.class.getSimpleName();
    private void openNotificationSettings()
    {
        PermissionUtils.openNotificationSettings(this);
    }
    
    /**
     * Because this runs on every resume, coming back from settings with notifications still off
     * shows the dialog again.
     */
    private void showNotificationPermissionDialog()
    {
//        没有通知权限的时候显示授权弹窗
        if (!PermissionUtils.isNotificationEnabled(this))
        {
            ToastUtils.show(getApplicationContext(), "必须开启通知权限，才能使用录屏功能");
            PermissionDialogFragment dialog = PermissionDialogFragment.newInstance(PermissionDialogFragment.NOTIFICATION_TYPE);
            dialog.setOnConfirm(this::openNotificationSettings);
            dialog.show(getSupportFragmentManager(), "NotificationPermissionDialog");
        }
    }
    
    public static void launch(Context context)
    {
        Intent intent = new Intent(context, NotifyPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * Exceptions from starting the service are logged and swallowed.
     */
    private void startForegroundIfEnabled()
    {
        if (!PermissionUtils.isNotificationEnabled(this)) return;
        try
        {
            ForegroundNotificationService.startNotification(this);
        } catch (Exception e)
        {
            QLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    public void onActivityResult(int i, int i2, Intent intent)
    {
        super.onActivityResult(i, i2, intent);
        if (i == 112)
        {
            startForegroundIfEnabled();
        }
        finish();
    }
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Finishes explicitly after the default back handling.
        finish();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        showNotificationPermissionDialog();
    }
}
