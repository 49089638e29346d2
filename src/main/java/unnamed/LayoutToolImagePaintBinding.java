package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/layout_tool_image_paint: a paint tool bar (no view of it is bound in code). */
public class LayoutToolImagePaintBinding extends LayoutBinding {
    /**
     * No variables and no LiveData slots; only the root is kept.
     */
    public LayoutToolImagePaintBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
