package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/dialog_record_timing: the timed record dialog (no view of it is bound in
 * code).
 */
public class DialogRecordTimingBinding extends LayoutBinding {
    public DialogRecordTimingBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
