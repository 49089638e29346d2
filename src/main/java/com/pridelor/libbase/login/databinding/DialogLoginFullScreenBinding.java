/*
 * Holds typed references to the views of the full-screen login dialog layout, looked up once by id
 * so callers reach them as fields instead of searching the tree. inflate builds the layout from
 * R.layout.dialog_login_full_screen_hmos and hands the root to bind. bind fetches each required
 * view in turn and either returns a binding holding all of them or throws, naming the first id it
 * could not find. Every field is final and non-null after construction, and getRoot returns the
 * ScrollView at the top of the layout.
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
 * Implements ViewBinding, so code that handles any binding can get the root through getRoot.
 */
public final class DialogLoginFullScreenBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given root to ScrollView, so a layout whose root is
   * another type fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as AppCompatImageButton, so the view with id check_box must be that class or a subclass,
   * or the cast in bind throws.
   */
  @NonNull
  public final AppCompatImageButton checkBox;

  /**
   * Guidelines are ConstraintLayout positioning helpers, but they are bound like any other view
   * and must be present in the layout.
   */
  @NonNull
  public final Guideline guidelineLogo;

  @NonNull
  public final Guideline guidelineOther;

  @NonNull
  public final Guideline guidelineWx;

  @NonNull
  public final ImageView ivAppLogo;

  @NonNull
  public final ImageView ivDismiss;

  @NonNull
  public final LinearLayout layoutAgree;

  @NonNull
  public final LinearLayout layoutLoginItemQq;

  @NonNull
  public final LinearLayout layoutLoginItemWx;

  /**
   * A ConstraintLayout container, while the other login entries are LinearLayouts.
   */
  @NonNull
  public final ConstraintLayout qnetPhoneOneClickLogin;

  @NonNull
  public final LinearLayout qnetQrcodeLogin;

  /**
   * Declared as plain View and fetched without a cast, so any view class may carry this id.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvFeed;

  @NonNull
  public final TextView tvLoginHint;

  @NonNull
  public final TextView tvLoginPhone;

  @NonNull
  public final TextView tvLoginPhoneLast;

  @NonNull
  public final TextView tvLoginPrivate;

  @NonNull
  public final TextView tvLoginQqLast;

  @NonNull
  public final TextView tvLoginQrcodeLast;

  @NonNull
  public final TextView tvLoginService;

  @NonNull
  public final TextView tvLoginTip;

  @NonNull
  public final TextView tvLoginWxLast;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewCenter;

  @NonNull
  public final View viewOtherEnd;

  @NonNull
  public final View viewOtherStart;

  private DialogLoginFullScreenBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageButton checkBox, @NonNull Guideline guidelineLogo,
      @NonNull Guideline guidelineOther, @NonNull Guideline guidelineWx,
      @NonNull ImageView ivAppLogo, @NonNull ImageView ivDismiss, @NonNull LinearLayout layoutAgree,
      @NonNull LinearLayout layoutLoginItemQq, @NonNull LinearLayout layoutLoginItemWx,
      @NonNull ConstraintLayout qnetPhoneOneClickLogin, @NonNull LinearLayout qnetQrcodeLogin,
      @NonNull View statusBarView, @NonNull TextView tvFeed, @NonNull TextView tvLoginHint,
      @NonNull TextView tvLoginPhone, @NonNull TextView tvLoginPhoneLast,
      @NonNull TextView tvLoginPrivate, @NonNull TextView tvLoginQqLast,
      @NonNull TextView tvLoginQrcodeLast, @NonNull TextView tvLoginService,
      @NonNull TextView tvLoginTip, @NonNull TextView tvLoginWxLast, @NonNull TextView tvOther,
      @NonNull TextView tvTitle, @NonNull View viewCenter, @NonNull View viewOtherEnd,
      @NonNull View viewOtherStart) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.guidelineLogo = guidelineLogo;
    this.guidelineOther = guidelineOther;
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
    this.tvLoginPhone = tvLoginPhone;
    this.tvLoginPhoneLast = tvLoginPhoneLast;
    this.tvLoginPrivate = tvLoginPrivate;
    this.tvLoginQqLast = tvLoginQqLast;
    this.tvLoginQrcodeLast = tvLoginQrcodeLast;
    this.tvLoginService = tvLoginService;
    this.tvLoginTip = tvLoginTip;
    this.tvLoginWxLast = tvLoginWxLast;
    this.tvOther = tvOther;
    this.tvTitle = tvTitle;
    this.viewCenter = viewCenter;
    this.viewOtherEnd = viewOtherEnd;
    this.viewOtherStart = viewOtherStart;
  }

  /**
   * Returns the same ScrollView that bind received; nothing wraps it.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against any container and
   * the view is returned detached.
   */
  @NonNull
  public static DialogLoginFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand afterwards, so the
    // returned root is the layout's own top view, not the parent, and bind searches the right
    // tree. The parent is still used to build layout params.
    View root = inflater.inflate(R.layout.dialog_login_full_screen_hmos, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first id that findViewById cannot find under rootView,
   * the root itself included, ends the search.
   */
  @NonNull
  public static DialogLoginFullScreenBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Labelled block: any break skips the constructor call and falls through to the throw below.
    missingId: {
      id = R.id.check_box;
      // findViewById returns null when the id is absent; a view that is present but of another
      // class throws ClassCastException at this cast instead.
      AppCompatImageButton checkBox = (AppCompatImageButton) rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.guideline_logo;
      Guideline guidelineLogo = (Guideline) rootView.findViewById(id);
      if (guidelineLogo == null) {
        break missingId;
      }

      id = R.id.guideline_other;
      Guideline guidelineOther = (Guideline) rootView.findViewById(id);
      if (guidelineOther == null) {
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
      LinearLayout layoutLoginItemQq = (LinearLayout) rootView.findViewById(id);
      if (layoutLoginItemQq == null) {
        break missingId;
      }

      id = R.id.layout_login_item_wx;
      LinearLayout layoutLoginItemWx = (LinearLayout) rootView.findViewById(id);
      if (layoutLoginItemWx == null) {
        break missingId;
      }

      id = R.id.qnet_phone_one_click_login;
      ConstraintLayout qnetPhoneOneClickLogin = (ConstraintLayout) rootView.findViewById(id);
      if (qnetPhoneOneClickLogin == null) {
        break missingId;
      }

      id = R.id.qnet_qrcode_login;
      LinearLayout qnetQrcodeLogin = (LinearLayout) rootView.findViewById(id);
      if (qnetQrcodeLogin == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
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

      id = R.id.tv_login_phone;
      TextView tvLoginPhone = (TextView) rootView.findViewById(id);
      if (tvLoginPhone == null) {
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

      // Reached only when all 27 lookups succeeded; the root cast to ScrollView happens here.
      return new DialogLoginFullScreenBinding((ScrollView) rootView, checkBox, guidelineLogo,
          guidelineOther, guidelineWx, ivAppLogo, ivDismiss, layoutAgree, layoutLoginItemQq,
          layoutLoginItemWx, qnetPhoneOneClickLogin, qnetQrcodeLogin, statusBarView, tvFeed,
          tvLoginHint, tvLoginPhone, tvLoginPhoneLast, tvLoginPrivate, tvLoginQqLast,
          tvLoginQrcodeLast, tvLoginService, tvLoginTip, tvLoginWxLast, tvOther, tvTitle, viewCenter,
          viewOtherEnd, viewOtherStart);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException with that name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
