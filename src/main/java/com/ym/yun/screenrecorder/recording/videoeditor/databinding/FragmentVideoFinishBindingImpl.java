/*
 * Drives the video-finish screen from its view model and click listener. mapBindings fills a
 * 16-slot array: slots 0 to 9 hold views with expressions and slots 10 to 15 hold id-only views.
 * The constructor wires those views, builds six ClickHandler objects with ids 1 to 6, and then
 * invalidateAll schedules the first executeBindings. Setters and the loading observer OR bits into
 * mDirtyFlags. executeBindings takes and clears those bits under the lock, shows or hides views
 * according to viewModel.loading, and installs the click listeners. Clicks come back through
 * _internalCallbackOnClick, which maps each id to one listener method.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditFinishFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditFinishViewModel;
import com.ym.yun.screenrecorder.recording.videoeditor.view.CircularProgressView;
import com.youth.banner.Banner;

import unnamed.ClickHandler;

public class FragmentVideoFinishBindingImpl extends FragmentVideoFinishBinding implements ClickHandler.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids without binding expressions get slots 10 to 15, after the ten tagged views in slots
        // 0 to 9.
        sViewsWithIds.put(R.id.relativeLayout, 10);
        sViewsWithIds.put(R.id.iv_video_image, 11);
        sViewsWithIds.put(R.id.tv_share_hint, 12);
        sViewsWithIds.put(R.id.hs_share, 13);
        sViewsWithIds.put(R.id.bn_video, 14);
        sViewsWithIds.put(R.id.tv_save_hint, 15);
    }
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageButton startButton;
    @NonNull
    public final TextView tvShare;
    @NonNull
    public final TextView tvSave;
    /**
     * Each callback below is a ClickHandler built with this binding and the number in its name.
     * That number is the case handled in _internalCallbackOnClick.
     */
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback1;

    public FragmentVideoFinishBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, covering slots 0 through 15 of the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    public FragmentVideoFinishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: the only observed field is viewModel.loading, which executeBindings
        // registers at local id 0.
        super(bindingComponent, root, 1
            , (Banner) bindings[14]
            , (CircularProgressView) bindings[8]
            , (HorizontalScrollView) bindings[13]
            , (ImageButton) bindings[3]
            , (ImageButton) bindings[1]
            , (ImageView) bindings[9]
            , (ImageView) bindings[11]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[12]
            , (TextView) bindings[7]
            , (View) bindings[6]
            );
        // Clearing the tags removes the markers used to find these views during mapping.
        this.progressView.setTag(null);
        this.shareButton.setTag(null);
        this.closeButton.setTag(null);
        this.shareIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startButton = (ImageButton) bindings[2];
        this.startButton.setTag(null);
        this.tvShare = (TextView) bindings[4];
        this.tvShare.setTag(null);
        this.tvSave = (TextView) bindings[5];
        this.tvSave.setTag(null);
        this.titleText.setTag(null);
        this.divider.setTag(null);
        setRootTag(root);
        // These are created once here and reused; executeBindings only attaches them and never
        // builds new ones.
        mCallback5 = new ClickHandler(this, 5);
        mCallback3 = new ClickHandler(this, 3);
        mCallback6 = new ClickHandler(this, 6);
        mCallback4 = new ClickHandler(this, 4);
        mCallback2 = new ClickHandler(this, 2);
        mCallback1 = new ClickHandler(this, 1);
        // Must come last. It sets the 0x8 bit, so the first executeBindings both applies
        // visibility and attaches every click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than OR-ing them in. Because 0x8 is part of both the
                // 0xb and 0x8 masks, every section reruns.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock pairs with the writes in the setters and in executeBindings, so a flag set
            // on another thread is seen here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11: viewModel, 2: listener
        if (11 == variableId) {
            setViewModel((VideoEditFinishViewModel) variable);
        }
        else if (2 == variableId) {
            setListener((VideoEditFinishFragment.FinishClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VideoEditFinishViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable VideoEditFinishFragment.FinishClickHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0, viewModel.loading, is observed; any other id is not handled here.
        if (localFieldId != 0) {
            return false;
        }
        return onLoadingChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    private boolean onLoadingChanged(MutableLiveData<Boolean> LoadingChanged, int fieldId) {
        // field id 0 stands for any change of the observed value
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is in the 0xb mask, so the next pass re-reads loading. Returning true
                    // lets ViewDataBinding schedule that pass.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under one lock. A change that arrives while views are being
        // updated sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoEditFinishViewModel viewModel = this.viewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVISIBLEViewGONE = 0;
        LiveData<Boolean> viewModelLoading = null;
        boolean viewModelLoadingGetValue = false;
        int viewModelLoadingViewGONEViewVISIBLE = 0;

        // 0xb = 0x1 | 0x2 | 0x8: loading changed, the view model was replaced, or a full
        // invalidation happened.
        if ((dirtyFlags & 0xbL) != 0) {
                    boolean viewModelJavaLangObjectNull = false;
                    Boolean viewModelLoadingGetValueJavaLangBooleanNull = null;

                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        // A null view model leaves viewModelLoading null.
                        viewModelLoading = viewModel.loading;
                    }
                    // Ties local field 0 to the current LiveData. Passing null drops any earlier
                    // observation, so a replaced view model stops driving this binding.
                    updateLiveDataRegistration(0, viewModelLoading);
                    if (viewModelLoading != null) {
                        viewModelLoadingGetValueJavaLangBooleanNull = viewModelLoading.getValue();
                    }

                    // safeUnbox turns a null Boolean into false, so a missing view model and an
                    // unset loading value both count as not loading.
                    viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoadingGetValueJavaLangBooleanNull);
            if((dirtyFlags & 0xbL) != 0) {
                if(viewModelLoadingGetValue) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x80L;
                }
            }

                        // Example: loading true gives VISIBLE here and GONE for the close button;
                        // loading false gives the reverse.
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
                        viewModelLoadingViewGONEViewVISIBLE = ((viewModelLoadingGetValue) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.progressView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVISIBLEViewGONE);
            this.closeButton.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
            this.shareIcon.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVISIBLEViewGONE);
            this.titleText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVISIBLEViewGONE);
            this.divider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingViewVISIBLEViewGONE);
        }
        // Listeners are attached only on full invalidation. They need no refresh, because they
        // look up this.listener when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            this.shareButton.setOnClickListener(mCallback3);
            this.closeButton.setOnClickListener(mCallback1);
            this.shareIcon.setOnClickListener(mCallback6);
            this.startButton.setOnClickListener(mCallback2);
            this.tvShare.setOnClickListener(mCallback4);
            this.tvSave.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        VideoEditFinishFragment.FinishClickHandler listener = this.listener;

        switch(sourceId) {
            // Id 1 is closeButton's callback and calls onBackClick. Each case skips the call when
            // no listener is set, so a click before setListener is ignored.
            case 1: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onBackClick();
                }
                break;
            }
            // Id 2 is startButton's callback, calling onExitClick.
            case 2: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onExitClick();
                }
                break;
            }
            // Id 3 is shareButton's callback, calling onPreviewClick.
            case 3: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onPreviewClick();
                }
                break;
            }
            // Id 4 is tvShare's callback, calling onShareClick.
            case 4: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onShareClick();
                }
                break;
            }
            // Id 5 is tvSave's callback, calling onSavedInfoClick.
            case 5: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onSavedInfoClick();
                }
                break;
            }
            // Id 6 is shareIcon's callback, calling onCloseClick.
            case 6: {
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onCloseClick();
                }
                break;
            }
        }
    }
    // 0x1: viewModel.loading, 0x2: viewModel, 0x4: listener, 0x8: initial bind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
