/*
 * Holds direct references to the eight TextViews of the notify_view layout and to its LinearLayout
 * root, built by inflating the layout and then looking each view up by ID. Both inflate overloads
 * go through bind, which fails fast with the resource name of the first view it cannot find.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

public final class NotifyViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvGoon;

  @NonNull
  public final TextView tvMain;

  @NonNull
  public final TextView tvPause;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvScreen;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTool;

  public NotifyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExit,
      @NonNull TextView tvGoon, @NonNull TextView tvMain, @NonNull TextView tvPause,
      @NonNull TextView tvRecord, @NonNull TextView tvScreen, @NonNull TextView tvStop,
      @NonNull TextView tvTool) {
    this.rootView = rootView;
    this.tvExit = tvExit;
    this.tvGoon = tvGoon;
    this.tvMain = tvMain;
    this.tvPause = tvPause;
    this.tvRecord = tvRecord;
    this.tvScreen = tvScreen;
    this.tvStop = tvStop;
    this.tvTool = tvTool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the returned root is the layout
    // itself rather than the parent. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.notify_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any missing view jump straight to the error path, with id still
    // holding that view's ID. Lookups run in field order, so the first missing view is the one
    // reported.
    missingId: {
      id = R.id.tv_exit;
      TextView tvExit = rootView.findViewById(id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_goon;
      TextView tvGoon = rootView.findViewById(id);
      if (tvGoon == null) {
        break missingId;
      }

      id = R.id.tv_main;
      TextView tvMain = rootView.findViewById(id);
      if (tvMain == null) {
        break missingId;
      }

      id = R.id.tv_pause;
      TextView tvPause = rootView.findViewById(id);
      if (tvPause == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = rootView.findViewById(id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_screen;
      TextView tvScreen = rootView.findViewById(id);
      if (tvScreen == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = rootView.findViewById(id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_tool;
      TextView tvTool = rootView.findViewById(id);
      if (tvTool == null) {
        break missingId;
      }

      // The root view must be a LinearLayout, or this cast throws.
      return new NotifyViewBinding((LinearLayout) rootView, tvExit, tvGoon, tvMain, tvPause,
          tvRecord, tvScreen, tvStop, tvTool);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
