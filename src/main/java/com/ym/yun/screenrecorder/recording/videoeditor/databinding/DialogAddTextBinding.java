/*
 * Binds the dialog_add_text layout: a ConstraintLayout root with a text field and close and
 * confirm image buttons. bind finds the three children by ID and fails with the missing view's
 * resource name; the inflate overloads inflate the layout, optionally attach it and then call
 * bind.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

public final class DialogAddTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton yesButton;

  public DialogAddTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull ImageButton closeButton, @NonNull ImageButton yesButton) {
    this.rootView = rootView;
    this.editText = editText;
    this.closeButton = closeButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps parent only for layout params; attaching happens below on request,
    // and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_add_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTextBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order et_text, ib_dialog_close, ib_dialog_yes decides which ID is reported when
    // several are missing: only the first absent one.
    missingId: {
      id = R.id.et_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.ib_dialog_close;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ib_dialog_yes;
      ImageButton yesButton = rootView.findViewById(id);
      if (yesButton == null) {
        break missingId;
      }

      // Reached only when all three views exist; the cast throws if the root is not a
      // ConstraintLayout.
      return new DialogAddTextBinding((ConstraintLayout) rootView, editText, closeButton, yesButton);
    }
    // id still holds the failed lookup's ID, e.g. R.id.ib_dialog_close when the text field was
    // found but the close button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
