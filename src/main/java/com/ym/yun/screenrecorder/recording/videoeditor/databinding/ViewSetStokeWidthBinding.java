/*
 * Binds the view_set_stoke_width layout, a FrameLayout holding one PaintModeView, to typed fields.
 * inflate inflates detached, adds the root to the parent when asked, and passes it to bind. bind
 * resolves paint_view by id and throws a NullPointerException naming that id if it is absent.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.view.image.PaintModeView;

public final class ViewSetStokeWidthBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PaintModeView paintView;

  public ViewSetStokeWidthBinding(@NonNull FrameLayout rootView,
      @NonNull PaintModeView paintView) {
    this.rootView = rootView;
    this.paintView = paintView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSetStokeWidthBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSetStokeWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns this layout's own root; when attachToParent is true,
    // parent must be non-null since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_set_stoke_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSetStokeWidthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paint_view;
      PaintModeView paintView = rootView.findViewById(id);
      if (paintView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ViewSetStokeWidthBinding((FrameLayout) rootView, paintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
