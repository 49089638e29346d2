/*
 * Wraps the dialog_login layout and gives typed, non-null handles to its dismiss icon, the
 * ll_login_item row, seven text views and view_center. inflate builds the view tree and passes its
 * root to bind; bind can also be called directly on a view that is already inflated. bind looks up
 * each required id in a fixed order and either builds the instance or throws at the first id it
 * cannot find. Each field is therefore set once in the constructor and is never null afterwards.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class DialogLoginBinding implements ViewBinding {
  /**
   * Top-level view of the layout; bind casts whatever root it receives to ConstraintLayout, so a
   * root of any other type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final LinearLayout llLoginItem;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvLoginPrivate;

  @NonNull
  public final TextView tvLoginQq;

  @NonNull
  public final TextView tvLoginService;

  @NonNull
  public final TextView tvLoginWeibo;

  @NonNull
  public final TextView tvLoginWeixin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCenter;

  public DialogLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDismiss,
      @NonNull LinearLayout llLoginItem, @NonNull TextView tvLoginHint,
      @NonNull TextView tvLoginPrivate, @NonNull TextView tvLoginQq,
      @NonNull TextView tvLoginService, @NonNull TextView tvLoginWeibo,
      @NonNull TextView tvLoginWeixin, @NonNull TextView tvTitle, @NonNull View viewCenter) {
    this.rootView = rootView;
    this.ivDismiss = ivDismiss;
    this.llLoginItem = llLoginItem;
    this.tvLoginHint = tvLoginHint;
    this.tvLoginPrivate = tvLoginPrivate;
    this.tvLoginQq = tvLoginQq;
    this.tvLoginService = tvLoginService;
    this.tvLoginWeibo = tvLoginWeibo;
    this.tvLoginWeixin = tvLoginWeixin;
    this.tvTitle = tvTitle;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, which is the whole inflated dialog.
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout is inflated detached, and the root gets no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent but
    // leaves attaching to the addView call below. parent must be non-null whenever attachToParent
    // is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left by break as soon as a lookup returns null, and id still holds the
    // id that failed. The return inside the block runs only when all ten lookups succeed.
    missingId: {
      id = R.id.iv_dismiss;
      ImageView ivDismiss = rootView.findViewById(id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.ll_login_item;
      LinearLayout llLoginItem = rootView.findViewById(id);
      if (llLoginItem == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = rootView.findViewById(id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_login_private;
      TextView tvLoginPrivate = rootView.findViewById(id);
      if (tvLoginPrivate == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView tvLoginQq = rootView.findViewById(id);
      if (tvLoginQq == null) {
        break missingId;
      }

      id = R.id.tv_login_service;
      TextView tvLoginService = rootView.findViewById(id);
      if (tvLoginService == null) {
        break missingId;
      }

      id = R.id.tv_login_weibo;
      TextView tvLoginWeibo = rootView.findViewById(id);
      if (tvLoginWeibo == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView tvLoginWeixin = rootView.findViewById(id);
      if (tvLoginWeixin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      return new DialogLoginBinding((ConstraintLayout) rootView, ivDismiss, llLoginItem,
          tvLoginHint, tvLoginPrivate, tvLoginQq, tvLoginService, tvLoginWeibo, tvLoginWeixin,
          tvTitle, viewCenter);
    }
    // getResourceName turns the int id into its full resource name for the message; a missing
    // tv_title, for example, yields a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
