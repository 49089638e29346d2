/*
 * Declares the data-binding contract for a video list item: nine child views exposed as final
 * fields plus one bindable VideoInfo variable. The class is abstract, and setVideoInfo is left to
 * a concrete subclass. Every inflate and bind path goes through ViewDataBinding, which returns the
 * binding registered for the item_video layout and passes it a binding component. The overloads
 * that take no component use DataBindingUtil's default one.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.data.bean.VideoInfo;

public abstract class ItemVideoBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView resolutionText;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView timeText;

  /**
   * Holds the current item and may be null until one is set; getVideoInfo returns it, and the
   * subclass setter writes it before scheduling a rebind.
   */
  @Bindable
  public VideoInfo mVideoInfo;

  /**
   * _localFieldCount is handed to ViewDataBinding for tracking observable fields; the views arrive
   * already resolved and are only stored.
   */
  public ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ImageButton moreButton, ImageButton shareButton, ImageView thumbImage,
      TextView resolutionText, TextView timeText, TextView durationText, TextView nameText,
      TextView sizeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.durationText = durationText;
    this.moreButton = moreButton;
    this.nameText = nameText;
    this.resolutionText = resolutionText;
    this.shareButton = shareButton;
    this.sizeText = sizeText;
    this.thumbImage = thumbImage;
    this.timeText = timeText;
  }

  /**
   * The implementation stores the value in mVideoInfo, marks it dirty and requests a rebind.
   */
  public abstract void setVideoInfo(@Nullable VideoInfo videoInfo);

  @Nullable
  public VideoInfo getVideoInfo() {
    return mVideoInfo;
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates item_video and returns the binding registered for that layout,
    // typed as ItemVideoBinding.
    return ViewDataBinding.<ItemVideoBinding>inflateInternal(inflater, R.layout.item_video, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemVideoBinding>inflateInternal(inflater, R.layout.item_video, null, false, component);
  }

  public static ItemVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from item_video; the cast relies on the
    // view coming from that layout.
    return (ItemVideoBinding)bind(component, view, R.layout.item_video);
  }
}
