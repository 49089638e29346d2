/*
 * Binds the image editor layout. The constructor finds the views, keeps the bindings of the
 * included crop and doodle bars, and routes the top buttons to the DoodleActions handler.
 * setVariable stores one of five variables and asks for a full rebind. bindViews then shows the
 * views for the current mode from three live values of the view model, and passes the handlers and
 * adapter on to the included bars.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.edit.ImageEditFragment;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Binding of layout/image_edit_fragment: the image editor: doodle canvas, crop view, the crop and
 * doodle bars and the save actions.
 */
public class ImageEditFragmentBinding extends LayoutBinding {
    public final TextView tvBack;
    public final TextView tvReset;
    public final TextView tvSave;
    public final FrameLayout doodleContainer;
    public final CropImageView cropImageView;
    public final LinearLayout toolLayout;
    public final TextView tvCrop;
    public final TextView tvDoodle;
    public final LayoutImageEditCropBinding cropBar;
    public final LayoutImageEditPaintBinding doodleBar;
    public final ProgressBar loading;

    private ImageEditViewModel vm;
    private ImageEditFragment.DoodleActions paintClick;
    private ImageEditFragment.CropActions cropClick;
    private ImageEditFragment.ToolbarActions click;
    private ImageEditFragment.ColorPanelAdapter adapter;

    public ImageEditFragmentBinding(DataBindingComponent component, View root) {
        // The 3 matches the live slots 0, 1 and 2 that bindViews reads.
        super(component, root, 3);
        tvBack = root.findViewById(R.id.tv_back);
        tvReset = root.findViewById(R.id.tv_reset);
        tvSave = root.findViewById(R.id.tv_save);
        doodleContainer = root.findViewById(R.id.doodle_container);
        cropImageView = root.findViewById(R.id.crop_image_view);
        toolLayout = root.findViewById(R.id.tool_layout);
        tvCrop = root.findViewById(R.id.tv_crop);
        tvDoodle = root.findViewById(R.id.tv_doodle);
        cropBar = include(R.id.crop_bar);
        doodleBar = include(R.id.doodle_bar);
        loading = root.findViewById(R.id.loading);
        // All five top buttons go to paintClick and check it on each tap, so they do nothing until
        // that handler is set.
        tvBack.setOnClickListener(v -> { if (paintClick != null) paintClick.onBackRequested(); });
        tvReset.setOnClickListener(v -> { if (paintClick != null) paintClick.resetAll(); });
        tvSave.setOnClickListener(v -> { if (paintClick != null) paintClick.loadAndSave(); });
        tvCrop.setOnClickListener(v -> { if (paintClick != null) paintClick.onDoodleReady(); });
        tvDoodle.setOnClickListener(v -> { if (paintClick != null) paintClick.enableDoodleTouch(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.vm) {
            vm = (ImageEditViewModel) value;
        } else if (variableId == BR.paintClick) {
            paintClick = (ImageEditFragment.DoodleActions) value;
        } else if (variableId == BR.cropClick) {
            cropClick = (ImageEditFragment.CropActions) value;
        } else if (variableId == BR.click) {
            // No view of this layout uses click or adapter directly; bindViews hands both to the
            // doodle bar.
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
        // Crop mode shows the crop view and crop bar, doodle mode shows the doodle bar, and the
        // tool row shows only when neither mode is on. For example, crop true and doodle false
        // shows the crop view and bar and hides the tool row and doodle bar.
        boolean crop = isTrue(live(0, vm == null ? null : vm.cropMode));
        boolean doodle = isTrue(live(1, vm == null ? null : vm.doodleMode));
        show(cropImageView, crop);
        show(cropBar.getRoot(), crop);
        show(doodleBar.getRoot(), doodle);
        show(toolLayout, !crop && !doodle);
        show(loading, live(2, vm == null ? null : vm.saving));
        // The included bars receive their variables again on every bind, so a handler or adapter
        // set after they were built still reaches them.
        cropBar.setVariable(BR.cropClick, cropClick);
        doodleBar.setVariable(BR.vm, vm);
        doodleBar.setVariable(BR.click, click);
        doodleBar.setVariable(BR.adapter, adapter);
    }
}
