/*
 * Drives the view_empty layout from four variables. Each setter records its own bit in
 * mDirtyFlags, fires its property-change id and requests a rebind. executeBindings snapshots and
 * clears those bits under the lock, then updates only the views whose inputs changed: the root's
 * state from layoutVisible, actionText's state from actionEnabled, and messageText's text from
 * message. The click listener on actionText is installed only on a full refresh. Each click reads
 * the listener current at that moment, so replacing the listener needs no rebind.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

import unnamed.ViewBindingAdapters;

public class ViewEmptyBindingImpl extends ViewEmptyBinding implements unnamed.ClickHandler.Callback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Adds iv_empty to slot 3 of the binding array, found by id; the other slots come from the
     * view tags that the constructor clears afterwards.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_empty, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public ViewEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests four slots, 0 root, 1 messageText, 2 actionText and 3 the empty image, matching
        // the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ViewEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // mCallback1 is created on the line before, so it exists when this first full refresh
        // attaches it to actionText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 4, the full-refresh bit, which every mask in executeBindings
                // contains, so the next pass rewrites all views and reattaches the click listener.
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
        // Each id here is the one its setter passes to notifyPropertyChanged; any other id returns
        // false. A null or non-Boolean value for 9 or 10 fails at the cast or the unboxing.
        if (9 == variableId) {
            setLayoutVisible((boolean) variable);
        }
        else if (10 == variableId) {
            setActionEnabled((boolean) variable);
        }
        else if (2 == variableId) {
            setListener((com.ym.yun.screenrecorder.recording.videoeditor.ui.video.VideoFragment.VideoNavigator) variable);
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
            // Marks only the root for update; with flags 0x1, executeBindings finds 0x11 set while
            // 0x12, 0x10 and 0x18 test zero.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setActionEnabled(boolean ActionEnabled) {
        this.mActionEnabled = ActionEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.video.VideoFragment.VideoNavigator Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings includes 0x4, so this bit updates no view; the click path
            // reads mListener directly instead.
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
            // Copying and resetting under the lock that the setters also use means a bit set while
            // views are being updated is kept for the next pass.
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
        if ((dirtyFlags & 0x12L) != 0) {
            // read actionEnabled
            ViewBindingAdapters.setState(this.actionText, actionEnabled);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on a full refresh, because no setter sets 0x10: on the first pass, when
            // the flags are all ones, and after each invalidateAll.
            this.actionText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // read message
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, message);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ym.yun.screenrecorder.recording.videoeditor.ui.video.VideoFragment.VideoNavigator listener = mListener;
        // listener != null
        boolean listenerMListenerJavaLangObjectNull = (listener) != (null);



        // A null listener makes a click do nothing instead of throwing; sourceId is not checked
        // because actionText is the only clickable view.
        if (listenerMListenerJavaLangObjectNull) {


            listener.onAddVideoClick();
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
