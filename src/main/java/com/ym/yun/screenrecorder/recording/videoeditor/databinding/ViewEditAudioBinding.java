/*
 * Holds typed references to the views of the view_edit_audio layout: a ConstraintLayout root with
 * a seek bar, three image buttons, two images and four text views. inflate always inflates
 * detached, adds the root to the parent itself when asked, and then calls bind. bind looks up each
 * required view by id in a fixed order. The first id that findViewById cannot resolve stops
 * binding with a NullPointerException naming that resource. A layout change that drops or renames
 * one of these ids therefore fails at bind time rather than later.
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

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.view.CustomSeekBar;

public final class ViewEditAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomSeekBar audioSeekBar;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton confirmButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ImageView originImage;

  @NonNull
  public final ImageView textBackImage;

  @NonNull
  public final TextView addMusicText;

  @NonNull
  public final TextView audioPercentText;

  @NonNull
  public final TextView originText;

  @NonNull
  public final TextView trimTitleText;

  /**
   * Stores the views as given, with no lookup or null checks; only bind guarantees that they came
   * from this layout.
   */
  public ViewEditAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSeekBar audioSeekBar, @NonNull ImageButton closeButton,
      @NonNull ImageButton confirmButton, @NonNull ImageButton editButton,
      @NonNull ImageView originImage, @NonNull ImageView textBackImage,
      @NonNull TextView addMusicText, @NonNull TextView audioPercentText,
      @NonNull TextView originText, @NonNull TextView trimTitleText) {
    this.rootView = rootView;
    this.audioSeekBar = audioSeekBar;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.editButton = editButton;
    this.originImage = originImage;
    this.textBackImage = textBackImage;
    this.addMusicText = addMusicText;
    this.audioPercentText = audioPercentText;
    this.originText = originText;
    this.trimTitleText = trimTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and carries no layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that it returns the layout's own root instead of the
    // parent, which bind needs; attaching happens afterwards. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_edit_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditAudioBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break leaves the labeled block it still holds
    // the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.audio_seek_bar;
      CustomSeekBar audioSeekBar = rootView.findViewById(id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.ib_editor_close;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ib_editor_yes;
      ImageButton confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.ib_image_edit;
      ImageButton editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.iv_origin;
      ImageView originImage = rootView.findViewById(id);
      if (originImage == null) {
        break missingId;
      }

      id = R.id.iv_text_back;
      ImageView textBackImage = rootView.findViewById(id);
      if (textBackImage == null) {
        break missingId;
      }

      id = R.id.tv_add_music;
      TextView addMusicText = rootView.findViewById(id);
      if (addMusicText == null) {
        break missingId;
      }

      id = R.id.tv_audio_percent;
      TextView audioPercentText = rootView.findViewById(id);
      if (audioPercentText == null) {
        break missingId;
      }

      id = R.id.tv_origin;
      TextView originText = rootView.findViewById(id);
      if (originText == null) {
        break missingId;
      }

      id = R.id.tv_trim_title;
      TextView trimTitleText = rootView.findViewById(id);
      if (trimTitleText == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout, and any other root type throws ClassCastException.
      return new ViewEditAudioBinding((ConstraintLayout) rootView, audioSeekBar, closeButton,
          confirmButton, editButton, originImage, textBackImage, addMusicText, audioPercentText,
          originText, trimTitleText);
    }
    // Turns the numeric id of the first missing view into its full resource name for the message.
    // For example, if ib_editor_yes is absent, the audio_seek_bar and ib_editor_close lookups have
    // already passed and id still holds R.id.ib_editor_yes here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
