/*
 * Binds an item layout whose FrameLayout root holds one thumbnail ImageView; inflate loads the
 * layout and delegates to bind, which looks the image up by id.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

public final class ItemThumbnailViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnailView;

  public ItemThumbnailViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView thumbnailView) {
    this.rootView = rootView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThumbnailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemThumbnailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; with attachToParent true a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_thumbnail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemThumbnailViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On a miss, breaking out leaves id set, so the thrown message names the absent view.
      id = R.id.thumbnail_view;
      ImageView thumbnailView = rootView.findViewById(id);
      if (thumbnailView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ItemThumbnailViewBinding((FrameLayout) rootView, thumbnailView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
