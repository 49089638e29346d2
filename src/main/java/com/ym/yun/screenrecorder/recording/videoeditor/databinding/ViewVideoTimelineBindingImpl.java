/*
 * Concrete binding for the view_video_timeline layout. Four view ids map to slots 1 to 4 of the
 * array that mapBindings fills, and slot 0 holds the root ConstraintLayout. The constructor passes
 * those slots to the base class fields. No variables or observed fields exist, so the binding
 * state is a single dirty flag that invalidateAll sets and executeBindings clears.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public class ViewVideoTimelineBindingImpl extends ViewVideoTimelineBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Pairs each view id with its slot index in the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_start_time, 1);
    sViewsWithIds.put(R.id.tv_select_time, 2);
    sViewsWithIds.put(R.id.tv_end_time, 3);
    sViewsWithIds.put(R.id.video_frame_list, 4);
  }
  @NonNull
  public final ConstraintLayout rootLayout;

  public ViewVideoTimelineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array length 5 is slot 0 for the root plus slots 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ViewVideoTimelineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order: slot 3 becomes tvEndTime, slot 1 becomes
    // tvStartTime and slot 4 becomes videoFrameList. The 0 means no observed fields.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[4]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root layout's tag after mapping, then records this binding on the root and marks
    // it dirty so that one pass runs.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      // Keeps nothing and returns true for any id.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this never asks for a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // Only clears the flag; no view is changed.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
