package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_keep_life: the keep-alive dialog (no view of it is bound in code). */
public class DialogKeepLifeBinding extends LayoutBinding {
    public DialogKeepLifeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
