/*
 * Carries out the paint tool layout's bindings: a single RecyclerView receives the current adapter
 * and the colour list held in the view model's colors LiveData. The setters, and any change in
 * that LiveData, each set a bit in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears the flags, re-registers the LiveData observer and calls
 * RecyclerBindingAdapters.bindAdapter. The flag word is shared across threads, so every read or
 * write of it happens while holding this object's lock.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.RecyclerBindingAdapters;

public class LayoutToolImagePaintBindingImpl extends LayoutToolImagePaintBinding {

  /**
   * Null because the layout has no included layouts to map.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps the view ids to their slots in the bindings array that mapBindings fills. Slots 0 and 1
   * are not listed here.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(com.ym.yun.screenrecorder.recording.videoeditor.R.id.tv_speed, 2);
    sViewsWithIds.put(com.ym.yun.screenrecorder.recording.videoeditor.R.id.seek_bar, 3);
    sViewsWithIds.put(com.ym.yun.screenrecorder.recording.videoeditor.R.id.ib_editor_close, 4);
  }
  // views
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView mboundView1;

  public LayoutToolImagePaintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the size of the bindings array: the root in slot 0, the RecyclerView in slot 1, and the
    // three ids above in slots 2 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public LayoutToolImagePaintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observed fields: the colors LiveData, which uses local field id 0.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageButton) bindings[4]
        , (com.ym.yun.screenrecorder.recording.videoeditor.view.CustomSeekBar) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.root.setTag(null);
    this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Forces a full first bind and replaces the all-ones starting flags with 0x8.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x8 alone falls inside the 0xf mask that
        // executeBindings checks.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including one from a change that has not yet been bound, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 11 and 1 are the ids dispatched to setViewModel and setAdapter. Any other id returns false
    // to show the variable was not used.
    if (11 == variableId) {
      setViewModel((com.ym.yun.screenrecorder.recording.videoeditor.ui.PaintViewModel) variable);
    }
    else if (1 == variableId) {
      setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.PaintViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Flag 0x2 marks the view model as changed, so the next bind reads colors from the new
      // instance.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }
  @Override
  public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      // Flag 0x4 marks the adapter as changed. It lies inside the 0xf mask, so bindAdapter runs
      // again.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the colors LiveData registered in executeBindings, and the cast relies
        // on that registration.
        return onChangeViewModelColors((androidx.lifecycle.MutableLiveData<java.util.List<com.ym.yun.screenrecorder.recording.videoeditor.bean.ColorBean>>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelColors(androidx.lifecycle.MutableLiveData<java.util.List<com.ym.yun.screenrecorder.recording.videoeditor.bean.ColorBean>> ViewModelColors, int fieldId) {
    // fieldId 0 stands for a change to the whole value. Bit 0x1 marks colors as dirty, and
    // returning true reports the change as handled; other field ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags under the lock, so a change made while binding sets new flags
      // for the next pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ym.yun.screenrecorder.recording.videoeditor.ui.PaintViewModel viewModel = mViewModel;
    androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
    java.util.List<com.ym.yun.screenrecorder.recording.videoeditor.bean.ColorBean> viewModelColorsGetValue = null;
    androidx.lifecycle.MutableLiveData<java.util.List<com.ym.yun.screenrecorder.recording.videoeditor.bean.ColorBean>> viewModelColors = null;

    // The 0xf mask covers all four flags, so any change re-reads colors. For example, setAdapter
    // sets 0x4; 0x4 & 0xf = 4 is not zero, so this block runs.
    if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.colors
                    viewModelColors = viewModel.colors;
                }
                // Registers the observer on whatever LiveData the current view model holds, so
                // that after a view model swap the new model's colors are observed.
                updateLiveDataRegistration(0, viewModelColors);


                // With no view model or no LiveData, the list stays null and bindAdapter receives
                // null.
                if (viewModelColors != null) {
                    // read viewModel.colors.getValue()
                    viewModelColorsGetValue = viewModelColors.getValue();
                }
    }
    if ((dirtyFlags & 0xfL) != 0) {
            // The same mask, so the adapter and the list are always passed together, even when
            // only one of them changed.
            RecyclerBindingAdapters.bindAdapter(this.mboundView1, adapter, viewModelColorsGetValue);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.colors
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): adapter
      flag 3 (0x8L): null
    flag mapping end*/
}
