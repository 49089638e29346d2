/*
 * Binds one screenshot row. It looks up the row's card, thumbnail and check box, and accepts image
 * and itemSelected variables. Each accepted variable schedules a rebind, and bindViews reflects
 * only the selection.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

/** Binding of layout/item_image: one screenshot in the list. */
public class ItemImageBinding extends LayoutBinding {
    public final View cvItem;
    public final ImageView ivThumbImage;
    public final CheckBox cbCheck;

    /** Set by no caller (ImageAdapter binds its rows without this binding): no type to give it. */
    private Object image;
    private Boolean itemSelected;

    public ItemImageBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        cvItem = root.findViewById(R.id.cv_item);
        ivThumbImage = root.findViewById(R.id.iv_thumb_image);
        cbCheck = root.findViewById(R.id._cb_check);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.image) {
            image = value;
        } else if (variableId == BR.itemSelected) {
            itemSelected = (Boolean) value;
        } else {
            // Any other id returns false without scheduling a rebind.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // An unset or false itemSelected leaves the box unchecked; the thumbnail is not touched
        // here.
        cbCheck.setChecked(isTrue(itemSelected));
    }
}
