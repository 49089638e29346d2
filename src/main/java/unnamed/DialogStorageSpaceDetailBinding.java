package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/dialog_storage_space_detail: the storage space dialog (no view of it is bound
 * in code).
 */
public class DialogStorageSpaceDetailBinding extends LayoutBinding {
    public DialogStorageSpaceDetailBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
