/*
 * Exposes the video_preview_fragment layout as a data binding that holds one PlayerView. The
 * static inflate and bind methods without a component forward DataBindingUtil's default component
 * to the deprecated overloads. Those call the library against R.layout.video_preview_fragment and
 * cast the result to this type.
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

public abstract class VideoPreviewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final PlayerView playerView;

  /**
   * The subclass hands over the PlayerView it found by id, along with its count of observed
   * fields.
   */
  public VideoPreviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerView = playerView;
  }

  @NonNull
  public static VideoPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The cast assumes the binding the library creates for this layout extends this class.
    return (VideoPreviewFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.video_preview_fragment, null, false, component);
  }

  @NonNull
  public static VideoPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (VideoPreviewFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.video_preview_fragment, parent, attachToParent, component);
  }

  /**
   * For a view already inflated from video_preview_fragment.
   */
  public static VideoPreviewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoPreviewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (VideoPreviewFragmentBinding)ViewDataBinding.bind(component, view, R.layout.video_preview_fragment);
  }
}
