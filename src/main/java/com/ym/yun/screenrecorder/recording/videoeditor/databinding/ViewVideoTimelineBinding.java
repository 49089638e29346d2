package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

/**
 * Binding for view_video_timeline; fields hold its three time labels and the frame container, set
 * only in the constructor.
 */
public abstract class ViewVideoTimelineBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final LinearLayout videoFrameList;

  /**
   * The subclass passes views by array index, so parameter order here must stay in step with it.
   */
  public ViewVideoTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvEndTime, TextView tvSelectTime, TextView tvStartTime,
      LinearLayout videoFrameList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEndTime = tvEndTime;
    this.tvSelectTime = tvSelectTime;
    this.tvStartTime = tvStartTime;
    this.videoFrameList = videoFrameList;
  }

  /**
   * Same as inflateViewWith with the default component.
   */
  @NonNull
  public static ViewVideoTimelineBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWith(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default {@link androidx.databinding.DataBindingComponent}.
   *
   * @param inflater The LayoutInflater used to inflate the View.
   * @return A new ViewVideoTimelineBinding for the inflated View.
   */
  @NonNull
  public static ViewVideoTimelineBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the View.
   * @param root The parent viewgroup component.
   * @param attachToRoot True if the inflated View should be attached to its parent in root.
   * @param component The DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewVideoTimelineBinding inflateViewWith(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when inflateInternal builds a binding for R.layout.view_video_timeline.
    return ((ViewVideoTimelineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_video_timeline, root, attachToRoot, component));
  }

  /**
   * Inflates without a parent.
   *
   * @param inflater The LayoutInflater used to inflate the View.
   * @param component The DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewVideoTimelineBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without parent, so the caller must attach it.
    return ((ViewVideoTimelineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_video_timeline, null, false, component));
  }

  /**
   * The view must have been inflated from view_video_timeline.
   */
  public static ViewVideoTimelineBinding bindView(@NonNull View view) {
    return bindViewWith(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The view that was inflated for the Layout.
   * @param component The DataBindingComponent.
   */
  @Deprecated
  public static ViewVideoTimelineBinding bindViewWith(@NonNull View view, @Nullable Object component) {
    return ((ViewVideoTimelineBinding)bind(component, view, R.layout.view_video_timeline));
  }
}
