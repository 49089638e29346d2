/*
 * Wraps the dialog_public_permisson layout: a CardView root with an icon ImageView and four text
 * views. inflate inflates the layout and delegates to bind. bind looks up iv_icon, tv_desc,
 * tv_hint, tv_permission and tv_sure in that order and builds the instance only if all five exist.
 * Otherwise it throws NullPointerException naming the first missing id. The fields are final and
 * non-null once the constructor returns.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

public final class DialogPublicPermissonBinding implements ViewBinding {
  /**
   * bind casts the received root to CardView, so the layout's top element must be a CardView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvSure;

  public DialogPublicPermissonBinding(@NonNull CardView rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvDesc, @NonNull TextView tvHint, @NonNull TextView tvPermission,
      @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvHint = tvHint;
    this.tvPermission = tvPermission;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPublicPermissonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent the root keeps no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublicPermissonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached. The following
    // addView attaches it and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_public_permisson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublicPermissonBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the code after the block, with id still set to the id that was
    // not found.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = rootView.findViewById(id);
      if (tvPermission == null) {
        break missingId;
      }

      // R.id.tv_sure is the same id constant DialogPermissonBinding looks up. findViewById
      // searches only from rootView downward, so each binding resolves the view in its own layout.
      id = R.id.tv_sure;
      TextView tvSure = rootView.findViewById(id);
      if (tvSure == null) {
        break missingId;
      }

      return new DialogPublicPermissonBinding((CardView) rootView, ivIcon, tvDesc, tvHint,
          tvPermission, tvSure);
    }
    // Only reached after a break; the resource name of id makes the message identify the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
