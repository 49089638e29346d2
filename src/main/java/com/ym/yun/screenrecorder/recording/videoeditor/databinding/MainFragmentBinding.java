/*
 * Abstract holder for the main_fragment layout that exposes its ViewPager. Every static inflate
 * and bind overload passes the layout id to ViewDataBinding's inflateInternal or bind. When no
 * component is supplied, they use DataBindingUtil.getDefaultComponent(). MainFragmentBindingImpl
 * supplies the dirty tracking and the empty bind step.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public abstract class MainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is handed to the base class unchanged, and viewPager is stored as given.
   */
  public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form goes through the component overload, so the result has no parent and
    // is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root.
    return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment, null, false, component);
  }

  public static MainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for main_fragment being a MainFragmentBinding.
    return (MainFragmentBinding)bind(component, view, R.layout.main_fragment);
  }
}
