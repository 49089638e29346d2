/*
 * Wraps the dialog_update_app layout: a ConstraintLayout root with a banner ImageView and three
 * text views for the title, content and button. inflate produces the view tree and hands it to
 * bind. bind finds iv_update_banner, tv_update_button, tv_update_content and tv_update_title in
 * that order and constructs the binding only when all four are present. Otherwise it throws
 * NullPointerException with the missing id's resource name.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

public final class DialogUpdateAppBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ConstraintLayout, which throws ClassCastException if the
   * layout's top element is another type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUpdateBanner;

  @NonNull
  public final TextView tvUpdateButton;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateTitle;

  public DialogUpdateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivUpdateBanner, @NonNull TextView tvUpdateButton,
      @NonNull TextView tvUpdateContent, @NonNull TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.ivUpdateBanner = ivUpdateBanner;
    this.tvUpdateButton = tvUpdateButton;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does so only on request, and it needs a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.dialog_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of the block, leaving id at the view that was
    // missing.
    missingId: {
      id = R.id.iv_update_banner;
      ImageView ivUpdateBanner = rootView.findViewById(id);
      if (ivUpdateBanner == null) {
        break missingId;
      }

      id = R.id.tv_update_button;
      TextView tvUpdateButton = rootView.findViewById(id);
      if (tvUpdateButton == null) {
        break missingId;
      }

      id = R.id.tv_update_content;
      TextView tvUpdateContent = rootView.findViewById(id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      // The final lookup; once it succeeds, all four views are known to be non-null for the
      // constructor.
      id = R.id.tv_update_title;
      TextView tvUpdateTitle = rootView.findViewById(id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      return new DialogUpdateAppBinding((ConstraintLayout) rootView, ivUpdateBanner, tvUpdateButton,
          tvUpdateContent, tvUpdateTitle);
    }
    // Reached only via break; getResourceName turns the int id into a readable name such as one
    // ending in id/tv_update_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
