/*
 * Shows a list dialog built from a string-array resource, with one row preselected. Tapping a row
 * reports that row's text to the listener and closes the dialog at once. The title, the array id
 * and the preselected index come from the base class's argument getters under the KEY_ constants.
 * A cancel button closes the dialog without a report.
 */
package com.galvonor.screenrecorder.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvonor.screenrecorder.R;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogSingleChoiceExtKt;

import unnamed.BaseDialogFragment;

public class SingleChoiceDialog extends BaseDialogFragment {

    public OnChoiceListener listener;
    public static final String KEY_TITLE = "ARGUMENTS_TITLE";
    public static final String KEY_INDEX = "ARGUMENTS_INDEX";
    public static final String KEY_ARRAY = "ARGUMENTS_ARRAY";

    /**
     * Sets no arguments itself, so whoever opens it supplies the title, the array id and the
     * index.
     */
    public static SingleChoiceDialog newInstance() {
        SingleChoiceDialog fragment = new SingleChoiceDialog();
        return fragment;
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String title = getString(KEY_TITLE);
        int arrayId = getInt(KEY_ARRAY);
        int index = getInt(KEY_INDEX);
        MaterialDialog mHintDialog = new MaterialDialog(requireContext(), MaterialDialog.getDEFAULT_BEHAVIOR())
                .title(null, title);
        // The false waitForPositiveButton argument makes the callback fire on the tap itself,
        // which is why the callback dismisses the dialog directly.
        DialogSingleChoiceExtKt.listItemsSingleChoice(mHintDialog,
                        arrayId,
                        null,
                        null,
                        index,
                        false,
                        -1,
                        -1,
                        (dialog, which, text) -> {
                            if (listener != null) {
                                listener.onChoice(text.toString());
                            }
                            dismiss();
                            // Returns null to satisfy the Unit return type of the Kotlin callback.
                            return null;
                        }
                ).negativeButton(null, getString(R.string.dialog_text_cancel), null);
        return mHintDialog;
    }


    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    public interface OnChoiceListener {
        void onChoice(String choice);
    }
}
