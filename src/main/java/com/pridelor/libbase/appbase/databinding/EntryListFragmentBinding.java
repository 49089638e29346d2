package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/entry_list_fragment of the app base library; the app shows none of its views. */
public class EntryListFragmentBinding extends LayoutBinding {
    public EntryListFragmentBinding(DataBindingComponent component, View root) {
        // No observed fields, hence 0; only the root view is kept.
        super(component, root, 0);
    }
}
