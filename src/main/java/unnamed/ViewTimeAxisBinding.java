package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout/view_time_axis: the trim time axis of VideoTrimmer (its views are looked up by
 * id).
 */
public class ViewTimeAxisBinding extends LayoutBinding {
    public ViewTimeAxisBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
