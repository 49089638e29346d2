/*
 * Shows a floating card asking the user to turn on notifications, with wording chosen by a type
 * string passed through start. Each onStartCommand reads the type, adds the card to the
 * WindowManager or updates its layout if it is already attached, then rebinds the texts and
 * button. The confirm button opens notification settings and stops the service. A configuration
 * change also stops it, and onDestroy detaches the card.
 */
package com.galvonor.screenrecorder.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.pridelor.libbase.utils.PermissionUtils;
import com.galvonor.screenrecorder.R;

import unnamed.BaseService;
import com.pridelor.libbase.utils.ScreenUtils;
import unnamed.ServicePublicPermissonBinding;
import unnamed.WindowUtils;

public class PermissionPublicService extends BaseService {

    /**
     * Type values passed in the "type" extra; any other value, including null, leaves the hint
     * title empty.
     */
    public static String TYPE_CAPTURE = "NOTIFICATION_CAPTURE";
    public static String TYPE_REGION_RECORD = "NOTIFICATION_REGION_RECORD";
    public static String TYPE_GIF_RECORD = "NOTIFICATION_GIF_RECORD";
    public static String TYPE_CAMERA = "NOTIFICATION_CAMERA";

    private ServicePublicPermissonBinding binding;

    private WindowManager.LayoutParams layoutParams;
    private String notificationType = TYPE_CAPTURE;
    private WindowManager windowManager;


    public static void start(Context context, String notificationType) {
        Intent intent = new Intent(context, PermissionPublicService.class);
        intent.putExtra("type", notificationType);
        context.startService(intent);
    }

    private void bindNotificationHint() {
        String hintTitle = "";
        if (TYPE_CAPTURE.equals(notificationType)) {
            hintTitle = getString(R.string.permission_notification_hint_capture);
        } else if (TYPE_REGION_RECORD.equals(notificationType)) {
            hintTitle = getString(R.string.permission_notification_hint_region);
        } else if (TYPE_GIF_RECORD.equals(notificationType)) {
            hintTitle = getString(R.string.permission_notification_hint_gif);
        } else if (TYPE_CAMERA.equals(notificationType)) {
            hintTitle = getString(R.string.permission_notification_hint_camera);
        }

        binding.ivIcon.setImageResource(R.mipmap.ic_dialog_permission_notification);
        // The chosen feature name fills both placeholders of the hint format string.
        binding.tvHint.setText(getResources().getString(R.string.permission_notification_hint, hintTitle, hintTitle));
        binding.tvTitle.setText(getResources().getString(R.string.dialog_permission_title_notification));

        binding.btnConfirm.setOnClickListener(this::onDismissClick);
    }

    private void onDismissClick(View ignore) {
        // Settings open first, then the card goes away through onDestroy.
        PermissionUtils.openNotificationSettings(this);
        stopSelf();
    }

    public class ServiceCallback {
        public void dismiss() {
            // dismiss and close behave identically: both stop the service.
            PermissionPublicService.this.stopSelf();
        }

        public void close() {
            PermissionPublicService.this.stopSelf();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as rotation, ends the card instead of resizing it, since
        // its width is computed only at start.
        stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Inflated once per service instance and reused by every later start.
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.service_public_permisson, null, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null windowManager means the card was never added, so there is nothing to remove.
        if (windowManager != null && binding.getRoot().isAttachedToWindow()) {
            windowManager.removeView(binding.getRoot());
            windowManager = null;
        }
    }


    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            // A null intent keeps the previous type; an intent without the extra sets it to null.
            notificationType = intent.getStringExtra("type");
        }

        if (windowManager == null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        }
        if (windowManager != null) {
            layoutParams = WindowUtils.createLayoutParams();
            // Width is the real screen width minus 58dp: 1080px at density 3 gives 1080 - 174 =
            // 906px.
            layoutParams.width = ScreenUtils.getRealSize(this).x - ScreenUtils.dp2px(58f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.timingDialogWindowAnim;
            // A second start while the view is still attached updates its layout instead of adding it.
            if (binding.getRoot().isAttachedToWindow()) {
                windowManager.updateViewLayout(binding.getRoot(), layoutParams);
            } else {
                windowManager.addView(binding.getRoot(), layoutParams);
            }
        }
        bindNotificationHint();

        return super.onStartCommand(intent, flags, startId);
    }


}
