package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;

/** Binding of layout/view_empty: the empty or no-permission hint of the video list. */
public class ViewEmptyBinding extends LayoutBinding {
    public final TextView tvEmptyDesc;
    public final TextView tvRequestPermission;

    private Object showEmpty;
    private Object emptyDesc;
    private Object showPermission;
    private Object click;

    public ViewEmptyBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvEmptyDesc = root.findViewById(R.id.tv_empty_desc);
        tvRequestPermission = root.findViewById(R.id.tv_request_permission);
        tvRequestPermission.setOnClickListener(v -> call(click, "onRequestPermission"));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.showEmpty) {
            showEmpty = value;
        } else if (variableId == BR.emptyDesc) {
            emptyDesc = value;
        } else if (variableId == BR.showPermission) {
            showPermission = value;
        } else if (variableId == BR.click) {
            click = value;
        } else {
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
