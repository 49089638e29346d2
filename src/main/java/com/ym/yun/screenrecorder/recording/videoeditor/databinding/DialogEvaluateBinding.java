/*
 * Declares the data-binding type for dialog_evaluate, exposing six child views and no bindable
 * variables. Every factory passes the layout ID to ViewDataBinding's inflateInternal or bind and
 * casts the result, so callers receive the binding registered for that layout, whose constructor
 * fills these fields. The overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public abstract class DialogEvaluateBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton cancelButton;

  @NonNull
  public final ImageView iconImage;

  /**
   * A TextView used as the evaluate button; since the binding sets no listeners, callers must
   * attach any click handling.
   */
  @NonNull
  public final TextView evaluateButton;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  /**
   * Subclasses pass the number of observed fields; the implementation here passes 0.
   */
  public DialogEvaluateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton cancelButton, ImageView iconImage, TextView evaluateButton, TextView feedbackText,
      TextView hintText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.iconImage = iconImage;
    this.evaluateButton = evaluateButton;
    this.feedbackText = feedbackText;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_evaluate and returns its binding; the cast holds because the
    // layout ID matches this type.
    return ViewDataBinding.<DialogEvaluateBinding>inflateInternal(inflater, R.layout.dialog_evaluate, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes have no container to resolve against, so the
    // caller supplies layout params when showing the view.
    return ViewDataBinding.<DialogEvaluateBinding>inflateInternal(inflater, R.layout.dialog_evaluate, null, false, component);
  }

  public static DialogEvaluateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogEvaluateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_evaluate.
    return (DialogEvaluateBinding)bind(component, view, R.layout.dialog_evaluate);
  }
}
