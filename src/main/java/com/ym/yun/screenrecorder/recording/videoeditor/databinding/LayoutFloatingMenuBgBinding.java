/*
 * Wraps the floating menu background layout, exposing its root and one child view. Both inflate
 * overloads inflate the layout unattached, optionally add it to the parent, and hand the root to
 * bind, which finds the child or throws with the id's resource name.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class LayoutFloatingMenuBgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View closeTrigger;

  public LayoutFloatingMenuBgBinding(@NonNull ConstraintLayout rootView,
      @NonNull View closeTrigger) {
    this.rootView = rootView;
    this.closeTrigger = closeTrigger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingMenuBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingMenuBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, while the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_floating_menu_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingMenuBgBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.closeTrigger;
      View closeTrigger = rootView.findViewById(id);
      if (closeTrigger == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new LayoutFloatingMenuBgBinding((ConstraintLayout) rootView, closeTrigger);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
