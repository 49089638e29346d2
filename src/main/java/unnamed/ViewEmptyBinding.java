/*
 * Binds the hint shown when the video list is empty or lacks storage permission. The host sets
 * four variables through setVariable. Each value is stored in a field and followed by
 * invalidateAll, and bindViews applies the stored visibility and text to the root and the two text
 * views. A tap on the permission text goes to whichever click handler is set at the time of the
 * tap.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.video.VideoFragment;

/** Binding of layout/view_empty: the empty or no-permission hint of the video list. */
public class ViewEmptyBinding extends LayoutBinding {
    public final TextView tvEmptyDesc;
    public final TextView tvRequestPermission;

    private Boolean showEmpty;
    private String emptyDesc;
    private Boolean showPermission;
    private VideoFragment.RecordActions click;

    public ViewEmptyBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvEmptyDesc = root.findViewById(R.id.tv_empty_desc);
        tvRequestPermission = root.findViewById(R.id.tv_request_permission);
        // The listener reads click when tapped, not when attached, so a handler set after
        // construction still works, and a tap before any handler is set does nothing.
        tvRequestPermission.setOnClickListener(v -> { if (click != null) click.onRequestPermission(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.showEmpty) {
            showEmpty = (Boolean) value;
        } else if (variableId == BR.emptyDesc) {
            emptyDesc = (String) value;
        } else if (variableId == BR.showPermission) {
            showPermission = (Boolean) value;
        } else if (variableId == BR.click) {
            click = (VideoFragment.RecordActions) value;
        } else {
            // An id not listed here is refused with false, the data binding answer for a variable
            // this layout does not declare.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        show(getRoot(), showEmpty);
        text(tvEmptyDesc, emptyDesc);
        show(tvRequestPermission, showPermission);
    }
}
