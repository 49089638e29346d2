/*
 * Declares typed view references and two bindable variables for the image_fragment layout, and
 * leaves the setters to a subclass. Static inflateLayout and bindLayout methods create or attach a
 * binding for R.layout.image_fragment and cast it to this type. The overloads without a component
 * use DataBindingUtil.getDefaultComponent().
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.ImageFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.image.ImageViewModel;

/**
 * The view fields are final and set once in the constructor; mViewModel and mListener change only
 * through the subclass setters, and the getters below read them back.
 */
public abstract class ImageFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final ImageButton deleteButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SpinKitView spinKit;
    @NonNull
    public final RelativeLayout imageContainer;
    @NonNull
    public final IncludeToolbarBinding toolbarBinding;
    @NonNull
    public final TextView titleText;
    @Bindable
    public ImageViewModel mViewModel;
    @Bindable
    public ImageFragment.PermissionRetry mListener;

    /**
     * _localFieldCount goes straight to ViewDataBinding and gives the number of observed fields
     * the subclass tracks.
     */
    public ImageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ImageButton backButton
        , ImageButton shareButton
        , ImageButton deleteButton
        , RecyclerView recyclerView
        , SpinKitView spinKit
        , RelativeLayout imageContainer
        , IncludeToolbarBinding toolbarBinding
        , TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
        this.recyclerView = recyclerView;
        this.spinKit = spinKit;
        this.imageContainer = imageContainer;
        this.toolbarBinding = toolbarBinding;
        // The toolbar include is registered as a child binding so it is bound along with this one.
        setContainedBinding(this.toolbarBinding);
        this.titleText = titleText;
    }

    /**
     * Implementations store the value; getViewModel returns whatever was set last, or null if
     * nothing has been set.
     */
    public abstract void setViewModel(@Nullable ImageViewModel viewModel);
    @Nullable
    public ImageViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The retry listener follows the same rule and is read back by getListener.
     */
    public abstract void setListener(@Nullable ImageFragment.PermissionRetry listener);
    @Nullable
    public ImageFragment.PermissionRetry getListener() {
        return mListener;
    }

    @NonNull
    public static ImageFragmentBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent, so the inflated view is not attached to any
        // container.
        return ImageFragmentBinding.inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ImageFragmentBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root supplies the layout params, and attachToRoot decides whether the inflated view is
        // added to it.
        return ImageFragmentBinding.inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ImageFragmentBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.image_fragment and returns its binding; the cast
        // expects that layout to map to this binding type.
        return (ImageFragmentBinding)inflateInternal(inflater, R.layout.image_fragment, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ImageFragmentBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Works like the overload above, with a null parent and no attach.
        return (ImageFragmentBinding)inflateInternal(inflater, R.layout.image_fragment, null, false, bindingComponent);
    }
    public static ImageFragmentBinding bindLayout(@NonNull View view) {
        // Binds a view that is already inflated instead of inflating a new one.
        return ImageFragmentBinding.bindLayout(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ImageFragmentBinding bindLayout(@NonNull View view, @Nullable Object bindingComponent) {
        // view must be the root of an image_fragment layout for the cast to hold.
        return (ImageFragmentBinding)bind(bindingComponent, view, R.layout.image_fragment);
    }
}
