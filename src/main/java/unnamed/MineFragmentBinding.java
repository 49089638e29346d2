package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/mine_fragment: the mine page (no view of it is bound in code). */
public class MineFragmentBinding extends LayoutBinding {
    public MineFragmentBinding(DataBindingComponent component, View root) {
        // Passes 0 and overrides no bindViews.
        super(component, root, 0);
    }
}
