package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/verify_ori_phone_fragment of the sign-in library; the app shows none of its views. */
public class VerifyOriPhoneFragmentBinding extends LayoutBinding {
    /**
     * Only the root view is bound here, because the class declares no view fields.
     */
    public VerifyOriPhoneFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
