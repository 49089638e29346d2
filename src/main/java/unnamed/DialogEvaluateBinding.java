/*
 * Looks up the rating prompt's four views by id in the root once, in the constructor, and keeps
 * them in final fields; all four are TextViews, buttons included, and a missing id leaves its
 * field null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.R;

/**
 * Binding of layout/dialog_evaluate: the rating prompt: close, portrait hint, app market and web
 * site buttons.
 */
public class DialogEvaluateBinding extends LayoutBinding {
    public final TextView closeButton;
    public final TextView portraitHint;
    public final TextView appMarketButton;
    public final TextView websiteButton;

    public DialogEvaluateBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        closeButton = root.findViewById(R.id.close_button);
        portraitHint = root.findViewById(R.id.portrait_hint);
        appMarketButton = root.findViewById(R.id.app_market_button);
        websiteButton = root.findViewById(R.id.website_button);
    }
}
