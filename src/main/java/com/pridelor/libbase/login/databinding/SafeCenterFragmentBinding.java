package com.pridelor.libbase.login.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/safe_center_fragment of the sign-in library; the app shows none of its views. */
public class SafeCenterFragmentBinding extends LayoutBinding {
    /**
     * Nothing beyond the root is bound, because the class declares no view fields.
     */
    public SafeCenterFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
