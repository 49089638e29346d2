/*
 * Shows the device's images as a three-column grid split into sections by header rows, and lets
 * the user select, delete or share them. Loading starts only when a storage permission is held:
 * loadImages hands queryImages to a disk-IO executor, which posts the list and loading state to
 * ImageViewModel and then returns to the UI thread to refresh the adapter and post the image
 * count. LiveData in a shared view model carries permission grants and reload requests in, and
 * EventBus carries selection, file-change and delete/share actions in and out, tagged "IMAGE_TAB".
 * Whether the permission tip or the empty-list tip shows depends on the permissionDenied flag in
 * ImageViewModel.
 */
package com.galvonor.screenrecorder.ui.image;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.media.bean.ImageSectionEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ImageCheckActionEvent;
import unnamed.AdViewModel;
import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.EventBusUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.FileManager;
import unnamed.FragmentConfig;
import unnamed.ImageFragmentBinding;
import unnamed.ImageAdapter;
import unnamed.VideoCountEvent;
import unnamed.ImageRepository;
import unnamed.ImageViewModel;
import org.greenrobot.eventbus.Subscribe;
import unnamed.QqGroupUtils;
import unnamed.ImageCheckEvent;
import unnamed.FileChangedEvent;

public class ImageFragment extends BaseFragment {
    private static final String TAG = ImageFragment.class.getSimpleName();
    private static final int REQUEST_PERMISSION_CODE = 101;
    /**
     * Replaced as a whole by queryImages on the disk thread. The adapter receives whichever list
     * this field holds when setupAdapter runs, and later lists through updateCount.
     */
    private List<ImageSectionEntity> images = new ArrayList<>();
    private FileManager permissionHelper;
    public ImageFragmentBinding binding;
    public AdViewModel activityViewModel;
    private ImageViewModel viewModel;
    private ImageAdapter adapter;
    /**
     * Kept in a field so onDestroyView can remove the same observer instance from
     * storagePermission.
     */
    private Observer<Boolean> storageObserver;
    /**
     * Set by the shared reloadRequest LiveData and consumed on the next onResume.
     */
    private boolean pendingReload;

    public static ImageFragment newInstance() {
        return new ImageFragment();
    }

    private void showPermissionTip() {
        // emptyVisible uses setValue, which must run on the main thread, while the other two
        // values are posted.
        this.viewModel.emptyVisible.setValue(true);
        this.viewModel.permissionDenied.postValue(true);
        this.viewModel.tipText.postValue(getString(R.string.text_permission_tip));
    }

    private void showEmptyTip() {
        this.viewModel.permissionDenied.postValue(false);
        this.viewModel.tipText.postValue(getString(R.string.text_empty_image));
        this.viewModel.emptyVisible.setValue(true);
    }

    private void refreshPermissionState() {
        // When either permission is granted, images reload only if the tip is currently in its
        // denied state. This keeps onResume from starting a new query on every return to the
        // fragment.
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Boolean denied = this.viewModel.permissionDenied.getValue();
            if (denied != null && denied) {
                loadImages();
            }
            return;
        }
        showPermissionTip();
    }

    private void checkPermissions() {
        // The request happens only when both permissions are missing, so holding either one is
        // enough to load.
        if (ContextCompat.checkSelfPermission(this.activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermissions();
        } else {
            loadImages();
        }
    }

    private void exitSelectionMode() {
        if (adapter != null) {
            this.adapter.setSelectionMode(false);
        }
    }

    private void deleteSelected(List<String> paths) {
        // The paths are passed on as they are; this method does not change the adapter's
        // selection.
        permissionHelper.delete(activity, paths);
    }

    private void shareSelected(List<String> paths) {
        if (permissionHelper != null && paths != null) {
            // One path goes to the single-file share and any other count goes to the multi-file
            // share. For example, 3 selected paths call shareFiles.
            if (paths.size() == 1) {
                permissionHelper.shareFile(activity, paths.get(0));
            } else {
                permissionHelper.shareFiles(activity, paths);
            }
        }
    }

    private void loadImages() {
        // Loading needs only one of the two storage permissions, as do checkPermissions and
        // refreshPermissionState.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Without either permission nothing is posted and no query starts, so the loading flag
            // keeps its previous value.
            this.viewModel.loading.postValue(true);
            ((AppComponent) activity.getApplication()).getAppExecutors().diskIO().execute(this::queryImages);
        }
    }

    private void setupAdapter() {
        // The adapter starts with the current images list and this fragment, using separate
        // layouts for header rows and image cells.
        adapter = new ImageAdapter(R.layout.item_image_head, R.layout.item_image, images, this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter.setOnItemLongClickListener((baseQuickAdapter, view, position) -> {
            if (baseQuickAdapter instanceof ImageAdapter imageAdapter) {
                if (!imageAdapter.isSelectionMode()) {
                    // The size check guards against a stale position after the data has been
                    // replaced. Header rows are ignored, and the listener returns true even when
                    // it does nothing.
                    if (imageAdapter.getData().size() > position) {
                        if (!imageAdapter.getData().get(position).isHeader()) {
                            // A long press on an image adds its path to the selection before
                            // selection mode is turned on. The ImageCheckEvent then carries the
                            // count, which is 1 when the selection started empty.
                            imageAdapter.getSelectedPaths().add(imageAdapter.getData().get(position).getImageBean().getImagePath());
                            EventBus.getDefault().post(new ImageCheckEvent(true, imageAdapter.getSelectedPaths().size(), "IMAGE_TAB"));
                            imageAdapter.setSelectionMode(true);
                            // The full redraw lets every cell show its selection state once
                            // selection mode is on.
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            return true;
        });
        binding.recyclerView.setAdapter(adapter);
    }

    private void updateCount(int count) {
        // Before the view exists the adapter is null, so nothing is posted. A query that finishes
        // first still reaches the grid, because setupAdapter builds the adapter from the images
        // field.
        if (adapter != null) {
            // Uses the images field that queryImages just assigned, not a list passed in.
            adapter.setNewData(images);
            EventBus.getDefault().post(new VideoCountEvent(count, false));
        }
    }

    private void joinQqGroup() {
        String key = activity.getResources().getString(R.string.qq_group_link);
        QqGroupUtils.joinGroup(activity, key);
    }

    private void queryImages() {
        // Runs on the disk-IO thread, so every LiveData update below uses postValue, and the
        // adapter is touched only through runOnUiThread.
        images = ImageRepository.getInstance().loadSections(activity);
        viewModel.images.postValue(images);
        viewModel.imageList = images;
        viewModel.loading.postValue(false);
        int count = 0;
        // Only non-header entries are counted. For example, 2 headers and 5 images give a count of
        // 5.
        for (ImageSectionEntity item : images) {
            if (!item.isHeader()) {
                count++;
            }
        }
        // A lambda needs an effectively final copy, because count changes inside the loop.
        int finalCount = count;
        activity.runOnUiThread(() -> updateCount(finalCount));
    }

    private void onStoragePermissionChanged(Boolean granted) {
        if (granted) {
            loadImages();
            // Resetting the flag to false stops this grant from triggering another load. The
            // observer then receives false and does nothing.
            getSharedViewModel().storagePermission.setValue(false);
        }
    }

    private void onImagesChanged(List<ImageSectionEntity> list) {
        // A null list is treated the same as an empty one and shows the empty-image tip.
        if (list == null || list.isEmpty()) {
            showEmptyTip();
        } else {
            this.viewModel.emptyVisible.setValue(false);
        }
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        // The layout binds the view model as vm, and a RetryListener as click for its retry
        // action.
        return new FragmentConfig(R.layout.image_fragment, BR.vm, viewModel).addBindingParam(BR.click, new RetryListener());
    }

    @Override
    public void onPermissionDenied(String... pers) {
        super.onPermissionDenied(pers);
        ToastUtils.showLong(activity, activity.getResources().getString(R.string.add_permission));
    }

    @Override
    public void onPermissionGranted(String... pers) {
        super.onPermissionGranted(pers);
        // Posting storagePermission true reaches onStoragePermissionChanged, which loads the
        // images.
        this.getSharedViewModel().permissionReady.postValue(true);
        this.getSharedViewModel().storagePermission.postValue(true);
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(ImageViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events arrive even while the
        // view is destroyed.
        EventBusUtils.register(this);
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // With a permission already held, the denied flag starts as false, so the first
            // refreshPermissionState does not load a second time.
            viewModel.permissionDenied.setValue(false);
        }
        permissionHelper = FileManager.getInstance();
        // The query can start before the view exists; the images and loading LiveData keep the
        // latest value for observers added later.
        loadImages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is tied to the view lifecycle owner, but removing it here also makes sure
        // it is detached.
        if (getSharedViewModel() != null && storageObserver != null) {
            getSharedViewModel().storagePermission.removeObserver(storageObserver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FileChangedEvent event) {
        if (event != null) {
            // Type 1 also ends selection mode. Every change reloads the grid and posts an
            // unchecked ImageCheckEvent so the selection UI resets.
            if (event.getType() == 1) {
                exitSelectionMode();
            }
            loadImages();
            EventBus.getDefault().post(new ImageCheckEvent(false, "IMAGE_TAB"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the fragment ends selection mode and reports it, so no selection bar stays
        // visible elsewhere.
        if (adapter != null && adapter.isSelectionMode()) {
            adapter.setSelectionMode(false);
            EventBus.getDefault().post(new ImageCheckEvent(false, "IMAGE_TAB"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first grant result decides. On success three shared flags are posted, and
            // storagePermission triggers the reload.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getSharedViewModel().permissionReady.postValue(true);
                getSharedViewModel().storagePermission.postValue(true);
                getSharedViewModel().permissionGranted.postValue(true);
            } else {
                showMessage(getString(R.string.add_permission));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission is checked again on every resume, since it may have been granted or
        // revoked in system settings.
        refreshPermissionState();
        if (pendingReload) {
            // The flag is cleared before loading, so one request causes one reload.
            pendingReload = false;
            loadImages();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityViewModel = getActivityScopeViewModel(AdViewModel.class);
        binding = (ImageFragmentBinding) getBinding();
        setupAdapter();
        // A method reference creates a new object each time, so the instance is stored once and
        // then used to observe.
        storageObserver = this::onStoragePermissionChanged;
        viewModel.images.observe(this.getViewLifecycleOwner(), this::onImagesChanged);
        getSharedViewModel().storagePermission.observe(this.getViewLifecycleOwner(), storageObserver);
        QLog.i(TAG, "startup ImageFragment onCreate end");
        // Any value, true or false, is copied into pendingReload without loading at once. The
        // reload waits for onResume.
        getSharedViewModel().reloadRequest.observe(this.getViewLifecycleOwner(), this::setPendingReload);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageCheckActionEvent event) {
        // Events for other tabs are ignored. Action 2 deletes the selection, action 3 shares it
        // and action 1 ends selection mode.
        if (event != null && TextUtils.equals(event.getTag(), "IMAGE_TAB")) {
            if (event.getAction() == 2) {
                if (adapter != null && adapter.getSelectedPaths() != null) {
                    deleteSelected(adapter.getSelectedPaths());
                }
            } else if (event.getAction() == 3) {
                if (adapter != null) {
                    if (adapter.getSelectedPaths() != null) {
                        shareSelected(adapter.getSelectedPaths());
                    }
                }
            } else if (event.getAction() == 1) {
                exitSelectionMode();
            }
        }
    }

    private void setPendingReload(Boolean pending) {
        pendingReload = pending;
    }

    /**
     * Inner class so retry can reach this fragment's permission check through the layout's click
     * binding.
     */
    public class RetryListener {
        public void retry() {
            // Retry asks for the permissions again if both are missing, and otherwise loads
            // the images.
            checkPermissions();
        }
    }
}
