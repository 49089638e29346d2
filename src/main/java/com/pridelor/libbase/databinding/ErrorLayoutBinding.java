/*
 * bind wraps a root view and its retry button after checking that the button exists.
 */
package com.pridelor.libbase.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pridelor.libbase.R;

/** Binding of error_layout, the no-permission hint with its retry button. */
public final class ErrorLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView retryButton;

    private ErrorLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView retryButton) {
        this.rootView = rootView;
        this.retryButton = retryButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorLayoutBinding bind(@NonNull View rootView) {
        TextView retryButton = rootView.findViewById(R.id.retry_button);
        // A missing button throws NullPointerException naming the resource, so a mismatched layout
        // fails at bind time rather than on first use.
        if (retryButton == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.retry_button)));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ErrorLayoutBinding((LinearLayout) rootView, retryButton);
    }
}
