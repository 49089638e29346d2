/*
 * Gives typed access to the view_count_down layout: a RelativeLayout root and the tv_count_down
 * text view. It is a plain view binding with no observers or rebinding, so callers set the text
 * directly.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class ViewCountDownBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView countDownText;

  public ViewCountDownBinding(@NonNull RelativeLayout rootView, @NonNull TextView countDownText) {
    this.rootView = rootView;
    this.countDownText = countDownText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent still supplies layout params, then
    // adds the root itself. When attachToParent is true the parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountDownBinding bind(@NonNull View rootView) {
    // A missing tv_count_down throws NullPointerException naming the resource. A root that is not
    // a RelativeLayout fails at the cast below.
    TextView countDownText = rootView.findViewById(R.id.tv_count_down);
    if (countDownText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_count_down);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewCountDownBinding((RelativeLayout) rootView, countDownText);
  }
}
