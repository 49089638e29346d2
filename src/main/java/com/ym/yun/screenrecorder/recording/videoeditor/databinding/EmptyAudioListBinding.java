/*
 * Declares the data binding for empty_audio_list as an abstract ViewDataBinding exposing the audio
 * icon ImageView and the empty-state TextView; EmptyAudioListBindingImpl extends it. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.empty_audio_list, and bindView
 * ends in ViewDataBinding.bind with the same layout id. The overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public abstract class EmptyAudioListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAudioIcon;

  @NonNull
  public final TextView tvEmptyAudio;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * EmptyAudioListBindingImpl passes 0.
   */
  public EmptyAudioListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAudioIcon, TextView tvEmptyAudio) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAudioIcon = ivAudioIcon;
    this.tvEmptyAudio = tvEmptyAudio;
  }

  @NonNull
  public static EmptyAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EmptyAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the layout is inflated detached, via the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EmptyAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; attachToRoot is forwarded unchanged to
    // inflateInternal.
    return ViewDataBinding.<EmptyAudioListBinding>inflateInternal(inflater, R.layout.empty_audio_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static EmptyAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmptyAudioListBinding>inflateInternal(inflater, R.layout.empty_audio_list, null, false, component);
  }

  public static EmptyAudioListBinding bindView(@NonNull View view) {
    // Uses the default component, the same as the inflate overloads without one.
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyAudioListBinding bindView(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under R.layout.empty_audio_list and casts the result to this
    // type.
    return (EmptyAudioListBinding)bind(component, view, R.layout.empty_audio_list);
  }
}
