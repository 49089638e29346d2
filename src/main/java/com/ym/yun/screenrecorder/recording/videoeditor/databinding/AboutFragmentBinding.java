/*
 * Declares the abstract data-binding class for the about_fragment layout. It holds the version
 * text view and two bindable variables, a click handler and a view model, whose setters a subclass
 * must implement. Its static factories either inflate about_fragment or bind an existing view
 * through ViewDataBinding, then cast the result to this type, so callers get whichever concrete
 * implementation the binding machinery creates.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.about.AboutFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.about.AboutViewModel;

/**
 * Subclasses must store each variable in its field and schedule a rebind. The getters here only
 * read those fields back, so they return null until a setter has run.
 */
public abstract class AboutFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvVersion;
    @Bindable
    public AboutFragment.ClickHandler mListener;
    @Bindable
    public AboutViewModel mViewModel;

    public AboutFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvVersion = tvVersion;
    }

    /**
     * Implementations assign mListener before marking it dirty, so getListener returns the new
     * value right after this call.
     */
    public abstract void setListener(@Nullable AboutFragment.ClickHandler listener);

    @Nullable
    public AboutFragment.ClickHandler getListener() {
        return mListener;
    }

    public abstract void setViewModel(@Nullable AboutViewModel viewModel);

    @Nullable
    public AboutViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The shorter overloads only fill in the default binding component and delegate to the
     * deprecated overloads that take one explicitly.
     */
    @NonNull
    public static AboutFragmentBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateView(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AboutFragmentBinding inflateView(@NonNull LayoutInflater inflater) {
        return inflateView(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AboutFragmentBinding bindView(@NonNull View root) {
        return bindView(root, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AboutFragmentBinding inflateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds because about_fragment is a data-binding layout. With a null root and
        // attachToRoot false, as the two-argument overload passes, the result is a detached view
        // tree.
        return (AboutFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.about_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AboutFragmentBinding inflateView(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AboutFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.about_fragment, null, false, component);
    }

    @Deprecated
    public static AboutFragmentBinding bindView(@NonNull View root, @Nullable Object component) {
        // Maps an already inflated view against the about_fragment layout; the cast assumes the
        // view came from that layout.
        return (AboutFragmentBinding) bind(component, root, R.layout.about_fragment);
    }
}
