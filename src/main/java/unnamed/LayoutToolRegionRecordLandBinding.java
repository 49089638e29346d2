package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout-land/layout_tool_region_record: the region record overlay in landscape. */
public class LayoutToolRegionRecordLandBinding extends LayoutToolRegionRecordBinding {
    public LayoutToolRegionRecordLandBinding(DataBindingComponent component, View root) {
        // Same views as the portrait binding; only the layout file differs.
        super(component, root);
    }
}
