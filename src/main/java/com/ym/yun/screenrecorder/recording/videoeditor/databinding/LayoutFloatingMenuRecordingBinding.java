/*
 * Wraps the recording-state floating menu, a LinearLayout root with pause, stop and tool image
 * buttons. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent, and call bind. bind checks the three children in a fixed order and throws, naming the
 * first id it cannot find, so a wrapper it returns never holds a null button.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class LayoutFloatingMenuRecordingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final ImageView toolButton;

  public LayoutFloatingMenuRecordingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pauseButton, @NonNull ImageView stopButton,
      @NonNull ImageView toolButton) {
    this.rootView = rootView;
    this.pauseButton = pauseButton;
    this.stopButton = stopButton;
    this.toolButton = toolButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingMenuRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingMenuRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root, which bind casts; the parent still
    // provides layout params.
    View root = inflater.inflate(R.layout.layout_floating_menu_recording, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingMenuRecordingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // If every child is missing, the message names iv_float_pause, since lookups stop at the
      // first failure.
      id = R.id.iv_float_pause;
      ImageView pauseButton = rootView.findViewById(id);
      if (pauseButton == null) {
        break missingId;
      }

      // iv_float_stop and iv_float_tool are the same ids that the paused-state menu wrapper uses.
      id = R.id.iv_float_stop;
      ImageView stopButton = rootView.findViewById(id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.iv_float_tool;
      ImageView toolButton = rootView.findViewById(id);
      if (toolButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than the
      // missing-view error.
      return new LayoutFloatingMenuRecordingBinding((LinearLayout) rootView, pauseButton,
          stopButton, toolButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
