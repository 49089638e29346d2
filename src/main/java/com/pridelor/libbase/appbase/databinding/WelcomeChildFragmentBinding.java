package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/welcome_child_fragment of the app base library; the app shows none of its views. */
public class WelcomeChildFragmentBinding extends LayoutBinding {
    public WelcomeChildFragmentBinding(DataBindingComponent component, View root) {
        // Zero observed fields; only the root view is kept by this binding.
        super(component, root, 0);
    }
}
