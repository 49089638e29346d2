/*
 * Wires the image editor's crop bar. The constructor finds the six ratio buttons plus cancel and
 * apply by id, and gives each one a click listener that calls one method of the cropClick handler.
 * The handler arrives through setVariable. The listeners read the field when the click happens, so
 * a new handler takes effect without registering the listeners again.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.edit.ImageEditFragment;

/**
 * Binding of layout/layout_image_edit_crop: the crop bar of the image editor: ratios, cancel and
 * apply.
 */
public class LayoutImageEditCropBinding extends LayoutBinding {
    public final TextView tvRatioFree;
    public final TextView tvRatio11;
    public final TextView tvRatio43;
    public final TextView tvRatio34;
    public final TextView tvRatio21;
    public final TextView tvRatio12;
    public final TextView tvCancel;
    public final TextView tvApply;

    /**
     * Null until setVariable supplies it. Every listener checks for null first, so taps before
     * binding do nothing.
     */
    private ImageEditFragment.CropActions cropClick;

    public LayoutImageEditCropBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvRatioFree = root.findViewById(R.id.tv_ratio_free);
        tvRatio11 = root.findViewById(R.id.tv_ratio_1_1);
        tvRatio43 = root.findViewById(R.id.tv_ratio_4_3);
        tvRatio34 = root.findViewById(R.id.tv_ratio_3_4);
        tvRatio21 = root.findViewById(R.id.tv_ratio_2_1);
        tvRatio12 = root.findViewById(R.id.tv_ratio_1_2);
        tvCancel = root.findViewById(R.id.tv_cancel);
        tvApply = root.findViewById(R.id.tv_apply);
        tvRatioFree.setOnClickListener(v -> { if (cropClick != null) cropClick.cropFreeRatio(); });
        tvRatio11.setOnClickListener(v -> { if (cropClick != null) cropClick.cropRatio1x1(); });
        tvRatio43.setOnClickListener(v -> { if (cropClick != null) cropClick.cropRatio4x3(); });
        tvRatio34.setOnClickListener(v -> { if (cropClick != null) cropClick.cropRatio3x4(); });
        tvRatio21.setOnClickListener(v -> { if (cropClick != null) cropClick.cropRatio2x1(); });
        tvRatio12.setOnClickListener(v -> { if (cropClick != null) cropClick.cropRatio1x2(); });
        // Cancel calls showCropMode on the handler, not a separate cancel method.
        tvCancel.setOnClickListener(v -> { if (cropClick != null) cropClick.showCropMode(); });
        tvApply.setOnClickListener(v -> { if (cropClick != null) cropClick.applyCrop(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only the cropClick id is accepted; any other id returns false without invalidating. A
        // value of another type fails the cast with a ClassCastException, and null is stored as it
        // is.
        if (variableId == BR.cropClick) {
            cropClick = (ImageEditFragment.CropActions) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }
}
