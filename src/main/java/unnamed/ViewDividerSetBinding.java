package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/view_divider_set: a divider of the settings page. */
public class ViewDividerSetBinding extends LayoutBinding {
    public ViewDividerSetBinding(DataBindingComponent component, View root) {
        // No live slots are used here, hence 0.
        super(component, root, 0);
    }
}
