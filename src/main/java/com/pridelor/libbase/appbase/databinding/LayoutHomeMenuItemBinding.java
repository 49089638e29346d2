package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/layout_home_menu_item of the app base library; the app shows none of its views. */
public class LayoutHomeMenuItemBinding extends LayoutBinding {
    public LayoutHomeMenuItemBinding(DataBindingComponent component, View root) {
        // Zero observables passed; the binding keeps only its root view.
        super(component, root, 0);
    }
}
