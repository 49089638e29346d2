/*
 * Binds one row of the single-choice overlay. It looks up the row layout and title, and maps the
 * itemSelected variable onto the layout's selected state on each rebind.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

/** Binding of layout/item_single_choice: one choice of the single-choice overlay. */
public class ItemSingleChoiceBinding extends LayoutBinding {
    public final ConstraintLayout layoutContent;
    public final TextView tvTitle;

    private Boolean itemSelected;

    public ItemSingleChoiceBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        layoutContent = root.findViewById(R.id.layout_content);
        tvTitle = root.findViewById(R.id.tv_title);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.itemSelected) {
            // Only itemSelected is accepted; other ids return false and leave the row as it is.
            itemSelected = (Boolean) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // A null or false value clears the selected state, so reusing a row without setting the
        // variable shows it unselected.
        layoutContent.setSelected(isTrue(itemSelected));
    }
}
