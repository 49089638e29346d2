/*
 * Looks up the image picker's views in the constructor, binds the included error layout as its own
 * ErrorLayoutBinding, and wires back and the folder chooser to the click handler supplied later.
 * setVariable accepts only vm and click and calls invalidateAll after either. bindViews passes the
 * loading spinner and the view model's loading value to show.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.image.select.ImageSelectFragment;
import com.pridelor.libbase.databinding.ErrorLayoutBinding;

/**
 * Binding of layout/record_image_select_fragment: the image picker: back, folder chooser, the grid
 * and the no-permission hint.
 */
public class RecordImageSelectFragmentBinding extends LayoutBinding {
    public final TextView tvBack;
    public final View folderAnchor;
    public final TextView folderName;
    public final RecyclerView recyclerView;
    public final ErrorLayoutBinding errorLayout;
    public final ProgressBar loading;

    private ImageSelectViewModel vm;
    private ImageSelectFragment.ImageSelectClickHandler click;

    public RecordImageSelectFragmentBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        tvBack = root.findViewById(R.id.tv_back);
        folderAnchor = root.findViewById(R.id.folder_anchor);
        folderName = root.findViewById(R.id.folder_name);
        recyclerView = root.findViewById(R.id.recycler_view);
        // The included error layout is bound through its own binding class rather than by plain
        // view lookup.
        errorLayout = ErrorLayoutBinding.bind(root.findViewById(R.id.error_layout));
        loading = root.findViewById(R.id.loading);
        tvBack.setOnClickListener(v -> { if (click != null) click.onBack(); });
        // A tap on the folder anchor calls onNext; with no handler set it is ignored.
        folderAnchor.setOnClickListener(v -> { if (click != null) click.onNext(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        if (variableId == BR.vm) {
            // The cast is unchecked: a wrong type throws ClassCastException, and null clears the
            // field.
            vm = (ImageSelectViewModel) value;
        } else if (variableId == BR.click) {
            click = (ImageSelectFragment.ImageSelectClickHandler) value;
        } else {
            // An unknown id returns false and triggers no rebinding.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // With no view model yet, null is passed in place of loading.
        show(loading, live(0, vm == null ? null : vm.loading));
    }
}
