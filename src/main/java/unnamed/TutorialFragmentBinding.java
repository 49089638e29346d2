/*
 * Holds the tutorial page's views, looked up once in the constructor, and the view model set
 * through setVariable.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

/** Binding of layout/tutorial_fragment: the tutorial page and its list. */
public class TutorialFragmentBinding extends LayoutBinding {
    public final IncludeToolbarBinding toolbarLayout;
    public final RecyclerView recyclerView;

    private TutorialViewModel vm;

    public TutorialFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The toolbar is an included layout, so it gets its own binding rather than a plain view.
        toolbarLayout = include(R.id.toolbar_layout);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only BR.vm is accepted; any other id returns false and leaves the bindings untouched, so
        // a caller can tell the variable does not belong to this layout.
        if (variableId == BR.vm) {
            vm = (TutorialViewModel) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }
}
