package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_check_gif_info: the GIF info dialog (no view of it is bound in code). */
public class DialogCheckGifInfoBinding extends LayoutBinding {
    public DialogCheckGifInfoBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
