package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/dialog_record_split_setting_qnet: the split setting dialog (no view of it is
 * bound in code).
 */
public class DialogRecordSplitSettingQnetBinding extends LayoutBinding {
    public DialogRecordSplitSettingQnetBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
