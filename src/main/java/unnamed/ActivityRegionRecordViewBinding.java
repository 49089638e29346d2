package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/activity_region_record_view: the region record page (no view of it is bound in
 * code).
 */
public class ActivityRegionRecordViewBinding extends LayoutBinding {
    /**
     * Takes no view arguments, since no view of this layout is bound in code.
     */
    public ActivityRegionRecordViewBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
