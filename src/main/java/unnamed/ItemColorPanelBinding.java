/*
 * Holds the views of one palette colour: the root layout, the colour swatch and the checked mark
 * over it. It has no variables and no LiveData slots, so nothing is bound from code.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.R;

/** Binding of layout/item_color_panel: one color of the doodle palette. */
public class ItemColorPanelBinding extends LayoutBinding {
    public final ConstraintLayout itemLayout;
    public final ImageView colorView;
    public final ImageView checkedView;

    public ItemColorPanelBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        itemLayout = (ConstraintLayout) root;
        colorView = root.findViewById(R.id.color_panel_view);
        checkedView = root.findViewById(R.id.color_panel_view_tran);
    }
}
