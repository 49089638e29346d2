/*
 * Concrete binding for the image editor's paint layout: it wires the undo, redo and color buttons
 * to ClickHandler listeners, shows or hides the root from the enabled variable, and feeds the view
 * model's colors LiveData together with the adapter variable to the RecyclerView. Setters for
 * viewModel, adapter, listener and enabled each set one dirty bit and request a rebind, and the
 * single observed LiveData (colors, slot 0) sets bit 0 when it changes. executeBindings snapshots
 * and clears the mask and redoes only the work whose bits are set, while clicks are forwarded to
 * whatever listener is set at click time.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.bean.ColorBean;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit.ImageEditViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.view.CustomSeekBar;

import java.util.List;

import unnamed.ClickHandler;
import unnamed.RecyclerBindingAdapters;
import unnamed.ViewBindingAdapters;

/**
 * mDirtyFlags starts with every bit set and is narrowed to 0x20 by invalidateAll in the
 * constructor; the meaning of each bit is in the flag mapping at the end of the class.
 */
public class LayoutImageEditPaintBindingImpl extends LayoutImageEditPaintBinding implements ClickHandler.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Three views are located by resource id into slots 5 to 7 of the 8-slot array:
        // tv_trim_title 5, tv_speed 6, seek_bar 7.
        sViewsWithIds.put(R.id.tv_trim_title, 5);
        sViewsWithIds.put(R.id.tv_speed, 6);
        sViewsWithIds.put(R.id.seek_bar, 7);
    }

    // views
    @NonNull
    public final RecyclerView recyclerView;

    // listeners
    @Nullable
    public final View.OnClickListener redoButtonClick;
    @Nullable
    public final View.OnClickListener undoButtonClick;
    @Nullable
    public final View.OnClickListener colorButtonClick;
    // dirty flag
    public long mDirtyFlags = -1L;

    public LayoutImageEditPaintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: 0 to 4 hold the root, the three buttons and the recycler, 5 to 7 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public LayoutImageEditPaintBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the single observer slot used for colors; slot 2 becomes
        // colorButton and slot 3 redoButton, and by parameter order titleText receives slot 6
        // while speedText receives slot 5.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (ImageButton) bindings[1]
                , (ImageButton) bindings[3]
                , (ImageButton) bindings[2]
                , (CustomSeekBar) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
        );
        // Tags are reset on the five views in slots 0 to 4; the id-located views in slots 5 to 7
        // keep theirs.
        this.root.setTag(null);
        this.undoButton.setTag(null);
        this.redoButton.setTag(null);
        this.colorButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        redoButtonClick = new ClickHandler(this, 3);
        undoButtonClick = new ClickHandler(this, 1);
        colorButtonClick = new ClickHandler(this, 2);
        // Runs after the listener fields are assigned; bit 5 is part of every mask in
        // executeBindings, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 5 (0x20), which every test in executeBindings includes.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable ids: 11 view model, 1 adapter, 2 listener, 8 enabled; any other id returns
        // false, and a value of the wrong type fails at its cast.
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((ImageEditViewModel) variable);
        } else if (1 == variableId) {
            setAdapter((RecyclerView.Adapter) variable);
        } else if (2 == variableId) {
            setListener((ImageEditFragment.DoodleCallbacks) variable);
        } else if (8 == variableId) {
            setEnabled((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 1 (0x2) makes the next pass re-read colors and re-register slot 0 on the new model.
     */
    @Override
    public void setViewModel(@Nullable ImageEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Bit 2 (0x4) is part of the 0x27 mask, so a new adapter re-runs bindAdapter with the current
     * colors list.
     */
    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Bit 3 (0x8) is in no mask of executeBindings; the listener is read only when a click
     * arrives.
     */
    @Override
    public void setListener(@Nullable ImageEditFragment.DoodleCallbacks Listener) {
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Bit 4 (0x10) drives only the root visibility; a null value is unboxed to false.
     */
    @Override
    public void setEnabled(@Nullable java.lang.Boolean Enabled) {
        this.mEnabled = Enabled;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Only slot 0, the colors LiveData, is observed; any other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onColorsChanged((MutableLiveData<List<ColorBean>>) object, fieldId);
        }
        return false;
    }

    /**
     * Marks bit 0 only for a whole-value change (fieldId 0); other field ids return false so no
     * rebind is requested.
     */
    private boolean onColorsChanged(MutableLiveData<List<ColorBean>> ViewModelColors, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the lock, so a change arriving mid-pass sets fresh
        // bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<ColorBean> viewModelColorsGetValue = null;
        boolean enabled = false;
        LiveData<List<ColorBean>> viewModelColors = null;
        ImageEditViewModel viewModel = mViewModel;
        RecyclerView.Adapter adapter = mAdapter;
        java.lang.Boolean radio = mEnabled;

        // 0x27 = colors 0x1 + view model 0x2 + adapter 0x4 + invalidate all 0x20; an adapter
        // change alone also re-reads colors here, because bindAdapter below takes both values
        // together.
        if ((dirtyFlags & 0x27L) != 0) {
            // read viewModel.colors
            if (viewModel != null) {
                viewModelColors = viewModel.colors;
            }
            // Points observer slot 0 at the current colors LiveData, or at null when there is no
            // view model.
            updateLiveDataRegistration(0, viewModelColors);

            // A null LiveData or an unset value leaves the list null when it reaches bindAdapter.
            if (viewModelColors != null) {
                viewModelColorsGetValue = viewModelColors.getValue();
            }
        }

        // enabled is computed and applied under the same 0x30 mask, its own bit or a full
        // invalidation.
        if ((dirtyFlags & 0x30L) != 0) {
            enabled = ViewDataBinding.safeUnbox(radio);
        }

        if ((dirtyFlags & 0x30L) != 0) {
            ViewBindingAdapters.bindVisibility(this.root, enabled);
        }
        // The listener fields are final, so attaching them once on a full invalidation is enough.
        if ((dirtyFlags & 0x20L) != 0) {
            this.undoButton.setOnClickListener(undoButtonClick);
            this.redoButton.setOnClickListener(redoButtonClick);
            this.colorButton.setOnClickListener(colorButtonClick);
        }
        // Adapter and colors list are always bound together, so a change to either re-applies
        // both.
        if ((dirtyFlags & 0x27L) != 0) {
            RecyclerBindingAdapters.bindAdapter(this.recyclerView, adapter, viewModelColorsGetValue);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        ImageEditFragment.DoodleCallbacks listener = mListener;

        // Read once into a local so the null check and the call see the same listener; with none
        // set, clicks are dropped.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            // Source id to action, by the button each id was assigned to: redoButton (3) undo,
            // undoButton (1) resetAll, colorButton (2) clearAll.
            switch (sourceId) {
                case 3: {
                    listener.undo();
                    break;
                }
                case 1: {
                    listener.resetAll();
                    break;
                }
                case 2: {
                    listener.clearAll();
                    break;
                }
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.colors
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): adapter
        flag 3 (0x8L): listener
        flag 4 (0x10L): enabled
        flag 5 (0x20L): invalidate all
    flag mapping end*/
}
