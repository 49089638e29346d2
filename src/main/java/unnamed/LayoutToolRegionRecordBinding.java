package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.view.RegionSelectView;

/**
 * Binding of layout/layout_tool_region_record: the region record overlay: the selection frame, its
 * tip and the cancel and start buttons.
 */
public class LayoutToolRegionRecordBinding extends LayoutBinding {
    public final RegionSelectView selectionView;
    public final TextView tvTip;
    public final TextView btnDismiss;
    public final TextView btnStart;

    public LayoutToolRegionRecordBinding(DataBindingComponent component, View root) {
        // No slots and no variables. The buttons get no listener from this binding.
        super(component, root, 0);
        selectionView = root.findViewById(R.id.selection_view);
        tvTip = root.findViewById(R.id.tv_tip);
        btnDismiss = root.findViewById(R.id.btn_dismiss);
        btnStart = root.findViewById(R.id.btn_start);
    }
}
