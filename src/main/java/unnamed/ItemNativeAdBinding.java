/*
 * Looks up the tutorial and question cards with their icons and close buttons once, for the list
 * to wire up. The binding has no variables and no LiveData slots.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.R;

/**
 * Binding of layout/item_native_ad: the tutorial and question cards of the video list
 * (NativeAdView).
 */
public class ItemNativeAdBinding extends LayoutBinding {
    public final View cvTutorial;
    public final View cvQuestion;
    public final ImageView ivIcon;
    public final ImageView ivIcon2;
    public final ImageView ivClose;
    public final ImageView ivClose2;

    public ItemNativeAdBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // findViewById returns null for an id the inflated layout lacks, so each field is present
        // only if the layout holds that view.
        cvTutorial = root.findViewById(R.id.cv_tutorial);
        cvQuestion = root.findViewById(R.id.cv_question);
        ivIcon = root.findViewById(R.id.iv_icon);
        ivIcon2 = root.findViewById(R.id.iv_icon2);
        ivClose = root.findViewById(R.id.iv_close);
        ivClose2 = root.findViewById(R.id.iv_close2);
    }
}
