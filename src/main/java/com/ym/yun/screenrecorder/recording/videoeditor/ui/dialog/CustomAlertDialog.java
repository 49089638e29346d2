/*
 * Builds a confirmation dialog for deleting a file, with a title, a note that deletion cannot be
 * undone, and Delete and Cancel buttons; no click handlers are attached to either button here.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog;

import unnamed.BaseDialogFragment;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;

public class CustomAlertDialog extends BaseDialogFragment {
    @Override
    public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MaterialDialog dialog = new MaterialDialog(requireContext(),MaterialDialog.getDEFAULT_BEHAVIOR());
        return dialog.title(0, "确定要删除该文件？")
                .message(0, "文件删除后，无法恢复哦", null)
               .positiveButton(0, "删除", null)
                .negativeButton(0, "取消", null);
    }
}
