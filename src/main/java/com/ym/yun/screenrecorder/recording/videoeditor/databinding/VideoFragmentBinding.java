/*
 * Declares the typed binding for the video list fragment's layout. It holds final references to
 * the exposed views, including the nested toolbar binding, plus a bindable view model, navigator
 * listener and RecyclerView adapter. A concrete subclass supplies the setters and the rebinding
 * logic. Callers get an instance through the static inflate and bind helpers, which all resolve
 * against R.layout.video_fragment.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.VideoFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.VideoViewModel;
import com.youth.banner.Banner;

public abstract class VideoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SpinKitView spinKitView;

  @NonNull
  public final IncludeToolbarBinding includedToolbar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * The bindable variables are written only through the subclass's setters. The getters return
   * whatever was last set, or null if nothing was set.
   */
  @Bindable
  public VideoViewModel viewModel;

  @Bindable
  public VideoFragment.VideoNavigator listener;

  @Bindable
  public RecyclerView.Adapter adapter;

  /**
   * _localFieldCount is passed straight to the base class as the number of observable fields the
   * subclass tracks.
   */
  public VideoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ImageButton imageButton, RecyclerView recyclerView, SpinKitView spinKitView,
      IncludeToolbarBinding includedToolbar, TextView textView1, TextView textView2,
      TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.imageButton = imageButton;
    this.recyclerView = recyclerView;
    this.spinKitView = spinKitView;
    this.includedToolbar = includedToolbar;
    // Registers the included toolbar binding as contained in this one, so the data binding library
    // handles it as part of this binding rather than as a separate root.
    setContainedBinding(this.includedToolbar);
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  public abstract void setViewModel(@Nullable VideoViewModel viewModel);

  @Nullable
  public VideoViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setListener(@Nullable VideoFragment.VideoNavigator listener);

  @Nullable
  public VideoFragment.VideoNavigator getListener() {
    return listener;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return adapter;
  }

  /**
   * These convenience overloads use DataBindingUtil's default component and delegate to the
   * deprecated component-taking forms below.
   */
  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static VideoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the video_fragment layout and returns its binding. root and
    // attachToRoot behave as they do for LayoutInflater.inflate.
    return ViewDataBinding.<VideoFragmentBinding>inflateInternal(inflater, R.layout.video_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static VideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<VideoFragmentBinding>inflateInternal(inflater, R.layout.video_fragment, null, false, component);
  }

  @Deprecated
  public static VideoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that has already been inflated, using the video_fragment layout id, and casts
    // the result to this type.
    return (VideoFragmentBinding)bind(component, view, R.layout.video_fragment);
  }
}
