package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout-land/layout_tool_record_timing: the timed record overlay in landscape. */
public class LayoutToolRecordTimingLandBinding extends LayoutToolRecordTimingBinding {
    /**
     * Same views, slots and variables as the portrait binding.
     */
    public LayoutToolRecordTimingLandBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
