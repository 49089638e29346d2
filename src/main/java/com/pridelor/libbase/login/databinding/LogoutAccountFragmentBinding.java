package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/logout_account_fragment of the sign-in library; the app shows none of its views. */
public class LogoutAccountFragmentBinding extends LayoutBinding {
    /**
     * Nothing beyond the root is bound, because the class declares no view fields.
     */
    public LogoutAccountFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
