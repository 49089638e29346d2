package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/appbase_dialog_video_edit_save of the app base library; the app shows none of its views. */
public class AppbaseDialogVideoEditSaveBinding extends LayoutBinding {
    public AppbaseDialogVideoEditSaveBinding(DataBindingComponent component, View root) {
        // No observable fields, so 0 is passed; only the root view is held.
        super(component, root, 0);
    }
}
