/*
 * Binds the playback-speed editing panel: a ConstraintLayout root with close and confirm buttons,
 * a CustomSeekBar and two TextViews. inflate loads the layout and calls bind, which finds the five
 * children in a fixed order and throws NullPointerException naming the first id it cannot find.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.view.CustomSeekBar;

public final class LayoutEditSpeedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibEditorClose;

  @NonNull
  public final ImageButton ibEditorYes;

  /**
   * Typed as CustomSeekBar, so the view under speed_seek_bar must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomSeekBar speedSeekBar;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTrimTitle;

  public LayoutEditSpeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibEditorClose, @NonNull ImageButton ibEditorYes,
      @NonNull CustomSeekBar speedSeekBar, @NonNull TextView tvSpeed,
      @NonNull TextView tvTrimTitle) {
    this.rootView = rootView;
    this.ibEditorClose = ibEditorClose;
    this.ibEditorYes = ibEditorYes;
    this.speedSeekBar = speedSeekBar;
    this.tvSpeed = tvSpeed;
    this.tvTrimTitle = tvTrimTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; addView below attaches it, so a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_edit_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditSpeedBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow the constructor's argument order, and a missing view stops the chain at
    // once, so only the first absent id is reported.
    missingId: {
      id = R.id.ib_editor_close;
      ImageButton ibEditorClose = rootView.findViewById(id);
      if (ibEditorClose == null) {
        break missingId;
      }

      id = R.id.ib_editor_yes;
      ImageButton ibEditorYes = rootView.findViewById(id);
      if (ibEditorYes == null) {
        break missingId;
      }

      id = R.id.speed_seek_bar;
      CustomSeekBar speedSeekBar = rootView.findViewById(id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_trim_title;
      TextView tvTrimTitle = rootView.findViewById(id);
      if (tvTrimTitle == null) {
        break missingId;
      }

      return new LayoutEditSpeedBinding((ConstraintLayout) rootView, ibEditorClose, ibEditorYes,
          speedSeekBar, tvSpeed, tvTrimTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
