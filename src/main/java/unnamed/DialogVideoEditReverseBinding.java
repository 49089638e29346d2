package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/dialog_video_edit_reverse: the reverse dialog of the editor (no view of it is
 * bound in code).
 */
public class DialogVideoEditReverseBinding extends LayoutBinding {
    public DialogVideoEditReverseBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
