/*
 * Abstract holder for the media_selector_fragment layout: six views plus a bindable
 * MediaSelectorHandler that receives clicks. setHandler is left to the subclass, so that storing a
 * handler can also mark the binding dirty and schedule a rebind; getHandler only reads the field.
 * The static inflate and bind overloads pass the layout id, and either the given component or the
 * default one, to ViewDataBinding.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.selector.MediaSelectorFragment;

public abstract class MediaSelectorFragmentBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setHandler and read at click time, so it may be null; in
   * MediaSelectorFragmentBindingImpl a null handler makes clicks do nothing.
   */
  @Bindable
  public MediaSelectorFragment.MediaSelectorHandler mHandler;

  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final ImageButton layoutMediaAction;

  /**
   * A plain View used as an anchor point, not a widget.
   */
  @NonNull
  public final View popAnchor;

  @NonNull
  public final LinearLayout selectedFolderLayout;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final View viewTop;

  public MediaSelectorFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView gallery, ImageButton layoutMediaAction, View popAnchor,
      LinearLayout selectedFolderLayout, TextView tvFolderName, View viewTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gallery = gallery;
    this.layoutMediaAction = layoutMediaAction;
    this.popAnchor = popAnchor;
    this.selectedFolderLayout = selectedFolderLayout;
    this.tvFolderName = tvFolderName;
    this.viewTop = viewTop;
  }

  /**
   * In MediaSelectorFragmentBindingImpl this stores the handler, sets dirty bit 0x1, notifies
   * property id 2 and requests a rebind.
   */
  public abstract void setHandler(@Nullable MediaSelectorFragment.MediaSelectorHandler handler);

  @Nullable
  public MediaSelectorFragment.MediaSelectorHandler getHandler() {
    return mHandler;
  }

  @NonNull
  public static MediaSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form delegates to inflateWithHandler, which inflates with no parent and
    // without attaching, using the default component.
    return inflateWithHandler(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MediaSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MediaSelectorFragmentBinding>inflateInternal(inflater, R.layout.media_selector_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MediaSelectorFragmentBinding inflateWithHandler(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is never attached here, because parent is null and attachToRoot is false.
    return ViewDataBinding.<MediaSelectorFragmentBinding>inflateInternal(inflater, R.layout.media_selector_fragment, null, false, component);
  }

  public static MediaSelectorFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MediaSelectorFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for media_selector_fragment being of this type.
    return (MediaSelectorFragmentBinding)bind(component, view, R.layout.media_selector_fragment);
  }
}
