/*
 * Concrete binding for the video item. The constructor maps the inflated tree into a ten-slot
 * array, stores each view and schedules a full bind. setVideoInfo records a dirty bit and requests
 * a rebind. executeBindings later copies and clears the flags under a lock and, if the variable
 * bit or the invalidate-all bit is set, writes the video name and resolution into their TextViews;
 * the other views are not filled here.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.data.bean.VideoInfo;

public class ItemVideoBindingImpl extends ItemVideoBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array; slots 0, 1 and 2 are not
        // listed but are still read by the constructor as the root, nameText and resolutionText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.cardView, 4);
        sViewsWithIds.put(R.id.iv_thumb_image, 5);
        sViewsWithIds.put(R.id.tv_video_size, 6);
        sViewsWithIds.put(R.id.ib_more, 7);
        sViewsWithIds.put(R.id.ib_share, 8);
        sViewsWithIds.put(R.id.tv_video_duration, 9);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public ItemVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 10 entries, slots 0 to 9, filled from the view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ItemVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[4]
            , (ImageButton) bindings[7]
            , (ImageButton) bindings[8]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags on the root and the two expression-bound TextViews; setRootTag then ties
        // the root view to this binding.
        this.rootLayout.setTag(null);
        this.resolutionText.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings writes the texts even before
        // any VideoInfo is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // 6 is the only variable id accepted here; any other id returns false to tell the caller
        // the value was not applied.
        if (6 == variableId) {
            setVideoInfo((VideoInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoInfo(@Nullable VideoInfo VideoInfo) {
        this.mVideoInfo = VideoInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is nothing to
        // react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and then zeroing inside the lock means a setVideoInfo that arrives during
            // this pass sets a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        String videoInfoVideoName = null;
        VideoInfo videoInfo = mVideoInfo;
        String videoInfoVideoResolution = null;

        // Example: after setVideoInfo the flags are 0x1, and 0x1 & 0x3 is nonzero, so both values
        // are read; with a null videoInfo both strings stay null and are passed as null to
        // setText.
        if ((dirtyFlags & 0x3L) != 0) {

                if (videoInfo != null) {
                    // read videoInfo.videoName
                    videoInfoVideoName = videoInfo.getVideoName();
                    // read videoInfo.videoResolution
                    videoInfoVideoResolution = videoInfo.getVideoResolution();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.resolutionText, videoInfoVideoResolution);
            TextViewBindingAdapter.setText(this.nameText, videoInfoVideoName);
        }
    }
    // dirty flags: bit 0 (0x1L) videoInfo changed, bit 1 (0x2L) invalidate all
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
