/*
 * Finds the GIF info dialog's text view and close view by id once, in the constructor; the final
 * fields then keep those views, or null for an id the layout lacks.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.R;

/** Binding of layout/dialog_check_gif_info: the GIF info dialog's text and close button. */
public class DialogCheckGifInfoBinding extends LayoutBinding {
    public final TextView tvGifInfo;
    public final TextView tvClose;

    public DialogCheckGifInfoBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvGifInfo = root.findViewById(R.id.tv_gif_info);
        tvClose = root.findViewById(R.id.tv_close);
    }
}
