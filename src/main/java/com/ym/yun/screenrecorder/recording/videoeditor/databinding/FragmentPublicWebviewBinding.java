/*
 * Gives typed access to the two views of the fragment_public_webview layout, a FrameLayout
 * container and a ProgressBar, on top of ViewDataBinding. Every bind and inflate overload ends in
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with R.layout.fragment_public_webview,
 * and casts the result to this type. Callers therefore get the concrete binding registered for
 * that layout. The layout declares no bindable variables, so these two fields are all a caller
 * works with.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public abstract class FragmentPublicWebviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the views that the subclass resolves from its bindings array. _localFieldCount goes
   * straight to ViewDataBinding as the number of observed fields, which is zero for this layout.
   */
  public FragmentPublicWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.progressBar = progressBar;
  }

  /**
   * Binds a view that was already inflated from this layout, using the default binding component.
   */
  public static FragmentPublicWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPublicWebviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPublicWebviewBinding)ViewDataBinding.bind(component, view, R.layout.fragment_public_webview);
  }

  @NonNull
  public static FragmentPublicWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublicWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPublicWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentPublicWebviewBinding)ViewDataBinding.<FragmentPublicWebviewBinding>inflateInternal(inflater, R.layout.fragment_public_webview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPublicWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentPublicWebviewBinding)ViewDataBinding.<FragmentPublicWebviewBinding>inflateInternal(inflater, R.layout.fragment_public_webview, null, false, component);
  }
}
