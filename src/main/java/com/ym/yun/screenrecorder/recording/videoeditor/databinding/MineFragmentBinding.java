/*
 * Abstract holder for the mine_fragment layout. It exposes the header, avatar, settings icon,
 * scroll view, nickname and four stat text views, plus two bindable variables: a MineViewModel and
 * a MineClickHandler. The setters are abstract, so storing a value and rebinding views from it is
 * the concrete subclass's job; the getters just return the fields. The inflate and bind overloads
 * route through ViewDataBinding with the mine_fragment layout id, using the default component
 * unless one is given.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.mine.MineFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.mine.MineViewModel;

public abstract class MineFragmentBinding extends ViewDataBinding {
  /**
   * May be null until setViewModel is called; getViewModel returns it as is.
   */
  @Bindable
  public MineViewModel mViewModel;

  /**
   * May be null until setHandler is called; getHandler returns it as is.
   */
  @Bindable
  public MineFragment.MineClickHandler mHandler;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvStat1Number;

  @NonNull
  public final TextView tvStat2Number;

  @NonNull
  public final TextView tvStat3Number;

  @NonNull
  public final TextView tvStat4Number;

  /**
   * The views are stored in parameter order, so callers must pass them in exactly this order;
   * _localFieldCount goes to the base class unchanged.
   */
  public MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout7, ConstraintLayout headerLayout,
      ShapeableImageView ivAvatar, ImageView ivSettings, NestedScrollView nestedScrollView,
      TextView tvNickname, TextView tvStat1Number, TextView tvStat2Number, TextView tvStat3Number,
      TextView tvStat4Number) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout7 = constraintLayout7;
    this.headerLayout = headerLayout;
    this.ivAvatar = ivAvatar;
    this.ivSettings = ivSettings;
    this.nestedScrollView = nestedScrollView;
    this.tvNickname = tvNickname;
    this.tvStat1Number = tvStat1Number;
    this.tvStat2Number = tvStat2Number;
    this.tvStat3Number = tvStat3Number;
    this.tvStat4Number = tvStat4Number;
  }

  /**
   * The subclass is expected to store the handler in mHandler so that getHandler sees it.
   */
  public abstract void setHandler(@Nullable MineFragment.MineClickHandler handler);

  @Nullable
  public MineFragment.MineClickHandler getHandler() {
    return mHandler;
  }

  /**
   * The subclass is expected to store the view model in mViewModel so that getViewModel sees it.
   */
  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form delegates to inflateWithHandler, which inflates with no parent and
    // without attaching.
    return inflateWithHandler(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root; otherwise it
    // is returned detached.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MineFragmentBinding inflateWithHandler(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, null, false, component);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a mine_fragment layout, whose registered binding
    // is a MineFragmentBinding.
    return (MineFragmentBinding)bind(component, view, R.layout.mine_fragment);
  }
}
