/*
 * Concrete binding for the web view layout. mapBindings walks the inflated tree into a 3-slot
 * array: slot 0 is the root LinearLayout, slot 1 progressBar and slot 2 container. The constructor
 * hands those slots to the base class. There are no variables or observed fields, so the dirty
 * flag only marks the first pass, and executeBindings just clears it.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public class FragmentPublicWebviewBindingImpl extends FragmentPublicWebviewBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression; each id maps to its slot in the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.container, 2);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public FragmentPublicWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public FragmentPublicWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[2]
            , (ProgressBar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that was used to locate the root during mapping.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones start value is replaced with 0x1
        // before any rebind is scheduled.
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply. Clearing the flag under the lock makes hasPendingBindings
            // report false afterwards.
            mDirtyFlags = 0;
        }
    }
    // no variables are bound, so only the initial invalidation (0x1) is tracked
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
