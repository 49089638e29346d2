package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/record_fragment: the record page (no view of it is bound in code). */
public class RecordFragmentBinding extends LayoutBinding {
    /**
     * No view or variable is bound here; only the root reaches LayoutBinding.
     */
    public RecordFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
