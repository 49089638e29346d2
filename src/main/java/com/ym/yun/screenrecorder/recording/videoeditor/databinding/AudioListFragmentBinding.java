/*
 * Declares the data-binding type for audio_list_fragment: three child views plus two bindable
 * variables, a view model and a back handler, whose setters are abstract and filled in by
 * AudioListFragmentBindingImpl. Every static factory passes the layout ID to ViewDataBinding's
 * inflateInternal or bind and casts the result, so the binding the library registers for that
 * layout is what callers get. The overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.audio.AudioListFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.audio.AudioListViewModel;

public abstract class AudioListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Changed through setViewModel, which also marks the binding dirty and requests a rebind;
   * assigning the public field directly skips both, so the views would not refresh.
   */
  @Bindable
  public AudioListViewModel mViewModel;

  /**
   * Read when the action button is clicked; while it is null the click does nothing.
   */
  @Bindable
  public AudioListFragment.BackHandler mClickHandler;

  public AudioListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, ImageButton actionButton, LinearLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.topLayout = topLayout;
  }

  @Nullable
  public AudioListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model and schedule a rebind so the list and empty-view visibility
   * follow its emptyState.
   */
  public abstract void setViewModel(@Nullable AudioListViewModel viewModel);

  @Nullable
  public AudioListFragment.BackHandler getClickHandler() {
    return mClickHandler;
  }

  /**
   * Only stored; the click listener reads it at click time, so no view needs updating when it
   * changes.
   */
  public abstract void setClickHandler(@Nullable AudioListFragment.BackHandler clickHandler);

  @NonNull
  public static AudioListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AudioListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates audio_list_fragment and returns the binding for it; the cast holds
    // only because the layout ID matches this type.
    return ViewDataBinding.<AudioListFragmentBinding>inflateInternal(inflater, R.layout.audio_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AudioListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout_ attributes have no container to resolve against, so the
    // caller sets layout params when adding the view.
    return ViewDataBinding.<AudioListFragmentBinding>inflateInternal(inflater, R.layout.audio_list_fragment, null, false, component);
  }

  public static AudioListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudioListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an already inflated view; the cast assumes the view was inflated
    // from audio_list_fragment.
    return (AudioListFragmentBinding)bind(component, view, R.layout.audio_list_fragment);
  }
}
