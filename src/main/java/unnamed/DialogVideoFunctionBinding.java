package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/dialog_video_function: the video function dialog (no view of it is bound in
 * code).
 */
public class DialogVideoFunctionBinding extends LayoutBinding {
    public DialogVideoFunctionBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
