package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import unnamed.BaseDialogFragment;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.ChoiceDialogs;
import unnamed.HintDialog;

/**
 * KEY_ARRAY holds an array resource id, and KEY_INDEX holds the index to preselect.
 */
public class SingleChoiceDialog extends BaseDialogFragment {

    public OnChoiceListener listener;
    public static final String KEY_TITLE = "ARGUMENTS_TITLE";
    public static final String KEY_INDEX = "ARGUMENTS_INDEX";
    public static final String KEY_ARRAY = "ARGUMENTS_ARRAY";

    public static SingleChoiceDialog newInstance() {
        SingleChoiceDialog fragment = new SingleChoiceDialog();
        return fragment;
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String title = getString2(KEY_TITLE);
        int arrayId = getInt(KEY_ARRAY);
        int index = getInt(KEY_INDEX);
        HintDialog mHintDialog = new HintDialog(requireContext(), HintDialog.getDefaultTheme())
                .setTitle(0, title);
        ChoiceDialogs.showSingleChoice(mHintDialog,
                        arrayId,
                        null,
                        null,
                        index,
                        false,
                        (dialog, which, text) -> {
                            if (listener != null) {
                                // Passes the selected item's text, not its index. The dialog
                                // closes after every choice.
                                listener.onChoice(text.toString());
                            }
                            dismiss();
                            return null;
                        }
                ).setNegativeButton(0, "取消", null);
        return mHintDialog;
    }


    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceListener {
        void onChoice(String choice);
    }
}
