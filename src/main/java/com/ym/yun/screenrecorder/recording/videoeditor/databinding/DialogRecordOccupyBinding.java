/*
 * Wraps the dialog_record_occupy layout, whose root is a ConstraintLayout. It exposes a nested
 * ConstraintLayout, an ImageView, three text views and a plain View. inflate inflates the layout
 * and passes its root to bind, which looks up six ids in order. bind returns the binding only if
 * every lookup succeeds and otherwise throws NullPointerException with the resource name of the
 * first missing id. Field names do not always match ids: imageView is found by R.id.image and view
 * by R.id.view.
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

public final class DialogRecordOccupyBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout; it is a separate field from the
   * constraintLayout child below.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * findViewById also checks rootView itself. This therefore resolves to the root if the root
   * carries R.id.constraintLayout, and to a descendant otherwise.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Looked up by R.id.image, not by an id named after the field.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final View view;

  public DialogRecordOccupyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull TextView tvCancel, @NonNull TextView tvContinue,
      @NonNull View view) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.imageView = imageView;
    this.textView = textView;
    this.tvCancel = tvCancel;
    this.tvContinue = tvContinue;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordOccupyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordOccupyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView so the root is added once. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_record_occupy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordOccupyBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding the failed id; the constructor call at the end of
    // the block runs only when all six views were found.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = rootView.findViewById(id);
      if (tvContinue == null) {
        break missingId;
      }

      // The last required view. Because it is typed as View, any view carrying this id satisfies
      // the lookup.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new DialogRecordOccupyBinding((ConstraintLayout) rootView, constraintLayout, imageView,
          textView, tvCancel, tvContinue, view);
    }
    // Turns the failing id into its resource name for the exception message, for example a name
    // ending in id/tv_continue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
