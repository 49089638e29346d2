/*
 * Wraps the activity_global_delete layout, whose ConstraintLayout root is the only view it
 * exposes. inflate builds the layout, and bind wraps the root without looking up any child.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

public final class ActivityGlobalDeleteBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ActivityGlobalDeleteBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGlobalDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlobalDeleteBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The root is added to parent by hand, so parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_global_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGlobalDeleteBinding bind(@NonNull View rootView) {
        // There are no child views to find, so the only check bind makes is on the root itself; a
        // null root throws with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityGlobalDeleteBinding((ConstraintLayout) rootView);
    }
}
