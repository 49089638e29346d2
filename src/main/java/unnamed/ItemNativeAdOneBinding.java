package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_native_ad_one: a native ad item (no view of it is bound in code). */
public class ItemNativeAdOneBinding extends LayoutBinding {
    /**
     * No view is looked up and no variable is accepted.
     */
    public ItemNativeAdOneBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
