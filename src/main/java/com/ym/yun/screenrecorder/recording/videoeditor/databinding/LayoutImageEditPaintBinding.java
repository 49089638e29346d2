/*
 * Declares the binding type for the image editor's paint layout: public fields for the root, undo,
 * redo and color buttons, a CustomSeekBar and two text views, plus four bindable variables (a
 * RecyclerView adapter, the paint callbacks, an enabled flag and the view model). The setters are
 * abstract, so the concrete binding decides which views each variable updates, while the getters
 * just return the stored field. The static inflate and bind factories all go through the data
 * binding library against R.layout.layout_image_edit_paint, using DataBindingUtil's default
 * component when none is given.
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
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.view.CustomSeekBar;

public abstract class LayoutImageEditPaintBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton undoButton;

  @NonNull
  public final ImageButton redoButton;

  @NonNull
  public final ImageButton colorButton;

  @NonNull
  public final CustomSeekBar seekBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView speedText;

  /**
   * These fields are written by the concrete setters and read by the getters below without any
   * lock.
   */
  @Bindable
  public RecyclerView.Adapter mAdapter;

  @Bindable
  public ImageEditFragment.DoodleCallbacks mListener;

  @Bindable
  public Boolean mEnabled;

  @Bindable
  public ImageEditViewModel mViewModel;

  /**
   * The concrete binding passes in the views it already looked up from the layout and the number
   * of LiveData observer slots it uses.
   */
  public LayoutImageEditPaintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, ImageButton undoButton, ImageButton redoButton,
      ImageButton colorButton, CustomSeekBar seekBar, TextView titleText, TextView speedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.undoButton = undoButton;
    this.redoButton = redoButton;
    this.colorButton = colorButton;
    this.seekBar = seekBar;
    this.titleText = titleText;
    this.speedText = speedText;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter Adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  public abstract void setListener(@Nullable ImageEditFragment.DoodleCallbacks Listener);

  @Nullable
  public ImageEditFragment.DoodleCallbacks getListener() {
    return mListener;
  }

  public abstract void setEnabled(@Nullable Boolean Enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  public abstract void setViewModel(@Nullable ImageEditViewModel ViewModel);

  @Nullable
  public ImageEditViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Overloads without a component argument use DataBindingUtil's default component.
   */
  @NonNull
  public static LayoutImageEditPaintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutImageEditPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutImageEditPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates layout_image_edit_paint and returns the binding the library creates for it, typed
    // as this class.
    return ViewDataBinding.<LayoutImageEditPaintBinding>inflateInternal(inflater, R.layout.layout_image_edit_paint, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutImageEditPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and attachToRoot false, so the layout is inflated detached.
    return ViewDataBinding.<LayoutImageEditPaintBinding>inflateInternal(inflater, R.layout.layout_image_edit_paint, null, false, component);
  }

  public static LayoutImageEditPaintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutImageEditPaintBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding the library builds for an already inflated view of this layout id, cast
    // to this type.
    return (LayoutImageEditPaintBinding)ViewDataBinding.bind(component, view, R.layout.layout_image_edit_paint);
  }
}
