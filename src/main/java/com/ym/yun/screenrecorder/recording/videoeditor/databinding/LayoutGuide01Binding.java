/*
 * Wraps the first guide layout, exposing its root, a notification icon and a notification text.
 * The inflate overloads inflate without attaching, optionally add the root to the parent, and pass
 * it to bind. bind checks the icon, then the text, and throws naming the first one it cannot find.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class LayoutGuide01Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView notifyIcon;

  @NonNull
  public final TextView notifyText;

  public LayoutGuide01Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView notifyIcon,
      @NonNull TextView notifyText) {
    this.rootView = rootView;
    this.notifyIcon = notifyIcon;
    this.notifyText = notifyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuide01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuide01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root; attaching is done manually in the
    // next step.
    View root = inflater.inflate(R.layout.layout_guide_01, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuide01Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // If both views are missing, only iv_guide_notify is reported, because the break exits at
      // the first miss.
      id = R.id.iv_guide_notify;
      ImageView notifyIcon = rootView.findViewById(id);
      if (notifyIcon == null) {
        break missingId;
      }

      id = R.id.tv_guide_notify;
      TextView notifyText = rootView.findViewById(id);
      if (notifyText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new LayoutGuide01Binding((ConstraintLayout) rootView, notifyIcon, notifyText);
    }
    // getResourceName converts the failing id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
