/*
 * Binds the view_image_empty layout to four variables. Every setter sets a bit in mDirtyFlags,
 * notifies its property id and requests a rebind. executeBindings takes and clears the bits under
 * the lock, then refreshes only what changed: the root's state, actionText's state, its click
 * listener on a full refresh, and messageText's text. Clicks on actionText read mListener at click
 * time and call retry on it, so a new listener takes effect without rebinding.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

import unnamed.ViewBindingAdapters;

public class ViewImageEmptyBindingImpl extends ViewImageEmptyBinding implements unnamed.ClickHandler.Callback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 3 of the binding array is filled by looking up iv_empty by id, while slots 1 and 2
        // are found from the tags that the constructor then resets.
        sViewsWithIds.put(R.id.iv_empty, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public ViewImageEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root at 0, messageText at 1, actionText at 2 and the empty image at 3, as
        // the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ViewImageEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.actionText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new unnamed.ClickHandler(this, 1);
        // mCallback1 is already assigned here, so the full refresh requested now can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only the 0x10 bit set, and every mask below includes it, so the next pass
                // refreshes every view.
                mDirtyFlags = 0x10L;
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
        // The ids match those passed to notifyPropertyChanged by the setters; unknown ids yield
        // false, and a null or non-Boolean value for 9 or 10 fails on cast or unboxing.
        if (9 == variableId) {
            setLayoutVisible((boolean) variable);
        }
        else if (10 == variableId) {
            setActionEnabled((boolean) variable);
        }
        else if (2 == variableId) {
            setListener((com.ym.yun.screenrecorder.recording.videoeditor.ui.image.ImageFragment.PermissionRetry) variable);
        }
        else if (4 == variableId) {
            setMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayoutVisible(boolean LayoutVisible) {
        this.mLayoutVisible = LayoutVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setActionEnabled(boolean ActionEnabled) {
        this.mActionEnabled = ActionEnabled;
        synchronized(this) {
            // Sets 0x2 only; with flags 0x2, the pass matches the 0x12 mask and skips the root
            // state, listener and text updates.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.image.ImageFragment.PermissionRetry Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x4 is in no mask of executeBindings, so this updates no view; the new listener
            // is read when the next click arrives.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside the lock that the setters use keeps a change
            // made during the update for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean layoutVisible = mLayoutVisible;
        boolean actionEnabled = mActionEnabled;
        java.lang.String message = mMessage;
        if ((dirtyFlags & 0x11L) != 0) {
            // read layoutVisible
            ViewBindingAdapters.setState(this.mboundView0, layoutVisible);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Full refresh only: the initial all-ones flags and invalidateAll set 0x10, and no
            // setter does, so the listener is not reattached on ordinary changes.
            this.actionText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // read actionEnabled
            ViewBindingAdapters.setState(this.actionText, actionEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // read message
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, message);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ym.yun.screenrecorder.recording.videoeditor.ui.image.ImageFragment.PermissionRetry listener = mListener;
        // listener != null
        boolean listenerMListenerJavaLangObjectNull = (listener) != (null);



        // With no listener set, a click does nothing instead of throwing; sourceId is ignored
        // since only actionText has this callback.
        if (listenerMListenerJavaLangObjectNull) {


            listener.retry();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutVisible
        flag 1 (0x2L): actionEnabled
        flag 2 (0x4L): listener
        flag 3 (0x8L): message
        flag 4 (0x10L): null
    flag mapping end*/
}
