/*
 * Wraps the dialog_permisson layout, whose root is a CardView, and exposes its camera ToggleButton
 * and two text views. inflate inflates the layout and delegates to bind. bind resolves
 * toggle_button_camera, tv_other_app and tv_sure in that order and throws NullPointerException
 * naming the first id it does not find.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class DialogPermissonBinding implements ViewBinding {
  /**
   * bind casts the root view to CardView; a layout with a different root type fails with
   * ClassCastException.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ToggleButton toggleButtonCamera;

  @NonNull
  public final TextView tvOtherApp;

  @NonNull
  public final TextView tvSure;

  public DialogPermissonBinding(@NonNull CardView rootView,
      @NonNull ToggleButton toggleButtonCamera, @NonNull TextView tvOtherApp,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.toggleButtonCamera = toggleButtonCamera;
    this.tvOtherApp = tvOtherApp;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permisson, parent, false);
    // Inflation itself never attaches, so the explicit addView is the only attachment. It requires
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at the missing view's id; the constructor runs
    // only when all three views are found.
    missingId: {
      id = R.id.toggle_button_camera;
      ToggleButton toggleButtonCamera = rootView.findViewById(id);
      if (toggleButtonCamera == null) {
        break missingId;
      }

      id = R.id.tv_other_app;
      TextView tvOtherApp = rootView.findViewById(id);
      if (tvOtherApp == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      return new DialogPermissonBinding((CardView) rootView, toggleButtonCamera, tvOtherApp,
          tvSure);
    }
    // Reached only through break, so id names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
