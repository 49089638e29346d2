package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/dialog_choose_gif_time: the GIF time dialog (no view of it is bound in code). */
public class DialogChooseGifTimeBinding extends LayoutBinding {
    public DialogChooseGifTimeBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
