package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/layout_tool_dialog: the floating tool case (its items are looked up by id). */
public class LayoutToolDialogBinding extends LayoutBinding {
    /**
     * No variables and no LiveData slots; setVariable takes no id.
     */
    public LayoutToolDialogBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
