/*
 * Concrete binding for the media selector: it maps seven view slots, attaches click callbacks to
 * the folder row and the action button, and forwards each click to the current handler. Two dirty
 * bits are kept: 0x1 means the handler changed, and 0x2 means a full invalidation. executeBindings
 * attaches the listeners only on 0x2. The callbacks read mHandler when a click happens, so
 * replacing the handler needs no new listener. Clicks reach _internalCallbackOnClick with source
 * id 1 for the folder row or 2 for the action button.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public class MediaSelectorFragmentBindingImpl extends MediaSelectorFragmentBinding implements unnamed.ClickHandler.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 6 are views found by id. Slots 0 to 2 hold the root, the folder layout and the
     * action button, as the constructor's casts show.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_top, 3);
        sViewsWithIds.put(R.id.pop_anchor, 4);
        sViewsWithIds.put(R.id.tv_folder_name, 5);
        sViewsWithIds.put(R.id.gallery, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public long mDirtyFlags = -1L;

    public MediaSelectorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the length of the bindings array, covering indices 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public MediaSelectorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            );
        this.layoutMediaAction.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectedFolderLayout.setTag(null);
        setRootTag(root);
        // Each ClickHandler carries this binding and a source id, which is passed back to
        // _internalCallbackOnClick. They are built before invalidateAll so that executeBindings
        // has listeners to attach.
        mCallback2 = new unnamed.ClickHandler(this, 2);
        mCallback1 = new unnamed.ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so setting it guarantees the
                // listeners are attached on the next pass.
                mDirtyFlags = 0x2L;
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
        // 2 is the handler's variable id, the same id passed to notifyPropertyChanged in
        // setHandler; any other id returns false and stores nothing.
        if (2 == variableId) {
            setHandler((com.ym.yun.screenrecorder.recording.videoeditor.ui.selector.MediaSelectorFragment.MediaSelectorHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.selector.MediaSelectorFragment.MediaSelectorHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // OR-ing in 0x1 keeps a pending 0x2, so a handler set right after construction does
            // not cancel the listener setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are read and cleared under the lock, so a concurrent setHandler is either seen
        // now or leaves its bit for the next pass. For example, after construction the flags are
        // 0x2, setHandler raises them to 0x3, and this pass attaches both listeners and leaves 0.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A handler change alone (0x1) skips this step, because the existing callbacks already
        // read the new mHandler.
        if ((dirtyFlags & 0x2L) != 0) {
            this.layoutMediaAction.setOnClickListener(mCallback2);
            this.selectedFolderLayout.setOnClickListener(mCallback1);
        }
    }

    // 1 = folder layout, 2 = media action button
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if setHandler runs in between.
        com.ym.yun.screenrecorder.recording.videoeditor.ui.selector.MediaSelectorFragment.MediaSelectorHandler handler = mHandler;
        boolean handlerJavaLangObjectNull = (handler) != (null);
        if (sourceId == 1) {
            if (handlerJavaLangObjectNull) {
                handler.onFolderClick();
            }
        } else if (sourceId == 2) {
            if (handlerJavaLangObjectNull) {
                handler.onActionClick();
            }
        }
    }
}
