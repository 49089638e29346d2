/*
 * Wraps the paused-state floating menu, a LinearLayout root with play, stop and tool image
 * buttons. The inflate overloads inflate unattached, optionally add the root to the parent and
 * call bind. bind resolves the three children in order and throws, naming the first missing id, so
 * a returned wrapper has every field set.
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

public final class LayoutFloatingMenuPauseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final ImageView toolButton;

  public LayoutFloatingMenuPauseBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView playButton, @NonNull ImageView stopButton,
      @NonNull ImageView toolButton) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.stopButton = stopButton;
    this.toolButton = toolButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingMenuPauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingMenuPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root instead of the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_floating_menu_pause, parent, false);
    if (attachToParent) {
      // This call throws a NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingMenuPauseBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Order matters for the error: if play and stop are both missing, only iv_float_play is
      // reported.
      id = R.id.iv_float_play;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      // The stop and tool ids are the same ones the recording-state menu wrapper looks up.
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

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new LayoutFloatingMenuPauseBinding((LinearLayout) rootView, playButton, stopButton,
          toolButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
