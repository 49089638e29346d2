package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.media.bean.ImageSectionEntity;
import com.pridelor.libbase.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The screenshot tab's grid: a date header over each day's images. A tap opens the preview of all
 * images at the tapped one; in selection mode it checks or unchecks the image (at most 20) and
 * tells the main page's check bar the new count.
 */
public class ImageAdapter extends BaseSectionQuickAdapter<ImageSectionEntity, BaseViewHolder> {
    private static final int MAX_SELECTED = 20;
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private boolean selectionMode;

    /** fragment: the tab that shows the grid. */
    public ImageAdapter(int headLayoutId, int itemLayoutId, List<ImageSectionEntity> data, Fragment fragment) {
        super(headLayoutId, itemLayoutId, data);
    }

    @Override
    protected void convertHeader(@NonNull BaseViewHolder holder, @NonNull ImageSectionEntity item) {
        holder.setText(R.id.tv_time, item.getTime());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ImageSectionEntity item) {
        String path = item.getImageBean().getImagePath();
        CheckBox checkBox = holder.getView(R.id._cb_check);
        Glide.with(holder.itemView).load(path).thumbnail(0.33f).centerCrop()
                .into((ImageView) holder.getView(R.id.iv_thumb_image));
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(selectedPaths.contains(path));
        holder.itemView.setOnClickListener(v -> {
            if (!selectionMode) {
                openPreview(v, path);
            } else if (selectedPaths.remove(path)) {
                checkBox.setChecked(false);
                postCount();
            } else if (selectedPaths.size() >= MAX_SELECTED) {
                ToastUtils.show(v.getContext(), v.getContext().getString(R.string.image_check_limit));
            } else {
                selectedPaths.add(path);
                checkBox.setChecked(true);
                postCount();
            }
        });
    }

    private void postCount() {
        EventBus.getDefault().post(new ImageCheckEvent(true, selectedPaths.size(), "IMAGE_TAB"));
    }

    /** The preview pages through every image of the list (headers left out), starting at path. */
    private void openPreview(View view, String path) {
        List<String> paths = new ArrayList<>();
        for (ImageSectionEntity entity : getData()) {
            if (!entity.isHeader()) {
                paths.add(entity.getImageBean().getImagePath());
            }
        }
        Navigation.findNavController(view)
                .navigate(MainNavDirections.toMediaSelector(paths.toArray(new String[0]), path));
    }

    /** Leaving selection mode clears the selection and hides the check boxes. */
    public void setSelectionMode(boolean selectionMode) {
        if (!selectionMode) {
            selectedPaths.clear();
            notifyDataSetChanged();
        }
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }
}
