package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/dialog_common_save of the app base library; the app shows none of its views. */
public class DialogCommonSaveBinding extends LayoutBinding {
    public DialogCommonSaveBinding(DataBindingComponent component, View root) {
        // Zero observables; the binding holds just the root view.
        super(component, root, 0);
    }
}
