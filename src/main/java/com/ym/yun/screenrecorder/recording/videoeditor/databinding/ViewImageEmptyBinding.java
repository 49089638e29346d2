/*
 * Declares the data-binding contract for the view_image_empty layout: an empty image, an action
 * text and a message text, plus four bindable values. The values are the action flag, an
 * ImageFragment.PermissionRetry listener, a message and a visibility flag. Getters return the
 * m-fields as they stand, and the setters are abstract, so storing a value and scheduling the view
 * update are the subclass's job. Every static factory resolves to ViewDataBinding.inflateInternal
 * or bind with R.layout.view_image_empty, using the default component when none is passed.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.ImageFragment;

public abstract class ViewImageEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView messageText;

  /**
   * Written through the subclass setter like the other bindable fields; a direct write to this
   * public field sets no dirty flag and so changes no view.
   */
  @Bindable
  public boolean mActionEnabled;

  @Bindable
  public ImageFragment.PermissionRetry mListener;

  @Bindable
  public String mMessage;

  @Bindable
  public boolean mLayoutVisible;

  /**
   * Receives views already cast from the subclass's binding array and only keeps the references.
   */
  public ViewImageEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyImage, TextView actionText, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.actionText = actionText;
    this.messageText = messageText;
  }

  public abstract void setActionEnabled(boolean actionEnabled);

  public boolean getActionEnabled() {
    return mActionEnabled;
  }

  /**
   * Accepts null, in which case a tap on actionText triggers nothing.
   */
  public abstract void setListener(@Nullable ImageFragment.PermissionRetry listener);

  @Nullable
  public ImageFragment.PermissionRetry getListener() {
    return mListener;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return mMessage;
  }

  public abstract void setLayoutVisible(boolean layoutVisible);

  public boolean getLayoutVisible() {
    return mLayoutVisible;
  }

  @NonNull
  public static ViewImageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewImageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewImageEmptyBinding>inflateInternal(inflater, R.layout.view_image_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ViewImageEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewImageEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: a null parent and false mean the root gets no parent layout params.
    return ViewDataBinding.<ViewImageEmptyBinding>inflateInternal(inflater, R.layout.view_image_empty, null, false, component);
  }

  public static ViewImageEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewImageEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewImageEmptyBinding)bind(component, view, R.layout.view_image_empty);
  }
}
