/*
 * Concrete data binding for empty_audio_list with no variables and no observed fields. The
 * constructor maps the layout's views into a three-slot array: slot 0 is the root, and slots 1 and
 * 2 are the ids listed in sViewsWithIds. It hands slots 1 and 2 to EmptyAudioListBinding and then
 * calls invalidateAll. Binding work is limited to mDirtyFlags: invalidateAll sets it to 1 and
 * requests a rebind, hasPendingBindings reports whether it is non-zero, and executeBindings clears
 * it to 0.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public class EmptyAudioListBindingImpl extends EmptyAudioListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The values are indices into the array mapBindings fills. They must match the bindings[1]
        // and bindings[2] casts in the constructor, or the wrong view would be cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_audio_icon, 1);
        sViewsWithIds.put(R.id.tv_empty_audio, 2);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EmptyAudioListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: the root at index 0 plus the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EmptyAudioListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 holds the layout's root, cast to ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets a single dirty bit. The field itself starts with all bits set, so
                // hasPendingBindings is already true before the first call.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (a local field count of 0), so no change ever marks
        // the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        // The layout declares no variables, so there is nothing to assign. Clearing the flags is
        // what makes hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
