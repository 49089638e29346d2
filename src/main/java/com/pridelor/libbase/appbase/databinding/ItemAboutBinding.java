package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/item_about of the app base library; the app shows none of its views. */
public class ItemAboutBinding extends LayoutBinding {
    public ItemAboutBinding(DataBindingComponent component, View root) {
        // Nothing observed, so 0; only the root view is held.
        super(component, root, 0);
    }
}
