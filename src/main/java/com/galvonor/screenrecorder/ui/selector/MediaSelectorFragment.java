/*
 * Lets the user pick videos from device storage, grouped into folders, and routes each pick by the
 * type string from the navigation arguments. A pick can open the editor, return a path to the
 * previous screen for compression, or be added to an ordered multi-select list for merging. On
 * creation it resets the shared activity-scoped editor model and sets at most one panel flag for
 * the type. It then observes the selector model's folder and media lists and requests storage
 * permission; a grant of write permission loads the folders, and the first folder with media fills
 * the grid. In merge mode, selectedMedia is shared by the grid, which shows each item's 1-based
 * order, and by a draggable horizontal strip, and confirming sends the ordered paths to the editor
 * model.
 */
package com.galvonor.screenrecorder.ui.selector;

import android.Manifest;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridelor.libbase.adlibrary.AdLibrary;
import com.pridelor.libbase.appbase.ad.AdManager;
import com.pridelor.libbase.utils.TimeFormatUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.bean.MediaBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDialogFragment;
import unnamed.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import unnamed.AdViewModel;
import unnamed.FileUtils;
import unnamed.FolderAdapter;
import unnamed.FragmentConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.module.DraggableModule;
import unnamed.MediaSelectorFragmentBinding;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import unnamed.SaveDialogFragment;
import unnamed.SelectorFragmentDirections;
import unnamed.SelectorFragmentArgs;
import unnamed.SelectorViewModel;
import unnamed.VideoEditViewModel;
import android.graphics.drawable.Drawable;

public class MediaSelectorFragment extends BaseFragment {

    /**
     * These values are compared against the type argument in onActivityCreated, onItemClick and
     * navigateToEditor; a type that matches no branch, such as TYPE_EDIT or TYPE_ROTATE, sets no
     * panel flag and a tap simply opens the editor.
     */
    public static final String TYPE_EDIT = "TYPE_EDIT";
    public static final String TYPE_COMPRESS = "TYPE_COMPRESS";
    public static final String TYPE_GIF = "TYPE_GIF";
    public static final String TYPE_WATER = "TYPE_WATER";
    public static final String TYPE_TRIM = "TYPE_TRIM";
    public static final String TYPE_CROP = "TYPE_CROP";
    public static final String TYPE_SPEED = "TYPE_SPEED";
    public static final String TYPE_ROTATE = "TYPE_ROTATE";
    public static final String TYPE_ADD_MUSIC = "TYPE_ADD_MUSIC";
    public static final String TYPE_MERGE = "TYPE_MERGE";
    public static final String TYPE_ADD_TEXT = "TYPE_ADD_TEXT";
    public static final String TYPE_DELOGO = "TYPE_DELOGO";

    private SelectorViewModel selectorViewModel;
    /**
     * Fragment-scoped, unlike the other two models; its saveResult drives saveObserver. The
     * compress branch of onItemClick uses a separate activity-scoped AdViewModel instance.
     */
    private AdViewModel mediaViewModel;
    private VideoEditViewModel editorViewModel;
    private MediaSelectorFragmentBinding binding;

    private ListPopupWindow folderPopup;
    private MediaAdapter mediaAdapter;
    private MergeSelectedAdapter mergeAdapter;
    private FolderAdapter folderAdapter;

    /**
     * Filled in place by onFoldersLoaded and indexed by popup position in onFolderSelected; the
     * same instance is handed to FolderAdapter.
     */
    private final List<LocalMediaFolder> folders = new ArrayList<>();
    /**
     * Ordered merge selection: its order sets the number badge on grid items and the path order
     * sent on confirm. Taps toggle membership through contains, so an item appears at most once.
     */
    private ArrayList<MediaBean> selectedMedia = new ArrayList<>();

    private String type;

    public static MediaSelectorFragment newInstance() {
        return new MediaSelectorFragment();
    }

    /**
     * Runs on every mergeEnabled change and returns unless the value is true; each true value
     * builds a new strip adapter over the same selectedMedia list.
     */
    private void setupMergeList() {
        if (!selectorViewModel.mergeEnabled.getValue()) {
            return;
        }
        mergeAdapter = new MergeSelectedAdapter(R.layout.item_media_merge_selected, selectedMedia);
        mergeAdapter.getDraggableModule().setDragEnabled(true);
        mergeAdapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                if (mediaAdapter != null) {
                    mediaAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            }
        });
        binding.mergeRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.mergeRecycler.setAdapter(mergeAdapter);
    }

    private void setupFolderPopup() {
        folderPopup = new ListPopupWindow(activity);

        folderAdapter = new FolderAdapter(activity, folders);
        folderPopup.setAdapter(folderAdapter);
        // 217 dp is converted to pixels for the screen density, so the popup has the same physical
        // width on any screen.
        folderPopup.setWidth(ScreenUtils.dp2px(activity, 217.0f));
        folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setAnchorView(binding.folderAnchor);
        folderPopup.setModal(true);
        folderPopup.setOnItemClickListener((parent, v, pos, id) -> onFolderSelected(parent, v, pos, id));
    }

    private void onMergeFlagChanged(Boolean enabled) {
        setupMergeList();
        updateSelectionUi();
    }

    /**
     * pos indexes folders directly, because the popup adapter is built over that list. A folder
     * with no media still updates the name label but leaves the grid showing the previous folder's
     * items.
     */
    private void onFolderSelected(android.widget.AdapterView<?> parent, View view, int pos, long id) {
        LocalMediaFolder folder = folders.get(pos);
        binding.folderNameView.setText(folder.getName());
        List<LocalMedia> media = folder.getMedias();
        if (media != null && !media.isEmpty()) {
            selectorViewModel.mediaList.postValue(media);
        }
        dismissFolderPopup();
    }

    /**
     * A null or empty result keeps the old folders. The loading flag is cleared and the grid
     * filled only when the first folder has media; otherwise loading keeps its current value.
     */
    private void onFoldersLoaded(List<LocalMediaFolder> folderList) {
        if (folderList != null && !folderList.isEmpty()) {
            folders.clear();
            folders.addAll(folderList);
            folderAdapter.notifyDataSetChanged();
            List<LocalMedia> media = folderList.get(0).getMedias();
            if (media != null && !media.isEmpty()) {
                selectorViewModel.loading.postValue(false);
                selectorViewModel.mediaList.postValue(media);
            }
        }
    }

    private void navigateToEditor(String path) {
        NavController nav = getNavController();
        // The second argument is true only for the GIF type; every other type passes false.
        nav.navigate(SelectorFragmentDirections.toEditor(path, TYPE_GIF.equals(type)));
    }

    private void showFolderPopup() {
        if (folderPopup != null) {
            folderPopup.show();
        }
    }

    /**
     * Folders are not loaded here: loadFolders runs only from onPermissionGranted, once write
     * permission is granted.
     */
    private void loadMediaFolders() {
        requestStoragePermissions();
    }

    /**
     * Bound into the layout as the click variable by createFragmentConfig, so its methods are
     * invoked from data-binding expressions.
     */
    public class ClickHandler {

        public void onBackClick() {
            getNavController().navigateUp();
        }

        public void onNextClick() {
            // Before any folders load, the folder picker cannot open.
            if (folders.isEmpty()) {
                return;
            }
            showFolderPopup();
        }

        public void onConfirmClick() {
            // The merge toggle is selected only when more than one item is chosen (see
            // updateSelectionUi), so confirming with zero or one item does nothing.
            if (binding.mergeToggle.isSelected() && selectedMedia != null && selectedMedia.size() != 0) {

                ArrayList<String> paths = new ArrayList<>();

                for (MediaBean bean : selectedMedia) {
                    paths.add(bean.getPath());
                }

                // Sets the ordered paths on the shared VideoEditViewModel, in current strip order after any
                // drags.
                VideoEditViewModel editorViewModel = getActivityScopeViewModel(VideoEditViewModel.class);
                editorViewModel.setPaths(paths);
                editorViewModel.setConfirmed(true);
                handleSaveClick();
            }
        }
    }

    /**
     * When ads are enabled and ready, shows the save dialog and waits for saveResult to become
     * true before navigating; otherwise it opens the editor at once with the first selected path
     * and the GIF flag false.
     */
    private void handleSaveClick() {
        if (AdManager.getInstance().isAdEnabled() && AdLibrary.getInstance().isReady()) {
            BaseDialogFragment saveDialog = new SaveDialogFragment();
            mediaViewModel.saveResult.observe(getViewLifecycleOwner(), saveObserver);
            saveDialog.show(getChildFragmentManager(), "VideoEditSaveDialog");
        } else {
            getNavController().navigate(SelectorFragmentDirections.toEditor(selectedMedia.get(0).getPath(), false));
        }
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        // Passes selectorViewModel as the vm binding variable, so the field must already hold the
        // model when the base class calls this.
        return new FragmentConfig(R.layout.media_selector_fragment, BR.vm, selectorViewModel)
                .addBindingParam(BR.click, new ClickHandler());
    }

    @Override
    public void onPermissionDenied(String... permissions) {
        super.onPermissionDenied(permissions);
        ToastUtils.show(requireActivity(), getString(R.string.add_permission));
    }

    @Override
    public void onPermissionGranted(String... permissions) {
        super.onPermissionGranted(permissions);
        // Several permissions may be granted in one call; only write storage triggers folder
        // loading, so a grant of read permission alone loads nothing.
        for (String perm : permissions) {
            if (perm.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                selectorViewModel.loadFolders();
            }
        }
    }

    @Override
    public void initViewModel() {
        // Activity scope lets the selector and editor state be shared with other destinations in
        // the same activity.
        selectorViewModel = getActivityScopeViewModel(SelectorViewModel.class);
        mediaViewModel = getFragmentScopeViewModel(AdViewModel.class);
        editorViewModel = getActivityScopeViewModel(VideoEditViewModel.class);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        type = SelectorFragmentArgs.fromBundle(requireArguments()).getType();
        binding = (MediaSelectorFragmentBinding) getBinding();
        setupFolderPopup();
        mediaAdapter = new MediaAdapter(new LocalMedia.DiffCallback());
        binding.mediaRecycler.setAdapter(mediaAdapter);
        // Editor flags are reset before a single flag is set for this type. Types without
        // a branch set none.
        editorViewModel.reset();
        // mergeEnabled is posted rather than set, so its value is delivered on the main thread
        // after this method returns; the observer registered below still receives it, because
        // LiveData hands the latest value to a newly active observer.
        if (TYPE_MERGE.equals(type)) {
            selectorViewModel.mergeEnabled.postValue(true);
        } else if (TYPE_TRIM.equals(type)) {
            editorViewModel.trimPanelOpen = true;
        } else if (TYPE_CROP.equals(type)) {
            editorViewModel.cropPanelOpen = true;
        } else if (TYPE_SPEED.equals(type)) {
            editorViewModel.speedPanelOpen = true;
        } else if (TYPE_WATER.equals(type)) {
            editorViewModel.watermarkPanelOpen = true;
        } else if (TYPE_ADD_MUSIC.equals(type)) {
            editorViewModel.audioPanelOpen = true;
        } else if (TYPE_ADD_TEXT.equals(type)) {
            editorViewModel.textPanelOpen = true;
        }
        // Folder results feed onFoldersLoaded, which posts the first folder's media to mediaList;
        // that list is diffed into the grid by the next observer.
        selectorViewModel.folderList.observe(getViewLifecycleOwner(), this::onFoldersLoaded);
        selectorViewModel.mediaList.observe(getViewLifecycleOwner(), list -> mediaAdapter.submitList(list));
        loadMediaFolders();
        selectorViewModel.mergeEnabled.observe(getViewLifecycleOwner(), this::onMergeFlagChanged);
    }

    private void dismissFolderPopup() {
        if (folderPopup != null) {
            folderPopup.dismiss();
        }
    }

    /**
     * Grid adapter over the current folder's media. Items are diffed with LocalMedia.DiffCallback,
     * so submitList redraws only the items that changed.
     */
    public class MediaAdapter extends ListAdapter<LocalMedia, SelectorViewHolder> {

        public MediaAdapter(@NonNull DiffUtil.ItemCallback<LocalMedia> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public SelectorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_media_selector, parent, false);
            return new SelectorViewHolder(view);
        }

        /**
         * An invalid file triggers a toast and deletes the MediaStore video row whose _data column
         * equals the path. Otherwise, compress goes back and publishes the path on the
         * activity-scoped selectedPath; merge toggles the item in selectedMedia; delogo sets
         * delogoMode before opening the editor.
         */
        private void onItemClick(LocalMedia media, MediaBean bean, int pos, View v) {
            if (!FileUtils.isValidVideo(media.getPath())) {
                ToastUtils.show(activity, "无效视频，请重新选择视频");
                activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{media.getPath()});
            } else {
                if (TYPE_COMPRESS.equals(type)) {
                    getNavController().navigateUp();
                    getActivityScopeViewModel(AdViewModel.class).selectedPath.setValue(media.getPath());
                } else if (TYPE_MERGE.equals(type)) {
                    if (selectedMedia.contains(bean)) {
                        selectedMedia.remove(bean);
                    } else {
                        selectedMedia.add(bean);
                    }
                    updateSelectionUi();
                    // Rebinds only the tapped item so its badge and overlay show the new selection
                    // state.
                    notifyItemChanged(pos);
                    if (selectedMedia != null) {
                        // Keeps the newest strip entry in view. For example, with three selected
                        // items it scrolls to position 2.
                        binding.mergeRecycler.scrollToPosition(selectedMedia.size() - 1);
                    }
                } else if (TYPE_DELOGO.equals(type)) {
                    VideoEditViewModel editViewModel = getActivityScopeViewModel(VideoEditViewModel.class);
                    editViewModel.delogoMode = true;
                    navigateToEditor(media.getPath());
                } else {
                    navigateToEditor(media.getPath());
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull SelectorViewHolder holder, int pos) {
            LocalMedia media = getItem(pos);
            holder.getRootView().setTag(media);
            // Glide first shows a copy at 0.33 of full size, then the full thumbnail when it is
            // ready.
            RequestBuilder<Drawable> request = Glide.with(holder.itemView)
                    .load(media.getThumbnailPath())
                    .thumbnail(0.33f);
            request.into(holder.getThumbImage());
            holder.getDurationView().setText(TimeFormatUtils.formatDuration(media.getDuration()));
            holder.getFileNameView().setText(media.getFileName());
            // A new MediaBean is built on every bind, so contains and indexOf match by MediaBean
            // equality on its path and duration, not by identity. Example: with selectedMedia [A,
            // B, C], binding B finds index 1 and shows "2".
            MediaBean bean = new MediaBean(media.getPath(), media.getDuration());
            holder.getSelectedCountView().setVisibility(selectedMedia.contains(bean) ? View.VISIBLE : View.GONE);
            holder.getSelectedOverlay().setSelected(selectedMedia.contains(bean));
            if (selectedMedia.contains(bean)) {
                int idx = selectedMedia.indexOf(bean);
                holder.getSelectedCountView().setText(String.valueOf(idx + 1));
            }
            holder.getRootView().setOnClickListener(v -> {
                onItemClick(media, bean, pos, v);
            });
        }
    }

    /**
     * Looks up each child view once at creation, so binds reuse the cached references.
     */
    public static class SelectorViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final View selectedOverlay;
        private final TextView selectedCountView;
        private final ImageView thumbImage;
        private final TextView durationView;
        private final TextView fileNameView;

        public SelectorViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            selectedOverlay = itemView.findViewById(R.id.view_selected_over);
            selectedCountView = itemView.findViewById(R.id.tv_selected_count);
            thumbImage = itemView.findViewById(R.id.iv_thumb_image);
            durationView = itemView.findViewById(R.id.tv_video_duration);
            fileNameView = itemView.findViewById(R.id.tv_file_name);
        }

        public View getRootView() {
            return rootView;
        }

        public ImageView getThumbImage() {
            return thumbImage;
        }

        public TextView getDurationView() {
            return durationView;
        }

        public TextView getFileNameView() {
            return fileNameView;
        }

        public View getSelectedOverlay() {
            return selectedOverlay;
        }

        public TextView getSelectedCountView() {
            return selectedCountView;
        }
    }

    /**
     * Refreshes the strip and the merge controls from selectedMedia. The toggle is selected only
     * for two or more items, and the bar is visible for one or more. Example: with 3 items, the
     * formatted text contains "3"; indexOf finds its first occurrence and a one-character color
     * span covers it. If the number is not found, the text is set without color.
     */
    private void updateSelectionUi() {
        if (mergeAdapter != null) {
            mergeAdapter.notifyDataSetChanged();
        }
        if (selectedMedia != null) {
            binding.mergeToggle.setSelected(selectedMedia.size() > 1);
            binding.mergeBar.setVisibility(selectedMedia.size() > 0 ? View.VISIBLE : View.GONE);
            int count = selectedMedia.size();
            String text = getResources().getString(R.string.media_merge_selected_count, count);
            SpannableString style = new SpannableString(text);
            int index = text.indexOf(String.valueOf(count));
            if (index != -1) {
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_e42628)), index, index + String.valueOf(selectedMedia.size()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                binding.countText.setText(style);
            } else {
                binding.countText.setText(text);
            }
        }
    }

    /**
     * 合并选择的列表
     */
    public class MergeSelectedAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> implements DraggableModule {

        /**
         * Strip adapter built over the selectedMedia list itself, so changes to that list appear
         * here once the adapter is notified.
         */
        public MergeSelectedAdapter(int layoutResId, @Nullable List<MediaBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, MediaBean mediaBean) {
            ImageView imageView = holder.itemView.findViewById(R.id.iv_media_icon);
            RequestBuilder<Drawable> request = Glide.with(holder.itemView)
                    .load(mediaBean.getPath())
                    .thumbnail(0.33f);
            request.into(imageView);
            // Removes the entry at the holder's current adapter position, then redraws the grid
            // and the counts. The redraw happens only once the grid adapter exists.
            holder.itemView.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedMedia.remove(holder.getAdapterPosition());
                    if (mediaAdapter != null) {
                        mediaAdapter.notifyDataSetChanged();
                        updateSelectionUi();
                    }
                }
            });
        }
    }

    /**
     * Registered each time the save dialog is shown. On true, it opens the editor with the first
     * selected path, resets saveResult to false, and unregisters itself so a later result does not
     * navigate again; false values are ignored.
     */
    public Observer<Boolean> saveObserver = new Observer<Boolean>() {

        @Override
        public void onChanged(Boolean aBoolean) {
            if (aBoolean) {
                NavController nav = getNavController();
                nav.navigate(SelectorFragmentDirections.toEditor(selectedMedia.get(0).getPath(), false));
                mediaViewModel.saveResult.postValue(false);
                mediaViewModel.saveResult.removeObserver(this);
            }
        }
    };
}
