/*
 * Wires the image editor's doodle bar. Undo, cancel and apply call the click handler, and the
 * color list is fed from the view model. setVariable stores any of the three variables and
 * invalidates the binding. bindViews then hands the adapter and the view model's colorList to
 * bindList for colorRecycler.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.edit.ImageEditFragment;

/**
 * Binding of layout/layout_image_edit_paint: the doodle bar of the image editor: stroke width,
 * colors, undo, cancel and apply.
 */
public class LayoutImageEditPaintBinding extends LayoutBinding {
    public final LinearLayout panelLayout;
    public final SeekBar strokeSeekBar;
    public final RecyclerView colorRecycler;
    public final TextView tvUndo;
    public final TextView tvCancel;
    public final TextView tvApply;

    private ImageEditViewModel vm;
    private ImageEditFragment.ToolbarActions click;
    private ImageEditFragment.ColorPanelAdapter adapter;

    public LayoutImageEditPaintBinding(DataBindingComponent component, View root) {
        // The 1 matches the single live slot, 0, that bindViews reads.
        super(component, root, 1);
        panelLayout = root.findViewById(R.id.panel_layout);
        strokeSeekBar = root.findViewById(R.id.stroke_seek_bar);
        colorRecycler = root.findViewById(R.id.color_recycler);
        tvUndo = root.findViewById(R.id.tv_undo);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvApply = root.findViewById(R.id.tv_apply);
        tvUndo.setOnClickListener(v -> { if (click != null) click.undo(); });
        // Cancel calls resetAndRefresh and apply calls saveAndExit on the handler.
        tvCancel.setOnClickListener(v -> { if (click != null) click.resetAndRefresh(); });
        tvApply.setOnClickListener(v -> { if (click != null) click.saveAndExit(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Each accepted id stores its value and falls through to invalidateAll; unknown ids return
        // false.
        if (variableId == BR.vm) {
            vm = (ImageEditViewModel) value;
        } else if (variableId == BR.click) {
            click = (ImageEditFragment.ToolbarActions) value;
        } else if (variableId == BR.adapter) {
            adapter = (ImageEditFragment.ColorPanelAdapter) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // When vm is null, live gets null in place of colorList. The adapter may also still be
        // null if it hasn't been set, so bindList sees only what has arrived so far.
        bindList(colorRecycler, adapter, live(0, vm == null ? null : vm.colorList));
    }
}
