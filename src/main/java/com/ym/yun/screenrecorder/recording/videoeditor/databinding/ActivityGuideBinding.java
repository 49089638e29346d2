/*
 * Gives typed access to the views of the activity_guide layout under a ConstraintLayout root: a
 * page indicator, a button text, a skip text and a ViewPager. inflate creates the layout and hands
 * its root to bind, which finds all four views by id before building the binding. If any view is
 * missing, bind throws with its resource name, so a returned binding never holds a null view.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A MagicIndicator from the magicindicator library, found by id magic_indicator.
     */
    @NonNull
    public final MagicIndicator magicIndicator;

    @NonNull
    public final TextView tvButton;

    @NonNull
    public final TextView tvSkip;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Stores the views as given; bind only reaches this constructor after every lookup has
     * succeeded.
     */
    public ActivityGuideBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull MagicIndicator magicIndicator, @NonNull TextView tvButton,
                                 @NonNull TextView tvSkip, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.magicIndicator = magicIndicator;
        this.tvButton = tvButton;
        this.tvSkip = tvSkip;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root to parent by hand when asked, so bind
        // always gets the layout's root. parent must be non-null in that case.
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGuideBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first and breaks out on null, so the error path below always reports
        // the first missing view and skips the rest.
        missingId:
        {
            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.tv_button;
            TextView tvButton = rootView.findViewById(R.id.tv_button);
            if (tvButton == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            TextView tvSkip = rootView.findViewById(R.id.tv_skip);
            if (tvSkip == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws a ClassCastException.
            return new ActivityGuideBinding((ConstraintLayout) rootView, magicIndicator, tvButton,
                    tvSkip, viewPager);
        }
        // Example: if tv_skip is missing, id holds R.id.tv_skip and the message ends with that
        // id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
