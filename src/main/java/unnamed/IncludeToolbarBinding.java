package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/include_toolbar: the title bar included by the main screen and pages. */
public class IncludeToolbarBinding extends LayoutBinding {
    public final Toolbar toolbar;

    public IncludeToolbarBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // The layout's root is the Toolbar itself; any other root type throws ClassCastException
        // here.
        toolbar = (Toolbar) root;
    }
}
