/*
 * Fills a sectioned grid of images under date headers, with checkboxes in selection mode. Checkbox
 * changes keep selectedPaths in step and post the new count. A tap on a card toggles its checkbox
 * but refuses a 21st image. Outside selection mode, a tap opens the media selector on all images
 * in the grid, with the tapped one current. setSelectionMode and setSelectedPaths let the host
 * enter or leave the mode and keep the selection.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
 * The screenshot tab's grid: a header per day and a checkbox selection capped at 20 images; each
 * change of the selection tells the main page's check bar the count (ImageCheckEvent).
 */
public class ImageAdapter extends BaseSectionQuickAdapter<ImageSectionEntity, BaseViewHolder> {

    /**
     * Holds each selected path once. Row listeners read this field when they fire, so a list
     * passed to setSelectedPaths is also used by rows already bound.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    public boolean selectionMode;

    public final Fragment hostFragment;

    public ImageAdapter(int sectionHeadResId, int layoutResId, @Nullable List<ImageSectionEntity> data, Fragment fragment) {
        super(sectionHeadResId, layoutResId, data);
        hostFragment = fragment;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ImageSectionEntity item) {
        CheckBox checkBox = holder.findView(R.id._cb_check);
        ImageView imageView = holder.findView(R.id.iv_thumb_image);
        View cvItem = holder.findView(R.id.cv_item);
        String imagePath = item.getImageBean().getImagePath();

        Glide.with(holder.itemView)
            .load(imagePath)
            .thumbnail(0.33f)
            .centerCrop()
            .into(imageView);
        if (selectionMode) {
            // The listener is replaced on every bind, so a recycled checkbox updates the path of
            // its new image, not the old one.
            checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                if (isChecked) {
                    if (!selectedPaths.contains(imagePath)) {
                        selectedPaths.add(imagePath);
                    }
                } else {
                    if (selectedPaths.contains(imagePath)) {
                        selectedPaths.remove(imagePath);
                    }
                }
                EventBus.getDefault().post(new ImageCheckEvent(true, selectedPaths.size(), "IMAGE_TAB"));
            });
            // The listener is attached before the state is restored. Restoring may post an
            // ImageCheckEvent, but it leaves the list unchanged because the checked state is set
            // to match it.
            if (selectedPaths != null) {
                if (selectedPaths.contains(item.getImageBean().getImagePath())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            }
        }
        cvItem.setOnClickListener(v -> {
            if (selectionMode) {
                if (selectedPaths != null) {
                    // The cap only blocks adding. With 20 selected, tapping an unchecked image
                    // shows a toast and stops; tapping a checked one unchecks it and leaves 19.
                    if (selectedPaths.size() >= 20) {
                        if (!checkBox.isChecked()) {
                            ToastUtils.show(hostFragment.getActivity(), hostFragment.getActivity().getResources().getString(R.string.image_check_limit));
                            return;
                        }
                    }
                }
                // Toggling the checkbox fires its listener, which updates selectedPaths and posts
                // the count.
                checkBox.setChecked(!checkBox.isChecked());
            } else {
                List<ImageSectionEntity> paths = getData();
                List<String> pathList = new ArrayList<>();
                for (ImageSectionEntity info : paths) {
                    // Entries without an image bean are skipped, so the selector receives only
                    // image paths.
                    if (info.getImageBean() != null) {
                        pathList.add(info.getImageBean().getImagePath());
                    }
                }
                String[] imagePaths = new String[pathList.size()];
                imagePaths = pathList.toArray(imagePaths);
                Navigation.findNavController(holder.itemView)
                    .navigate(MainNavDirections.toMediaSelector(imagePaths, item.getImageBean().getImagePath()));
            }
        });
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void convertHeader(@NonNull BaseViewHolder helper, @NonNull ImageSectionEntity item) {
        helper.setText(R.id.tv_time, item.getTime());
    }

    public void setSelectionMode(boolean selectionMode) {
        // Leaving the mode clears the selection and redraws the rows. Entering it redraws nothing,
        // so checkboxes appear only once rows rebind.
        if (!selectionMode) {
            if (selectedPaths != null) {
                selectedPaths.clear();
                notifyDataSetChanged();
            }
        }
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setSelectedPaths(ArrayList<String> paths) {
        this.selectedPaths = paths;
    }
}
