/*
 * Shows device images grouped into folders and lets the user switch folders from a popup list. The
 * folder list from the view model refills the shared folders field behind the popup adapter, and
 * the first folder's images are posted into the view model's image list, which the grid adapter
 * observes. Choosing a folder in the popup posts that folder's images the same way. Tapping a
 * thumbnail navigates with actionOpenImage and that item's file path. requestImages runs last,
 * after both observers are registered.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.image.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ImageSelectFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;
import com.galvonor.screenrecorder.ui.selector.LocalMedia;
import com.galvonor.screenrecorder.ui.selector.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.bt;
import unnamed.FolderAdapter;
import unnamed.FragmentLayoutConfig;
import unnamed.jt;
import unnamed.ScreenUtils;
import unnamed.ImageSelectDirections;

public class ImageSelectFragment extends SecondBaseFragment {
    public ImageSelectViewModel viewModel;

    public ImageSelectFragmentBinding binding;

    public ListPopupWindow folderPopup;
    public FolderAdapter folderAdapter;

    /**
     * FolderAdapter receives this exact list instance, so it is cleared and refilled in place
     * rather than replaced, and popup positions index straight into it.
     */
    public List<LocalMediaFolder> folders = new ArrayList<>();

    public static ImageSelectFragment newInstance() {
        return new ImageSelectFragment();
    }

    @Override
    public FragmentLayoutConfig getBindingConfig() {
        return new FragmentLayoutConfig(R.layout.image_select_fragment, viewModel)
                .addBindingParam(2, new NavigationHandler());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding = (ImageSelectFragmentBinding) getBinding();
        // Must run after binding is assigned, because the popup anchors to binding.emptyView.
        initFolderPopup();

        ImageAdapter adapter = new ImageAdapter(new LocalMedia.DiffCallback());
        binding.recyclerView.setAdapter(adapter);

        viewModel.folders.observe(this.getViewLifecycleOwner(), firstFolder -> {
            // A null or empty result is ignored, which keeps the previous folders and leaves the
            // folder button inert, since that button checks for an empty list.
            if (null != firstFolder && !firstFolder.isEmpty()) {
                folders.clear();
                folders.addAll(firstFolder);
                folderAdapter.notifyDataSetChanged();

                // The first folder is the default selection; if it has no images, the grid keeps
                // whatever it already showed.
                List<LocalMedia> defaltImages = firstFolder.get(0).getData();
                if (null != defaltImages && !defaltImages.isEmpty()) {
                    viewModel.images.postValue(defaltImages);
                }
            }
        });
        // submitList diffs the new list against the current one with LocalMedia.DiffCallback, so
        // only changed cells are rebound.
        viewModel.images.observe(this.getViewLifecycleOwner(), adapter::submitList);

        requestImages();
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(ImageSelectViewModel.class);
    }


    private void requestImages() {
        viewModel.loadImagesWithPermission();
    }

    public class NavigationHandler {
        public void navigateBack() {
            getNavigationController(ImageSelectFragment.this).navigateUp();
        }

        public void onFolderButtonClick() {
            // Until the first folder result arrives the list is empty and the tap does nothing.
            if (getFolders(ImageSelectFragment.this).isEmpty()) return;
            showFolderPopupFrom(ImageSelectFragment.this);
        }
    }

    private void initFolderPopup() {
        folderPopup = new ListPopupWindow(activity);
        folderAdapter = new FolderAdapter(activity, folders);
        folderPopup.setAdapter(folderAdapter);
        // 217dp converted to pixels for the current screen.
        folderPopup.setWidth(ScreenUtils.dp2px(activity, 217.0F));
        folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setAnchorView(binding.emptyView);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener((parent, view, position, id) -> {
            // position comes from FolderAdapter, which was built over this same list, so the
            // indices match.
            LocalMediaFolder folder = folders.get(position);
            binding.selectText.setText(folder.getName());

            List<LocalMedia> images = folder.getData();
            // An empty folder still updates the label but posts nothing, so the grid keeps the
            // previous folder's images.
            if (null != images &&
                    !images.isEmpty()) {
                viewModel.images.postValue(images);
            }

            dismissFolderPopup();
        });
    }

    private void showFolderPopup() {
        // The null check covers calls made before initFolderPopup has run.
        if (null != folderPopup) folderPopup.show();
    }

    private void dismissFolderPopup() {
        if (null != folderPopup) {
            folderPopup.dismiss();
        }
    }

    public class ImageAdapter extends ListAdapter<LocalMedia, ImageViewHolder> {
        public ImageAdapter(@NonNull DiffUtil.ItemCallback<LocalMedia> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_image_selector, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            LocalMedia media = getItem(position);

            ImageViewHolder.getView(holder).setTag(media);

            ((jt) bt.E(holder.itemView)
                    .q(media.getPath())
                    .A1(0.33f)
                    .i())
                    .i1(ImageViewHolder.getThumbImage(holder));

            // The lambda captures this bind's media, so a recycled holder rebound to another item
            // gets a new listener with the new path.
            ImageViewHolder.getView(holder).setOnClickListener(v -> getNavController(ImageSelectFragment.this).navigate(ImageSelectDirections.actionOpenImage(media.getFilePath())));
        }
    }

    /**
     * Holds the root view and its thumbnail ImageView, looked up once per inflation rather than on
     * every bind.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public ImageView thumbImage;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            thumbImage = itemView.findViewById(R.id.iv_thumb_image);
        }

        public static View getView(ImageViewHolder holder) {
            return holder.view;
        }

        public static ImageView getThumbImage(ImageViewHolder holder) {
            return holder.thumbImage;
        }
    }

    /**
     * Static accessors let the inner classes reach the fragment's navigation, folder list and
     * popup; getNavigationController and getNavController both return nav().
     */
    public static NavController getNavigationController(ImageSelectFragment instance) {
        return instance.nav();
    }

    public static List<LocalMediaFolder> getFolders(ImageSelectFragment instance) {
        return instance.folders;
    }

    public static void showFolderPopupFrom(ImageSelectFragment instance) {
        instance.showFolderPopup();
    }

    public static NavController getNavController(ImageSelectFragment instance) {
        return instance.nav();
    }
}
