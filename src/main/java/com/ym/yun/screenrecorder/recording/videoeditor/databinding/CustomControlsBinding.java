/*
 * Binds the custom_controls layout, a ConstraintLayout holding playback controls (duration and
 * position text, play and pause buttons, an ExoPlayer DefaultTimeBar) plus back, delete, edit and
 * share buttons, a bottom shader image and a title text. bind looks up each required child by ID
 * in a fixed order and throws on the first one missing; the inflate overloads only add optional
 * attachment to a parent before calling bind.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class CustomControlsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageButton pauseButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final TextView positionText;

  /**
   * The time bar type comes from the ExoPlayer UI library rather than the Android framework.
   */
  @NonNull
  public final DefaultTimeBar progressBar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageView bottomShader;

  @NonNull
  public final TextView titleText;

  public CustomControlsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView durationText,
      @NonNull ImageButton pauseButton, @NonNull ImageButton playButton,
      @NonNull TextView positionText, @NonNull DefaultTimeBar progressBar,
      @NonNull ImageButton backButton, @NonNull ImageButton deleteButton,
      @NonNull ImageButton editButton, @NonNull ImageButton shareButton,
      @NonNull ImageView bottomShader, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.durationText = durationText;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.positionText = positionText;
    this.progressBar = progressBar;
    this.backButton = backButton;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.shareButton = shareButton;
    this.bottomShader = bottomShader;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomControlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false to keep the parent's layout params, then attaches by hand
    // only when asked; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.custom_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomControlsBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the error below.
    missingId: {
      id = R.id.exo_duration;
      // findViewById searches rootView and its descendants; a view of the wrong type throws
      // ClassCastException at this assignment rather than taking the break.
      TextView durationText = rootView.findViewById(id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ImageButton pauseButton = rootView.findViewById(id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView positionText = rootView.findViewById(id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ib_back;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ib_video_delete;
      ImageButton deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.ib_video_edit;
      ImageButton editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.ib_video_share;
      ImageButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.iv_bottom_shader;
      ImageView bottomShader = rootView.findViewById(id);
      if (bottomShader == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast throws if rootView is not a
      // ConstraintLayout.
      return new CustomControlsBinding((ConstraintLayout) rootView, durationText, pauseButton,
          playButton, positionText, progressBar, backButton, deleteButton, editButton, shareButton,
          bottomShader, titleText);
    }
    // getResourceName turns the numeric ID into its full resource name; for example, if exo_play
    // is absent, the two earlier lookups pass, id is R.id.exo_play at the break, and the message
    // names exo_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
