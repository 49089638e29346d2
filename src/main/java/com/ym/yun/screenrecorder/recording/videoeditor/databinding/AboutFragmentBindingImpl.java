/*
 * Implements the about-screen binding. It maps ten views from about_fragment, wires three click
 * callbacks to the handler variable, and shows the TextView at slot 4 only while the view model's
 * loggedIn LiveData holds true. Setters and LiveData changes OR bits into mDirtyFlags and request
 * a rebind; executeBindings takes and clears those bits under the lock, updates the views they
 * cover, then runs the included bindings. Invalidation, pending checks and lifecycle owner changes
 * are all passed on to the four included bindings: one toolbar and three divider sets.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ym.yun.screenrecorder.recording.videoeditor.ui.about.AboutFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.about.AboutViewModel;

import unnamed.BindingClickListener;

public class AboutFragmentBindingImpl extends AboutFragmentBinding implements BindingClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;
    /**
     * Bits as used below: 0x1 means the loggedIn LiveData changed, 0x2 the view model was set, 0x4
     * the listener was set, and 0x8 a full invalidate. 0x10 and 0x20 are added inside
     * executeBindings for the GONE and VISIBLE branch. The -1 start value is overwritten by the
     * invalidateAll call in the constructor.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout mboundView0;
    @NonNull
    public final LinearLayout mboundView1;
    @Nullable
    public final IncludeToolbarBinding mboundView5;
    @Nullable
    public final ViewDividerSetBinding mboundView6;
    @Nullable
    public final ViewDividerSetBinding mboundView7;
    @Nullable
    public final ViewDividerSetBinding mboundView8;
    @NonNull
    public final RelativeLayout mboundView2;
    @NonNull
    public final RelativeLayout mboundView3;
    @NonNull
    public final TextView mboundView4;

    public AboutFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-slot array guided by sIncludes and sViewsWithIds; the slot
        // numbers match the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public AboutFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, slot 0, which executeBindings uses for the loggedIn
        // LiveData; bindings[9] is the view with id tv_version.
        super(bindingComponent, root, 1
                , (TextView) bindings[9]
        );
        this.mboundView5 = (IncludeToolbarBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (ViewDividerSetBinding) bindings[6];
        setContainedBinding(this.mboundView6);
        this.mboundView7 = (ViewDividerSetBinding) bindings[7];
        setContainedBinding(this.mboundView7);
        this.mboundView8 = (ViewDividerSetBinding) bindings[8];
        setContainedBinding(this.mboundView8);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new BindingClickListener(this, 2);
        mCallback3 = new BindingClickListener(this, 3);
        mCallback1 = new BindingClickListener(this, 1);
        // Runs last so that every field and callback exists before the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone already selects every view update in
            // executeBindings.
            mDirtyFlags = 8L;
        }
        // The included bindings are invalidated too, so a full refresh also redraws the toolbar
        // and the three divider sets.
        mboundView5.invalidateAll();
        mboundView6.invalidateAll();
        mboundView7.invalidateAll();
        mboundView8.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked under the lock before the included bindings are checked; one
            // pending binding anywhere makes the whole tree pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        if (mboundView6.hasPendingBindings()) {
            return true;
        }
        if (mboundView7.hasPendingBindings()) {
            return true;
        }
        if (mboundView8.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 11 maps to the view model and id 2 to the listener, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false so the caller knows it was not
        // handled.
        if (11 == variableId) {
            setViewModel((AboutViewModel) variable);
        } else if (2 == variableId) {
            setListener((AboutFragment.ClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 falls inside the 0xb mask, so the next executeBindings re-reads loggedIn
            // from the new view model and moves the LiveData registration to it.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable AboutFragment.ClickHandler Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Bit 0x4 is outside every mask executeBindings tests, because onClick reads mListener
            // at click time. The bit only keeps hasPendingBindings true until the next pass clears
            // it.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The same owner is handed to each included binding, so any LiveData they observe follows
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView5.setLifecycleOwner(lifecycleOwner);
        mboundView6.setLifecycleOwner(lifecycleOwner);
        mboundView7.setLifecycleOwner(lifecycleOwner);
        mboundView8.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the loggedIn LiveData registered in executeBindings. Any other id
        // returns false, and no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onLiveDataChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onLiveDataChanged(MutableLiveData<Boolean> LiveData, int fieldId) {
        switch (fieldId) {
            // Returning true tells the base class a rebind is needed; bit 0x1 makes the next pass
            // re-read the value.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Because the flags are copied and zeroed under the lock, a change that arrives during
            // the pass sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AboutViewModel viewModel = mViewModel;
        int viewModelLoggedInViewVISIBLEViewGONE = 0;

        // 0xb covers a LiveData change, a new view model and a full invalidate. Example: after
        // setViewModel the flags are 0x2, and 0x2 & 0xb is 0x2, so loggedIn is read; if it holds
        // true the view gets VISIBLE.
        if ((dirtyFlags & 0xbL) != 0) {
            LiveData<Boolean> viewModelLoggedInLiveData = null;
            if (viewModel != null) {
                viewModelLoggedInLiveData = viewModel.loggedIn;
            }
            // Re-registering slot 0 on every pass points the observer at the current view model's
            // LiveData, or drops it when that LiveData is null.
            updateLiveDataRegistration(0, viewModelLoggedInLiveData);
            // safeUnbox turns a null value into false, so with no view model or an unset LiveData
            // the view at slot 4 is GONE.
            boolean viewModelLoggedIn = safeUnbox(viewModelLoggedInLiveData != null ? viewModelLoggedInLiveData.getValue() : null);

            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= viewModelLoggedIn ? 0x20L : 0x10L;
            }
            viewModelLoggedInViewVISIBLEViewGONE = (viewModelLoggedIn) ? View.VISIBLE : View.GONE;
        }
        // Click listeners are attached only on a full invalidate, which the constructor requests,
        // because the callback objects never change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.mboundView4.setVisibility(viewModelLoggedInViewVISIBLEViewGONE);
        }
        // Included bindings run after this binding's own views, so every nested layout is brought
        // up to date in the same pass.
        executeBindingsOn(mboundView5);
        executeBindingsOn(mboundView6);
        executeBindingsOn(mboundView7);
        executeBindingsOn(mboundView8);
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The listener is read once per click, so a handler set after binding takes effect without
        // a rebind. A null handler makes the click do nothing.
        AboutFragment.ClickHandler listener = mListener;
        boolean listenerJavaLangObjectNull = false;

        switch (sourceId) {
            case 1: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onFirstRowClick();
                }
                break;
            }
            case 2: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onSecondRowClick();
                }
                break;
            }
            case 3: {
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onLogoutClick();
                }
                break;
            }
        }
    }

    static {
        // Ten slots: slot 0, the root, includes include_toolbar into slot 5; slot 1 includes three
        // view_divider_set layouts into slots 6 to 8; and the view with id tv_version lands in
        // slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"include_toolbar"}, new int[]{5}, new int[]{com.ym.yun.screenrecorder.recording.videoeditor.R.layout.include_toolbar});
        sIncludes.setIncludes(1, new String[]{"view_divider_set", "view_divider_set", "view_divider_set"}, new int[]{6, 7, 8}, new int[]{com.ym.yun.screenrecorder.recording.videoeditor.R.layout.view_divider_set, com.ym.yun.screenrecorder.recording.videoeditor.R.layout.view_divider_set, com.ym.yun.screenrecorder.recording.videoeditor.R.layout.view_divider_set});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ym.yun.screenrecorder.recording.videoeditor.R.id.tv_version, 9);
    }
}
