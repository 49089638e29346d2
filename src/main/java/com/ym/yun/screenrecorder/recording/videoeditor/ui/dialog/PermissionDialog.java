package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import unnamed.BaseDialogFragment;
import android.os.Bundle;
import android.view.View;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

/**
 * Confirm-only dialog. The listener runs before dismiss, and tapping outside does not close it.
 */
public class PermissionDialog extends BaseDialogFragment {
    public OnSureListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permisson;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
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
