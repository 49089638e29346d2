/*
 * Exposes the video_player_fragment layout as a data binding with a single PlayerView field, plus
 * static inflate and bind entry points. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads. Those inflate or bind against
 * R.layout.video_player_fragment and cast the result to this type.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;

public abstract class VideoPlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView playerView;

  /**
   * The subclass constructor supplies the already located PlayerView and the number of observed
   * local fields.
   */
  public VideoPlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  @NonNull
  public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast holds only if the binding the library creates for this layout is a subclass of this
    // class.
    return (VideoPlayerFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.video_player_fragment, null, false, component);
  }

  @NonNull
  public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (VideoPlayerFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.video_player_fragment, parent, attachToParent, component);
  }

  /**
   * Wraps a view that was already inflated from video_player_fragment.
   */
  public static VideoPlayerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoPlayerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoPlayerFragmentBinding)ViewDataBinding.bind(component, view, R.layout.video_player_fragment);
  }
}
