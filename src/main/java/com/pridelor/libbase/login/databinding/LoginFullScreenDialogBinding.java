/*
 * Holds direct references to the views of the dialog_login_full_screen layout, so callers can
 * reach them without looking each one up again. inflate builds the view tree from that layout and
 * passes its root to bind. bind looks up every required id under that root in a fixed order and
 * stops at the first one it cannot find. Only when all lookups succeed does it call the private
 * constructor, so any instance has every field set. A missing id raises a NullPointerException
 * naming the resource, and a view whose class differs from its field's type fails earlier, at the
 * cast.
 */
package com.pridelor.libbase.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.login.R;

/**
 * Fields are final, so a binding keeps pointing at the same views for its whole life, and holding
 * the binding keeps that whole view tree reachable.
 */
public final class LoginFullScreenDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as ScrollView because bind casts the root to that class;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below points at the view found under the matching id beneath the root; bind
   * rejects null for every one, so callers need no null checks.
   */
  @NonNull
  public final AppCompatImageButton checkBox;

  /**
   * A constraint-layout Guideline only positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline guidelineLogo;

  @NonNull
  public final Guideline guidelineWx;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final LinearLayout layoutAgree;

  @NonNull
  public final ConstraintLayout layoutLoginItemQq;

  @NonNull
  public final ConstraintLayout layoutLoginItemWx;

  @NonNull
  public final LinearLayout qnetPhoneOneClickLogin;

  @NonNull
  public final LinearLayout qnetQrcodeLogin;

  /**
   * Typed as plain View, so bind does no cast here and any view class under this id is accepted.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvFeed;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvLoginPhoneLast;

  @NonNull
  public final TextView tvLoginPrivate;

  @NonNull
  public final TextView tvLoginQq;

  @NonNull
  public final TextView tvLoginQqLast;

  @NonNull
  public final TextView tvLoginQrcodeLast;

  @NonNull
  public final TextView tvLoginService;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvLoginWeibo;

  @NonNull
  public final TextView tvLoginWeixin;

  @NonNull
  public final TextView tvLoginWxLast;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvTitle;

  /**
   * Like statusBarView, these three are plain View fields, so any view class under their ids
   * passes bind.
   */
  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewOtherEnd;

  @NonNull
  public final View viewOtherStart;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. Many
   * parameters share a type, so swapping two TextView arguments in bind would still compile but
   * wire fields to the wrong views.
   */
  private LoginFullScreenDialogBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton checkBox, @NonNull Guideline guidelineLogo,
      @NonNull Guideline guidelineWx, @NonNull ImageView ivAppLogo, @NonNull ImageView ivDismiss,
      @NonNull LinearLayout layoutAgree, @NonNull ConstraintLayout layoutLoginItemQq,
      @NonNull ConstraintLayout layoutLoginItemWx, @NonNull LinearLayout qnetPhoneOneClickLogin,
      @NonNull LinearLayout qnetQrcodeLogin, @NonNull View statusBarView, @NonNull TextView tvFeed,
      @NonNull TextView tvLoginHint, @NonNull TextView tvLoginPhoneLast,
      @NonNull TextView tvLoginPrivate, @NonNull TextView tvLoginQq,
      @NonNull TextView tvLoginQqLast, @NonNull TextView tvLoginQrcodeLast,
      @NonNull TextView tvLoginService, @NonNull TextView tvLoginTip,
      @NonNull TextView tvLoginWeibo, @NonNull TextView tvLoginWeixin,
      @NonNull TextView tvLoginWxLast, @NonNull TextView tvOther, @NonNull TextView tvTitle,
      @NonNull View viewCenter, @NonNull View viewOtherEnd, @NonNull View viewOtherStart) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.guidelineLogo = guidelineLogo;
    this.guidelineWx = guidelineWx;
    this.ivAppLogo = ivAppLogo;
    this.ivDismiss = ivDismiss;
    this.layoutAgree = layoutAgree;
    this.layoutLoginItemQq = layoutLoginItemQq;
    this.layoutLoginItemWx = layoutLoginItemWx;
    this.qnetPhoneOneClickLogin = qnetPhoneOneClickLogin;
    this.qnetQrcodeLogin = qnetQrcodeLogin;
    this.statusBarView = statusBarView;
    this.tvFeed = tvFeed;
    this.tvLoginHint = tvLoginHint;
    this.tvLoginPhoneLast = tvLoginPhoneLast;
    this.tvLoginPrivate = tvLoginPrivate;
    this.tvLoginQq = tvLoginQq;
    this.tvLoginQqLast = tvLoginQqLast;
    this.tvLoginQrcodeLast = tvLoginQrcodeLast;
    this.tvLoginService = tvLoginService;
    this.tvLoginTip = tvLoginTip;
    this.tvLoginWeibo = tvLoginWeibo;
    this.tvLoginWeixin = tvLoginWeixin;
    this.tvLoginWxLast = tvLoginWxLast;
    this.tvOther = tvOther;
    this.tvTitle = tvTitle;
    this.viewCenter = viewCenter;
    this.viewOtherEnd = viewOtherEnd;
    this.viewOtherStart = viewOtherStart;
  }

  /**
   * Returns the same ScrollView given to the constructor on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any parent
   * and the caller must place the root itself.
   */
  @NonNull
  public static LoginFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFullScreenDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; with true, LayoutInflater returns
    // the parent instead and bind would search from the wrong view. A non-null parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_login_full_screen, parent, false);
    // Attaching is done by hand here; when attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root, or some view under which every id is found, and it must
   * itself be a ScrollView for the final cast.
   */
  @NonNull
  public static LoginFullScreenDialogBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it still holds the id of the view
    // that was not found.
    int id;
    // Labeled block: any break jumps past the constructor call to the error path below, and
    // control reaches the return only when every lookup found a view.
    missingId: {
      id = R.id.check_box;
      // findViewById searches rootView and its descendants; a null result passes the cast, but a
      // view of another class throws ClassCastException before the null check runs.
      AppCompatImageButton checkBox = (AppCompatImageButton) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.guideline_logo;
      Guideline guidelineLogo = (Guideline) rootView.findViewById(id);
      if (guidelineLogo == null) {
        break missingId;
      }

      id = R.id.guideline_wx;
      Guideline guidelineWx = (Guideline) rootView.findViewById(id);
      if (guidelineWx == null) {
        break missingId;
      }

      id = R.id.iv_app_logo;
      ImageView ivAppLogo = (ImageView) rootView.findViewById(id);
      if (ivAppLogo == null) {
        break missingId;
      }

      id = R.id.iv_dismiss;
      ImageView ivDismiss = (ImageView) rootView.findViewById(id);
      if (ivDismiss == null) {
        break missingId;
      }

      id = R.id.layout_agree;
      LinearLayout layoutAgree = (LinearLayout) rootView.findViewById(id);
      if (layoutAgree == null) {
        break missingId;
      }

      id = R.id.layout_login_item_qq;
      ConstraintLayout layoutLoginItemQq = (ConstraintLayout) rootView.findViewById(id);
      if (layoutLoginItemQq == null) {
        break missingId;
      }

      id = R.id.layout_login_item_wx;
      ConstraintLayout layoutLoginItemWx = (ConstraintLayout) rootView.findViewById(id);
      if (layoutLoginItemWx == null) {
        break missingId;
      }

      id = R.id.qnet_phone_one_click_login;
      LinearLayout qnetPhoneOneClickLogin = (LinearLayout) rootView.findViewById(id);
      if (qnetPhoneOneClickLogin == null) {
        break missingId;
      }

      id = R.id.qnet_qrcode_login;
      LinearLayout qnetQrcodeLogin = (LinearLayout) rootView.findViewById(id);
      if (qnetQrcodeLogin == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      // No cast, because the field is a plain View.
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_feed;
      TextView tvFeed = (TextView) rootView.findViewById(id);
      if (tvFeed == null) {
        break missingId;
      }

      id = R.id.tv_login_hint;
      TextView tvLoginHint = (TextView) rootView.findViewById(id);
      if (tvLoginHint == null) {
        break missingId;
      }

      id = R.id.tv_login_phone_last;
      TextView tvLoginPhoneLast = (TextView) rootView.findViewById(id);
      if (tvLoginPhoneLast == null) {
        break missingId;
      }

      id = R.id.tv_login_private;
      TextView tvLoginPrivate = (TextView) rootView.findViewById(id);
      if (tvLoginPrivate == null) {
        break missingId;
      }

      id = R.id.tv_login_qq;
      TextView tvLoginQq = (TextView) rootView.findViewById(id);
      if (tvLoginQq == null) {
        break missingId;
      }

      id = R.id.tv_login_qq_last;
      TextView tvLoginQqLast = (TextView) rootView.findViewById(id);
      if (tvLoginQqLast == null) {
        break missingId;
      }

      id = R.id.tv_login_qrcode_last;
      TextView tvLoginQrcodeLast = (TextView) rootView.findViewById(id);
      if (tvLoginQrcodeLast == null) {
        break missingId;
      }

      id = R.id.tv_login_service;
      TextView tvLoginService = (TextView) rootView.findViewById(id);
      if (tvLoginService == null) {
        break missingId;
      }

      id = R.id.tv_login_tip;
      TextView tvLoginTip = (TextView) rootView.findViewById(id);
      if (tvLoginTip == null) {
        break missingId;
      }

      id = R.id.tv_login_weibo;
      TextView tvLoginWeibo = (TextView) rootView.findViewById(id);
      if (tvLoginWeibo == null) {
        break missingId;
      }

      id = R.id.tv_login_weixin;
      TextView tvLoginWeixin = (TextView) rootView.findViewById(id);
      if (tvLoginWeixin == null) {
        break missingId;
      }

      id = R.id.tv_login_wx_last;
      TextView tvLoginWxLast = (TextView) rootView.findViewById(id);
      if (tvLoginWxLast == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = (TextView) rootView.findViewById(id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = rootView.findViewById(id);
      if (viewCenter == null) {
        break missingId;
      }

      id = R.id.view_other_end;
      View viewOtherEnd = rootView.findViewById(id);
      if (viewOtherEnd == null) {
        break missingId;
      }

      id = R.id.view_other_start;
      View viewOtherStart = rootView.findViewById(id);
      if (viewOtherStart == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind was given a root of another class, even when
      // all lookups passed.
      return new LoginFullScreenDialogBinding((ScrollView) rootView, checkBox, guidelineLogo,
          guidelineWx, ivAppLogo, ivDismiss, layoutAgree, layoutLoginItemQq, layoutLoginItemWx,
          qnetPhoneOneClickLogin, qnetQrcodeLogin, statusBarView, tvFeed, tvLoginHint,
          tvLoginPhoneLast, tvLoginPrivate, tvLoginQq, tvLoginQqLast, tvLoginQrcodeLast,
          tvLoginService, tvLoginTip, tvLoginWeibo, tvLoginWeixin, tvLoginWxLast, tvOther, tvTitle,
          viewCenter, viewOtherEnd, viewOtherStart);
    }
    // getResourceName gives the full package:type/entry name, so if tv_title were the missing view
    // the text would end in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a partly wired binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
