/*
 * Shows a grid of local media with a popup for switching albums. onActivityCreated builds the
 * popup, attaches a MediaAdapter to the gallery, observes the view model's folderList and
 * mediaList, then asks the view model for storage permission, which starts the background load.
 * When folders arrive, the first folder's items fill the grid; picking a folder in the popup posts
 * that folder's items instead, and tapping a thumbnail navigates with the item's uri. The folders
 * list is shared with FolderAdapter and is refilled in place.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.selector;

import com.galvonor.screenrecorder.ui.selector.LocalMedia;
import com.galvonor.screenrecorder.ui.selector.LocalMediaFolder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.MediaSelectorFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatUtil;
import unnamed.FolderAdapter;
import unnamed.FragmentLayoutConfig;
import unnamed.ImageLoader;
import unnamed.MediaSelectorDirections;
import unnamed.ScreenUtils;

public class MediaSelectorFragment extends SecondBaseFragment {

    /**
     * getDataBindingConfig passes this field to the layout config, so initViewModel must have set
     * it by then.
     */
    public MediaSelectorViewModel viewModel;

    /**
     * The same instance is handed to FolderAdapter, so it is cleared and refilled rather than
     * replaced; assigning a new list would leave the adapter showing the old one.
     */
    public List<LocalMediaFolder> folders = new ArrayList<>();

    public ListPopupWindow folderPopup;
    public FolderAdapter folderAdapter;
    public MediaSelectorFragmentBinding binding;

    public static NavController getNavController(MediaSelectorFragment fragment) {
        return fragment.navController();
    }

    public static NavController getNavigationController(MediaSelectorFragment fragment) {
        return fragment.navController();
    }

    /**
     * These static accessors let the inner ClickHandler reach the fragment's folders and popup.
     */
    public static List<LocalMediaFolder> getFolders(MediaSelectorFragment fragment) {
        return fragment.folders;
    }

    public static void showFolderPopupFor(MediaSelectorFragment fragment) {
        fragment.showFolderPopup();
    }

    public static MediaSelectorFragment newInstance() {
        return new MediaSelectorFragment();
    }

    @Override
    public FragmentLayoutConfig getDataBindingConfig() {
        // Registers a ClickHandler under binding key 2, alongside the view model, for the layout's
        // click bindings.
        return new FragmentLayoutConfig(R.layout.media_selector_fragment, viewModel)
                .addBindingParam(2, new ClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getViewModel(MediaSelectorViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // binding must be set before initFolderPopup, which anchors the popup to
        // binding.popAnchor.
        binding = (MediaSelectorFragmentBinding) getBinding();
        initFolderPopup();
        MediaAdapter mediaAdapter = new MediaAdapter(new LocalMedia.DiffCallback());
        binding.gallery.setAdapter(mediaAdapter);
        // Null or empty folder lists are ignored, so the popup and grid keep their last contents.
        viewModel.folderList.observe(getViewLifecycleOwner(), localMediaFolders -> {
            if (localMediaFolders != null && !localMediaFolders.isEmpty()){
                folders.clear();
                folders.addAll(localMediaFolders);
                folderAdapter.notifyDataSetChanged();
                // Index 0 is safe after the emptiness check; if the first folder has no items, the
                // grid keeps what it showed before.
                List<LocalMedia> medias = localMediaFolders.get(0).getMedias();
                if (medias != null && !medias.isEmpty()){
                    viewModel.mediaList.postValue(medias);
                }
            }
        });
        // submitList diffs each new list against the current one through LocalMedia.DiffCallback.
        viewModel.mediaList.observe(getViewLifecycleOwner(), mediaAdapter::submitList);
        // Runs after both observers are registered; loading itself starts only once storage
        // permission is granted.
        loadMedia();
    }

    /**
     * 加载媒体数据
     */
    private void loadMedia() {
        viewModel.requestStoragePermission();
    }

    /**
     * 初始化专辑PopupWindow
     */
    private void initFolderPopup() {

        folderPopup = new ListPopupWindow(context);
        folderAdapter = new FolderAdapter(context, this.folders);
        folderPopup.setAdapter(folderAdapter);
        // Converts 217 dp to pixels; -2 is WRAP_CONTENT, so the height follows the folder list's
        // content.
        folderPopup.setWidth(ScreenUtils.dp2px(context, 217.0F));
        folderPopup.setHeight(-2);
        folderPopup.setAnchorView(binding.popAnchor);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes folders directly, which holds because FolderAdapter was built on
            // this same list.
            LocalMediaFolder folder = folders.get(position);
            binding.folderNameText.setText(folder.getName());
            List<LocalMedia> medias = folder.getMedias();
            // The title changes even for a folder with no items, while the grid keeps the previous
            // folder's media.
            if (medias != null && !medias.isEmpty()){
                viewModel.mediaList.postValue(medias);
            }

            dismissFolderPopup();
        });
    }

    private void dismissFolderPopup() {
        if (folderPopup != null) {
            folderPopup.dismiss();
        }
    }

    /**
     * 显示专辑PopupWindow
     */
    private void showFolderPopup() {
        if (folderPopup != null) {
            folderPopup.show();
        }
    }

    /**
     * Its items come from mediaList; each row shows a thumbnail and a duration and opens the item
     * on tap.
     */
    public class MediaAdapter extends ListAdapter<LocalMedia, MediaViewHolder> {

        /**
         * Creates a new ListAdapter.
         *
         * @param diffCallback The {@link DiffUtil.ItemCallback} instance to
         *                     compare items in the list.
         */
        public MediaAdapter(@NonNull DiffUtil.ItemCallback<LocalMedia> diffCallback) {
            super(diffCallback);
        }

        @Override
        public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
            final LocalMedia item = getItem(position);
            // Stores the item as the root view's tag, so code that holds only the view can recover
            // it.
            MediaViewHolder.getRootView(holder).setTag(item);
            ImageLoader.with(holder.itemView)
                    .load(item.getPath())
                    .thumbnail(0.33f)
                    .centerCrop().into(MediaViewHolder.getThumbImage(holder));
            MediaViewHolder.getDurationText(holder).setText(DateFormatUtil.formatDuration(item.getDuration()));
            // Captures this row's item; items whose uri was never set navigate with a null uri.
            MediaViewHolder.getRootView(holder).setOnClickListener(v -> getNavController(MediaSelectorFragment.this).navigate(MediaSelectorDirections.actionOpenMedia(item.getUri())));
        }

        @NonNull
        @Override
        public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflates without attaching and leaves attachment to RecyclerView.
            return new MediaViewHolder(layoutInflater.inflate(R.layout.item_media_selector, parent, false));
        }
    }


    /**
     * Looks up the thumbnail and duration views once per holder, so binding does not repeat
     * findViewById.
     */
    public static class MediaViewHolder extends RecyclerView.ViewHolder{
        public View rootView;
        public ImageView thumbImage;
        public TextView durationText;
        public MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.thumbImage = itemView.findViewById(R.id.iv_thumb_image);
            this.durationText = itemView.findViewById(R.id.tv_video_duration);
        }

        public static View getRootView(MediaViewHolder object) {
            return object.rootView;
        }

        public static ImageView getThumbImage(MediaViewHolder object) {
            return object.thumbImage;
        }

        public static TextView getDurationText(MediaViewHolder object) {
            return object.durationText;
        }
    }


    public class ClickHandler{
        public void navigateUp3() {
            getNavigationController(MediaSelectorFragment.this).navigateUp();
        }

        public void onFolderButtonClick() {
            // With no folders loaded yet, the folder button does nothing.
            if (getFolders(MediaSelectorFragment.this).isEmpty()) {
                return;
            }
            showFolderPopupFor(MediaSelectorFragment.this);
        }
    }
    

}
