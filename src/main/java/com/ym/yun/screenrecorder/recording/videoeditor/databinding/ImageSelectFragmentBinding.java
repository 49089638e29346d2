/*
 * Declares the binding type for the image selection layout. It holds six view references handed in
 * by an implementing subclass and one bindable navigation listener, and has no view model. The
 * static inflate and bindView factories resolve to the image_select_fragment layout, using
 * DataBindingUtil's default component unless one is passed.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.select.ImageSelectFragment;

public abstract class ImageSelectFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.view.View emptyView;
    @NonNull
    public final android.widget.LinearLayout bottomBar;
    @NonNull
    public final android.widget.TextView selectText;
    @NonNull
    public final android.view.View divider;
    // variables
    @Bindable
    public ImageSelectFragment.NavigationHandler mListener;

    /**
     * The views arrive already resolved by the subclass; _localFieldCount is the number of
     * observable slots ViewDataBinding allocates.
     */
    public ImageSelectFragmentBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.ImageButton backButton
        , android.view.View emptyView
        , android.widget.LinearLayout bottomBar
        , android.widget.TextView selectText
        , android.view.View divider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.backButton = backButton;
        this.emptyView = emptyView;
        this.bottomBar = bottomBar;
        this.selectText = selectText;
        this.divider = divider;
    }
    /**
     * The implementation stores the listener; getListener returns whatever was last passed here,
     * or null before any call.
     */
    public abstract void setListener(@Nullable ImageSelectFragment.NavigationHandler Listener);
    @Nullable
    public ImageSelectFragment.NavigationHandler getListener() {
        return mListener;
    }
    /**
     * Adds the default binding component; root and attachToRoot keep their LayoutInflater meaning.
     */
    @NonNull
    public static ImageSelectFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageSelectFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates image_select_fragment and returns the binding created for its root view.
     */
    @NonNull
    @Deprecated
    public static ImageSelectFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ImageSelectFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Passes no parent and false, so the new view is neither attached nor given layout params
        // from a parent.
        return androidx.databinding.ViewDataBinding.<ImageSelectFragmentBinding>inflateInternal(inflater, R.layout.image_select_fragment, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from this layout, this binds it instead of inflating another.
     */
    public static ImageSelectFragmentBinding bindView(@NonNull android.view.View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImageSelectFragmentBinding bindView(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // bind returns the base binding type, so this cast relies on the view having come from
        // image_select_fragment.
        return (ImageSelectFragmentBinding)bind(bindingComponent, view, R.layout.image_select_fragment);
    }
}
