/*
 * Declares the data-binding contract for the view_empty layout: three views resolved at bind time
 * and four bindable values. Those values are an action flag, a VideoFragment.VideoNavigator click
 * listener, a message string and a visibility flag. The getters read the m-fields directly, while
 * the abstract setters belong to the concrete binding, which also schedules the rebind that pushes
 * new values into the views. The static inflate and bind overloads go through ViewDataBinding with
 * R.layout.view_empty, using the default component when none is given.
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
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.VideoFragment;

public abstract class ViewEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView messageText;

  /**
   * Like the other three bindable fields, this is written by the subclass setter; assigning the
   * public field directly sets no dirty flag, so no view is updated.
   */
  @Bindable
  public boolean mActionEnabled;

  @Bindable
  public VideoFragment.VideoNavigator mListener;

  @Bindable
  public String mMessage;

  @Bindable
  public boolean mLayoutVisible;

  /**
   * The three view references arrive already resolved from the subclass's binding array; this
   * constructor only stores them.
   */
  public ViewEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
   * null is accepted; the concrete binding then lets clicks on actionText do nothing.
   */
  public abstract void setListener(@Nullable VideoFragment.VideoNavigator listener);

  @Nullable
  public VideoFragment.VideoNavigator getListener() {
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
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, inflation and attaching are both left to inflateInternal,
    // which passes attachToRoot through.
    return ViewDataBinding.<ViewEmptyBinding>inflateInternal(inflater, R.layout.view_empty, root, attachToRoot, component);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewEmptyBinding>inflateInternal(inflater, R.layout.view_empty, null, false, component);
  }

  public static ViewEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewEmptyBinding)bind(component, view, R.layout.view_empty);
  }
}
