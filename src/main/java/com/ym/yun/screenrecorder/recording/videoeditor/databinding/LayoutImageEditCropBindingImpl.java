/*
 * Binds the image editor's crop toolbar layout: two image buttons and six text views inside a
 * constraint layout whose visibility follows a nullable cropEnabled flag. Three bindable variables
 * (view model, crop callbacks, cropEnabled) and six Boolean LiveData fields of the view model each
 * set one bit in a shared dirty mask, and every change requests a rebind. executeBindings later
 * takes and clears that mask under the object lock and updates only the views whose inputs
 * changed; each LiveData drives the selected state of one text view. Each ClickHandler is built
 * with this binding as its callback and a source id, and _internalCallbackOnClick maps that id to
 * a call on whatever CropCallbacks is set at click time.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditViewModel;

import unnamed.ClickHandler;
import unnamed.ViewBindingAdapters;

/**
 * mDirtyFlags starts at -1, so every bit is set until the constructor's invalidateAll narrows it
 * to 0x200; the meaning of each bit is listed in the flag mapping at the end of the class.
 */
public class LayoutImageEditCropBindingImpl extends LayoutImageEditCropBinding implements ClickHandler.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts, so mapBindings has no includes to resolve.
        sIncludes = null;
        // Only the title text view is located by resource id, into slot 9 of the 10-slot bindings
        // array; the constructor takes the other views from slots 0 to 8 of that same array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_trim_title, 9);
    }
    // views
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView rotateText;
    @NonNull
    public final TextView flipText;
    @NonNull
    public final TextView resetText;
    @NonNull
    public final TextView cropText;
    @NonNull
    public final TextView ratioText;
    @NonNull
    public final TextView doneText;
    // listeners
    @Nullable
    public final View.OnClickListener ratioTextClick;
    @Nullable
    public final View.OnClickListener resetTextClick;
    @Nullable
    public final View.OnClickListener flipTextClick;
    @Nullable
    public final View.OnClickListener rightButtonClick;
    @Nullable
    public final View.OnClickListener doneTextClick;
    @Nullable
    public final View.OnClickListener cropTextClick;
    @Nullable
    public final View.OnClickListener rotateTextClick;
    @Nullable
    public final View.OnClickListener leftButtonClick;
    // dirty flag
    public long mDirtyFlags = -1L;

    /**
     * Maps the inflated view tree into a 10-element array (slots 0 to 9) and delegates to the
     * array constructor.
     */
    public LayoutImageEditCropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public LayoutImageEditCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 6 as the local field count, one observer slot for each view-model LiveData
        // registered in executeBindings (ids 0 to 5); slots 1, 2 and 9 become the superclass's
        // leftButton, rightButton and title fields.
        super(bindingComponent, root, 6
            , (ImageButton) bindings[1]
            , (ImageButton) bindings[2]
            , (TextView) bindings[9]
            );
        // Every captured view in slots 0 to 8 has its tag reset to null; the title in slot 9 is
        // left as it is.
        this.leftButton.setTag(null);
        this.rightButton.setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.rotateText = (TextView) bindings[3];
        this.rotateText.setTag(null);
        this.flipText = (TextView) bindings[4];
        this.flipText.setTag(null);
        this.resetText = (TextView) bindings[5];
        this.resetText.setTag(null);
        this.cropText = (TextView) bindings[6];
        this.cropText.setTag(null);
        this.ratioText = (TextView) bindings[7];
        this.ratioText.setTag(null);
        this.doneText = (TextView) bindings[8];
        this.doneText.setTag(null);
        // Associates this binding with its root view.
        setRootTag(root);
        // listeners
        ratioTextClick = new ClickHandler(this, 7);
        resetTextClick = new ClickHandler(this, 5);
        flipTextClick = new ClickHandler(this, 4);
        rightButtonClick = new ClickHandler(this, 2);
        doneTextClick = new ClickHandler(this, 8);
        cropTextClick = new ClickHandler(this, 6);
        rotateTextClick = new ClickHandler(this, 3);
        leftButtonClick = new ClickHandler(this, 1);
        // Must run after the listener fields are assigned: bit 9 is part of every mask in
        // executeBindings, so the first pass reads all LiveData, sets the root visibility and
        // attaches the listeners created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the mask, since bit 9 alone already satisfies every
                // test in executeBindings.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains, including right after construction and before the
     * first executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Dispatches by numeric variable id: 11 is the view model, 2 the crop handler and 8
     * cropEnabled; any other id returns false to signal the variable does not belong to this
     * layout, and a value of the wrong type fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((ImageEditViewModel) variable);
        }
        else if (2 == variableId) {
            setHandler((ImageEditFragment.CropCallbacks) variable);
        }
        else if (8 == variableId) {
            setCropEnabled((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 6 (0x40) is part of all six LiveData masks, so a new view model makes the next pass
     * re-read every LiveData and re-register each observer slot against the new model's fields.
     */
    @Override
    public void setViewModel(@Nullable ImageEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 7 (0x80) is tested by no mask in executeBindings; the handler is read only when a click
     * arrives, so a new handler takes effect on the next click without any view update.
     */
    @Override
    public void setHandler(@Nullable ImageEditFragment.CropCallbacks Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 8 (0x100) feeds only the root visibility; a null value is unboxed to false before being
     * bound.
     */
    @Override
    public void setCropEnabled(@Nullable java.lang.Boolean CropEnabled) {
        this.mCropEnabled = CropEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Receives the observer slot (0 to 5) whose LiveData changed; slots follow the
     * updateLiveDataRegistration ids in executeBindings, not the order of the helper methods
     * below, and an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCropChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onSwitchChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onFlagChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onCloseChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onIsHiddenChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onSaveChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 4 (isHidden) sets 0x10, reaching only resetText's selected state; like every helper
     * below it marks its bit only when fieldId is 0, the whole-value change, and otherwise returns
     * false so no rebind is requested.
     */
    private boolean onIsHiddenChanged(MutableLiveData<java.lang.Boolean> ViewModelIsHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 (save) sets 0x20, which reaches only cropText's selected state.
     */
    private boolean onSaveChanged(MutableLiveData<java.lang.Boolean> ViewModelSave, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 (crop) sets 0x1, which reaches only rotateText's selected state.
     */
    private boolean onCropChanged(MutableLiveData<java.lang.Boolean> ViewModelCrop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 (close) sets 0x8, which reaches only doneText's selected state.
     */
    private boolean onCloseChanged(MutableLiveData<java.lang.Boolean> ViewModelClose, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 (flag) sets 0x4, which reaches only flipText's selected state.
     */
    private boolean onFlagChanged(MutableLiveData<java.lang.Boolean> ViewModelFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 (switchState) sets 0x2, which reaches only ratioText's selected state.
     */
    private boolean onSwitchChanged(MutableLiveData<java.lang.Boolean> ViewModelSwitch, int fieldId) {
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
        // Snapshots and clears the mask under the lock, so a change arriving during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied to locals once so the whole pass sees one view model and one cropEnabled value
        // even if a setter runs meanwhile.
        ImageEditViewModel viewModel = mViewModel;
        java.lang.Boolean cropEnabled = mCropEnabled;
        // Every value defaults to false and stays false when the view model, the LiveData or its
        // value is null, because safeUnbox turns a null Boolean into false.
        boolean viewModelCropGetValue = false;
        boolean viewModelSwitchGetValue = false;
        boolean viewModelFlagGetValue = false;
        boolean viewModelCloseGetValue = false;
        boolean viewModelIsHiddenGetValue = false;
        boolean viewModelSaveGetValue = false;
        boolean cropEnabledValue = false;

        // 0x27f covers bits 0 to 6 plus bit 9, anything that can change a LiveData value. Each
        // inner mask is one field bit plus 0x40 and 0x200; for example 0x241 = crop 0x1 + view
        // model 0x40 + invalidate all 0x200, so a change to flag (0x4) alone skips the crop block.
        if ((dirtyFlags & 0x27fL) != 0) {
            if ((dirtyFlags & 0x241L) != 0) {
                // read viewModel.crop
                LiveData<java.lang.Boolean> viewModelCrop = null;
                if (viewModel != null) {
                    viewModelCrop = viewModel.crop;
                }
                // Points observer slot 0 at the current crop LiveData, or at null when there is no
                // view model, so later changes come back through onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelCrop);
                viewModelCropGetValue = ViewDataBinding.safeUnbox(viewModelCrop != null ? viewModelCrop.getValue() : null);
            }
            if ((dirtyFlags & 0x242L) != 0) {
                // read viewModel.switchState
                LiveData<java.lang.Boolean> viewModelSwitch = null;
                if (viewModel != null) {
                    viewModelSwitch = viewModel.switchState;
                }
                updateLiveDataRegistration(1, viewModelSwitch);
                viewModelSwitchGetValue = ViewDataBinding.safeUnbox(viewModelSwitch != null ? viewModelSwitch.getValue() : null);
            }
            if ((dirtyFlags & 0x244L) != 0) {
                // read viewModel.flag
                LiveData<java.lang.Boolean> viewModelFlag = null;
                if (viewModel != null) {
                    viewModelFlag = viewModel.flag;
                }
                updateLiveDataRegistration(2, viewModelFlag);
                viewModelFlagGetValue = ViewDataBinding.safeUnbox(viewModelFlag != null ? viewModelFlag.getValue() : null);
            }
            if ((dirtyFlags & 0x248L) != 0) {
                // read viewModel.close
                LiveData<java.lang.Boolean> viewModelClose = null;
                if (viewModel != null) {
                    viewModelClose = viewModel.close;
                }
                updateLiveDataRegistration(3, viewModelClose);
                viewModelCloseGetValue = ViewDataBinding.safeUnbox(viewModelClose != null ? viewModelClose.getValue() : null);
            }
            if ((dirtyFlags & 0x250L) != 0) {
                // read viewModel.isHidden
                LiveData<java.lang.Boolean> viewModelIsHidden = null;
                if (viewModel != null) {
                    viewModelIsHidden = viewModel.isHidden;
                }
                updateLiveDataRegistration(4, viewModelIsHidden);
                viewModelIsHiddenGetValue = ViewDataBinding.safeUnbox(viewModelIsHidden != null ? viewModelIsHidden.getValue() : null);
            }
            if ((dirtyFlags & 0x260L) != 0) {
                // read viewModel.save
                LiveData<java.lang.Boolean> viewModelSave = null;
                if (viewModel != null) {
                    viewModelSave = viewModel.save;
                }
                updateLiveDataRegistration(5, viewModelSave);
                viewModelSaveGetValue = ViewDataBinding.safeUnbox(viewModelSave != null ? viewModelSave.getValue() : null);
            }
        }
        // cropEnabled is re-read on its own bit or on a full invalidation (0x100 | 0x200).
        if ((dirtyFlags & 0x300L) != 0) {
                cropEnabledValue = ViewDataBinding.safeUnbox(cropEnabled);
        }
        // Listeners are attached only on a full invalidation; the listener fields are final and
        // never replaced, so one attachment lasts.
        if ((dirtyFlags & 0x200L) != 0) {
            this.leftButton.setOnClickListener(leftButtonClick);
            this.rightButton.setOnClickListener(rightButtonClick);
            this.rotateText.setOnClickListener(rotateTextClick);
            this.flipText.setOnClickListener(flipTextClick);
            this.resetText.setOnClickListener(resetTextClick);
            this.cropText.setOnClickListener(cropTextClick);
            this.ratioText.setOnClickListener(ratioTextClick);
            this.doneText.setOnClickListener(doneTextClick);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            ViewBindingAdapters.bindVisibility(this.root, cropEnabledValue);
        }
        // Each text view uses the same mask as the block that read its value, so a view is only
        // touched when its value was re-read in this pass.
        if ((dirtyFlags & 0x241L) != 0) {
            ViewBindingAdapters.bindSelected(this.rotateText, viewModelCropGetValue);
        }
        if ((dirtyFlags & 0x244L) != 0) {
            ViewBindingAdapters.bindSelected(this.flipText, viewModelFlagGetValue);
        }
        if ((dirtyFlags & 0x250L) != 0) {
            ViewBindingAdapters.bindSelected(this.resetText, viewModelIsHiddenGetValue);
        }
        if ((dirtyFlags & 0x260L) != 0) {
            ViewBindingAdapters.bindSelected(this.cropText, viewModelSaveGetValue);
        }
        if ((dirtyFlags & 0x242L) != 0) {
            ViewBindingAdapters.bindSelected(this.ratioText, viewModelSwitchGetValue);
        }
        if ((dirtyFlags & 0x248L) != 0) {
            ViewBindingAdapters.bindSelected(this.doneText, viewModelCloseGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        ImageEditFragment.CropCallbacks handler = mHandler;

        // mHandler is read once into a local so the null check and the call use the same object;
        // with no handler set, clicks do nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            // Source id to action, by the view each id was assigned to: leftButton (1)
            // setCropRatio43, rightButton (2) startCrop, rotateText (3) confirmCrop, flipText (4)
            // setCropRatio45, resetText (5) setCropRatio11, cropText (6) setCropRatio21, ratioText
            // (7) setCropFree, doneText (8) setCropRatio916.
            switch(sourceId) {
                case 7: {
                    handler.setCropFree();
                    break;
                }
                case 2: {
                    handler.startCrop();
                    break;
                }
                case 5: {
                    handler.setCropRatio11();
                    break;
                }
                case 8: {
                    handler.setCropRatio916();
                    break;
                }
                case 4: {
                    handler.setCropRatio45();
                    break;
                }
                case 6: {
                    handler.setCropRatio21();
                    break;
                }
                case 3: {
                    handler.confirmCrop();
                    break;
                }
                case 1: {
                    handler.setCropRatio43();
                    break;
                }
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.crop
        flag 1 (0x2L): viewModel.switchState
        flag 2 (0x4L): viewModel.flag
        flag 3 (0x8L): viewModel.close
        flag 4 (0x10L): viewModel.isHidden
        flag 5 (0x20L): viewModel.save
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): handler
        flag 8 (0x100L): cropEnabled
        flag 9 (0x200L): invalidate all
    flag mapping end*/
}
