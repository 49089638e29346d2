/*
 * Abstract data-binding holder for the crop header layout: two image buttons and a title text are
 * final fields, and three bindable variables hold a crop flag, a click handler and a view model.
 * The setters are abstract, so the concrete binding that inflate or bind returns decides what
 * happens on set, and the getters only read back the last stored field. Each inflate and bind
 * overload delegates to ViewDataBinding, using DataBindingUtil's default component unless the
 * caller passes one.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditViewModel;

public abstract class LayoutImageEditCropBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final ImageButton rightButton;

  @NonNull
  public final TextView titleText;

  /**
   * This is a boxed Boolean that stays null until something sets it, so unboxing it without a
   * check can throw.
   */
  @Bindable
  public Boolean cropEnabled;

  @Bindable
  public ImageEditFragment.ClickHandler handler;

  @Bindable
  public ImageEditViewModel viewModel;

  /**
   * The binding component and local field count go to ViewDataBinding unchanged; the three views
   * are stored as they are passed in.
   */
  public LayoutImageEditCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton leftButton, ImageButton rightButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
  }

  /**
   * Assign the variables through these setters; writing the public fields directly skips whatever
   * the implementing class does when a value is set.
   */
  public abstract void setCropEnabled(@Nullable Boolean cropEnabled);

  public abstract void setHandler(@Nullable ImageEditFragment.ClickHandler handler);

  public abstract void setViewModel(@Nullable ImageEditViewModel viewModel);

  @Nullable
  public Boolean getCropEnabled() {
    return cropEnabled;
  }

  @Nullable
  public ImageEditFragment.ClickHandler getHandler() {
    return handler;
  }

  @Nullable
  public ImageEditViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LayoutImageEditCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() returns null unless the app has installed a default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutImageEditCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_image_edit_crop and returns the binding for it; the
    // type argument only fixes the static return type.
    return ViewDataBinding.<LayoutImageEditCropBinding>inflateInternal(inflater, R.layout.layout_image_edit_crop, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutImageEditCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutImageEditCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the view is created but not attached to any parent.
    return ViewDataBinding.<LayoutImageEditCropBinding>inflateInternal(inflater, R.layout.layout_image_edit_crop, null, false, component);
  }

  public static LayoutImageEditCropBinding bind(@NonNull View view) {
    // Falls back to the default component, just like the single-argument inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutImageEditCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind maps the view and layout id to the binding registered for that layout,
    // and the cast narrows the result to this abstract type.
    return (LayoutImageEditCropBinding)bind(component, view, R.layout.layout_image_edit_crop);
  }
}
