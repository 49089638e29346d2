package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.view.kt.view.RangeSeekBarView;
import com.ym.yun.screenrecorder.recording.videoeditor.view.kt.view.TimeLineView;

/**
 * Binding for view_time_axis; each field is a view from that layout, filled once in the
 * constructor and never reassigned.
 */
public abstract class ViewTimeAxisBinding extends ViewDataBinding {
  @NonNull
  public final SeekBar handlerTop;

  @NonNull
  public final RangeSeekBarView timeLineBar;

  @NonNull
  public final TimeLineView timeLineView;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Argument order must match the subclass call, which passes views by their index in the bindings
   * array rather than by name.
   */
  public ViewTimeAxisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeekBar handlerTop, RangeSeekBarView timeLineBar, TimeLineView timeLineView,
      TextView tvEndTime, TextView tvSelectTime, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handlerTop = handlerTop;
    this.timeLineBar = timeLineBar;
    this.timeLineView = timeLineView;
    this.tvEndTime = tvEndTime;
    this.tvSelectTime = tvSelectTime;
    this.tvStartTime = tvStartTime;
  }

  /**
   * Passes the default component, so the result matches inflateViewWith with a null-free component
   * lookup.
   */
  @NonNull
  public static ViewTimeAxisBinding inflateViewInGroup(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateViewWith(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default {@link androidx.databinding.DataBindingComponent}.
   *
   * @param inflater The LayoutInflater used to inflate the View.
   * @return A new ViewTimeAxisBinding for the inflated View.
   */
  @NonNull
  public static ViewTimeAxisBinding inflateView(@NonNull LayoutInflater inflater) {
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
  public static ViewTimeAxisBinding inflateViewWith(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only when inflateInternal builds a binding for R.layout.view_time_axis;
    // another layout id here would throw ClassCastException.
    return ((ViewTimeAxisBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_time_axis, root, attachToRoot, component));
  }

  /**
   * Inflates without a parent.
   *
   * @param inflater The LayoutInflater used to inflate the View.
   * @param component The DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ViewTimeAxisBinding inflateViewWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root is null and attachToRoot false, so the view has no parent until the caller adds it.
    return ((ViewTimeAxisBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_time_axis, null, false, component));
  }

  /**
   * The view must come from view_time_axis; bind checks it by layout id before casting.
   */
  public static ViewTimeAxisBinding bindView(@NonNull View view) {
    return bindViewWith(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The view that was inflated for the Layout.
   * @param component The DataBindingComponent.
   */
  @Deprecated
  public static ViewTimeAxisBinding bindViewWith(@NonNull View view, @Nullable Object component) {
    return ((ViewTimeAxisBinding)bind(component, view, R.layout.view_time_axis));
  }
}
