/*
 * Implements the audio list binding: it maps the views of audio_list_fragment, including an
 * embedded empty_audio_list layout, wires the action button to the back handler and switches
 * between the recycler view and the empty view from the view model's emptyState LiveData. Setters
 * and LiveData changes OR bits into mDirtyFlags and request a rebind; executeBindings takes and
 * clears the flags, then updates only what those bits cover. Bits are 0x1 emptyState changed, 0x2
 * view model set, 0x4 click handler set and 0x8 full invalidate. The nested empty-list binding is
 * kept in step through invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.audio.AudioListFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.audio.AudioListViewModel;

import unnamed.ClickHandler;
import unnamed.ViewBindingAdapters;

public class AudioListFragmentBindingImpl extends AudioListFragmentBinding implements ClickHandler.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six slots: 0 root LinearLayout, 1 action button, 2 FrameLayout, 3 recycler view, 4 the
        // included empty-list binding, 5 the top layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The included layout's binding goes into slot 4 and sits inside the view in slot 2.
        sIncludes.setIncludes(2, 
            new String[] {"empty_audio_list"},
            new int[] {4},
            new int[] {R.layout.empty_audio_list});
        sViewsWithIds = new SparseIntArray();
        // ll_top carries no binding tag, so it is found by ID and stored in slot 5 for topLayout.
        sViewsWithIds.put(R.id.ll_top, 5);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final FrameLayout mboundView2;
    @Nullable
    public final EmptyAudioListBinding mboundView4;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback1;

    public AudioListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the six-slot array from tags, the include table and the ID table
        // before the other constructor casts the entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public AudioListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, used as id 0 for the emptyState LiveData.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[3]
            , (ImageButton) bindings[1]
            , (LinearLayout) bindings[5]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.recyclerView.setTag(null);
        this.actionButton.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (EmptyAudioListBinding) bindings[4];
        // Registers the nested binding so it is rebound and lifecycle-managed along with this one.
        setContainedBinding(this.mboundView4);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in the 0xb mask, so the next pass does both the visibility update and
                // the listener assignment.
                mDirtyFlags = 0x8L;
        }
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding also counts as pending here.
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11: viewModel, 2: clickHandler
        if (11 == variableId) {
            setViewModel((AudioListViewModel) variable);
        }
        else if (2 == variableId) {
            setClickHandler((AudioListFragment.BackHandler) variable);
        }
        else {
            // Any other id returns false so callers can tell the variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AudioListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 is inside the 0xb mask, so a new view model makes the next pass re-read
            // emptyState and re-register its observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable AudioListFragment.BackHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            // 0x4 is in no mask checked by executeBindings, so this only triggers an empty pass;
            // the listener reads mClickHandler when clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the emptyState LiveData registered in executeBindings; no other
                // id is observed.
                return onChangeViewModelEmptyState((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyState(MutableLiveData<Boolean> ViewModelEmptyState, int fieldId) {
        // fieldId 0 means the whole value changed; bit 0x1 falls in the 0xb mask, and returning
        // true has the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding gets the same owner so any LiveData it observes follows this
        // lifecycle.
        mboundView4.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change arriving during the pass sets fresh
        // bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioListViewModel viewModel = mViewModel;
        boolean viewModelEmptyState = false;
        LiveData<Boolean> viewModelEmptyState1 = null;
        Boolean viewModelEmptyStateValue = null;
        boolean notViewModelEmptyState = false;

        if ((dirtyFlags & 0xbL) != 0) {
                if (viewModel != null) {
                    // read viewModel.emptyState
                    viewModelEmptyState1 = viewModel.emptyState;
                }
                // Registering even a null value drops the observer on a previous model's LiveData
                // and keeps slot 0 pointing at the current one.
                updateLiveDataRegistration(0, viewModelEmptyState1);

                if (viewModelEmptyState1 != null) {
                    // read viewModel.emptyState.getValue()
                    viewModelEmptyStateValue = viewModelEmptyState1.getValue();
                }
                // read safeUnbox(viewModel.emptyState.getValue())
                viewModelEmptyState = ViewDataBinding.safeUnbox(viewModelEmptyStateValue);
                // read !safeUnbox(viewModel.emptyState.getValue())
                notViewModelEmptyState = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelEmptyState));
        }

        if ((dirtyFlags & 0xbL) != 0) {
            // The two visibilities are always opposite: emptyState true hides the recycler and
            // shows the empty view, false does the reverse.
            ViewBindingAdapters.setVisible(this.recyclerView, notViewModelEmptyState);
            ViewBindingAdapters.setVisible(this.mboundView4.getRoot(), viewModelEmptyState);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full invalidate because mCallback1 never changes.
            this.actionButton.setOnClickListener(mCallback1);
        }
        // Lets the nested binding run its own pending updates after this one.
        executeBindingsOn(mboundView4);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // clickHandler != null
        boolean clickHandlerJavaLangObjectNull = false;
        // clickHandler
        AudioListFragment.BackHandler clickHandler = mClickHandler;

        // sourceId is not checked because this binding has one callback; a null handler turns the
        // click into a no-op.
        clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onBackClick();
        }
    }
    // dirty flags
    public long mDirtyFlags = 0xffffffffffffffffL;
}
