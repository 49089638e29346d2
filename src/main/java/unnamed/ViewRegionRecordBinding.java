package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/view_region_record: a region record view (no view of it is bound in code). */
public class ViewRegionRecordBinding extends LayoutBinding {
    public ViewRegionRecordBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
