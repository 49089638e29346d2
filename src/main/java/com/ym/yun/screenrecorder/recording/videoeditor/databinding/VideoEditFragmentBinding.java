/*
 * Gives typed access to the views of the video_edit_fragment layout: a crop view, an ExoPlayer
 * PlayerView and DefaultTimeBar, container layouts and a text view. It also declares two bindable
 * variables, an action handler and a VideoEditViewModel. The constructor only stores the views it
 * receives. Both setters are abstract, and the getters return whatever was last stored in the
 * fields. The static inflate and bindView methods resolve the concrete binding through the data
 * binding library using R.layout.video_edit_fragment and cast the result.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.view.crop.CropVideoView;

public abstract class VideoEditFragmentBinding extends ViewDataBinding {

  @NonNull
  public final CropVideoView cropVideoView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final DefaultTimeBar timeBar;

  @NonNull
  public final TextView textView;

  /**
   * This field and mViewModel stay null until they are set, and the getters return them exactly as
   * stored.
   */
  @Bindable
  public VideoEditFragment.ActionHandler mListener;

  @Bindable
  public VideoEditViewModel mViewModel;

  public VideoEditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropVideoView cropVideoView, FrameLayout frameLayout, LinearLayout linearLayout,
      PlayerView playerView, RelativeLayout relativeLayout, DefaultTimeBar timeBar,
      TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropVideoView = cropVideoView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.playerView = playerView;
    this.relativeLayout = relativeLayout;
    this.timeBar = timeBar;
    this.textView = textView;
  }

  /**
   * Abstract, so how a new handler reaches the views is decided by the subclass the library builds
   * for this layout.
   */
  public abstract void setListener(@Nullable VideoEditFragment.ActionHandler listener);

  @Nullable
  public VideoEditFragment.ActionHandler getListener() {
    return mListener;
  }

  public abstract void setViewModel(@Nullable VideoEditViewModel viewModel);

  @Nullable
  public VideoEditViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; root may be null when attachToRoot is false.
   */
  @NonNull
  public static VideoEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding, so the cast to VideoEditFragmentBinding holds only for
    // video_edit_fragment; every inflate overload ends here or in the call below.
    return ViewDataBinding.<VideoEditFragmentBinding>inflateInternal(inflater, R.layout.video_edit_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VideoEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view is returned unattached and without parent layout params.
    return ViewDataBinding.<VideoEditFragmentBinding>inflateInternal(inflater, R.layout.video_edit_fragment, null, false, component);
  }

  public static VideoEditFragmentBinding bindView(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoEditFragmentBinding bindView(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of a video_edit_fragment layout, since bind resolves the
    // binding for that layout id before the cast.
    return (VideoEditFragmentBinding)bind(component, view, R.layout.video_edit_fragment);
  }
}
