/*
 * Wraps the floating paint button layout, exposing its root, the same root again as container, and
 * a paint icon. The inflate overloads inflate unattached, optionally add the root to the parent,
 * and call bind. bind casts the root once for container, then finds the icon or throws with its
 * resource name.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class LayoutFloatingPaintButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind sets this to the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView paintIcon;

  public LayoutFloatingPaintButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView paintIcon) {
    this.rootView = rootView;
    this.container = container;
    this.paintIcon = paintIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingPaintButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingPaintButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent, so bind receives the view it
    // expects.
    View root = inflater.inflate(R.layout.layout_floating_paint_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingPaintButtonBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The container cast happens before the icon lookup, so a root of the wrong type fails with
      // ClassCastException even if the icon exists.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_paint_float;
      ImageView paintIcon = rootView.findViewById(id);
      if (paintIcon == null) {
        break missingId;
      }

      return new LayoutFloatingPaintButtonBinding((ConstraintLayout) rootView, container,
          paintIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of iv_paint_float, the only id this bind looks up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
