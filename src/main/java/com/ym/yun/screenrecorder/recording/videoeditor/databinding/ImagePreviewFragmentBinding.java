/*
 * Declares the binding type for the image preview layout. It holds seven view references passed in
 * by an implementing subclass, plus a bindable view model and click-handler listener whose setters
 * the subclass provides. The static inflate and bindView factories all end in
 * ViewDataBinding.inflateInternal or bind with the image_preview_fragment layout. They use
 * DataBindingUtil's default component when none is given.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview.ImagePreviewViewModel;

public abstract class ImagePreviewFragmentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.ImageView previewImage;
    @NonNull
    public final android.widget.TextView indexText;
    @NonNull
    public final android.widget.TextView shareText;
    @NonNull
    public final android.widget.TextView deleteText;
    @NonNull
    public final android.widget.TextView saveText;
    @NonNull
    public final com.ym.yun.screenrecorder.recording.videoeditor.view.HackyViewPager viewPager;
    // variables
    @Bindable
    public ImagePreviewViewModel mViewModel;
    @Bindable
    public ImagePreviewFragment.ImageClickHandler mListener;

    /**
     * The views arrive already resolved by the subclass. _localFieldCount tells ViewDataBinding
     * how many observable slots to allocate for LiveData registrations.
     */
    public ImagePreviewFragmentBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageButton backButton
        , android.widget.ImageView previewImage
        , android.widget.TextView indexText
        , android.widget.TextView shareText
        , android.widget.TextView deleteText
        , android.widget.TextView saveText
        , com.ym.yun.screenrecorder.recording.videoeditor.view.HackyViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.previewImage = previewImage;
        this.indexText = indexText;
        this.shareText = shareText;
        this.deleteText = deleteText;
        this.saveText = saveText;
        this.viewPager = viewPager;
    }
    /**
     * The implementation stores the value and schedules a rebind, so getViewModel returns it at
     * once while the views update later.
     */
    public abstract void setViewModel(@Nullable ImagePreviewViewModel viewModel);
    @Nullable
    public ImagePreviewViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * As with setViewModel, the listener is stored here and read back by getListener.
     */
    public abstract void setListener(@Nullable ImagePreviewFragment.ImageClickHandler Listener);
    @Nullable
    public ImagePreviewFragment.ImageClickHandler getListener() {
        return mListener;
    }
    /**
     * Convenience form that supplies the default binding component; root and attachToRoot keep
     * their usual LayoutInflater meaning.
     */
    @NonNull
    public static ImagePreviewFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImagePreviewFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates image_preview_fragment and returns the binding created for its root view.
     */
    @NonNull
    @Deprecated
    public static ImagePreviewFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    @Deprecated
    public static ImagePreviewFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object bindingComponent) {
        // Passes no parent and false, so the new view is neither attached nor given layout params
        // from a parent.
        return androidx.databinding.ViewDataBinding.<ImagePreviewFragmentBinding>inflateInternal(inflater, R.layout.image_preview_fragment, null, false, bindingComponent);
    }
    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static ImagePreviewFragmentBinding bindView(@NonNull android.view.View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImagePreviewFragmentBinding bindView(@NonNull android.view.View view, @Nullable java.lang.Object bindingComponent) {
        // bind returns the base binding type, so this cast relies on the view coming from
        // image_preview_fragment.
        return (ImagePreviewFragmentBinding)bind(bindingComponent, view, R.layout.image_preview_fragment);
    }
}
