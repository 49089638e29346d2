/*
 * Wraps the normal-state floating menu, a LinearLayout root holding four image buttons. The
 * inflate overloads inflate without attaching, optionally add the root to the parent, and pass it
 * to bind. bind looks up the buttons one after another and stops at the first absent one, so a
 * successful result always has all four non-null.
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

public final class LayoutFloatingMenuNormalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView mainButton;

  @NonNull
  public final ImageView recordingButton;

  @NonNull
  public final ImageView screenButton;

  @NonNull
  public final ImageView toolButton;

  /**
   * The constructor stores references without checking them; bind is the path that guarantees
   * every argument was found.
   */
  public LayoutFloatingMenuNormalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mainButton, @NonNull ImageView recordingButton,
      @NonNull ImageView screenButton, @NonNull ImageView toolButton) {
    this.rootView = rootView;
    this.mainButton = mainButton;
    this.recordingButton = recordingButton;
    this.screenButton = screenButton;
    this.toolButton = toolButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatingMenuNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatingMenuNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the LinearLayout root itself, not the parent, which is
    // what bind casts.
    View root = inflater.inflate(R.layout.layout_floating_menu_normal, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatingMenuNormalBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Lookups run in the order main, recording, screen, tool; a layout missing both the
      // recording and tool buttons reports only iv_float_recording, because the break exits at the
      // first miss.
      id = R.id.iv_float_main;
      ImageView mainButton = rootView.findViewById(id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.iv_float_recording;
      ImageView recordingButton = rootView.findViewById(id);
      if (recordingButton == null) {
        break missingId;
      }

      id = R.id.iv_float_screen;
      ImageView screenButton = rootView.findViewById(id);
      if (screenButton == null) {
        break missingId;
      }

      id = R.id.iv_float_tool;
      ImageView toolButton = rootView.findViewById(id);
      if (toolButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new LayoutFloatingMenuNormalBinding((LinearLayout) rootView, mainButton,
          recordingButton, screenButton, toolButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
