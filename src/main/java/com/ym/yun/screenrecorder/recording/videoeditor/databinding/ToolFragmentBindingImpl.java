/*
 * Connects the tool_fragment layout to a ToolFragment.ToolNavigator. Each of the three
 * ConstraintLayout rows gets a click handler with id 1, 2 or 3, and a click is forwarded to
 * onPrimaryClick, onSecondaryClick or onTertiaryClick on whichever listener is current. A long of
 * dirty bits records pending work: 0x1 means the toolbar changed, 0x2 means the listener was set
 * and 0x4 means a full invalidation. executeBindings takes and clears these bits under the object
 * lock, then runs the toolbar's bindings. Invalidation, pending checks and the lifecycle owner are
 * also forwarded to the included toolbar.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public class ToolFragmentBindingImpl extends ToolFragmentBinding implements unnamed.ClickHandler.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are thirteen slots in all: root 0, rows 1–3, include_toolbar at 4, and the
        // id-bearing views 5–12 mapped below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The toolbar include sits directly under root view 0 and fills binding slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"include_toolbar"},
            new int[] {4},
            new int[] {R.layout.include_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to the binding slot that the constructor casts back from bindings[].
        sViewsWithIds.put(R.id.card_video_edit, 5);
        sViewsWithIds.put(R.id.iv_video_edit, 6);
        sViewsWithIds.put(R.id.tv_video_edity, 7);
        sViewsWithIds.put(R.id.card_video_merge, 8);
        sViewsWithIds.put(R.id.iv_video_merge, 9);
        sViewsWithIds.put(R.id.tv_video_merge, 10);
        sViewsWithIds.put(R.id.iv_image_edit, 11);
        sViewsWithIds.put(R.id.tv_image_edit, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView3;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    // status bit map
    public long mDirtyFlags = 0xffffffffffffffffL;

    public ToolFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 13-element array using sIncludes and sViewsWithIds;
        // its indices are the ones cast in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ToolFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves observed field 0 for the toolbar, which matches the case
        // in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (com.ym.yun.screenrecorder.recording.videoeditor.databinding.IncludeToolbarBinding) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.ClickHandler(this, 1);
        mCallback2 = new unnamed.ClickHandler(this, 2);
        mCallback3 = new unnamed.ClickHandler(this, 3);
        // Replaces the all-ones starting flags with 0x4 and schedules the first binding pass,
        // which attaches the three click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than ORed, because 0x4 alone already forces
                // every step that executeBindings performs for this layout.
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are also pending when only the included toolbar has work, even if this
        // binding's own flags are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the listener, the same id passed to notifyPropertyChanged in
        // setListener; any other id is rejected by returning false.
        if (2 == variableId) {
            setListener((com.ym.yun.screenrecorder.recording.videoeditor.ui.tool.ToolFragment.ToolNavigator) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.tool.ToolFragment.ToolNavigator Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 gates no step in executeBindings, because the click handlers read mListener
            // at click time; a new listener takes effect without the click listeners being set
            // again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar observes the same lifecycle.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar; any other local field id reports no change.
                return onToolbarChanged((com.ym.yun.screenrecorder.recording.videoeditor.databinding.IncludeToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(com.ym.yun.screenrecorder.recording.videoeditor.databinding.IncludeToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the toolbar dirty (0x1) and returns true; other field ids are
            // ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so flags set by another thread
            // during the pass are kept for the next one. For example, after invalidateAll the copy
            // is 0x4 and 0x4 & 0x4 is nonzero, so the listeners are attached; after only
            // setListener the copy is 0x2 and nothing is set here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
        // The toolbar's own bindings run after this layout's on every pass, whatever the dirty
        // flags hold.
        executeBindingsOn(toolbar);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener.onPrimaryClick
        com.ym.yun.screenrecorder.recording.videoeditor.ui.tool.ToolFragment.ToolNavigator listenerOnPrimaryClickAndroidViewViewNull = null;
        // listener.onTertiaryClick
        com.ym.yun.screenrecorder.recording.videoeditor.ui.tool.ToolFragment.ToolNavigator listenerOnTertiaryClickAndroidViewViewNull = null;
        // listener.onSecondaryClick
        com.ym.yun.screenrecorder.recording.videoeditor.ui.tool.ToolFragment.ToolNavigator listenerOnSecondaryClickAndroidViewViewNull = null;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.ym.yun.screenrecorder.recording.videoeditor.ui.tool.ToolFragment.ToolNavigator listener = mListener;

        // mListener is read once into a local, so a concurrent setListener cannot change it
        // between the null check and the call; when no listener is set, a click does nothing.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // sourceId 1, 2 and 3 belong to mCallback1, mCallback2 and mCallback3, which are
            // attached to mboundView1, mboundView2 and mboundView3 in that order; any other id
            // does nothing.
            switch(sourceId) {
                case 1: {
                    // listener.onPrimaryClick()
                    listenerOnPrimaryClickAndroidViewViewNull = listener;
                    listenerOnPrimaryClickAndroidViewViewNull.onPrimaryClick();
                    break;
                }
                case 2: {
                    // listener.onSecondaryClick()
                    listenerOnSecondaryClickAndroidViewViewNull = listener;
                    listenerOnSecondaryClickAndroidViewViewNull.onSecondaryClick();
                    break;
                }
                case 3: {
                    // listener.onTertiaryClick()
                    listenerOnTertiaryClickAndroidViewViewNull = listener;
                    listenerOnTertiaryClickAndroidViewViewNull.onTertiaryClick();
                    break;
                }
            }
        }
    }
}
