package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/bind_phone_repeat_bind_dialog of the sign-in library; the app shows none of its views. */
public class BindPhoneRepeatBindDialogBinding extends LayoutBinding {
    /**
     * Only the root view is bound here, because the class declares no view fields.
     */
    public BindPhoneRepeatBindDialogBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
