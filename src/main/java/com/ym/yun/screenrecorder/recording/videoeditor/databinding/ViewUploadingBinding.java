/*
 * View binding for the view_uploading layout. inflate loads the layout, adds it to the parent only
 * if asked, and hands the root to bind. bind finds the SpinKitView by its id and throws if it is
 * absent. The root view also serves as contentLayout, so both fields refer to one object.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;

/**
 * Provides access to the data bindings in this layout in a type-safe way.
 */
public final class ViewUploadingBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final SpinKitView spinKit;

  public ViewUploadingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull SpinKitView spinKit) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
    this.spinKit = spinKit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand. If attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUploadingBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each break skips the return and falls through to the throw, with id still
    // holding the id that was not found.
    missingId: {
      // rootView is cast rather than looked up, so it must be a RelativeLayout or a
      // ClassCastException follows.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.spin_kit;
      SpinKitView spinKit = rootView.findViewById(id);
      if (spinKit == null) {
        break missingId;
      }

      return new ViewUploadingBinding((RelativeLayout) rootView, contentLayout, spinKit);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
