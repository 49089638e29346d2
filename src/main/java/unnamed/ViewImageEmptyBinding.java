/*
 * Binds the hint shown when the screenshot list is empty or lacks permission, in the same way as
 * the video hint. Values set through setVariable are kept in fields and invalidate the binding,
 * and bindViews shows the root, sets the description and shows or hides the retry text. A retry
 * tap calls whatever listener is set when the tap happens.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.ImageFragment;

/** Binding of layout/view_image_empty: the empty or no-permission hint of the screenshot list. */
public class ViewImageEmptyBinding extends LayoutBinding {
    public final TextView tvEmptyDesc;
    public final TextView tvRetry;

    private Boolean show;
    private String emptyDesc;
    private Boolean showPermission;
    private ImageFragment.RetryListener click;

    public ViewImageEmptyBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvEmptyDesc = root.findViewById(R.id.tv_empty_desc);
        tvRetry = root.findViewById(R.id.tv_retry);
        // The null check is made at tap time, so a tap before setVariable has supplied a listener
        // is ignored.
        tvRetry.setOnClickListener(v -> { if (click != null) click.retry(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.show) {
            show = (Boolean) value;
        } else if (variableId == BR.emptyDesc) {
            emptyDesc = (String) value;
        } else if (variableId == BR.showPermission) {
            showPermission = (Boolean) value;
        } else if (variableId == BR.click) {
            click = (ImageFragment.RetryListener) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // The root and the retry text are toggled independently: the root follows show, while the
        // retry text follows showPermission.
        show(getRoot(), show);
        text(tvEmptyDesc, emptyDesc);
        show(tvRetry, showPermission);
    }
}
