/*
 * Holds direct references to the views of the audio-editing layout so callers can reach its bars,
 * slider, wave view, labels and buttons without repeated lookups. Callers get an instance from
 * inflate, which builds R.layout.layout_modify_audio and passes the root to bind, or they call
 * bind on a view that is already inflated. bind looks up each required child by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. As a result, every
 * instance it returns has all fourteen references set. The root must be a ConstraintLayout,
 * because bind casts it.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.view.CustomSeekBar;
import com.ym.yun.screenrecorder.recording.videoeditor.view.MusicWaveView;
import com.ym.yun.screenrecorder.recording.videoeditor.view.RangeSlider;

public final class LayoutModifyAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomSeekBar audioSeekBar;

  @NonNull
  public final RelativeLayout flTimeline;

  @NonNull
  public final SeekBar handlerTop;

  @NonNull
  public final ImageButton ibDelete;

  @NonNull
  public final ImageButton ibEditorClose;

  @NonNull
  public final ImageButton ibEditorYes;

  @NonNull
  public final ImageView ivOrigin;

  @NonNull
  public final MusicWaveView musicWaveView;

  @NonNull
  public final RangeSlider rangeSlider;

  @NonNull
  public final TextView tvAudioPercent;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Only stores the references and runs no lookups or checks, so code that calls it directly must
   * pass views from this layout itself.
   */
  public LayoutModifyAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomSeekBar audioSeekBar, @NonNull RelativeLayout flTimeline,
      @NonNull SeekBar handlerTop, @NonNull ImageButton ibDelete,
      @NonNull ImageButton ibEditorClose, @NonNull ImageButton ibEditorYes,
      @NonNull ImageView ivOrigin, @NonNull MusicWaveView musicWaveView,
      @NonNull RangeSlider rangeSlider, @NonNull TextView tvAudioPercent,
      @NonNull TextView tvEndTime, @NonNull TextView tvSelectTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.audioSeekBar = audioSeekBar;
    this.flTimeline = flTimeline;
    this.handlerTop = handlerTop;
    this.ibDelete = ibDelete;
    this.ibEditorClose = ibEditorClose;
    this.ibEditorYes = ibEditorYes;
    this.ivOrigin = ivOrigin;
    this.musicWaveView = musicWaveView;
    this.rangeSlider = rangeSlider;
    this.tvAudioPercent = tvAudioPercent;
    this.tvEndTime = tvEndTime;
    this.tvSelectTime = tvSelectTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutModifyAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutModifyAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false keeps it
    // detached; the root is attached below only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.layout_modify_audio, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutModifyAudioBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and falls through to the
    // throw. Lookups run in field order and stop at the first missing view.
    missingId: {
      id = R.id.audio_seek_bar;
      CustomSeekBar audioSeekBar = rootView.findViewById(id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.fl_timeline;
      RelativeLayout flTimeline = rootView.findViewById(id);
      if (flTimeline == null) {
        break missingId;
      }

      id = R.id.handlerTop;
      SeekBar handlerTop = rootView.findViewById(id);
      if (handlerTop == null) {
        break missingId;
      }

      id = R.id.ib_delete;
      ImageButton ibDelete = rootView.findViewById(id);
      if (ibDelete == null) {
        break missingId;
      }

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

      id = R.id.iv_origin;
      ImageView ivOrigin = rootView.findViewById(id);
      if (ivOrigin == null) {
        break missingId;
      }

      id = R.id.music_wave_view;
      MusicWaveView musicWaveView = rootView.findViewById(id);
      if (musicWaveView == null) {
        break missingId;
      }

      id = R.id.range_slider;
      RangeSlider rangeSlider = rootView.findViewById(id);
      if (rangeSlider == null) {
        break missingId;
      }

      id = R.id.tv_audio_percent;
      TextView tvAudioPercent = rootView.findViewById(id);
      if (tvAudioPercent == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      TextView tvSelectTime = rootView.findViewById(id);
      if (tvSelectTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutModifyAudioBinding((ConstraintLayout) rootView, audioSeekBar, flTimeline,
          handlerTop, ibDelete, ibEditorClose, ibEditorYes, ivOrigin, musicWaveView, rangeSlider,
          tvAudioPercent, tvEndTime, tvSelectTime, tvStartTime);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    // For example, if tv_end_time is absent the message ends with id/tv_end_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
