/*
 * Binds the activity_splash layout, whose root FrameLayout also serves as the container field, so
 * rootView and container are one and the same object. The inflate overloads inflate the layout,
 * optionally attach it to a parent and then hand the root to bind.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  public ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the root gets the parent's layout params without being added
    // twice; the manual addView below does the attaching only on request.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, hence the explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is not looked up by ID; it is the root itself, so views added to container go
    // directly into the root.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivitySplashBinding((FrameLayout) rootView, container);
  }
}
