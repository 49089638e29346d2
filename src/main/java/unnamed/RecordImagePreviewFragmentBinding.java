/*
 * Looks up the preview page's views once in the constructor and wires each button to the click
 * handler, which arrives later through setVariable. Only the vm and click variables are accepted,
 * and setting either calls invalidateAll. bindViews then passes the info button and the view
 * model's isGif to show. Taps made before a handler is set do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.preview.ImagePreviewFragment;

/**
 * Binding of layout/record_image_preview_fragment: the screenshot preview: pager, loading and the
 * back, share, save, info and edit actions.
 */
public class RecordImagePreviewFragmentBinding extends LayoutBinding {
    public final ViewPager viewPager;
    public final View loadingView;
    public final TextView tvBack;
    public final TextView tvInfo;
    public final TextView tvRefresh;
    public final TextView tvShare;
    public final TextView tvSave;
    public final ImageView bottomImage;
    public final TextView bottomText;

    private ImagePreviewViewModel vm;
    private ImagePreviewFragment.ImagePreviewClickHandler click;

    public RecordImagePreviewFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        viewPager = root.findViewById(R.id.view_pager);
        loadingView = root.findViewById(R.id.loading_view);
        tvBack = root.findViewById(R.id.tv_back);
        tvInfo = root.findViewById(R.id.tv_info);
        tvRefresh = root.findViewById(R.id.tv_refresh);
        tvShare = root.findViewById(R.id.tv_share);
        tvSave = root.findViewById(R.id.tv_save);
        bottomImage = root.findViewById(R.id.bottom_image);
        bottomText = root.findViewById(R.id.bottom_text);
        // The handler is read at tap time, so one set after construction is used, and a null
        // handler makes the tap a no-op.
        tvBack.setOnClickListener(v -> { if (click != null) click.onBack(); });
        tvInfo.setOnClickListener(v -> { if (click != null) click.onShowInfo(); });
        tvRefresh.setOnClickListener(v -> { if (click != null) click.onRefresh(); });
        tvShare.setOnClickListener(v -> { if (click != null) click.onShare(); });
        tvSave.setOnClickListener(v -> { if (click != null) click.onSave(); });
        // The bottom image and its label both call onEdit.
        bottomImage.setOnClickListener(v -> { if (click != null) click.onEdit(); });
        bottomText.setOnClickListener(v -> { if (click != null) click.onEdit(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // The value is cast without a check, so a value of the wrong type for vm or click throws
        // ClassCastException; null clears the field.
        if (variableId == BR.vm) {
            vm = (ImagePreviewViewModel) value;
        } else if (variableId == BR.click) {
            click = (ImagePreviewFragment.ImagePreviewClickHandler) value;
        } else {
            // An unknown id returns false without invalidating, telling the caller this layout has
            // no such variable.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // With no view model set yet, null is passed in place of isGif.
        show(tvInfo, live(0, vm == null ? null : vm.isGif));
    }
}
