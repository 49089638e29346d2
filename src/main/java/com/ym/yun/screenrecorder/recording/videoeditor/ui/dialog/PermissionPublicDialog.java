package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import unnamed.BaseDialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

/**
 * Texts are chosen by type. Any value other than the two constants keeps the layout defaults.
 */
public class PermissionPublicDialog extends BaseDialogFragment {
    public OnSureListener listener;
    /**
     * These are mutable statics, and the type check uses equals, so reassigning them changes which
     * types match.
     */
    public String type = TYPE_NOTIFICATION;
    public static String TYPE_NOTIFICATION = "NOTIFICATION";
    public static String TYPE_BACK = "BACK";

    public static PermissionPublicDialog newInstance(String type) {
        PermissionPublicDialog dialog = new PermissionPublicDialog();
        dialog.putString("type", type);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_public_permisson;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        type = getString2("type");
        // dismiss() does not return from the method, so views are still bound after a missing
        // type.
        if (type == null) {
            dismiss();
        }
        TextView tvHint = view.findViewById(R.id.tv_hint);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvPermission = view.findViewById(R.id.tv_permission);
        if (TYPE_NOTIFICATION.equals(type)) {
            tvHint.setText(getResources().getString(R.string.permission_notification_hint));
            tvDesc.setText(getResources().getString(R.string.permission_notification_desc));
            tvPermission.setText(getResources().getString(R.string.permission_notification));
        } else if (TYPE_BACK.equals(type)) {
            tvHint.setText(getResources().getString(R.string.permission_back_hint));
            tvDesc.setText(getResources().getString(R.string.permission_back_desc));
            tvPermission.setText(getResources().getString(R.string.permission_back));
        }


        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSure();
            }
            dismiss();
        });
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    public void setOnSureListener(OnSureListener listener) {
        this.listener = listener;
    }

    public interface OnSureListener {
        void onSure();
    }
}
