package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/tab_fragment of the app base library; the app shows none of its views. */
public class TabFragmentBinding extends LayoutBinding {
    public TabFragmentBinding(DataBindingComponent component, View root) {
        // No observable fields, so 0; the binding holds only the root.
        super(component, root, 0);
    }
}
