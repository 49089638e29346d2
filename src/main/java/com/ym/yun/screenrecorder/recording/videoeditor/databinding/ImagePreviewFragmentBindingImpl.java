/*
 * Implements the image preview binding. Nine view slots are resolved once, and four click
 * listeners are created, each reporting a fixed source id back to this object. Dirty bits track
 * changes to the view model, the listener and two LiveData fields. executeBindings reads the title
 * and visibility LiveData, applies one visibility value to seven views and puts the title into
 * saveText. Clicks are dispatched through _internalCallbackOnClick to whichever listener is set at
 * click time.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

import unnamed.ClickHandler;
import unnamed.ViewBindingAdapters;

public class ImagePreviewFragmentBindingImpl extends ImagePreviewFragmentBinding implements ClickHandler.Callback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, and only view_pager is located by resource id, in slot 8; slots
        // 0 to 7 are found through binding tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView pageIndicator;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener deleteClickListener;
    @Nullable
    public final android.view.View.OnClickListener indexClickListener;
    @Nullable
    public final android.view.View.OnClickListener backClickListener;
    @Nullable
    public final android.view.View.OnClickListener shareClickListener;

    public ImagePreviewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots hold the root, seven tagged views and the view pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ImagePreviewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: the title LiveData in slot 0 and the visible LiveData in slot 1.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.ym.yun.screenrecorder.recording.videoeditor.view.HackyViewPager) bindings[8]
            );
        this.backButton.setTag(null);
        this.deleteText.setTag(null);
        this.indexText.setTag(null);
        this.pageIndicator = (android.widget.ImageView) bindings[1];
        this.pageIndicator.setTag(null);
        this.previewImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveText.setTag(null);
        this.shareText.setTag(null);
        setRootTag(root);
        // listeners
        deleteClickListener = new ClickHandler(this, 3);
        indexClickListener = new ClickHandler(this, 4);
        backClickListener = new ClickHandler(this, 1);
        shareClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask tested in executeBindings (0x17, 0x15, 0x16, 0x10), and it
                // alone triggers attaching click listeners, so a full invalidate redoes all work.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no included bindings, so only this mask decides.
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
        // Id 11 routes to setViewModel and 2 to setListener; other ids return false.
        if (11 == variableId) {
            setViewModel((com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewViewModel) variable);
        }
        else if (2 == variableId) {
            setListener((com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewFragment.ImageClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 sits in both 0x15 and 0x16, so a new view model re-reads and re-registers
            // both title and visible.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewFragment.ImageClickHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x8 is tested by no mask in executeBindings. The click callback reads mListener
            // when the click happens, so a new listener takes effect on the next click without any
            // view update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title LiveData and slot 1 the visible LiveData; their handlers set 0x1 and
        // 0x2 respectively, and any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only a whole-object change (field id 0) marks the slot dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock means changes made during this pass set
            // new bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewViewModel viewModel = mViewModel;
        java.lang.String viewModelTitleGet = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVisible = null;
        boolean viewModelVisibleGet = false;

        // 0x17 covers both LiveData groups. Example: visible emits, so onFieldChange(1) sets 0x2
        // and the copied mask is 0x2. Only the 0x16 group then runs, reading visible and updating
        // the seven views, while the title and the listeners are left alone.
        if ((dirtyFlags & 0x17L) != 0) {

            if ((dirtyFlags & 0x15L) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.title;
                }
                // Registering slot 0 observes the current title LiveData; null, when there is no
                // view model, drops the observer.
                updateLiveDataRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }

            if ((dirtyFlags & 0x16L) != 0) {
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.visible;
                }
                updateLiveDataRegistration(1, viewModelVisible);

                // read viewModel.visible.getValue()
                viewModelVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
            }
        }
        // Listeners are attached only on a full invalidate, as from the constructor, because the
        // four handler fields are final and never change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(backClickListener);
            this.indexText.setOnClickListener(indexClickListener);
            this.shareText.setOnClickListener(shareClickListener);
            this.deleteText.setOnClickListener(deleteClickListener);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // All seven views receive the same boolean from one read.
            ViewBindingAdapters.setVisible(this.backButton, viewModelVisibleGet);
            ViewBindingAdapters.setVisible(this.pageIndicator, viewModelVisibleGet);
            ViewBindingAdapters.setVisible(this.previewImage, viewModelVisibleGet);
            ViewBindingAdapters.setVisible(this.indexText, viewModelVisibleGet);
            ViewBindingAdapters.setVisible(this.shareText, viewModelVisibleGet);
            ViewBindingAdapters.setVisible(this.deleteText, viewModelVisibleGet);
            ViewBindingAdapters.setVisible(this.saveText, viewModelVisibleGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The title is written into saveText; a null title is passed through to setText
            // unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.saveText, viewModelTitleGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener.onDeleteClick()
        boolean listenerOnDeleteClickAndroidViewViewOnClickListener = false;
        // listener.onIndexClick()
        boolean listenerOnIndexClickAndroidViewViewOnClickListener = false;
        // listener.onShareClick()
        boolean listenerOnShareClickAndroidViewViewOnClickListener = false;
        // listener.onBackClick()
        boolean listenerOnBackClickAndroidViewViewOnClickListener = false;
        // listener
        com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewFragment.ImageClickHandler listener = mListener;

        // mListener was read once into a local, so a concurrent setListener cannot null it between
        // the check and the call. A null listener or an unmatched source id makes the click do
        // nothing.
        switch(sourceId) {
            case 3: {
                // listener != null
                listenerOnDeleteClickAndroidViewViewOnClickListener = (listener) != (null);
                if (listenerOnDeleteClickAndroidViewViewOnClickListener) {
                    listener.onDeleteClick();
                }
                break;
            }
            case 4: {
                // listener != null
                listenerOnIndexClickAndroidViewViewOnClickListener = (listener) != (null);
                if (listenerOnIndexClickAndroidViewViewOnClickListener) {
                    listener.onIndexClick();
                }
                break;
            }
            case 2: {
                // listener != null
                listenerOnShareClickAndroidViewViewOnClickListener = (listener) != (null);
                if (listenerOnShareClickAndroidViewViewOnClickListener) {
                    listener.onShareClick();
                }
                break;
            }
            case 1: {
                // listener != null
                listenerOnBackClickAndroidViewViewOnClickListener = (listener) != (null);
                if (listenerOnBackClickAndroidViewViewOnClickListener) {
                    listener.onBackClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
