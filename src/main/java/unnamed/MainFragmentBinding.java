/*
 * Finds the view pager of the tab host page and accepts the shared view model under the mainVm id.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

/** Binding of layout/main_fragment: the tab host page. */
public class MainFragmentBinding extends LayoutBinding {
    public final ViewPager viewPager;

    private SharedViewModel mainVm;

    public MainFragmentBinding(DataBindingComponent component, View root) {
        // 0 live slots, matching the absence of a bindViews here.
        super(component, root, 0);
        viewPager = root.findViewById(R.id.view_pager);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only mainVm is taken; it is stored and then invalidateAll runs. Other ids return false
        // and change nothing.
        if (variableId == BR.mainVm) {
            mainVm = (SharedViewModel) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }
}
