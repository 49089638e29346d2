/*
 * Binds the screenshot tab's layout to an ImageViewModel and a retry handler. Setting either
 * variable schedules a rebind. bindViews then reads four LiveData values of the model, each
 * observed in its own slot, to drive the loading spinner and the included empty view.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.ImageFragment;

/**
 * Binding of layout/image_fragment: the screenshot tab: the list by date, its empty view and
 * loading.
 */
public class ImageFragmentBinding extends LayoutBinding {
    public final RecyclerView recyclerView;
    public final ViewImageEmptyBinding viewImageEmpty;
    public final ProgressBar loading;

    private ImageViewModel vm;
    private ImageFragment.RetryListener click;

    public ImageFragmentBinding(DataBindingComponent component, View root) {
        // Four LiveData slots, numbered 0 to 3 in bindViews; observing a new value needs both a
        // new slot number and a higher count here.
        super(component, root, 4);
        recyclerView = root.findViewById(R.id.recycler_view);
        viewImageEmpty = include(R.id.view_image_empty);
        loading = root.findViewById(R.id.loading);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.vm) {
            vm = (ImageViewModel) value;
        } else if (variableId == BR.click) {
            click = (ImageFragment.RetryListener) value;
        } else {
            return false;
        }
        // Any accepted variable marks the whole binding dirty; an unknown id returns false and
        // changes nothing.
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // While vm is unset every value is null, so the spinner is GONE and the empty view gets
        // null for show, tip and permission.
        show(loading, live(0, vm == null ? null : vm.loading));
        viewImageEmpty.setVariable(BR.show, live(1, vm == null ? null : vm.emptyVisible));
        viewImageEmpty.setVariable(BR.emptyDesc, live(2, vm == null ? null : vm.tipText));
        viewImageEmpty.setVariable(BR.showPermission, live(3, vm == null ? null : vm.permissionDenied));
        viewImageEmpty.setVariable(BR.click, click);
    }
}
