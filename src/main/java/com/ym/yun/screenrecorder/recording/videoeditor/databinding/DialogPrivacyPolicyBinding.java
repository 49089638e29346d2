/*
 * Wraps the dialog_privacy_policy layout: a CardView root holding four text views, tvAgree,
 * tvContent, tvNotAgree and tvTip. inflate creates the view tree and hands it to bind. bind
 * resolves the four ids in field order and throws NullPointerException with the resource name of
 * the first one missing. Callers read the text views from the returned instance; nothing in the
 * class changes after construction.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

public final class DialogPrivacyPolicyBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to CardView; any other root type throws ClassCastException there.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNotAgree;

  @NonNull
  public final TextView tvTip;

  public DialogPrivacyPolicyBinding(@NonNull CardView rootView, @NonNull TextView tvAgree,
      @NonNull TextView tvContent, @NonNull TextView tvNotAgree, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvNotAgree = tvNotAgree;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the result is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the addView below is the only attachment, and it
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the constructor call to the error code, carrying the failing id
    // in id.
    missingId: {
      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_not_agree;
      TextView tvNotAgree = rootView.findViewById(id);
      if (tvNotAgree == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      return new DialogPrivacyPolicyBinding((CardView) rootView, tvAgree, tvContent, tvNotAgree,
          tvTip);
    }
    // Converts the numeric id into its resource name so the exception message names the missing
    // view, for example one ending in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
