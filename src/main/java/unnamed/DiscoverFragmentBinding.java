package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/discover_fragment: the discover page (no view of it is bound in code). */
public class DiscoverFragmentBinding extends LayoutBinding {
    public DiscoverFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
