/*
 * Wires the single-choice overlay. The root and the close button both dismiss through the handler,
 * and the choice list is bound from the view model's items through the adapter. Title and subtitle
 * are only looked up here; bindViews sets neither of them.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.service.SingleChoiceService;

/**
 * Binding of layout/layout_tool_single_choice: the single-choice overlay: title, subtitle and the
 * choices.
 */
public class LayoutToolSingleChoiceBinding extends LayoutBinding {
    public final LinearLayout contentView;
    public final TextView tvTitle;
    public final TextView tvSubTitle;
    public final RecyclerView recyclerView;
    public final TextView tvClose;

    private SingleChoiceViewModel vm;
    private SingleChoiceService.SingleChoiceClickHandler click;
    private SingleChoiceService.ChoiceAdapter adapter;

    public LayoutToolSingleChoiceBinding(DataBindingComponent component, View root) {
        // The 1 matches the one live slot that bindViews reads.
        super(component, root, 1);
        contentView = root.findViewById(R.id.content_view);
        tvTitle = root.findViewById(R.id.tv_title);
        tvSubTitle = root.findViewById(R.id.tv_sub_title);
        recyclerView = root.findViewById(R.id.recycler_view);
        tvClose = root.findViewById(R.id.tv_close);
        // Root taps that no child consumes dismiss the overlay, the same as the close button.
        getRoot().setOnClickListener(v -> { if (click != null) click.onDismiss(); });
        tvClose.setOnClickListener(v -> { if (click != null) click.onDismiss(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // vm, click and adapter are each stored under their own id; any other id returns false
        // without invalidating.
        if (variableId == BR.vm) {
            vm = (SingleChoiceViewModel) value;
        } else if (variableId == BR.click) {
            click = (SingleChoiceService.SingleChoiceClickHandler) value;
        } else if (variableId == BR.adapter) {
            adapter = (SingleChoiceService.ChoiceAdapter) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // bindList gets whatever adapter and items have arrived so far; a null vm passes null to
        // live.
        bindList(recyclerView, adapter, live(0, vm == null ? null : vm.items));
    }
}
