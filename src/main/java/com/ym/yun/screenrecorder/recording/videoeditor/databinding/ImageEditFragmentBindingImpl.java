/*
 * Binds the image-edit screen's views to an ImageEditViewModel and four callback holders. Setters
 * store a value and set a bit in mDirtyFlags, and observed LiveData changes arrive through
 * onFieldChange and set their own bits. executeBindings later takes the bits once and updates only
 * the views those bits cover. Two child bindings, the crop layout in mboundView11 and
 * paintBinding, get the view model, handlers and adapter during that pass and are rebound at its
 * end; invalidation, pending checks and the lifecycle owner are passed on to both. Five
 * ClickHandler listeners route clicks by number to _internalCallbackOnViewClick, which calls the
 * matching EditorCallbacks method.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

import unnamed.ClickHandler;
import unnamed.ViewBindingAdapters;

/**
 * Bits of mDirtyFlags used below: 0x1 paint binding, 0x2 showCrop, 0x4 showPaint, 0x8
 * showCropView, 0x10 showPaintView, 0x20 doneEnabled, 0x40 view model, 0x80 edit state, 0x100 view
 * state, 0x200 adapter, 0x400 callback, 0x800 everything.
 */
public class ImageEditFragmentBindingImpl extends ImageEditFragmentBinding implements ClickHandler.Callback {

    /**
     * Describes the two layouts included in binding slot 1; it is shared by all instances and
     * filled once in the static block.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slots, 13 and 14, so mapBindings can
     * still find them.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout mboundView1;
    @NonNull
    public final RelativeLayout mboundView10;
    /**
     * Child binding for the included crop layout in slot 11; it receives the view model and the
     * edit-state handler and is rebound after this binding's own views.
     */
    @Nullable
    public final LayoutImageEditCropBinding mboundView11;
    @NonNull
    public final LinearLayout mboundView2;
    @NonNull
    public final ImageButton mboundView3;
    @NonNull
    public final TextView mboundView4;
    @NonNull
    public final LinearLayout mboundView6;
    @NonNull
    public final TextView mboundView7;
    @NonNull
    public final TextView mboundView8;
    @NonNull
    public final TextView mboundView9;
    /**
     * Click listeners are created once in the constructor and attached only on a full rebind; each
     * one carries the number that _internalCallbackOnViewClick switches on.
     */
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback5;
    static {
        // 15 slots, indices 0 to 14 of the bindings array built by mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Slot 1, the LinearLayout mboundView1, contains the crop and paint layouts, which become
        // child bindings at slots 11 and 12.
        sIncludes.setIncludes(1, 
            new String[] {"layout_image_edit_crop", "layout_image_edit_paint"},
            new int[] {11, 12},
            new int[] {R.layout.layout_image_edit_crop,
                R.layout.layout_image_edit_paint});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_container, 13);
        sViewsWithIds.put(R.id.spin_kit, 14);
    }

    public ImageEditFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 15-entry array with views and child
        // bindings at the slot numbers set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ImageEditFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observed fields, ids 0 to 5 in onFieldChange; slots 5, 13, 12 and 14
        // go to the fields held by the parent class.
        super(bindingComponent, root, 6
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[13]
            , (com.ym.yun.screenrecorder.recording.videoeditor.databinding.LayoutImageEditPaintBinding) bindings[12]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[14]
            );
        // The tag on each bound view is cleared once the view has been mapped into its slot.
        this.cropImageView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.ym.yun.screenrecorder.recording.videoeditor.databinding.LayoutImageEditCropBinding) bindings[11];
        // Registers the crop layout as a child binding of this one.
        setContainedBinding(this.mboundView11);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Ties the root view to this binding so the binding can be found from the view later.
        setRootTag(root);
        // listeners
        this.mCallback3 = new ClickHandler(this, 4);
        this.mCallback1 = new ClickHandler(this, 2);
        this.mCallback5 = new ClickHandler(this, 5);
        this.mCallback4 = new ClickHandler(this, 3);
        this.mCallback2 = new ClickHandler(this, 1);
        // Schedules the first bind with flag 0x800, which replaces the all-ones starting value of
        // mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x800 is part of every mask tested in executeBindings,
                // so this bit alone makes the next pass reread every variable and rewrite every
                // view.
                mDirtyFlags = 0x800L;
        }
        // The children keep their own flags, so they must be invalidated separately.
        mboundView11.invalidateAll();
        paintBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first, then each child; if any of them is dirty, a pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (paintBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match the notifyPropertyChanged calls in the setters: 11 view model, 3 edit
        // state, 7 view state, 1 adapter, 2 callback.
        if (11 == variableId) {
            setViewModel((com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditViewModel) variable);
        }
        else if (3 == variableId) {
            setEditState((com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment.CropCallbacks) variable);
        }
        else if (7 == variableId) {
            setViewState((com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment.DoodleCallbacks) variable);
        }
        else if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (2 == variableId) {
            setCallback((com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment.EditorCallbacks) variable);
        }
        else {
            // An unknown id changes nothing and returns false, so the caller can tell the variable
            // does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditViewModel ViewModel) {
        // Each setter stores the value, sets its bit under the lock, then notifies and requests a
        // rebind; the value is only read later, in executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every view-model mask, so a new view model makes the next pass reread all
            // five LiveData fields and move the observers to them.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setEditState(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment.CropCallbacks EditState) {
        this.mEditState = EditState;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setViewState(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment.DoodleCallbacks ViewState) {
        this.mViewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setCallback(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment.EditorCallbacks Callback) {
        // Bit 0x400 is tested by no mask in executeBindings. Clicks read mCallback at click time,
        // so a new callback works from the next click without any view update.
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner so their LiveData observers follow the same lifecycle.
        mboundView11.setLifecycleOwner(lifecycleOwner);
        paintBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings (1 to
        // 5); slot 0 is the paint child binding.
        switch (localFieldId) {
            case 0 :
                return onPaintChanged((com.ym.yun.screenrecorder.recording.videoeditor.databinding.LayoutImageEditPaintBinding) object, fieldId);
            case 1 :
                return onShowCropChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onShowPaintChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onShowCropViewChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onShowPaintViewChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onDoneEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onPaintChanged(LayoutImageEditPaintBinding PaintBinding, int fieldId) {
        // Only fieldId 0 marks the binding dirty and returns true; any other field id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 makes the next pass reread showCrop and set the visibility of mboundView10.
     */
    private boolean onShowCropChanged(MutableLiveData<Boolean> showCrop, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives the visibility of mboundView2 and mboundView6.
     */
    private boolean onShowPaintChanged(MutableLiveData<Boolean> showPaint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the visibility of cropImageView and of the crop layout's root.
     */
    private boolean onShowCropViewChanged(MutableLiveData<Boolean> showCropView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the visibility of the paint layout's root.
     */
    private boolean onShowPaintViewChanged(MutableLiveData<Boolean> showPaintView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives whether mboundView4, whose click calls done(), is enabled.
     */
    private boolean onDoneEnabledChanged(MutableLiveData<Boolean> doneEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step, so changes that arrive during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowCrop = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowPaint = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowCropView = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowPaintView = null;
        boolean viewModelShowCropInt0 = false;
        boolean viewModelShowPaintInt0 = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDoneEnabled = null;
        boolean viewModelShowCropViewInt0 = false;
        boolean viewModelDoneEnabledInt0 = false;
        // Variables are read once into locals so that every branch in this pass uses the same
        // values.
        com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditViewModel viewModel = mViewModel;
        com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment.CropCallbacks editState = mEditState;
        com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment.DoodleCallbacks viewState = mViewState;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        boolean viewModelShowPaintViewInt0 = false;

        // 0x87e is the union of the five LiveData masks below; the view model's fields are read
        // only when one of those bits is set.
        if ((dirtyFlags & 0x87eL) != 0) {

                // With a null view model all five LiveData stay null, so every boolean below stays
                // false and is applied as false.
                if (viewModel != null) {
                    // read viewModel.showCrop
                    viewModelShowCrop = viewModel.showCrop;
                    // read viewModel.showPaint
                    viewModelShowPaint = viewModel.showPaint;
                    // read viewModel.showCropView
                    viewModelShowCropView = viewModel.showCropView;
                    // read viewModel.showPaintView
                    viewModelShowPaintView = viewModel.showPaintView;
                    // read viewModel.doneEnabled
                    viewModelDoneEnabled = viewModel.doneEnabled;
                }

                // Example: showCrop posts true, so onShowCropChanged sets 0x2. Because 0x2 & 0x842
                // is nonzero, this branch reads true and mboundView10 gets it further down. 0x848
                // stays clear, so the crop view is left untouched.
                if ((dirtyFlags & 0x842L) != 0) {
                        // Re-registers slot 1 on the current LiveData so later changes reach
                        // onShowCropChanged; safeUnbox turns a null value into false.
                        updateLiveDataRegistration(1, viewModelShowCrop);

                        // read ViewModel.showCrop.getValue()
                        viewModelShowCropInt0 = ViewDataBinding.safeUnbox(viewModelShowCrop != null ? viewModelShowCrop.getValue() : null);
                }
                if ((dirtyFlags & 0x844L) != 0) {
                        updateLiveDataRegistration(2, viewModelShowPaint);

                        // read ViewModel.showPaint.getValue()
                        viewModelShowPaintInt0 = ViewDataBinding.safeUnbox(viewModelShowPaint != null ? viewModelShowPaint.getValue() : null);
                }
                if ((dirtyFlags & 0x848L) != 0) {
                        updateLiveDataRegistration(3, viewModelShowCropView);

                        // read ViewModel.showCropView.getValue()
                        viewModelShowCropViewInt0 = ViewDataBinding.safeUnbox(viewModelShowCropView != null ? viewModelShowCropView.getValue() : null);
                }
                if ((dirtyFlags & 0x850L) != 0) {
                        updateLiveDataRegistration(4, viewModelShowPaintView);

                        // read ViewModel.showPaintView.getValue()
                        viewModelShowPaintViewInt0 = ViewDataBinding.safeUnbox(viewModelShowPaintView != null ? viewModelShowPaintView.getValue() : null);
                }
                if ((dirtyFlags & 0x860L) != 0) {
                        updateLiveDataRegistration(5, viewModelDoneEnabled);

                        // read ViewModel.doneEnabled.getValue()
                        viewModelDoneEnabledInt0 = ViewDataBinding.safeUnbox(viewModelDoneEnabled != null ? viewModelDoneEnabled.getValue() : null);
                }
        }

        // The crop image and the crop layout share one flag, so they are shown and hidden
        // together.
        if ((dirtyFlags & 0x848L) != 0) {

            ViewBindingAdapters.setVisible(this.cropImageView, viewModelShowCropViewInt0);
            ViewBindingAdapters.setVisible(this.mboundView11.getRoot(), viewModelShowCropViewInt0);
        }
        // 0xa00 means adapter or full rebind; 0x900 below means view state or full rebind.
        if ((dirtyFlags & 0xa00L) != 0) {

            this.paintBinding.setAdapter(adapter);
        }
        if ((dirtyFlags & 0x900L) != 0) {

            this.paintBinding.setListener(viewState);
        }
        if ((dirtyFlags & 0x850L) != 0) {

            ViewBindingAdapters.setVisible(this.paintBinding.getRoot(), viewModelShowPaintViewInt0);
        }
        // Both children get the view model here, before they are rebound at the end of this pass.
        if ((dirtyFlags & 0x840L) != 0) {

            this.paintBinding.setViewModel(viewModel);
            this.mboundView11.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x842L) != 0) {

            ViewBindingAdapters.setVisible(this.mboundView10, viewModelShowCropInt0);
        }
        if ((dirtyFlags & 0x880L) != 0) {

            this.mboundView11.setHandler(editState);
        }
        if ((dirtyFlags & 0x844L) != 0) {

            ViewBindingAdapters.setVisible(this.mboundView2, viewModelShowPaintInt0);
            ViewBindingAdapters.setVisible(this.mboundView6, viewModelShowPaintInt0);
        }
        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x800L) != 0) {

            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView7.setOnClickListener(mCallback4);
            this.mboundView8.setOnClickListener(mCallback3);
            this.mboundView9.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x860L) != 0) {

            ViewBindingAdapters.setEnabled(this.mboundView4, viewModelDoneEnabledInt0);
        }
        // The children run last so the values handed to them above take effect in this same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(paintBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnViewClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // callback != null
        boolean callbackJavaLangObjectNull = false;
        // callback
        com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment.EditorCallbacks callback_1 = mCallback;

        // mCallback is read once into callback_1 so the null check and the call use the same
        // object; with no callback set, clicks do nothing.
        callbackJavaLangObjectNull = (callback_1) != (null);
        // sourceId is the number given to each ClickHandler in the constructor; any unlisted
        // number matches no case and does nothing.
        switch(sourceId) {
            case 4: {
                if (callbackJavaLangObjectNull) {
                    callback_1.resetEditor();
                }
                break;
            }
            case 2: {
                if (callbackJavaLangObjectNull) {
                    callback_1.done();
                }
                break;
            }
            case 5: {
                if (callbackJavaLangObjectNull) {
                    callback_1.restoreOriginal();
                }
                break;
            }
            case 3: {
                if (callbackJavaLangObjectNull) {
                    callback_1.initTouchDetector();
                }
                break;
            }
            case 1: {
                if (callbackJavaLangObjectNull) {
                    callback_1.initCropRect();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
