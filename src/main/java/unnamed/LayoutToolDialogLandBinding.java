package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout-land/layout_tool_dialog: the floating tool case in landscape. */
public class LayoutToolDialogLandBinding extends LayoutToolDialogBinding {
    /**
     * Same views and slots as the portrait binding; only the layout file differs.
     */
    public LayoutToolDialogLandBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
