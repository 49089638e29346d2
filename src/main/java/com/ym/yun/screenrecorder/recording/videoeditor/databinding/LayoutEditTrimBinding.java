/*
 * Binds the trim editing panel: a ConstraintLayout root with close, play and confirm buttons and a
 * preview TextView. Both inflate overloads end in bind, which resolves the four children in order
 * and throws on the first one missing, naming its resource.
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

public final class LayoutEditTrimBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton ibEditorClose;

  @NonNull
  public final ImageButton ibEditorPlay;

  @NonNull
  public final ImageButton ibEditorYes;

  @NonNull
  public final TextView tvVideoPreview;

  public LayoutEditTrimBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton ibEditorClose, @NonNull ImageButton ibEditorPlay,
      @NonNull ImageButton ibEditorYes, @NonNull TextView tvVideoPreview) {
    this.rootView = rootView;
    this.ibEditorClose = ibEditorClose;
    this.ibEditorPlay = ibEditorPlay;
    this.ibEditorYes = ibEditorYes;
    this.tvVideoPreview = tvVideoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditTrimBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTrimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView below attaches it, so a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_edit_trim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTrimBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the missing view's id for
    // the message.
    missingId: {
      id = R.id.ib_editor_close;
      ImageButton ibEditorClose = rootView.findViewById(id);
      if (ibEditorClose == null) {
        break missingId;
      }

      id = R.id.ib_editor_play;
      ImageButton ibEditorPlay = rootView.findViewById(id);
      if (ibEditorPlay == null) {
        break missingId;
      }

      id = R.id.ib_editor_yes;
      ImageButton ibEditorYes = rootView.findViewById(id);
      if (ibEditorYes == null) {
        break missingId;
      }

      id = R.id.tv_video_preview;
      TextView tvVideoPreview = rootView.findViewById(id);
      if (tvVideoPreview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutEditTrimBinding((ConstraintLayout) rootView, ibEditorClose, ibEditorPlay,
          ibEditorYes, tvVideoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
