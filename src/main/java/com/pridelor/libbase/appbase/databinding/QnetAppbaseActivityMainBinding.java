package com.pridelor.libbase.appbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import unnamed.LayoutBinding;

/** Binding of layout/qnet_appbase_activity_main of the app base library; the app shows none of its views. */
public class QnetAppbaseActivityMainBinding extends LayoutBinding {
    public QnetAppbaseActivityMainBinding(DataBindingComponent component, View root) {
        // Nothing is observed here, so 0 is passed and only the root is held.
        super(component, root, 0);
    }
}
