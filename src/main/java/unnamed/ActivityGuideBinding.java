/*
 * The static inflate factory builds the guide layout, and the private constructor looks up its
 * four views once and keeps them as final fields. getRoot hands back the inflated root view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;

import com.galvonor.screenrecorder.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** View binding of layout/activity_guide, the first-run guide: pages, indicator, skip and next. */
public final class ActivityGuideBinding implements ViewBinding {
    private final View rootView;
    public final ViewPager viewPager;
    public final MagicIndicator indicator;
    public final TextView skipButton;
    public final TextView nextButton;

    private ActivityGuideBinding(View rootView) {
        this.rootView = rootView;
        viewPager = rootView.findViewById(R.id.view_pager);
        indicator = rootView.findViewById(R.id.indicator);
        skipButton = rootView.findViewById(R.id.skip_button);
        nextButton = rootView.findViewById(R.id.next_button);
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false, so the caller must place
        // getRoot() itself, for example as the activity's content view.
        return new ActivityGuideBinding(inflater.inflate(R.layout.activity_guide, null, false));
    }
}
