/*
 * Binds the camera screen layout: a ConstraintLayout root holding close, capture, camera-switch
 * and scale buttons and an AutoCameraView preview. inflate loads the layout and calls bind, which
 * resolves each child in turn and fails on the first one missing. Callers read the views through
 * the public fields and the root through getRoot.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.view.camera.AutoCameraView;

public final class LayoutCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnMakePhoto;

  @NonNull
  public final ImageButton btnSwitchCamera;

  @NonNull
  public final ImageButton cameraScale;

  /**
   * Resolved from the id main_camera_preview, not an id matching the field name.
   */
  @NonNull
  public final AutoCameraView cameraPreview;

  // The root layout itself
  @NonNull
  public final ConstraintLayout container;

  public LayoutCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose,
      @NonNull Button btnMakePhoto, @NonNull ImageButton btnSwitchCamera,
      @NonNull ConstraintLayout container, @NonNull ImageButton cameraScale,
      @NonNull AutoCameraView cameraPreview) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMakePhoto = btnMakePhoto;
    this.btnSwitchCamera = btnSwitchCamera;
    this.cameraScale = cameraScale;
    this.cameraPreview = cameraPreview;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView below attaches it, so a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the view being looked up, so the exception after the block can name whichever
      // one is missing.
      id = R.id.btnClose;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnMakePhoto;
      Button btnMakePhoto = rootView.findViewById(id);
      if (btnMakePhoto == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      ImageButton btnSwitchCamera = rootView.findViewById(id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      // The root is cast here, between lookups; a root that is not a ConstraintLayout throws
      // ClassCastException even if every later view exists.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cameraScale;
      ImageButton cameraScale = rootView.findViewById(id);
      if (cameraScale == null) {
        break missingId;
      }

      id = R.id.main_camera_preview;
      AutoCameraView cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The first argument fills rootView and the fifth fills container, so passing container
      // twice makes both fields the same object.
      return new LayoutCameraBinding(container, btnClose, btnMakePhoto,
          btnSwitchCamera, container, cameraScale, cameraPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
