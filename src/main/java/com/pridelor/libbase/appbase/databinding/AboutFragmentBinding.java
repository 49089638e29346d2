package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/about_fragment of the app base library; the app shows none of its views. */
public class AboutFragmentBinding extends LayoutBinding {
    public AboutFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
