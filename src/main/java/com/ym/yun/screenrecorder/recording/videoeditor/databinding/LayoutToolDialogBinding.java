/*
 * Gives typed access to the tool dialog layout: a card, a close button, camera and paint icons
 * with their toggle buttons, a camera label and a title. inflate builds
 * R.layout.layout_tool_dialog and passes the root to bind, or bind can be called on a view that is
 * already inflated. bind finds the children by id and throws a NullPointerException naming the
 * first one missing. The root must be a ConstraintLayout; it also fills the constraintLayout
 * field, so that field and rootView hold the same object.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class LayoutToolDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * The same object as rootView: bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivPaint;

  @NonNull
  public final ToggleButton toggleButtonCamera;

  @NonNull
  public final ToggleButton toggleButtonPaint;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvDialogTitle;

  public LayoutToolDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageButton ibClose, @NonNull ImageView ivCamera, @NonNull ImageView ivPaint,
      @NonNull ToggleButton toggleButtonCamera, @NonNull ToggleButton toggleButtonPaint,
      @NonNull TextView tvCamera, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.ibClose = ibClose;
    this.ivCamera = ivCamera;
    this.ivPaint = ivPaint;
    this.toggleButtonCamera = toggleButtonCamera;
    this.toggleButtonPaint = toggleButtonPaint;
    this.tvCamera = tvCamera;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching waits for the attachToParent check.
    View root = inflater.inflate(R.layout.layout_tool_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolDialogBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so after a break it names the view that was missing.
    int id;
    // Any break skips the return below and reaches the throw, so the first missing view ends the
    // lookups.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // Cast after card_view is found and before the remaining lookups; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.ib_close;
      ImageButton ibClose = rootView.findViewById(id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_paint;
      ImageView ivPaint = rootView.findViewById(id);
      if (ivPaint == null) {
        break missingId;
      }

      id = R.id.toggle_button_camera;
      ToggleButton toggleButtonCamera = rootView.findViewById(id);
      if (toggleButtonCamera == null) {
        break missingId;
      }

      id = R.id.toggle_button_paint;
      ToggleButton toggleButtonPaint = rootView.findViewById(id);
      if (toggleButtonPaint == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as constraintLayout.
      return new LayoutToolDialogBinding((ConstraintLayout) rootView, cardView, constraintLayout,
          ibClose, ivCamera, ivPaint, toggleButtonCamera, toggleButtonPaint, tvCamera,
          tvDialogTitle);
    }
    // Resolves the failing id to its resource name to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
