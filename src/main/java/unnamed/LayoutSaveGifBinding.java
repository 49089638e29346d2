/*
 * Wires the saving-GIF bar. It finds the SlideLayout and the close button, and the close button's
 * listener calls the handler set through setVariable under the click id.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.SavingGifService;
import com.galvonor.screenrecorder.view.SlideLayout;

/**
 * Binding of layout/layout_save_gif: the "saving GIF" bar shown over the screen, with its close
 * button.
 */
public class LayoutSaveGifBinding extends LayoutBinding {
    public final SlideLayout slideView;
    public final TextView tvClose;

    /**
     * Stays null until setVariable runs; a close tap before that is ignored.
     */
    private SavingGifService.SavingGifClickHandler click;

    public LayoutSaveGifBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        slideView = root.findViewById(R.id.slide_view);
        tvClose = root.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(v -> { if (click != null) click.onClose(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only the click id is taken; other ids return false and leave the binding uninvalidated.
        if (variableId == BR.click) {
            click = (SavingGifService.SavingGifClickHandler) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }
}
