/*
 * Gives typed access to the views of the activity_browse layout: a content container, back and
 * right image buttons, a progress bar, a right-hand text, a title text and a status bar view, all
 * under a LinearLayout root. inflate creates the layout and delegates to bind. bind looks up each
 * view by id and builds the binding only when all seven are found; otherwise it throws with the
 * resource name of the first missing one.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

public final class ActivityBrowseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageButton ibBack;

    @NonNull
    public final ImageButton ibRight;

    /**
     * Filled from the view with id progressBar1.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitleText;

    @NonNull
    public final View viewStatusBar;

    /**
     * Does no null checks of its own; bind only calls it after every lookup has succeeded.
     */
    public ActivityBrowseBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container,
                                  @NonNull ImageButton ibBack, @NonNull ImageButton ibRight,
                                  @NonNull ProgressBar progressBar, @NonNull TextView tvRight,
                                  @NonNull TextView tvTitleText, @NonNull View viewStatusBar) {
        this.rootView = rootView;
        this.container = container;
        this.ibBack = ibBack;
        this.ibRight = ibRight;
        this.progressBar = progressBar;
        this.tvRight = tvRight;
        this.tvTitleText = tvTitleText;
        this.viewStatusBar = viewStatusBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always given false and the root is added by hand afterwards. This way
        // bind receives the layout's own root, not the parent that inflate returns when it
        // attaches.
        View root = inflater.inflate(R.layout.activity_browse, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBrowseBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup break out to the single error path below.
        // Because id is set before each lookup, it always names the view that was not found.
        missingId:
        {
            id = R.id.container;
            FrameLayout container = rootView.findViewById(R.id.container);
            if (container == null) {
                break missingId;
            }

            id = R.id.ib_back;
            ImageButton ibBack = rootView.findViewById(R.id.ib_back);
            if (ibBack == null) {
                break missingId;
            }

            id = R.id.ib_right;
            ImageButton ibRight = rootView.findViewById(R.id.ib_right);
            if (ibRight == null) {
                break missingId;
            }

            id = R.id.progressBar1;
            ProgressBar progressBar = rootView.findViewById(R.id.progressBar1);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = rootView.findViewById(R.id.tv_right);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title_text;
            TextView tvTitleText = rootView.findViewById(R.id.tv_title_text);
            if (tvTitleText == null) {
                break missingId;
            }

            id = R.id.view_status_bar;
            View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
            if (viewStatusBar == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with a ClassCastException.
            return new ActivityBrowseBinding((LinearLayout) rootView, container, ibBack, ibRight,
                    progressBar, tvRight, tvTitleText, viewStatusBar);
        }
        // Example: if ib_right is absent, id still holds R.id.ib_right, and the message ends with
        // that id's full resource name in the package:id/ib_right form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
