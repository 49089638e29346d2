package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/welcome_fragment_dialog of the app base library; the app shows none of its views. */
public class WelcomeFragmentDialogBinding extends LayoutBinding {
    public WelcomeFragmentDialogBinding(DataBindingComponent component, View root) {
        // Nothing observed, hence 0; the binding keeps just its root view.
        super(component, root, 0);
    }
}
