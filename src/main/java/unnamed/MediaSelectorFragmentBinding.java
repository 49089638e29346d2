/*
 * Wires the media picker. Back, the folder anchor and the merge toggle call the click handler, and
 * the loading spinner follows one live value of the view model. The other views, namely the folder
 * name, the two lists, the merge bar and the count, are only looked up here; bindViews sets none
 * of them.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.selector.MediaSelectorFragment;

/**
 * Binding of layout/media_selector_fragment: the media picker: back, folder chooser, the grid and
 * the merge bar.
 */
public class MediaSelectorFragmentBinding extends LayoutBinding {
    public final TextView tvBack;
    public final View folderAnchor;
    public final TextView folderNameView;
    public final RecyclerView mediaRecycler;
    public final LinearLayout mergeBar;
    public final TextView countText;
    public final RecyclerView mergeRecycler;
    public final TextView mergeToggle;
    public final ProgressBar loading;

    private SelectorViewModel vm;
    private MediaSelectorFragment.ClickHandler click;

    public MediaSelectorFragmentBinding(DataBindingComponent component, View root) {
        // The 1 matches the single live slot that bindViews reads.
        super(component, root, 1);
        tvBack = root.findViewById(R.id.tv_back);
        folderAnchor = root.findViewById(R.id.folder_anchor);
        folderNameView = root.findViewById(R.id.folder_name_view);
        mediaRecycler = root.findViewById(R.id.media_recycler);
        mergeBar = root.findViewById(R.id.merge_bar);
        countText = root.findViewById(R.id.count_text);
        mergeRecycler = root.findViewById(R.id.merge_recycler);
        mergeToggle = root.findViewById(R.id.merge_toggle);
        loading = root.findViewById(R.id.loading);
        tvBack.setOnClickListener(v -> { if (click != null) click.onBackClick(); });
        // The folder anchor calls onNextClick, and the merge toggle below calls onConfirmClick.
        folderAnchor.setOnClickListener(v -> { if (click != null) click.onNextClick(); });
        mergeToggle.setOnClickListener(v -> { if (click != null) click.onConfirmClick(); });
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only vm and click are taken; other ids return false with no invalidation.
        if (variableId == BR.vm) {
            vm = (SelectorViewModel) value;
        } else if (variableId == BR.click) {
            click = (MediaSelectorFragment.ClickHandler) value;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void bindViews() {
        // The spinner is shown or hidden from the view model's loading value; with no vm, live
        // gets null.
        show(loading, live(0, vm == null ? null : vm.loading));
    }
}
