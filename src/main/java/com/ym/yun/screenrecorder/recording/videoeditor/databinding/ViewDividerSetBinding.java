/*
 * Gives callers an abstract data-binding handle for the view_divider_set layout, with static
 * factories that either inflate that layout or attach to an existing view tree. Every inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with R.layout.view_divider_set.
 * When no component is passed, they use DataBindingUtil's default component, so the concrete
 * subclass is chosen by the data-binding runtime rather than here.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public abstract class ViewDividerSetBinding extends ViewDataBinding {
  /**
   * Forwards the binding component, root view and count of observed local fields to
   * ViewDataBinding; ViewDividerSetBindingImpl passes zero because it observes nothing.
   */
  public ViewDividerSetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ViewDividerSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDividerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewDividerSetBinding>inflateInternal(inflater, R.layout.view_divider_set, root, attachToRoot, component);
  }

  @NonNull
  public static ViewDividerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewDividerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is returned detached and gets no layout
    // params from a parent.
    return ViewDataBinding.<ViewDividerSetBinding>inflateInternal(inflater, R.layout.view_divider_set, null, false, component);
  }

  public static ViewDividerSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewDividerSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view tree that was already inflated, keyed by this layout id, and
    // casts the result to this abstract type.
    return (ViewDividerSetBinding)bind(component, view, R.layout.view_divider_set);
  }
}
