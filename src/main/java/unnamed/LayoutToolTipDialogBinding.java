/*
 * Fills the confirm overlay's three texts from live values of the view model: the message, the
 * confirm label and the cancel label, each on its own live slot. Confirm calls onConfirm and
 * cancel calls onClose on the handler set through setVariable.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.TipService;

/** Binding of layout/layout_tool_tip_dialog: the confirm overlay: message, confirm and cancel. */
public class LayoutToolTipDialogBinding extends LayoutBinding {
    public final TextView tvContent;
    public final TextView tvConfirm;
    public final TextView tvCancel;

    private TimingViewModel vm;
    private TipService.TipClickHandler click;

    public LayoutToolTipDialogBinding(DataBindingComponent component, View root) {
        // The 3 matches live slots 0, 1 and 2, which bindViews reads.
        super(component, root, 3);
        tvContent = root.findViewById(R.id.tv_content);
        tvConfirm = root.findViewById(R.id.tv_confirm);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(v -> { if (click != null) click.onConfirm(); });
        tvCancel.setOnClickListener(v -> { if (click != null) click.onClose(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.vm) {
            // Only vm and click are accepted; other ids return false with no invalidation.
            vm = (TimingViewModel) value;
        } else if (variableId == BR.click) {
            click = (TipService.TipClickHandler) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // Each text has its own slot: 0 for the message, 1 for the confirm label and 2 for the
        // cancel label. A null vm passes null to all three.
        text(tvContent, live(0, vm == null ? null : vm.deleteConfirmText));
        text(tvConfirm, live(1, vm == null ? null : vm.deleteSureText));
        text(tvCancel, live(2, vm == null ? null : vm.deleteCancelText));
    }
}
