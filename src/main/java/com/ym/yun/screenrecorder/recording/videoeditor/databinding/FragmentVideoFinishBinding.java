/*
 * Typed handle for the fragment_video_finish layout: twelve view references plus two bindable
 * variables, a VideoEditFinishViewModel and a FinishClickHandler. The concrete subclass decides
 * how these variables drive the views, so the setters here are abstract and the getters just
 * return the fields. The bind and inflate overloads all funnel into ViewDataBinding.bind or
 * inflateInternal with R.layout.fragment_video_finish and cast the result, so the view must come
 * from that layout. Callers supply the view model and listener through the setters after
 * inflating.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditFinishFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditFinishViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.view.CircularProgressView;
import com.youth.banner.Banner;

public abstract class FragmentVideoFinishBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final CircularProgressView progressView;

  @NonNull
  public final HorizontalScrollView shareScrollView;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView videoImage;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView saveHint;

  @NonNull
  public final TextView shareHint;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * Assign this through setViewModel, not directly. The setter marks the binding dirty and
   * schedules a rebind; a plain field write does neither.
   */
  @Bindable
  public VideoEditFinishViewModel viewModel;

  /**
   * The concrete binding reads this at click time, and a null value makes clicks do nothing.
   * Assign it through setListener.
   */
  @Bindable
  public VideoEditFinishFragment.FinishClickHandler listener;

  /**
   * The subclass passes the views in from its bindings array. _localFieldCount is how many
   * observable fields it watches, one for this layout.
   */
  public FragmentVideoFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, CircularProgressView progressView, HorizontalScrollView shareScrollView,
      ImageButton shareButton, ImageButton closeButton, ImageView shareIcon, ImageView videoImage,
      RelativeLayout relativeLayout, TextView saveHint, TextView shareHint, TextView titleText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.progressView = progressView;
    this.shareScrollView = shareScrollView;
    this.shareButton = shareButton;
    this.closeButton = closeButton;
    this.shareIcon = shareIcon;
    this.videoImage = videoImage;
    this.relativeLayout = relativeLayout;
    this.saveHint = saveHint;
    this.shareHint = shareHint;
    this.titleText = titleText;
    this.divider = divider;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind. Null is allowed, and then
   * loading is treated as false.
   */
  public abstract void setViewModel(@Nullable VideoEditFinishViewModel viewModel);

  @Nullable
  public VideoEditFinishViewModel getViewModel() {
    return viewModel;
  }

  public abstract void setListener(@Nullable VideoEditFinishFragment.FinishClickHandler listener);

  @Nullable
  public VideoEditFinishFragment.FinishClickHandler getListener() {
    return listener;
  }

  /**
   * Binds an already inflated view of this layout with the default component.
   */
  public static FragmentVideoFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoFinishBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentVideoFinishBinding)ViewDataBinding.bind(component, view, R.layout.fragment_video_finish);
  }

  @NonNull
  public static FragmentVideoFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentVideoFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentVideoFinishBinding)ViewDataBinding.<FragmentVideoFinishBinding>inflateInternal(inflater, R.layout.fragment_video_finish, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentVideoFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentVideoFinishBinding)ViewDataBinding.<FragmentVideoFinishBinding>inflateInternal(inflater, R.layout.fragment_video_finish, null, false, component);
  }
}
