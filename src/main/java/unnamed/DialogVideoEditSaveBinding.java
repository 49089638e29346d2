package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/dialog_video_edit_save: the save dialog of the editor (no view of it is bound
 * in code).
 */
public class DialogVideoEditSaveBinding extends LayoutBinding {
    public DialogVideoEditSaveBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
