/*
 * Binds the subtitle editing panel, whose ConstraintLayout root holds add, confirm and play
 * buttons, a ThumbLineView, and current-time and end-time TextViews. bind looks up the six
 * children in turn, stops at the first absent id and reports it. Both inflate methods load the
 * layout without letting the inflater attach it and then delegate to bind.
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
import com.galvonor.screenrecorder.view.video.thumbline.ThumbLineView;

public final class LayoutEditSubTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibAddSubTitle;

  @NonNull
  public final ImageButton ibEditorYes;

  @NonNull
  public final ImageButton ibTextPlay;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final ThumbLineView thumbLineView;

  /**
   * Parameter order differs from field order: thumbLineView comes before the two time TextViews,
   * so callers must follow this signature rather than the field list.
   */
  public LayoutEditSubTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibAddSubTitle, @NonNull ImageButton ibEditorYes,
      @NonNull ImageButton ibTextPlay, @NonNull ThumbLineView thumbLineView,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvEndTime) {
    this.rootView = rootView;
    this.ibAddSubTitle = ibAddSubTitle;
    this.ibEditorYes = ibEditorYes;
    this.ibTextPlay = ibTextPlay;
    this.thumbLineView = thumbLineView;
    this.tvCurrentTime = tvCurrentTime;
    this.tvEndTime = tvEndTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; with attachToParent true a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_edit_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditSubTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first assigns id, so after a break the code below knows exactly which view was
    // absent.
    missingId: {
      id = R.id.ib_add_sub_title;
      ImageButton ibAddSubTitle = rootView.findViewById(id);
      if (ibAddSubTitle == null) {
        break missingId;
      }

      id = R.id.ib_editor_yes;
      ImageButton ibEditorYes = rootView.findViewById(id);
      if (ibEditorYes == null) {
        break missingId;
      }

      id = R.id.ib_text_play;
      ImageButton ibTextPlay = rootView.findViewById(id);
      if (ibTextPlay == null) {
        break missingId;
      }

      // If the layout holds a view of another type under this id, the assignment throws
      // ClassCastException rather than the missing-view exception.
      id = R.id.thumb_line_view;
      ThumbLineView thumbLineView = rootView.findViewById(id);
      if (thumbLineView == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = rootView.findViewById(id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout with a different root type fails
      // only after all six lookups succeed.
      return new LayoutEditSubTitleBinding((ConstraintLayout) rootView, ibAddSubTitle, ibEditorYes,
          ibTextPlay, thumbLineView, tvCurrentTime, tvEndTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
