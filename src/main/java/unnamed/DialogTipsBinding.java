package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_tips: the tips dialog (no view of it is bound in code). */
public class DialogTipsBinding extends LayoutBinding {
    public DialogTipsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
