/*
 * Holds typed references to the views of the tool_fragment layout and to its included toolbar
 * binding, plus one bindable navigator listener. The static inflate and bindView methods all end
 * in the data binding library with R.layout.tool_fragment, so they return the concrete binding
 * that the library maps to that layout. The constructor only stores the views it is handed. The
 * listener setter is abstract, so a subclass decides how setting it reaches the views.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.tool.ToolFragment;

public abstract class ToolFragmentBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardVideoEdit;

  @NonNull
  public final CardView cardVideoMerge;

  @NonNull
  public final ImageView ivImageEdit;

  @NonNull
  public final ImageView ivVideoEdit;

  @NonNull
  public final ImageView ivVideoMerge;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvImageEdit;

  @NonNull
  public final TextView tvVideoEdity;

  @NonNull
  public final TextView tvVideoMerge;

  /**
   * Read by getListener and written by the subclass's setListener; it may be null.
   */
  @Bindable
  public ToolFragment.ToolNavigator mListener;

  public ToolFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardVideoEdit, CardView cardVideoMerge, ImageView ivImageEdit,
      ImageView ivVideoEdit, ImageView ivVideoMerge, IncludeToolbarBinding toolbar,
      TextView tvImageEdit, TextView tvVideoEdity, TextView tvVideoMerge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardVideoEdit = cardVideoEdit;
    this.cardVideoMerge = cardVideoMerge;
    this.ivImageEdit = ivImageEdit;
    this.ivVideoEdit = ivVideoEdit;
    this.ivVideoMerge = ivVideoMerge;
    this.toolbar = toolbar;
    // Makes this binding the container of the toolbar binding, so the toolbar is handled as part
    // of this layout rather than as a standalone binding.
    setContainedBinding(this.toolbar);
    this.tvImageEdit = tvImageEdit;
    this.tvVideoEdity = tvVideoEdity;
    this.tvVideoMerge = tvVideoMerge;
  }

  public abstract void setListener(@Nullable ToolFragment.ToolNavigator listener);

  @Nullable
  public ToolFragment.ToolNavigator getListener() {
    return mListener;
  }

  /**
   * Uses the default binding component; root may be null when attachToRoot is false.
   */
  @NonNull
  public static ToolFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToolFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ToolFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload reaches this call or the one below; the layout id is what makes the
    // result a ToolFragmentBinding.
    return ViewDataBinding.<ToolFragmentBinding>inflateInternal(inflater, R.layout.tool_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ToolFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view is returned unattached and without parent layout params.
    return ViewDataBinding.<ToolFragmentBinding>inflateInternal(inflater, R.layout.tool_fragment, null, false, component);
  }

  public static ToolFragmentBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ToolFragmentBinding bindView(@NonNull View view, @Nullable Object component) {
    // bind resolves the binding for view through the tool_fragment layout id, so the cast holds
    // only for a view inflated from that layout.
    return (ToolFragmentBinding)bind(component, view, R.layout.tool_fragment);
  }
}
