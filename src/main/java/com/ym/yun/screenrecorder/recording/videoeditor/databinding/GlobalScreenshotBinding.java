/*
 * Binds the global_screenshot layout without data binding. bind looks up three ImageViews by id
 * and wraps them together with the FrameLayout root, and getRoot hands that root back. inflate
 * builds the view tree first and then delegates to bind, so both paths go through the same id
 * checks.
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

public final class GlobalScreenshotBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView screenshot;

  @NonNull
  public final ImageView screenshotBackground;

  @NonNull
  public final ImageView screenshotFlash;

  public GlobalScreenshotBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView screenshot, @NonNull ImageView screenshotBackground,
      @NonNull ImageView screenshotFlash) {
    this.rootView = rootView;
    this.screenshot = screenshot;
    this.screenshotBackground = screenshotBackground;
    this.screenshotFlash = screenshotFlash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater only uses parent for layout params and attaching
    // happens below. With attachToParent true, parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.global_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalScreenshotBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error, with id still holding
    // the one that was missing.
    missingId: {
      id = R.id.global_screenshot;
      ImageView screenshot = rootView.findViewById(id);
      if (screenshot == null) {
        break missingId;
      }

      id = R.id.global_screenshot_background;
      ImageView screenshotBackground = rootView.findViewById(id);
      if (screenshotBackground == null) {
        break missingId;
      }

      id = R.id.global_screenshot_flash;
      ImageView screenshotFlash = rootView.findViewById(id);
      if (screenshotFlash == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws.
      return new GlobalScreenshotBinding((FrameLayout) rootView, screenshot,
          screenshotBackground, screenshotFlash);
    }
    // Example: if global_screenshot_background is absent, id still holds that id and the message
    // names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
