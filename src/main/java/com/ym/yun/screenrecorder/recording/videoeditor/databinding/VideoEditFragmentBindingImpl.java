/*
 * Binds the video editor fragment's layout to a VideoEditViewModel and an ActionHandler listener.
 * The view model's seven LiveData fields (visible, playing, enabled, muted, title, loading,
 * subtitle) are observed as local fields 0–6. A change to any of them, a new view model or
 * listener, or a full invalidation sets a bit in mDirtyFlags. executeBindings later takes and
 * clears those bits under the lock, re-reads only the LiveData whose bits are set, and pushes the
 * values into view visibility, text and active state. Ten ClickHandler listeners route clicks to
 * handleClick, which forwards each one to the current listener by source id.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditViewModel;

import unnamed.ClickHandler;
import unnamed.ViewBindingAdapters;

public class VideoEditFragmentBindingImpl extends VideoEditFragmentBinding implements ClickHandler.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts to map.
        sIncludes = null;
        // These views have ids but no binding expressions. mapBindings puts rl_player at index 18
        // and timeBar at index 19 of the bindings array, and the constructor passes both to the
        // base class.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_player, 18);
        sViewsWithIds.put(R.id.timeBar, 19);
    }
    /**
     * Pending-work bits, guarded by synchronized(this). Bits 0x1 through 0x40 mark the seven
     * LiveData fields in local-field order, 0x80 a new view model, 0x100 a new listener and 0x200
     * a full invalidation. The field starts with every bit set until the constructor's
     * invalidateAll replaces it with 0x200.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textView3;
    @NonNull
    public final TextView textView4;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final ImageButton imageButton1;
    @NonNull
    public final ImageButton imageButton2;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Each click listener is a ClickHandler that carries the number in its name as the source id
     * handleClick switches on. The constructor builds them once, and executeBindings attaches them
     * only when bit 0x200 is set.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback9;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;
    @Nullable
    public final android.view.View.OnClickListener mCallback10;
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public VideoEditFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 20 views, indexed the way
        // the casts in the next constructor expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public VideoEditFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed to the base class is the number of observable local fields. It matches
        // slots 0–6 used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 7
            , (com.ym.yun.screenrecorder.recording.videoeditor.view.crop.CropVideoView) bindings[6]
            , (android.widget.FrameLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[4]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.google.android.exoplayer2.ui.DefaultTimeBar) bindings[19]
            , (android.widget.TextView) bindings[3]
            );
        // Each bound view's tag is cleared after mapBindings has used it to place the view in the
        // array. setRootTag then tags the root with this binding.
        this.cropVideoView.setTag(null);
        this.frameLayout.setTag(null);
        this.linearLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView = (android.widget.HorizontalScrollView) bindings[10];
        this.scrollView.setTag(null);
        this.textView1 = (android.widget.TextView) bindings[11];
        this.textView1.setTag(null);
        this.textView2 = (android.widget.TextView) bindings[12];
        this.textView2.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[13];
        this.textView3.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[14];
        this.textView4.setTag(null);
        this.textView5 = (android.widget.TextView) bindings[15];
        this.textView5.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[16];
        this.textView6.setTag(null);
        this.imageButton1 = (android.widget.ImageButton) bindings[2];
        this.imageButton1.setTag(null);
        this.imageButton2 = (android.widget.ImageButton) bindings[5];
        this.imageButton2.setTag(null);
        this.titleText = (android.widget.TextView) bindings[8];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[9];
        this.subtitleText.setTag(null);
        this.playerView.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new unnamed.ClickHandler(this, 9);
        mCallback7 = new unnamed.ClickHandler(this, 7);
        mCallback4 = new unnamed.ClickHandler(this, 4);
        mCallback2 = new unnamed.ClickHandler(this, 2);
        mCallback10 = new unnamed.ClickHandler(this, 10);
        mCallback8 = new unnamed.ClickHandler(this, 8);
        mCallback6 = new unnamed.ClickHandler(this, 6);
        mCallback5 = new unnamed.ClickHandler(this, 5);
        mCallback3 = new unnamed.ClickHandler(this, 3);
        mCallback1 = new unnamed.ClickHandler(this, 1);
        // This must run after every mCallback field is assigned, because the pass it requests
        // attaches those listeners to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the listener bit 0x100 that no view update
            // uses.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditViewModel) variable);
        }
        else if (2 == variableId) {
            setListener((com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditFragment.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditViewModel ViewModel) {
        // Bit 0x80 is in every LiveData mask, so the next executeBindings re-reads all seven
        // LiveData from the new model and moves each observer registration to it. With a null
        // model, every value falls back to false or null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.ym.yun.screenrecorder.recording.videoeditor.ui.video.editor.VideoEditFragment.ActionHandler Listener) {
        // Bit 0x100 is set, but no mask in executeBindings tests it. handleClick reads mListener
        // at click time, so a new listener takes effect without any view update.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPlaying((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMuted((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelSubtitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        // Only fieldId 0 marks the field dirty. Any other fieldId is ignored and returns false,
        // which reports that nothing changed. The six handlers below follow the same pattern, each
        // with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaying(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMuted(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelMuted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are read and cleared together under the lock. A change that arrives during
        // this pass sets fresh bits for a later pass instead of being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoEditViewModel viewModel = mViewModel;
        // These defaults apply when the view model or a LiveData is null, or when the field's bit
        // is clear: false for flags and null for text.
        boolean viewModelVisibleValue = false;
        boolean viewModelPlayingValue = false;
        boolean viewModelEnabledValue = false;
        boolean viewModelMutedValue = false;
        String viewModelTitleValue = null;
        boolean viewModelLoadingValue = false;
        String viewModelSubtitleValue = null;

        // 0x2ff covers every bit except the listener bit 0x100. Each inner mask is 0x200 | 0x80 |
        // the field's own bit, for example 0x288 for muted. So a muted change (0x8) re-reads only
        // muted, while a new view model or a full invalidation re-reads all seven.
        if ((dirtyFlags & 0x2ffL) != 0) {
            if ((dirtyFlags & 0x281L) != 0) {
                LiveData<Boolean> viewModelVisible = null;
                if (viewModel != null) {
                    viewModelVisible = viewModel.visible;
                }
                // Registering on every pass moves the observer in slot 0 to the current LiveData,
                // or drops it when the view model is null.
                updateLiveDataRegistration(0, viewModelVisible);
                // safeUnbox turns a missing Boolean into false, so a LiveData that has never been
                // set hides these views.
                viewModelVisibleValue = safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x282L) != 0) {
                LiveData<Boolean> viewModelPlaying = null;
                if (viewModel != null) {
                    viewModelPlaying = viewModel.playing;
                }
                updateLiveDataRegistration(1, viewModelPlaying);
                viewModelPlayingValue = safeUnbox(viewModelPlaying != null ? viewModelPlaying.getValue() : null);
            }
            if ((dirtyFlags & 0x284L) != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.enabled;
                }
                updateLiveDataRegistration(2, viewModelEnabled);
                viewModelEnabledValue = safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x288L) != 0) {
                LiveData<Boolean> viewModelMuted = null;
                if (viewModel != null) {
                    viewModelMuted = viewModel.muted;
                }
                updateLiveDataRegistration(3, viewModelMuted);
                viewModelMutedValue = safeUnbox(viewModelMuted != null ? viewModelMuted.getValue() : null);
            }
            if ((dirtyFlags & 0x290L) != 0) {
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.title;
                }
                updateLiveDataRegistration(4, viewModelTitle);
                // A null title LiveData, or one with no value, leaves the text null, and setText
                // receives that null unchanged.
                if (viewModelTitle != null) {
                    viewModelTitleValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {
                LiveData<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                }
                updateLiveDataRegistration(5, viewModelLoading);
                viewModelLoadingValue = safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x2c0L) != 0) {
                LiveData<String> viewModelSubtitle = null;
                if (viewModel != null) {
                    viewModelSubtitle = viewModel.subtitle;
                }
                updateLiveDataRegistration(6, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleValue = viewModelSubtitle.getValue();
                }
            }
        }
        // Each view update is guarded by the same mask used to read its value, so a view is
        // touched only when its value was re-read in this pass.
        if ((dirtyFlags & 0x282L) != 0) {
            ViewBindingAdapters.setVisible(this.cropVideoView, viewModelPlayingValue);
        }
        if ((dirtyFlags & 0x288L) != 0) {
            ViewBindingAdapters.setVisible(this.frameLayout, viewModelMutedValue);
        }
        // linearLayout, mboundView1 and scrollView all share the visible flag and always change
        // together.
        if ((dirtyFlags & 0x281L) != 0) {
            ViewBindingAdapters.setVisible(this.linearLayout, viewModelVisibleValue);
            ViewBindingAdapters.setVisible(this.mboundView1, viewModelVisibleValue);
            ViewBindingAdapters.setVisible(this.scrollView, viewModelVisibleValue);
        }
        // Listeners are attached only on a full invalidation. A listener change does not need this
        // step because the ClickHandlers read mListener when clicked.
        if ((dirtyFlags & 0x200L) != 0) {
            this.textView1.setOnClickListener(mCallback5);
            this.textView2.setOnClickListener(mCallback6);
            this.textView3.setOnClickListener(mCallback7);
            this.textView4.setOnClickListener(mCallback8);
            this.textView5.setOnClickListener(mCallback9);
            this.textView6.setOnClickListener(mCallback10);
            this.imageButton1.setOnClickListener(mCallback1);
            // imageButton2 gets mCallback4 and playerView gets mCallback3. handleClick sends both
            // ids to onPlayerClick.
            this.imageButton2.setOnClickListener(mCallback4);
            this.playerView.setOnClickListener(mCallback3);
            this.textView.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            ViewBindingAdapters.setVisible(this.imageButton2, viewModelEnabledValue);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleValue);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
            // The loading flag drives textView's active state rather than its visibility.
            ViewBindingAdapters.setActive(this.textView, viewModelLoadingValue);
        }
    }

    // Dispatches clicks from the ClickHandler listeners by their source id
    @Override
    public final void handleClick(int sourceId, View view) {
        // Each case copies mListener into a local before the null check, so the value checked is
        // the value called. With no listener, a click does nothing. Ids 3 and 4 both end in
        // onPlayerClick, and unknown ids fall to default and are ignored.
        switch (sourceId) {
            case 1: {
                VideoEditFragment.ActionHandler listener = mListener;
                if (listener != null) {
                    listener.onImageButton1Click();
                }
                break;
            }
            case 2: {
                VideoEditFragment.ActionHandler listener = mListener;
                if (listener != null) {
                    listener.onTextViewClick();
                }
                break;
            }
            case 3: {
                VideoEditFragment.ActionHandler listener = mListener;
                if (listener != null) {
                    listener.onPlayerClick();
                }
                break;
            }
            case 4: {
                VideoEditFragment.ActionHandler listener = mListener;
                if (listener != null) {
                    listener.onPlayerClick();
                }
                break;
            }
            case 5: {
                VideoEditFragment.ActionHandler listener = mListener;
                if (listener != null) {
                    listener.onTextView1Click();
                }
                break;
            }
            case 6: {
                VideoEditFragment.ActionHandler listener = mListener;
                if (listener != null) {
                    listener.onTextView2Click();
                }
                break;
            }
            case 7: {
                VideoEditFragment.ActionHandler listener = mListener;
                if (listener != null) {
                    listener.onTextView3Click();
                }
                break;
            }
            case 8: {
                VideoEditFragment.ActionHandler listener = mListener;
                if (listener != null) {
                    listener.onTextView4Click();
                }
                break;
            }
            case 9: {
                VideoEditFragment.ActionHandler listener = mListener;
                if (listener != null) {
                    listener.onTextView5Click();
                }
                break;
            }
            case 10: {
                VideoEditFragment.ActionHandler listener = mListener;
                if (listener != null) {
                    listener.onTextView6Click();
                }
                break;
            }
            default:
                break;
        }
    }
}
