/*
 * Wraps the edit_custom_controls layout, which has no child views looked up by id, so the binding
 * holds only its root ConstraintLayout. inflate inflates the layout and hands the root to bind,
 * which only checks for null and casts.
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

public final class EditCustomControlsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public EditCustomControlsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditCustomControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditCustomControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but not attached; addView attaches it on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_custom_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditCustomControlsBinding bind(@NonNull View rootView) {
    // With no ids to look up, this null check is the only validation. A null root fails here with
    // the message rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null view passes the check; the cast throws ClassCastException if the view is not a
    // ConstraintLayout.
    return new EditCustomControlsBinding((ConstraintLayout) rootView);
  }
}
