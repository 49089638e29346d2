package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of layout/item_native_ad_two: a native ad item (no view of it is bound in code). */
public class ItemNativeAdTwoBinding extends LayoutBinding {
    /**
     * No view is looked up and no variable is accepted.
     */
    public ItemNativeAdTwoBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
    }
}
