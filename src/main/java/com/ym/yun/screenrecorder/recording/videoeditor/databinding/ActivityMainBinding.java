/*
 * Gives typed access to the activity_main layout: a LinearLayout root that doubles as the content
 * layout, a bottom navigation view and a status bar view. inflate creates the layout and passes
 * its root to bind, which looks up the two child views and throws with the resource name of the
 * first one it cannot find.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Refers to the same object as rootView, because bind passes the root itself here instead of
     * looking up a child.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final BottomNavigationView navView;

    @NonNull
    public final View viewStatusBar;

    public ActivityMainBinding(@NonNull LinearLayout rootView,
                                @NonNull LinearLayout contentLayout,
                                @NonNull BottomNavigationView navView, @NonNull View viewStatusBar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.navView = navView;
        this.viewStatusBar = viewStatusBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added to parent by hand after inflating, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // No lookup happens here, so this step cannot break out. The cast throws a
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout contentLayout = (LinearLayout) rootView;

            // id is assigned for the first time here, so it is always set before the error path
            // below can read it.
            id = R.id.nav_view;
            BottomNavigationView navView = rootView.findViewById(R.id.nav_view);
            if (navView == null) {
                break missingId;
            }

            id = R.id.view_status_bar;
            View viewStatusBar = rootView.findViewById(R.id.view_status_bar);
            if (viewStatusBar == null) {
                break missingId;
            }

            return new ActivityMainBinding((LinearLayout) rootView, contentLayout, navView,
                    viewStatusBar);
        }
        // Example: if nav_view is missing, id holds R.id.nav_view, the view_status_bar lookup is
        // skipped, and the message ends with nav_view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
