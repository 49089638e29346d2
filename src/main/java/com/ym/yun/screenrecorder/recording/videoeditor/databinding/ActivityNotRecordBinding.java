/*
 * Wraps the inflated activity_not_record layout, whose root is a ConstraintLayout and which
 * exposes no child views. Both inflate overloads end in bind, which only checks for null and casts
 * the root; the one-argument form inflates with no parent and does not attach.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

public final class ActivityNotRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityNotRecordBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's layout params; the
    // view is added by hand only when attachToParent is true, so a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.activity_not_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotRecordBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so this explicit check gives a clear
    // error instead of a failed cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view given is not a ConstraintLayout.
    return new ActivityNotRecordBinding((ConstraintLayout) rootView);
  }
}
