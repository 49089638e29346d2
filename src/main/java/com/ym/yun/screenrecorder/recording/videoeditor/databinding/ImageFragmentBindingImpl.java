/*
 * Binds an image-list view model and a permission-retry listener to a screen layout that includes
 * a toolbar layout and an empty-state layout. Setters and LiveData change callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later copies and clears those bits under
 * the object lock, then updates only the views whose bits are set. Values from four LiveData
 * fields on the view model feed the empty-state binding, the recycler view's visibility and the
 * container's visibility. After that, the toolbar and empty-state bindings are executed in turn.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.ImageFragment;

import unnamed.ViewBindingAdapters;

public class ImageFragmentBindingImpl extends ImageFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Twelve slots match the 12 later passed to mapBindings. The view in slot 0 (the root)
        // holds the empty-state include, stored in slot 5. The view in slot 1 holds the toolbar
        // include, stored in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"view_image_empty"},
            new int[] {5},
            new int[] {R.layout.view_image_empty});
        sIncludes.setIncludes(1, 
            new String[] {"include_toolbar"},
            new int[] {4},
            new int[] {R.layout.include_toolbar});
        // Views found by resource id rather than by binding tag get slots 6 through 11, and the
        // second constructor reads them back out of the bindings array by those indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_image_check_title_bar, 6);
        sViewsWithIds.put(R.id.ib_close, 7);
        sViewsWithIds.put(R.id.tv_check_count, 8);
        sViewsWithIds.put(R.id.ib_delete, 9);
        sViewsWithIds.put(R.id.ib_share, 10);
        sViewsWithIds.put(R.id.spin_kit, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    @Nullable
    public final ViewImageEmptyBinding emptyBinding;
    @NonNull
    public final android.widget.RelativeLayout containerLayout;

    /**
     * Resolves every view into a 12-element array first, then delegates so that all field
     * assignments are made from that one array.
     */
    public ImageFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ImageFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots this binding manages, matching localFieldId
        // cases 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.ImageButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.github.ybq.android.spinkit.SpinKitView) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.ym.yun.screenrecorder.recording.videoeditor.databinding.IncludeToolbarBinding) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.containerLayout = (android.widget.RelativeLayout) bindings[3];
        // Clears the tag that mapBindings used to locate this view, as is also done for the other
        // tagged views below.
        this.containerLayout.setTag(null);
        this.emptyBinding = (com.ym.yun.screenrecorder.recording.videoeditor.databinding.ViewImageEmptyBinding) bindings[5];
        // Registering the include as contained makes it a child of this binding, so its rebind
        // requests go through this binding.
        setContainedBinding(this.emptyBinding);
        this.imageContainer.setTag(null);
        this.recyclerView.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with the single 0x80 bit, so the first pass runs
        // every group in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the catch-all bit: every mask tested in executeBindings (0xbd, 0xa1,
                // 0xa4, 0xa8, 0xb0, 0xc0) contains it, so this one bit forces every group to run.
                mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated as well, so a full refresh also reaches the
        // toolbar and empty-state views.
        toolbarBinding.invalidateAll();
        emptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if this mask or either included binding still has something to
        // bind.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((com.ym.yun.screenrecorder.recording.videoeditor.ui.image.ImageViewModel) variable);
        }
        else if (2 == variableId) {
            setListener((ImageFragment.PermissionRetry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.image.ImageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in each of 0xa1, 0xa4, 0xa8 and 0xb0, because a new view model means all
            // four LiveData fields must be re-read and re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable ImageFragment.PermissionRetry Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x40 appears only in the 0xc0 check, so a new listener only re-sets the
            // empty-state binding's listener and reads no LiveData.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner to both includes lets their own LiveData-backed bindings observe with
        // the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        emptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is showPlaceholder, 2
        // loading, 3 emptyMessage and 4 permissionRequired. Each handler sets one bit. An unknown
        // slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onCheckedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onToolbarChanged((com.ym.yun.screenrecorder.recording.videoeditor.databinding.IncludeToolbarBinding) object, fieldId);
            case 2 :
                return onDeleteChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onSelectAllChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onCheckedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChecked, int fieldId) {
        // Only fieldId 0, a change to the whole observed object, marks the slot dirty; any other
        // field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onToolbarChanged(com.ym.yun.screenrecorder.recording.videoeditor.databinding.IncludeToolbarBinding ToolbarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDeleteChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowDelete, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSelectAllChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSelectToggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the mask inside the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model and listener are read once into locals, so the whole pass works with one
        // pair even if a setter runs meanwhile.
        com.ym.yun.screenrecorder.recording.videoeditor.ui.image.ImageViewModel viewModel = mViewModel;
        ImageFragment.PermissionRetry Listener = mListener;
        java.lang.String viewModelEmptyMessageGet = null;
        boolean viewModelShowPlaceholderGet = false;
        boolean viewModelShowPlaceholderGetBoolean = false;
        boolean viewModelPermissionRequiredGet = false;
        boolean viewModelLoadingGet = false;

        // 0xbd is the union of the four view-model groups below; when only the listener bit 0x40
        // is set, no LiveData is read. Example: loading emits, so onFieldChange(2) sets 0x4 and
        // the copied mask is 0x4. Only the 0xa4 group then runs, and only containerLayout's
        // visibility is updated.
        if ((dirtyFlags & 0xbdL) != 0) {
            if ((dirtyFlags & 0xa1L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowPlaceholder = null;
                if (viewModel != null) {
                    // read viewModel.showPlaceholder
                    viewModelShowPlaceholder = viewModel.showPlaceholder;
                }
                // Re-registering slot 0 moves the observer to the current LiveData; passing null
                // leaves the slot unobserved, as happens when there is no view model.
                updateLiveDataRegistration(0, viewModelShowPlaceholder);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPlaceholder.getValue())
                viewModelShowPlaceholderGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPlaceholder != null ? viewModelShowPlaceholder.getValue() : null);

                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showPlaceholder.getValue())
                viewModelShowPlaceholderGetBoolean = !viewModelShowPlaceholderGet;
            }

            if ((dirtyFlags & 0xa4L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.loading;
                }
                updateLiveDataRegistration(2, viewModelLoading);
                viewModelLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }

            if ((dirtyFlags & 0xa8L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelEmptyMessage = null;
                if (viewModel != null) {
                    // read viewModel.emptyMessage
                    viewModelEmptyMessage = viewModel.emptyMessage;
                }
                updateLiveDataRegistration(3, viewModelEmptyMessage);
                // The message stays null when there is no view model or no LiveData, and that null
                // is passed on to setMessage.
                if (viewModelEmptyMessage != null) {
                    viewModelEmptyMessageGet = viewModelEmptyMessage.getValue();
                }
            }

            if ((dirtyFlags & 0xb0L) != 0) {
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPermissionRequired = null;
                if (viewModel != null) {
                    // read viewModel.permissionRequired
                    viewModelPermissionRequired = viewModel.permissionRequired;
                }
                updateLiveDataRegistration(4, viewModelPermissionRequired);

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.permissionRequired.getValue())
                viewModelPermissionRequiredGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPermissionRequired != null ? viewModelPermissionRequired.getValue() : null);
            }
        }

        if ((dirtyFlags & 0xc0L) != 0) {
                this.emptyBinding.setListener(Listener);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
                this.emptyBinding.setMessage(viewModelEmptyMessageGet);
        }

        // The placeholder and the recycler view are set from the same read with opposite booleans,
        // so their visibility flags never agree.
        if ((dirtyFlags & 0xa1L) != 0) {
                this.emptyBinding.setLayoutVisible(viewModelShowPlaceholderGet);
                ViewBindingAdapters.setVisible(this.recyclerView, viewModelShowPlaceholderGetBoolean);
        }
        if ((dirtyFlags & 0xb0L) != 0) {
                this.emptyBinding.setActionEnabled(viewModelPermissionRequiredGet);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
                ViewBindingAdapters.setVisible(this.containerLayout, viewModelLoadingGet);
        }
        // toolbar
        executeBindingsOn(toolbarBinding);
        // Included bindings run last, so the setters called on them above take effect in this same
        // pass rather than waiting for their own scheduled rebind.
        executeBindingsOn(emptyBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
