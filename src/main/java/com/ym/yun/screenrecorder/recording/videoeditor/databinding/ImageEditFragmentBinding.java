/*
 * Typed handle for the image_edit_fragment layout. It holds a CropImageView, a FrameLayout
 * container, a SpinKitView loading indicator and the binding of an included paint layout. It also
 * has five bindable variables: an adapter, three callback interfaces from ImageEditFragment and an
 * ImageEditViewModel. The setters are abstract so the concrete binding can mark dirty state and
 * schedule a rebind, while the getters return the stored fields. Every bind and inflate overload
 * routes to ViewDataBinding with R.layout.image_edit_fragment and casts the result.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditViewModel;

public abstract class ImageEditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final FrameLayout container;

  /**
   * Binding of the included layout; it is a child binding, not a plain view.
   */
  @NonNull
  public final LayoutImageEditPaintBinding paintLayout;

  @NonNull
  public final SpinKitView loadingView;

  /**
   * Uses the raw RecyclerView.Adapter type, so any adapter is accepted.
   */
  @Bindable
  public RecyclerView.Adapter adapter;

  /**
   * Write these variables through their setters; a direct field write does not schedule a rebind.
   */
  @Bindable
  public ImageEditFragment.EditorCallbacks clickListener;

  @Bindable
  public ImageEditFragment.CropCallbacks cropListener;

  @Bindable
  public ImageEditFragment.DoodleCallbacks imageListener;

  @Bindable
  public ImageEditViewModel viewModel;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
   * subclass watches.
   */
  public ImageEditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView cropImageView, FrameLayout container, LayoutImageEditPaintBinding paintLayout,
      SpinKitView loadingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropImageView = cropImageView;
    this.container = container;
    this.paintLayout = paintLayout;
    // Registers the included binding as contained in this one, so the paint layout's pending
    // bindings run when this binding executes. This happens after the field is assigned, so the
    // stored reference and the registered child are the same object.
    setContainedBinding(this.paintLayout);
    this.loadingView = loadingView;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  public abstract void setClickListener(@Nullable ImageEditFragment.EditorCallbacks clickListener);

  @Nullable
  public ImageEditFragment.EditorCallbacks getClickListener() {
    return clickListener;
  }

  public abstract void setCropListener(@Nullable ImageEditFragment.CropCallbacks cropListener);

  @Nullable
  public ImageEditFragment.CropCallbacks getCropListener() {
    return cropListener;
  }

  public abstract void setImageListener(@Nullable ImageEditFragment.DoodleCallbacks imageListener);

  @Nullable
  public ImageEditFragment.DoodleCallbacks getImageListener() {
    return imageListener;
  }

  public abstract void setViewModel(@Nullable ImageEditViewModel viewModel);

  @Nullable
  public ImageEditViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Binds an already inflated image_edit_fragment view using the default component.
   */
  public static ImageEditFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImageEditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImageEditFragmentBinding)ViewDataBinding.bind(component, view, R.layout.image_edit_fragment);
  }

  @NonNull
  public static ImageEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ImageEditFragmentBinding)ViewDataBinding.<ImageEditFragmentBinding>inflateInternal(inflater, R.layout.image_edit_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ImageEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ImageEditFragmentBinding)ViewDataBinding.<ImageEditFragmentBinding>inflateInternal(inflater, R.layout.image_edit_fragment, null, false, component);
  }
}
