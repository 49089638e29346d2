/*
 * Shows a swipeable full-screen pager of image paths passed in through navigation arguments and
 * acts on whichever page is current. The page index drives selectImage, which keeps the
 * selectedImage field and the view model's imagePath in step. The delete, edit, save and back
 * actions bound to the layout all use selectedImage. Tapping a page toggles uiVisible in the view
 * model, and the fragment observes that flag to show or hide the system UI. It also watches the
 * shared VideoFileOperations result and navigates back once an operation reports success.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.image.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ImagePreviewFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;

import java.util.Arrays;

import unnamed.FragmentLayoutConfig;
import unnamed.ImageLoader;
import unnamed.ImagePreviewFragmentDirections;
import unnamed.NonNull2;
import unnamed.ScreenUtils;
import unnamed.VideoFileOperations;

public class ImagePreviewFragment extends SecondBaseFragment {

    public ImagePreviewViewModel viewModel;
    public ImagePreviewFragmentBinding binding;
    public VideoFileOperations fileOperations;
    public Observer<Boolean> resultObserver;
    public String[] imagePaths;
    public String selectedImage;

    public static ImagePreviewFragment newInstance() {
        return new ImagePreviewFragment();
    }

    /**
     * Single place that changes the selection, so the path used by the actions and the view
     * model's path never disagree.
     */
    private void selectImage(int position) {
        selectedImage = imagePaths[position];
        viewModel.setImagePath(imagePaths[position]);
    }

    /**
     * Passes the viewModel field as it is at call time, so initViewModel must already have
     * assigned it.
     */
    @Override
    public FragmentLayoutConfig getLayoutConfig() {
        // 2 is the layout's binding variable id for the click actions
        return new FragmentLayoutConfig(R.layout.image_preview_fragment, viewModel)
                .addBindingVariable(2, new ImagePreviewActions());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // resultObserver is still null if the view goes before onViewCreated set it. Otherwise it
        // is detached here from the shared instance's LiveData.
        if (resultObserver != null) {
            fileOperations.resultLiveData.removeObserver(resultObserver);
        }
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentViewModel(ImagePreviewViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imagePaths = ImagePreviewFragmentArgs.fromBundle(requireArguments()).getImages();
        String currentImagePath = ImagePreviewFragmentArgs.fromBundle(requireArguments()).getSelectImage();
        // indexOf returns -1 when the chosen path is not in the array, and the first page is used
        // then. Example: images {a, b, c} with selectImage b gives position 1. selectImage(0)
        // indexes the array, so it is expected to hold at least one path.
        int position = Arrays.asList(imagePaths).indexOf(currentImagePath);
        if (position == -1) {
            position = 0;
        }
        // Selecting here matters because the listener added below is not told about the initial
        // setCurrentItem, so this call alone sets the first selection.
        selectImage(position);
        fileOperations = VideoFileOperations.getInstance();
        // Only a true result leaves the screen; a false result keeps the user on this page.
        resultObserver = processSuccessful -> {
            if (processSuccessful) {
                getNavController().navigateUp();
            }
        };
        fileOperations.resultLiveData.observe(getViewLifecycleOwner(), resultObserver);
        binding = (ImagePreviewFragmentBinding) getBinding();
        binding.viewPager.setAdapter(new ImagePagerAdapter(imagePaths, viewModel));
        // Must follow setAdapter, since the pager has no pages to move to before that.
        binding.viewPager.setCurrentItem(position);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ImagePreviewFragment.this.selectImage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        adjustBottomMargins();

        viewModel.uiVisible.observe(getViewLifecycleOwner(), visible -> {
            if (visible) {
                showSystemUi(binding.viewPager);
            } else {
                hideSystemUi(binding.viewPager);
            }
        });
    }

    /**
     * Runs only when a navigation bar is detected. The preview image is lifted by the bar height
     * in pixels, while the delete text gets a fixed 26 dp converted to pixels rather than the bar
     * height. requestLayout applies each changed margin.
     */
    private void adjustBottomMargins() {
        if (ScreenUtils.hasNavigationBar(activity)) {
            int navBarHeight = ScreenUtils.getNavigationBarHeight(activity);

            ImageView previewImage = binding.previewImage;
            ConstraintLayout.LayoutParams lpPreview = (ConstraintLayout.LayoutParams) previewImage.getLayoutParams();
            lpPreview.bottomMargin = navBarHeight;
            previewImage.requestLayout();

            TextView deleteText = binding.deleteText;
            ConstraintLayout.LayoutParams lpDelete = (ConstraintLayout.LayoutParams) deleteText.getLayoutParams();
            float additionalDp = 26.0F;
            lpDelete.bottomMargin = ScreenUtils.dpToPx(activity, additionalDp);
            deleteText.requestLayout();
        }
    }

    /**
     * Bound to the layout as a data-binding variable. Every action works on selectedImage, the
     * path of the page currently shown.
     */
    public class ImagePreviewActions {
        public void delete() {
            fileOperations.delete(activity, selectedImage);
        }

        public void edit() {
            getNavController().navigate(ImagePreviewFragmentDirections.toEdit(selectedImage));
        }

        public void back() {
            getNavController().navigateUp();
        }

        public void save() {
            fileOperations.save(activity, selectedImage);
        }
    }

    /**
     * Builds one PhotoView per page. The view itself is the key object returned by
     * instantiateItem, which is why isViewFromObject compares by identity.
     */
    public static class ImagePagerAdapter extends PagerAdapter {

        public String[] imagePaths;
        public ImagePreviewViewModel viewModel;

        public ImagePagerAdapter(String[] imagePaths, ImagePreviewViewModel viewModel) {
            this.imagePaths = imagePaths;
            this.viewModel = viewModel;
        }

        @Override
        public int getCount() {
            return imagePaths.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull2 View view, @NonNull2 Object object) {
            return view == object;
        }

        @Override
        @NonNull2
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // A tap on any page flips the one shared uiVisible flag rather than anything specific
            // to that page.
            photoView.setOnClickListener(v -> viewModel.toggleUiVisibility());
            ImageLoader.with(photoView)
                    .load(imagePaths[position])
                    .thumbnail(0.33f)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT); // 确保使用非WRAP_CONTENT参数
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull2 Object object) {
            // Pairs with the addView in instantiateItem; without it, pages the pager drops would
            // stay in the container.
            container.removeView((View) object);
        }
    }
}
