/*
 * Abstract data-binding class for the set_fragment layout. It holds five toggle buttons and ten
 * text views, plus two @Bindable variables, a SetViewModel and a SetFragment.ClickHandler. Every
 * inflate and bind overload passes a component, by default DataBindingUtil's default component,
 * into ViewDataBinding's inflateInternal or bind together with R.layout.set_fragment. The returned
 * object is cast to this type. The two setters are abstract, so a concrete subclass decides how a
 * new view model or click handler reaches the views.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.set.SetFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.set.SetViewModel;

public abstract class SetFragmentBinding extends ViewDataBinding {
  /**
   * Public bindable variable that getViewModel returns; setViewModel is the abstract setter a
   * subclass implements to apply a new value.
   */
  @Bindable
  public SetViewModel viewModel;

  @Bindable
  public SetFragment.ClickHandler clickHandler;

  @NonNull
  public final ToggleButton firstToggle;

  @NonNull
  public final ToggleButton fifthToggle;

  @NonNull
  public final ToggleButton fourthToggle;

  @NonNull
  public final ToggleButton secondToggle;

  @NonNull
  public final ToggleButton thirdToggle;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textTen;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  /**
   * The base ViewDataBinding constructor receives the binding component, the root view and the
   * local field count. The child views arrive already resolved and are stored as given.
   */
  public SetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleButton firstToggle, ToggleButton fifthToggle, ToggleButton fourthToggle,
      ToggleButton secondToggle, ToggleButton thirdToggle, TextView textEight, TextView textFive,
      TextView textFour, TextView textNine, TextView textOne, TextView textSeven, TextView textSix,
      TextView textTen, TextView textThree, TextView textTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstToggle = firstToggle;
    this.fifthToggle = fifthToggle;
    this.fourthToggle = fourthToggle;
    this.secondToggle = secondToggle;
    this.thirdToggle = thirdToggle;
    this.textEight = textEight;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textNine = textNine;
    this.textOne = textOne;
    this.textSeven = textSeven;
    this.textSix = textSix;
    this.textTen = textTen;
    this.textThree = textThree;
    this.textTwo = textTwo;
  }

  @NonNull
  public static SetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns whatever component was registered with DataBindingUtil, or null
    // if none was, and that value is passed on unchanged.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.set_fragment with the given root and attach flag and
    // returns the binding for that layout. The type argument casts it to this class.
    return ViewDataBinding.<SetFragmentBinding>inflateInternal(inflater, R.layout.set_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SetFragmentBinding>inflateInternal(inflater, R.layout.set_fragment, null, false, component);
  }

  /**
   * The view should come from the set_fragment layout, because the two-argument overload passes
   * that layout ID to ViewDataBinding.bind and casts the result to this type.
   */
  public static SetFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the inherited static bind with the component, the view and the set_fragment layout ID,
    // then casts the result to SetFragmentBinding.
    return (SetFragmentBinding)bind(component, view, R.layout.set_fragment);
  }

  @Nullable
  public SetFragment.ClickHandler getClickHandler() {
    // Returns null until setClickHandler has been called, because the field has no initial value.
    return clickHandler;
  }

  @Nullable
  public SetViewModel getViewModel() {
    // Like getClickHandler, this returns null until setViewModel has been called.
    return viewModel;
  }

  /**
   * Abstract, so the concrete subclass decides how a new click handler is stored and how the
   * layout expressions that use it are refreshed.
   */
  public abstract void setClickHandler(@Nullable SetFragment.ClickHandler clickHandler);

  public abstract void setViewModel(@Nullable SetViewModel viewModel);
}
