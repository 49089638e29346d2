/*
 * Declares the data-binding contract for the paint tool layout: four typed views and two bindable
 * variables, a paint view model and a RecyclerView adapter. The static inflate and bind factories
 * all pass R.layout.layout_tool_image_paint to ViewDataBinding, using the default binding
 * component unless one is given, and cast the result to this type. The setters are abstract so
 * that the implementing subclass can record what changed and schedule a rebind. The getters simply
 * return the stored fields.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.PaintViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.view.CustomSeekBar;

public abstract class LayoutToolImagePaintBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibEditorClose;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Written by the subclass setter. Reading it through getViewModel does not trigger any binding.
   */
  @Bindable
  public PaintViewModel mViewModel;

  @Bindable
  public RecyclerView.Adapter mAdapter;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track, and the subclass
   * shown passes 1.
   */
  public LayoutToolImagePaintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageButton ibEditorClose, CustomSeekBar seekBar, TextView tvSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.ibEditorClose = ibEditorClose;
    this.seekBar = seekBar;
    this.tvSpeed = tvSpeed;
  }

  /**
   * Implementations store the value in mViewModel and must request a rebind so the views pick up
   * the change.
   */
  public abstract void setViewModel(@Nullable PaintViewModel viewModel);

  @Nullable
  public PaintViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static LayoutToolImagePaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component with no parent, so the root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutToolImagePaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every other inflate overload ends here or in the two-argument form below, both of which call
   * inflateInternal with this layout.
   */
  @Deprecated
  @NonNull
  public static LayoutToolImagePaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return (LayoutToolImagePaintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_tool_image_paint, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static LayoutToolImagePaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LayoutToolImagePaintBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_tool_image_paint, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout, using the default binding component.
   */
  public static LayoutToolImagePaintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToolImagePaintBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_tool_image_paint, which is passed along
    // with it.
    return (LayoutToolImagePaintBinding) ViewDataBinding.bind(component, view, R.layout.layout_tool_image_paint);
  }
}
