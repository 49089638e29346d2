package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/base_item_entry of the app base library; the app shows none of its views. */
public class BaseItemEntryBinding extends LayoutBinding {
    public BaseItemEntryBinding(DataBindingComponent component, View root) {
        // Nothing is observed, so the count is 0 and only the root is kept.
        super(component, root, 0);
    }
}
