/*
 * Keeps the video list screen in step with a VideoViewModel. Nine LiveData fields of the view
 * model drive an included empty-state binding, a list container, a RecyclerView and three text
 * views, and a recording flag also drives the record button. Setters and LiveData callbacks only
 * set bits in dirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * and pushes just the affected values to the views. Record button clicks reach the click handler's
 * onRecordClick through one ClickHandler listener created in the constructor.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.data.bean.VideoInfo;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.VideoFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.video.VideoViewModel;
import com.youth.banner.Banner;

import java.util.List;

import unnamed.ClickHandler;
import unnamed.RecyclerBindingAdapters;
import unnamed.ViewBindingAdapters;

public class VideoFragmentBindingImpl extends VideoFragmentBinding
        implements ClickHandler.Callback {
    
    /**
     * Declares two layouts included inside slot 0, the root: include_toolbar lands in slot 7 and
     * view_empty in slot 8 of the 11-slot array that mapBindings builds.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    /**
     * Maps views that have ids but no expressions to fixed slots, bn_video to 9 and spin_kit to
     * 10, which is why the constructor can cast bindings[9] and bindings[10].
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /* flag mapping
        flag 0 (0x1L): viewModel.emptyVisible
        flag 1 (0x2L): includeToolbar
        flag 2 (0x4L): viewModel.listVisible
        flag 3 (0x8L): viewModel.label
        flag 4 (0x10L): viewModel.subtitle
        flag 5 (0x20L): viewModel.videos
        flag 6 (0x40L): viewModel.selection
        flag 7 (0x80L): viewModel.getRecording()
        flag 8 (0x100L): viewModel.statusText
        flag 9 (0x200L): viewModel.getHint()
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): adapter
        flag 12 (0x1000L): clickHandler
        flag 13 (0x2000L): initial binding
    */
    public long dirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Included empty-state binding. Its variables are set from executeBindings, and its own
     * bindings run at the end of each pass here.
     */
    @Nullable
    public final ViewEmptyBinding viewEmpty;
    @NonNull
    public final RelativeLayout relativeLayout;
    /**
     * One listener instance for the record button. It is attached only on the initial pass.
     */
    @Nullable
    public final View.OnClickListener clickListener;

    static {
        // The first argument is the slot of the parent view that holds both includes. The three
        // arrays are parallel: layout tag, target slot and layout resource.
        sIncludes.setIncludes(0,
                new String[]{"include_toolbar", "view_empty"},
                new int[]{7, 8},
                new int[]{R.layout.include_toolbar, R.layout.view_empty});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bn_video, 9);
        sViewsWithIds.put(R.id.spin_kit, 10);
    }
    public VideoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 11 must be one more than the highest slot used, which is spin_kit at 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public VideoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Ten local fields, ids 0 to 9, one per observed source. These are the same ids
        // onFieldChange switches on and the same numbers as the low flag bits.
        super(bindingComponent, root, 10
                , (Banner) bindings[9]
                , (ImageButton) bindings[4]
                , (RecyclerView) bindings[3]
                , (SpinKitView) bindings[10]
                , (IncludeToolbarBinding) bindings[7]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
        );
        // Clears the tags that mapBindings used to locate these views, so they carry no binding
        // tags afterwards.
        this.recordButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewEmpty = (ViewEmptyBinding) bindings[8];
        // Ties the included empty-state binding to this one as its parent.
        setContainedBinding(this.viewEmpty);
        this.relativeLayout = (RelativeLayout) bindings[6];
        this.relativeLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to onClick, which does not look at it.
        this.clickListener = new ClickHandler(this, 1);
        // Runs last so the first frame gets a full binding of every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8192 is 0x2000, the initial-binding flag. Every update mask in executeBindings
            // contains it, so the first pass reads every LiveData and sets every view. It assigns
            // rather than ORs, replacing any bits already set.
            this.dirtyFlags = 8192L;
        }
        // Included layouts are invalidated too, so they also rebind fully.
        this.includeToolbar.invalidateAll();
        this.viewEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        }
        if (this.viewEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setViewModel((VideoViewModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (2 == variableId) {
            setClickHandler((com.ym.yun.screenrecorder.recording.videoeditor.ui.video.VideoFragment.VideoNavigator) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VideoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1024L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            dirtyFlags |= 2048L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable VideoFragment.VideoNavigator clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 4096L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.includeToolbar.setLifecycleOwner(lifecycleOwner);
        this.viewEmpty.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Each per-source handler works the same way. For fieldId 0 it sets its own bit and returns
     * true, which makes the base class schedule a rebind. Other field ids change nothing and
     * return false. Example: emptyVisible changes, onFieldChange(0, …) sets bit 0x1, and the next
     * pass re-reads only emptyVisible and calls viewEmpty.setEmptyVisible.
     */
    private boolean onEmptyVisibleChanged(MutableLiveData<Boolean> emptyVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
            }

        }
        return false;
    }
    private boolean onIncludeToolbarChanged(IncludeToolbarBinding includeToolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 2L;
                }
                return true;
            }

        }
        return false;
    }
    private boolean onLabelChanged(MutableLiveData<String> label, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 8L;
                }
                return true;
            }

        }
        return false;
    }
    private boolean onSubtitleChanged(MutableLiveData<String> subtitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 16L;
                }
                return true;
            }

        }
        return false;
    }
    private boolean onListVisibleChanged(MutableLiveData<Boolean> listVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 4L;
                }
                return true;
            }

        }
        return false;
    }
    private boolean onVideosChanged(MutableLiveData<List<VideoInfo>> videos, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 32L;
                }
                return true;
            }

        }
        return false;
    }
    private boolean onSelectionChanged(MutableLiveData<Boolean> selection, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 64L;
                }
                return true;
            }

        }
        return false;
    }
    private boolean onStatusTextChanged(MutableLiveData<String> statusText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 256L;
                }
                return true;
            }

        }
        return false;
    }
    /**
     * Bit 0x80 refreshes both the record button state and the hint visibility on the next pass.
     */
    private boolean onRecordingChanged(MutableLiveData<Boolean> recording, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 128L;
                }
                return true;
            }

        }
        return false;
    }
    private boolean onHintChanged(MutableLiveData<String> hint, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 512L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEmptyVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onIncludeToolbarChanged((IncludeToolbarBinding) object, fieldId);
            case 2 :
                return onListVisibleChanged((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onLabelChanged((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onSubtitleChanged((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onVideosChanged((MutableLiveData<List<VideoInfo>>) object, fieldId);
            case 6 :
                return onSelectionChanged((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onRecordingChanged((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onStatusTextChanged((MutableLiveData<String>) object, fieldId);
            case 9 :
                return onHintChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change arriving mid-pass then sets a fresh
        // bit for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each field is read once, so the whole pass works from one set of values.
        VideoViewModel viewModel = this.viewModel;
        RecyclerView.Adapter adapter = this.adapter;
        VideoFragment.VideoNavigator clickHandler = this.clickHandler;
        // These defaults apply when the view model or a LiveData is null: false for flags, null
        // for texts and the list.
        boolean emptyVisibleValue = false;
        boolean listVisibleValue = false;
        String labelValue = null;
        String subtitleValue = null;
        List<VideoInfo> videosValue = null;
        boolean selectionValue = false;
        boolean recordingValue = false;
        String statusTextValue = null;
        String hintValue = null;

        // 0x2ffd covers flags 0 and 2 to 11 plus the initial flag. When none of these is set, no
        // LiveData is touched at all.
        if ((dirtyFlags & 0x2ffdL) != 0) {
            // Each source mask is the initial bit 0x2000, plus the view model bit 0x400, plus the
            // source's own bit, here 0x1.
            if ((dirtyFlags & 0x2401L) != 0) {
                LiveData<Boolean> emptyVisible = null;
                if (viewModel != null) {
                    emptyVisible = viewModel.emptyVisible;
                }
                // Subscribes to the current LiveData under local id 0 so its changes reach
                // onFieldChange. A null view model passes null, which drops the earlier
                // subscription.
                updateLiveDataRegistration(0, emptyVisible);
                // safeUnbox maps a null Boolean to false, so an unset LiveData yields false.
                emptyVisibleValue = ViewDataBinding.safeUnbox(emptyVisible != null ? emptyVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x2404L) != 0) {
                LiveData<Boolean> listVisible = null;
                if (viewModel != null) {
                    listVisible = viewModel.listVisible;
                }
                updateLiveDataRegistration(2, listVisible);
                listVisibleValue = ViewDataBinding.safeUnbox(listVisible != null ? listVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x2408L) != 0) {
                LiveData<String> label = null;
                if (viewModel != null) {
                    label = viewModel.label;
                }
                updateLiveDataRegistration(3, label);
                if (label != null) {
                    labelValue = label.getValue();
                }
            }
            if ((dirtyFlags & 0x2410L) != 0) {
                LiveData<String> subtitle = null;
                if (viewModel != null) {
                    subtitle = viewModel.subtitle;
                }
                updateLiveDataRegistration(4, subtitle);
                if (subtitle != null) {
                    subtitleValue = subtitle.getValue();
                }
            }
            // This mask also holds adapter bit 0x800, because bindItems needs the adapter and the
            // list together.
            if ((dirtyFlags & 0x2c20L) != 0) {
                LiveData<List<VideoInfo>> videos = null;
                if (viewModel != null) {
                    videos = viewModel.videos;
                }
                updateLiveDataRegistration(5, videos);
                if (videos != null) {
                    videosValue = videos.getValue();
                }
            }
            if ((dirtyFlags & 0x2440L) != 0) {
                LiveData<Boolean> selection = null;
                if (viewModel != null) {
                    selection = viewModel.selection;
                }
                updateLiveDataRegistration(6, selection);
                selectionValue = ViewDataBinding.safeUnbox(selection != null ? selection.getValue() : null);
            }
            if ((dirtyFlags & 0x2480L) != 0) {
                LiveData<Boolean> recording = null;
                if (viewModel != null) {
                    recording = viewModel.getRecording();
                }
                updateLiveDataRegistration(7, recording);
                recordingValue = ViewDataBinding.safeUnbox(recording != null ? recording.getValue() : null);
            }
            if ((dirtyFlags & 0x2500L) != 0) {
                LiveData<String> statusText = null;
                if (viewModel != null) {
                    statusText = viewModel.statusText;
                }
                updateLiveDataRegistration(8, statusText);
                if (statusText != null) {
                    statusTextValue = statusText.getValue();
                }
            }
            if ((dirtyFlags & 0x2600L) != 0) {
                LiveData<String> hint = null;
                if (viewModel != null) {
                    hint = viewModel.getHint();
                }
                updateLiveDataRegistration(9, hint);
                if (hint != null) {
                    hintValue = hint.getValue();
                }
            }
        }
        // Only the initial pass attaches the listener; later passes leave it alone.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.recordButton.setOnClickListener(this.clickListener);
        }
        // One recording value drives two views, the button state and whether hintText is visible.
        // The hint's text is set separately under 0x2600.
        if ((dirtyFlags & 0x2480L) != 0) {
            ViewBindingAdapters.setButtonState(this.recordButton, recordingValue);
            ViewBindingAdapters.setVisible(this.hintText, recordingValue);
        }
        // 0x3000 is the initial bit plus the clickHandler bit.
        if ((dirtyFlags & 0x3000L) != 0) {
            this.viewEmpty.setClickHandler(clickHandler);
        }
        if ((dirtyFlags & 0x2408L) != 0) {
            this.viewEmpty.setLabel(labelValue);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            this.viewEmpty.setEmptyVisible(emptyVisibleValue);
        }
        if ((dirtyFlags & 0x2440L) != 0) {
            this.viewEmpty.setSelection(selectionValue);
        }
        if ((dirtyFlags & 0x2404L) != 0) {
            ViewBindingAdapters.setVisible(this.relativeLayout, listVisibleValue);
        }
        if ((dirtyFlags & 0x2c20L) != 0) {
            // Receives the adapter and the list together. The list is null when the view model or
            // its videos LiveData is null.
            RecyclerBindingAdapters.bindItems(this.recyclerView, adapter, videosValue);
        }
        if ((dirtyFlags & 0x2410L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue);
        }
        if ((dirtyFlags & 0x2500L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusTextValue);
        }
        if ((dirtyFlags & 0x2600L) != 0) {
            TextViewBindingAdapter.setText(this.hintText, hintValue);
        }
        // Included bindings run after their variables were set above, so they apply the new values
        // in this same pass.
        executeBindingsOn(this.includeToolbar);
        executeBindingsOn(this.viewEmpty);
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        com.ym.yun.screenrecorder.recording.videoeditor.ui.video.VideoFragment.VideoNavigator clickHandler = this.clickHandler;
        boolean clickHandlerJavaLangObjectNull = (clickHandler) != (null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onRecordClick();
        }
    }
}
