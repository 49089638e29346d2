/*
 * Shows update notes with a button that opens the app market; a focus flag decides whether the
 * dialog can be dismissed.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import unnamed.BaseDialogFragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;

import com.pridelor.libbase.utils.AppMarketUtils;

public class UpdateAppDialog extends BaseDialogFragment {
    public static final String KEY_UPDATE_CONTENT = "arguments_update_content";
    public static final String KEY_UPDATE_FOCUS = "arguments_update_focus";

    public static UpdateAppDialog newInstance() {
        UpdateAppDialog fragment = new UpdateAppDialog();
        return fragment;
    }

    @Override
    public void initViews(View parent, Bundle savedInstanceState) {
        String content = getString(KEY_UPDATE_CONTENT);
        // True is passed as the fallback, so an absent KEY_UPDATE_FOCUS counts as focused. With
        // focus true, outside taps are ignored and the key listener returns true for back,
        // swallowing it. With focus false, outside taps cancel and back returns false, so the
        // default dismiss runs.
        boolean focus = getBooleanOrDefault(KEY_UPDATE_FOCUS, true);
        TextView tvUpdateContent = parent.findViewById(R.id.tv_update_content);
        tvUpdateContent.setText(content);
        TextView tvUpdateButton = parent.findViewById(R.id.tv_update_button);
        // The update button opens the market but does not dismiss the dialog.
        tvUpdateButton.setOnClickListener(v -> {
            AppMarketUtils.getInstance().openAppMarket(parent.getContext());
        });
        if (getDialog() != null) {
            getDialog()
                    .setCanceledOnTouchOutside(!focus);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return focus;
                }
                return false;
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_app;
    }
}
