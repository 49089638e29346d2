/*
 * Gives typed access to the views of the paint toolbar layout: the card, the close, back, capture,
 * eraser and palette buttons, the paint container, the list and the seek bar. inflate builds
 * R.layout.layout_paint from the R class imported above and hands the root to bind; callers may
 * also call bind on a view that is already inflated. bind finds each child by id in field order
 * and throws a NullPointerException naming the first id it cannot find, so a returned instance has
 * no null references. The root must be a FrameLayout.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

public final class LayoutPaintBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView cardPaint;

  @NonNull
  public final ImageButton ibEditorClose;

  /**
   * Typed as ConstraintLayout, so the view that carries include_paint must be one, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout includePaint;

  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final ImageButton ivCapture;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final ImageButton ivEraser;

  @NonNull
  public final ImageButton ivPaintPlate;

  @NonNull
  public final FrameLayout paintContain;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Only assigns the references; it checks nothing, so bind is the path that guarantees they are
   * all present.
   */
  public LayoutPaintBinding(@NonNull FrameLayout rootView, @NonNull CardView cardPaint,
      @NonNull ImageButton ibEditorClose, @NonNull ConstraintLayout includePaint,
      @NonNull ImageButton ivBack, @NonNull ImageButton ivCapture, @NonNull ImageButton ivClose,
      @NonNull ImageButton ivEraser, @NonNull ImageButton ivPaintPlate,
      @NonNull FrameLayout paintContain, @NonNull RecyclerView recyclerView,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.cardPaint = cardPaint;
    this.ibEditorClose = ibEditorClose;
    this.includePaint = includePaint;
    this.ivBack = ivBack;
    this.ivCapture = ivCapture;
    this.ivClose = ivClose;
    this.ivEraser = ivEraser;
    this.ivPaintPlate = ivPaintPlate;
    this.paintContain = paintContain;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no container layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; false defers attaching to the
    // check below.
    View root = inflater.inflate(R.layout.layout_paint, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaintBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, which is the missing one whenever a break happens.
    int id;
    // A break anywhere in this block skips the return and falls through to the exception, so
    // lookups stop at the first missing view.
    missingId: {
      id = R.id.card_paint;
      CardView cardPaint = rootView.findViewById(id);
      if (cardPaint == null) {
        break missingId;
      }

      id = R.id.ib_editor_close;
      ImageButton ibEditorClose = rootView.findViewById(id);
      if (ibEditorClose == null) {
        break missingId;
      }

      id = R.id.include_paint;
      ConstraintLayout includePaint = rootView.findViewById(id);
      if (includePaint == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageButton ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_capture;
      ImageButton ivCapture = rootView.findViewById(id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageButton ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_eraser;
      ImageButton ivEraser = rootView.findViewById(id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.iv_paint_plate;
      ImageButton ivPaintPlate = rootView.findViewById(id);
      if (ivPaintPlate == null) {
        break missingId;
      }

      id = R.id.paint_contain;
      FrameLayout paintContain = rootView.findViewById(id);
      if (paintContain == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. A root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new LayoutPaintBinding((FrameLayout) rootView, cardPaint, ibEditorClose,
          includePaint, ivBack, ivCapture, ivClose, ivEraser, ivPaintPlate, paintContain,
          recyclerView, seekBar);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
