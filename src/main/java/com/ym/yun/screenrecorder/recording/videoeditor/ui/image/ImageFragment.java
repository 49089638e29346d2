/*
 * Shows the device's images in a three-column sectioned grid, loads them off the main thread once
 * storage permission is held, and runs a multi-select mode for sharing or deleting them. Each load
 * runs on the disk executor and stores the result in the sections field and the view model. It
 * then hands the list to the adapter on the UI thread. Selection state travels through LiveData in
 * the shared view model: the checked count (where -1 means leave selection), share and delete
 * requests, and the exit signal, with each observer reacting to values the others post. Observers
 * registered in onViewCreated are removed in onDestroyView, including one registered forever on
 * the file-operations instance.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.image;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pridelor.paylibrary.QNetPay;
import com.ym.yun.screenrecorder.recording.videoeditor.App;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ImageFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.media.bean.ImageSectionEntity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.web.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.FragmentLayoutConfig;
import unnamed.ImageRepository;
import unnamed.VideoFileOperations;

public class ImageFragment extends BaseFragment {

    /**
     * Request code sent with the storage permission request and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 0x65;

    public ImageFragmentBinding binding;
    public ImageViewModel viewModel;
    public ImageListSectionAdapter adapter;
    public VideoFileOperations imageManager;
    /**
     * Observers are kept in fields so onDestroyView can unregister the same instances that were
     * registered.
     */
    public Observer<Boolean> imagesScanObserver;
    public Observer<Boolean> getImagesObserver;
    public Observer<Boolean> shareObserver;
    public Observer<Boolean> deleteObserver;
    /**
     * Each load replaces this list as a whole, and the adapter is built over whatever list it
     * holds when setupRecyclerView runs.
     */
    public List<ImageSectionEntity> sections = new ArrayList<>();
    public Observer<Integer> checkCountObserver;
    public Observer<Boolean> backObserver;

    public static ImageFragment newInstance() {
        return new ImageFragment();
    }

    /**
     * Asks for both storage permissions if either one is missing, and the answer arrives in
     * onRequestPermissionsResult; otherwise the images load at once.
     */
    private void requestStoragePermission() {
        int readStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readStorage != PackageManager.PERMISSION_GRANTED || writeStorage != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else {
            loadImages();
        }
    }

    private void shareImages(final List<String> paths) {
        imageManager.shareFiles(activity, paths);
    }

    private void deleteImages(final List<String> paths) {
        imageManager.deleteFiles(activity, paths);
    }

    /**
     * Skips the scan only when neither storage permission is held.
     */
    private void loadImages() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The loading flag is set before the background scan and cleared once the sections have
        // been posted.
        viewModel.loading.postValue(true);
        ((App) this.activity.getApplication()).getAppExecutors().diskIO().execute(() -> {
            // Runs on the disk I/O executor, so the scan does not block the UI thread.
            sections = ImageRepository.getInstance().loadImageSections();
            viewModel.sections.postValue(sections);
            viewModel.loading.postValue(false);
            // The adapter must be updated on the UI thread. The null check covers the load started
            // in onCreate, which can complete before setupRecyclerView creates the adapter.
            activity.runOnUiThread(() -> {
                if (adapter != null)
                    adapter.F1(sections);
            });

        });
    }

    @Override
    public FragmentLayoutConfig createBindingConfig() {
        // data binding variable id 2 holds the click handler
        return new FragmentLayoutConfig(R.layout.image_fragment, viewModel)
            .addBindingParam(2, new PermissionRetry());
    }

    @Override
    public int getMenuResId() {
        return R.menu.toolbar_menu;
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(ImageViewModel.class);
    }

    /**
     * Passed to the layout as binding param 2, so a control in the layout can run the permission
     * request again.
     */
    public class PermissionRetry {
        public void retry() {
            requestStoragePermission();
        }
    }

    @Override
    public void onToolbarItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Reports the event, then opens the help page in the in-app browser.
            case R.id.issue:
                AdManager.getInstance().reportEvent(activity, AdManager.EVENT_ISSUE);
                Intent intent = new Intent(activity, BrowserActivity.class);
                intent.setData(Uri.parse("http://help.example:27016/faq"));
                startActivity(intent);
                break;
            // Reports the feedback placement, then tries the external chat link; the boolean it
            // returns is ignored here.
            case R.id.setting_feedback:
                AdManager.getInstance().reportPlacement(activity, AdPlacement.Setting.FEEDBACK);
                openQqServiceChat();
                break;
        }
    }

    /**
     * imageManager has to be set here, because onViewCreated registers on its filesChanged data;
     * the first load starts before any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageManager = VideoFileOperations.getInstance();
        loadImages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // filesChanged was observed with observeForever, which has no lifecycle owner. Without
        // this removal the observer would keep reloading and keep this fragment reachable after
        // its view is gone.
        if (imageManager != null && imageManager.filesChanged != null && imagesScanObserver != null) {
            imageManager.filesChanged.removeObserver(imagesScanObserver);
        }
        // Each shared observer is removed only if it was created, so a view that never reached
        // onViewCreated is skipped without error.
        if (getSharedViewModel() != null) {
            if (getImagesObserver != null)
                getSharedViewModel().reloadImages.removeObserver(getImagesObserver);
            if (shareObserver != null)
                getSharedViewModel().shareRequest.removeObserver(shareObserver);
            if (deleteObserver != null)
                getSharedViewModel().deleteRequest.removeObserver(deleteObserver);
            if (backObserver != null)
                getSharedViewModel().exitSelection.removeObserver(backObserver);
            if (checkCountObserver != null)
                getSharedViewModel().checkedCount.removeObserver(checkCountObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen cancels selection. Posting -1 makes checkCountObserver call
        // exitSelectionMode, which hides the bar and signals exitSelection.
        if (adapter != null && adapter.isSelectionMode()) {
            adapter.setSelectionMode(false);
            getSharedViewModel().checkedCount.postValue(-1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // Only the first result is checked, which is READ_EXTERNAL_STORAGE given the order
                // in which the permissions were requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getSharedViewModel().storagePermissionGranted.postValue(true);
                    // This triggers getImagesObserver, which reloads the images and then resets
                    // the flag.
                    getSharedViewModel().reloadImages.postValue(true);
                } else {
                    // A denied request, or a cancelled one with empty grantResults, only shows a
                    // toast; the permission tip set in onResume stays.
                    showToast(getString(R.string.add_permission));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, so a permission revoked in settings switches the
        // placeholder to the permission tip.
        showPermissionTipIfDenied();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = (ImageFragmentBinding) getBinding();
        new QNetPay().addPayEntrance(binding.toolbarBinding.payEntrance);
        setupRecyclerView();
        observeSelectionEvents();
        bindClickListeners();
        // -1 is the sentinel for leaving selection, and any other value is the number of checked
        // items. For example, 3 shows the bar, enables share and delete and puts 3 into the title,
        // while 0 keeps the bar but disables both buttons.
        checkCountObserver = checkBoxCount -> {
            if (checkBoxCount == -1) {
                exitSelectionMode();
                return;
            }
            if (binding.rootLayout.getVisibility() == View.GONE) {
                binding.rootLayout.setVisibility(View.VISIBLE);
            }
            binding.shareButton.setEnabled(checkBoxCount != 0);
            binding.deleteButton.setEnabled(checkBoxCount != 0);
            binding.titleText.setText(String.format(getResources().getString(R.string.image_check_title_count), String.valueOf(checkBoxCount)));
        };
        getSharedViewModel().checkedCount.observe(this, checkCountObserver);
        // Runs when the file operations report a change; it reloads and posts -1 to leave
        // selection mode.
        imagesScanObserver = shouldLoad -> {
            if (shouldLoad) {
                loadImages();
                getSharedViewModel().checkedCount.postValue(-1);
            }
        };
        getImagesObserver = shouldLoad -> {
            if (shouldLoad) {
                loadImages();
                // setValue resets the flag synchronously, so the last value true is not delivered
                // again to trigger another reload when the observer re-attaches.
                getSharedViewModel().reloadImages.setValue(false);
            }
        };
        // show placeholder when sections empty after loading
        viewModel.sections.observe(getViewLifecycleOwner(), sectionList -> {
            // A null or empty result shows the no-images placeholder, and any content hides it.
            if (sectionList == null || sectionList.isEmpty()) {
                showEmptyState();
            } else {
                viewModel.showPlaceholder.setValue(false);
            }
        });
        // observeForever keeps delivering while the view is stopped; the matching removal is in
        // onDestroyView.
        imageManager.filesChanged.observeForever(imagesScanObserver);
        getSharedViewModel().reloadImages.observe(getViewLifecycleOwner(), getImagesObserver);
    }

    private void setupRecyclerView() {
        adapter = new ImageListSectionAdapter(R.layout.item_image_head, R.layout.item_image, sections, this);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // Outside selection mode, a position that is within range of c0() and is not a header adds
        // that image's path to the selected paths, posts their count and turns selection mode on.
        // The callback returns false in every case.
        adapter.j((adapter, view, position) -> {
            if (adapter instanceof ImageListSectionAdapter) {
                ImageListSectionAdapter imageSectionAdapter = (ImageListSectionAdapter) adapter;
                if (imageSectionAdapter.isSelectionMode()) {
                    return false;
                } else {
                    imageSectionAdapter.c0();
                    // The bounds check guards against a position past the end of the current list.
                    if (imageSectionAdapter.c0().size() > position
                            && !imageSectionAdapter.c0().get(position).isHeader()) {
                        imageSectionAdapter.getSelectedPaths().add(imageSectionAdapter.c0().get(position).getImageBean().getImagePath());
                        // The count reaches checkCountObserver, which shows the selection bar.
                        getSharedViewModel().checkedCount.postValue(imageSectionAdapter.getSelectedPaths().size());
                        imageSectionAdapter.setSelectionMode(true);
                        // Full rebind, so every visible item redraws in selection mode.
                        imageSectionAdapter.notifyDataSetChanged();
                    }
                }
            }
            return false;
        });
        binding.recyclerView.setAdapter(adapter);
    }

    private void observeSelectionEvents() {
        // Any exitSelection value, true or false, turns adapter selection off.
        backObserver = check -> {
            if (adapter != null)
                adapter.setSelectionMode(false);
        };
        getSharedViewModel().exitSelection.observe(getViewLifecycleOwner(), backObserver);
        // Only true requests act, and the selected paths are passed to the file operations for
        // sharing.
        shareObserver = check -> {
            if (check) {
                if (adapter != null && adapter.getSelectedPaths() != null)
                    shareImages(adapter.getSelectedPaths());
            }
        };
        getSharedViewModel().shareRequest.observe(getViewLifecycleOwner(), shareObserver);
        // Deletion is gated the same way: only true requests pass the selected paths to the file
        // operations.
        deleteObserver = check -> {
            if (check) {
                if (adapter != null && adapter.getSelectedPaths() != null)
                    deleteImages(adapter.getSelectedPaths());
            }
        };
        getSharedViewModel().deleteRequest.observe(getViewLifecycleOwner(), deleteObserver);
    }

    /**
     * The buttons post requests to the shared view model instead of acting directly, so the
     * observers from observeSelectionEvents do the work.
     */
    private void bindClickListeners() {
        binding.backButton.setOnClickListener(v -> exitSelectionMode());
        binding.shareButton.setOnClickListener(v -> getSharedViewModel().shareRequest.postValue(true));
        binding.deleteButton.setOnClickListener(v -> getSharedViewModel().deleteRequest.postValue(true));
        checkCountObserver = checkBoxCount -> {
            if (checkBoxCount == -1) {
                exitSelectionMode();
                return;
            }
            if (binding.rootLayout.getVisibility() == View.GONE) {
                binding.rootLayout.setVisibility(View.VISIBLE);
            }
            binding.shareButton.setEnabled(checkBoxCount != 0);
            binding.deleteButton.setEnabled(checkBoxCount != 0);
            binding.titleText.setText(String.format(getResources().getString(R.string.image_check_title_count), String.valueOf(checkBoxCount)));
        };
        getSharedViewModel().checkedCount.observe(this, checkCountObserver);
    }

    /**
     * Posting false to exitSelection makes backObserver leave adapter selection mode; the bar is
     * hidden here at once.
     */
    private void exitSelectionMode() {
        getSharedViewModel().exitSelection.postValue(false);
        binding.rootLayout.setVisibility(View.GONE);
    }

    /**
     * Starts an ACTION_VIEW intent for a deep link and returns false if starting it throws, for
     * example when no installed app handles the scheme.
     */
    private boolean openQqServiceChat() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"));
        intent.setAction(Intent.ACTION_VIEW);
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Empty-state placeholder: clears the permission flag and sets the no-images message.
     */
    private void showEmptyState() {
        viewModel.permissionRequired.postValue(false);
        viewModel.emptyMessage.postValue(getString(R.string.text_empty_image));
        // showPlaceholder is set synchronously, while the two values above are posted and reach
        // the main thread later.
        viewModel.showPlaceholder.setValue(true);
    }

    /**
     * Unlike loadImages, which needs both permissions missing before it returns, this shows the
     * tip when either one is missing.
     */
    private void showPermissionTipIfDenied() {
        if (ContextCompat.checkSelfPermission(activity,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showPermissionTip();
        }
    }

    /**
     * Permission placeholder: sets the permission-required flag and the tip message.
     */
    private void showPermissionTip() {
        viewModel.showPlaceholder.setValue(true);
        viewModel.permissionRequired.postValue(true);
        viewModel.emptyMessage.postValue(getString(R.string.text_permission_tip));
    }
}
