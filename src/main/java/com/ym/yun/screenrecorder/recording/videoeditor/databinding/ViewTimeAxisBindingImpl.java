/*
 * Concrete binding for the view_time_axis layout. A static table gives each of six view ids a slot
 * from 1 to 6, and mapBindings fills an array in which slot 0 holds the root ConstraintLayout. The
 * constructor passes those slots on to the fields of the base class. Nothing here binds variables
 * or watches fields, so the only binding state is a dirty flag that invalidateAll sets and
 * executeBindings clears.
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

public class ViewTimeAxisBindingImpl extends ViewTimeAxisBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each put pairs a view id with the index of its slot in the bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_start_time, 1);
    sViewsWithIds.put(R.id.tv_select_time, 2);
    sViewsWithIds.put(R.id.tv_end_time, 3);
    sViewsWithIds.put(R.id.timeLineView, 4);
    sViewsWithIds.put(R.id.handlerTop, 5);
    sViewsWithIds.put(R.id.timeLineBar, 6);
  }
  @NonNull
  public final ConstraintLayout rootLayout;

  public ViewTimeAxisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 7 is the array length: slot 0 for the root plus slots 1 to 6 from sViewsWithIds, so it
    // must stay one above the highest slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  public ViewTimeAxisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the superclass parameter order, not the slot order. For example,
    // bindings[5] becomes handlerTop and bindings[1] becomes tvStartTime. The 0 means no
    // observable fields are tracked.
    super(bindingComponent, root, 0
        , (android.widget.SeekBar) bindings[5]
        , (com.ym.yun.screenrecorder.recording.videoeditor.view.kt.view.RangeSeekBarView) bindings[6]
        , (com.ym.yun.screenrecorder.recording.videoeditor.view.kt.view.TimeLineView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that was left on the root layout once mapping is done, and setRootTag then
    // records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules one pass of executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only one dirty bit exists, so invalidating always sets it to exactly 1.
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
      // Stores nothing and reports true for every id.
      return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change never triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    // No views are updated here; the pass only resets the flag so that hasPendingBindings reports
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
