package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/login_my_fragment_top_container of the sign-in library; the app shows none of its views. */
public class LoginMyFragmentTopContainerBinding extends LayoutBinding {
    /**
     * Only the root view is bound here, because the class declares no view fields.
     */
    public LoginMyFragmentTopContainerBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
