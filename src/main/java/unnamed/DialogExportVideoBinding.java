package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_export_video: the export dialog (no view of it is bound in code). */
public class DialogExportVideoBinding extends LayoutBinding {
    public DialogExportVideoBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
