/*
 * Lists local images grouped by folder and lets the user pick one, for a use chosen by the type
 * navigation argument. Loading begins with a storage permission request. A grant that includes
 * WRITE_EXTERNAL_STORAGE asks the view model to load images. The fragment observes folders, and
 * updateFolders pushes the first folder's images into medias, which feed the grid adapter. A
 * denial shows an error area whose retry button asks again. The folder popup shares the folders
 * list with its adapter and switches the displayed images. Tapping an image either opens the
 * preview (edit type) or hands its path to the shared view model and goes back.
 */
package com.galvonor.screenrecorder.ui.image.select;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.databinding.ErrorLayoutBinding;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.selector.LocalMedia;
import com.galvonor.screenrecorder.ui.selector.LocalMediaFolder;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.FolderAdapter;
import unnamed.FragmentConfig;
import com.bumptech.glide.Glide;
import unnamed.RecordImageSelectFragmentBinding;
import unnamed.ImageSelectFragmentArgs;
import unnamed.ImageSelectFragmentDirections;
import unnamed.ImageSelectViewModel;

/**
 * 选择图片，用于编辑或水印
 */
public class ImageSelectFragment extends BaseFragment {

    /**
     * The value of the type argument. onItemClick compares only against typeEdit, so any other
     * value, including this one, takes the watermark branch.
     */
    public static final String typeWatermark = "TYPE_WATEMARK";
    public static final String typeEdit = "TYPE_EDIT";
    private static final String TAG = ImageSelectFragment.class.getSimpleName();
    private ImageSelectViewModel viewModel;
    private RecordImageSelectFragmentBinding binding;
    private ListPopupWindow folderPopup;
    private FolderAdapter folderAdapter;
    /**
     * This same list instance is given to FolderAdapter. updateFolders changes it in place, so the
     * adapter sees new contents after notifyDataSetChanged.
     */
    private List<LocalMediaFolder> folders = new ArrayList<>();
    private String type;

    public static ImageSelectFragment newInstance() {
        return new ImageSelectFragment();
    }

    private void dismissFolderPopup() {
        // The popup exists only after setupFolderPopup has run.
        if (folderPopup != null) {
            folderPopup.dismiss();
        }
    }

    private void showFolderPopup() {
        if (folderPopup != null) {
            folderPopup.show();
        }
    }

    private void setupFolderPopup() {
        folderPopup = new ListPopupWindow(activity);
        folderAdapter = new FolderAdapter(activity, folders);
        folderPopup.setAdapter(folderAdapter);
        // Fixed 217dp width, shown anchored to folderAnchor. Modal, so it takes focus while open.
        folderPopup.setWidth(ScreenUtils.dp2px(activity, 217));
        folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setAnchorView(binding.folderAnchor);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener(this::onFolderSelected);
    }

    /**
     * Item选择回调
     */
    private void onFolderSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes folders directly; this matches the popup rows because the adapter
        // holds the same list.
        LocalMediaFolder folder = folders.get(position);
        binding.folderName.setText(folder.getName());
        List<LocalMedia> images = folder.getMedias();
        // An empty folder still updates the shown name but leaves the previous images displayed.
        if (images != null && !images.isEmpty()) {
            viewModel.medias.postValue(images);
        }

        dismissFolderPopup();
    }

    private void updateFolders(List<LocalMediaFolder> folders) {
        // A null or empty result is ignored, keeping the current folders.
        if (folders != null && !folders.isEmpty()) {
            this.folders.clear();
            this.folders.addAll(folders);
            folderAdapter.notifyDataSetChanged();
            // The first folder is the default selection.
            LocalMediaFolder folder = folders.get(0);
            List<LocalMedia> images = folder.getMedias();
            // Returning here skips the loading=false post, so an empty first folder leaves loading
            // as it was.
            if (images == null || images.isEmpty()) {
                return;
            }
            viewModel.loading.postValue(false);
            viewModel.medias.postValue(images);
        }
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        // viewModel is read at the time of this call, so initViewModel must have run first or vm
        // is bound as null.
        return new FragmentConfig(R.layout.record_image_select_fragment, BR.vm, viewModel)
                .addBindingParam(BR.click, new ImageSelectClickHandler());
    }

    private void loadFolders() {
        // Folders load only through the permission-grant path in onPermissionGranted.
        requestStoragePermissions();
    }

    /**
     * 重写该方法解决本页权限请求的结果
     */
    @Override
    public void onPermissionGranted(String... permissions) {
        super.onPermissionGranted(permissions);
        // Only WRITE_EXTERNAL_STORAGE triggers a load and hides the error area; each matching
        // entry triggers one loadImages call.
        for (String permission : permissions) {
            // 找到提示区域对应的本页权限
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 重新加载数据
                viewModel.loadImages();
                binding.errorLayout.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重写此方法，拒绝后显示提示区域
     */
    @Override
    public void onPermissionDenied(String... permissions) {
        super.onPermissionDenied(permissions);
        // Clears the loading state so the error area is what the user sees.
        viewModel.loading.postValue(false);
        ErrorLayoutBinding errorLayout = binding.errorLayout;
        errorLayout.getRoot().setVisibility(View.VISIBLE);
        // 重试再次请求对应的权限
        errorLayout.retryButton.setOnClickListener(v -> {
            requestPermission(permissions);
        });
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(ImageSelectViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored for the adapter's click handling.
        type = ImageSelectFragmentArgs.fromBundle(requireArguments()).getType();
        binding = (RecordImageSelectFragmentBinding) getBinding();
        // Must follow the binding assignment because the popup anchors to binding.folderAnchor.
        setupFolderPopup();
        // DiffCallback decides how submitList matches old and new items.
        ImageSelectAdapter adapter = new ImageSelectAdapter(new LocalMedia.DiffCallback());
        binding.recyclerView.setAdapter(adapter);
        viewModel.folders.observe(getViewLifecycleOwner(), this::updateFolders);
        // Each medias emission replaces the grid contents through a diff.
        viewModel.medias.observe(getViewLifecycleOwner(), adapter::submitList);
        // Runs after both observers are attached, so results from the load reach them.
        loadFolders();
    }

    public class ImageSelectClickHandler {
        public void onBack() {
            getNavController().navigateUp();
        }

        public void onNext() {
            // Does nothing until folders have arrived, so the popup never opens empty.
            if (folders.isEmpty()) {
                return;
            }
            showFolderPopup();
        }
    }


    /**
     * Looks up the thumbnail view once per holder rather than on every bind.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final ImageView thumbView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            thumbView = itemView.findViewById(R.id.iv_thumb_image);
        }
    }

    /**
     * An inner class so item clicks can read type and use the fragment's navigation.
     */
    public class ImageSelectAdapter extends ListAdapter<LocalMedia, ImageViewHolder> {

        /**
         * Creates a new {@link ListAdapter}.
         *
         * @param diffCallback The {@link DiffUtil.ItemCallback} instance to
         *                     compare items in the list.
         */
        public ImageSelectAdapter(@NonNull DiffUtil.ItemCallback<LocalMedia> diffCallback) {
            super(diffCallback);
        }

        private void onItemClick(LocalMedia media, View v) {
            // typeEdit.equals(type) stays safe when type is null; a null type takes the watermark
            // branch.
            if (typeEdit.equals(type)) {
                navigateToPreview(media.getPath());
            } else {
                QLog.info(TAG, "水印选中图片 : " + media.getPath());
                // The chosen path goes to the shared view model, then the page returns to the
                // previous one.
                getSharedViewModel().watermarkImagePath.postValue(media.getPath());
                getNavController().navigateUp();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            LocalMedia item = getItem(position);
            holder.rootView.setTag(item);
            (Glide.with(holder.itemView)
                    .load(item.getThumbnailPath())
                    .thumbnail(0.33f))
                    .into(holder.thumbView);
            // The listener is rebound on every bind so it captures the item now at this position.
            holder.rootView.setOnClickListener(v -> onItemClick(item, v));
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the fragment's context and parent, without attaching, as RecyclerView
            // requires.
            return new ImageViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_image_selector, parent, false));
        }
    }

    /**
     * 导航至预览页面
     */
    private void navigateToPreview(String path) {
        // The preview receives only the chosen path.
        getNavController().navigate(ImageSelectFragmentDirections.actionToPreview(path));
    }

}
