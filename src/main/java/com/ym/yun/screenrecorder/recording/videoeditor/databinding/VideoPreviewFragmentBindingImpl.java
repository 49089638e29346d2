/*
 * Binds the video_preview_fragment layout: a FrameLayout root in slot 0 and a PlayerView found by
 * id in slot 1. No variables or LiveData are observed. dirtyFlags is set to 1 by invalidateAll,
 * which the constructor calls, and cleared by executeBindings, which sets no view.
 * hasPendingBindings simply reports whether that flag is nonzero.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;

public class VideoPreviewFragmentBindingImpl extends VideoPreviewFragmentBinding  {
    
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags = -1L;
    @NonNull
    public final FrameLayout rootLayout;
    static {
        // player_view has an id but no expressions, so mapBindings places it by id into slot 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_view, 1);
    }
    public VideoPreviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 for the root FrameLayout and 1 for the player view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public VideoPreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; bindings[1] is the view stored under player_view.
        super(bindingComponent, root, 0
                , (PlayerView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's binding tag left from mapBindings.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id yet keeps nothing, as no variable fields exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
