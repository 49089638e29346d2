/*
 * Shows a swipeable full-screen preview of the image paths passed in the navigation arguments,
 * starting on the page whose path matches the given current path. Each page change updates
 * currentIndex and currentPath and pushes the path and a gif flag into the fragment-scoped view
 * model, so the share, save, edit and info actions act on the selected page. The view model's
 * loading flag switches the pager and loading view. A NavigateUpEvent received from the event bus
 * closes the page, and the event bus subscription lasts from onCreate to onDestroy.
 */
package com.galvonor.screenrecorder.ui.image.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.library.baseAdapters.BR;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.R;

import java.util.Arrays;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.EventBusUtils;
import unnamed.FileManager;
import unnamed.FragmentConfig;
import unnamed.GifInfoDialog;
import com.bumptech.glide.Glide;
import unnamed.RecordImagePreviewFragmentBinding;
import unnamed.ImagePreviewFragmentArgs;
import unnamed.ImagePreviewFragmentDirections;
import unnamed.ImagePreviewViewModel;
import unnamed.NavigateUpEvent;

public class ImagePreviewFragment extends BaseFragment {

    private ImagePreviewViewModel viewModel;
    private RecordImagePreviewFragmentBinding binding;
    /**
     * Index into imagePaths of the page shown. onPageSelected keeps it in step with currentPath.
     */
    private int currentIndex;
    private String[] imagePaths;
    /**
     * Set only by showPage, so it stays null when imagePaths is empty.
     */
    private String currentPath;
    /**
     * Assigned in onViewCreated and used by the share and save handlers.
     */
    private FileManager helper;

    public static ImagePreviewFragment newInstance() {
        return new ImagePreviewFragment();
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        // The layout gets the view model as vm and a click handler as click. The viewModel field
        // is read at the time of this call, so it is null unless initViewModel ran first.
        return new FragmentConfig(R.layout.record_image_preview_fragment, BR.vm, viewModel)
                .addBindingParam(BR.click, new ImagePreviewClickHandler());
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(ImagePreviewViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription spans onCreate to onDestroy, not the view's lifetime. onMessageEvent
        // uses only the nav controller.
        EventBusUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * 收到事件后返回上一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NavigateUpEvent event) {
        // Any non-null event navigates up; the event's content is not read.
        if (event != null) {
            getNavController().navigateUp();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imagePaths = ImagePreviewFragmentArgs.fromBundle(requireArguments()).getPaths();
        String path = ImagePreviewFragmentArgs.fromBundle(requireArguments()).getCurrentPath();
        // indexOf gives -1 when the current path is absent. For example, paths {a, b, c} with
        // current path d gives -1, which falls back to page 0.
        currentIndex = Arrays.asList(imagePaths).indexOf(path);
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        // This runs before the binding is fetched because showPage touches only imagePaths and the
        // view model. With no paths it does nothing.
        showPage(currentIndex);
        helper = FileManager.getInstance();
        binding = (RecordImagePreviewFragmentBinding) getBinding();
        binding.viewPager.setAdapter(new ImagePreviewAdapter(imagePaths, viewModel));
        // The listener is added after this jump, so the jump never reaches onPageSelected. The
        // showPage call above covers the first page instead.
        binding.viewPager.setCurrentItem(currentIndex);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the index used by onShowInfo in step with the path used by the other
                // handlers.
                currentIndex = position;
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // 监听加载事件
        viewModel.loading.observe(getViewLifecycleOwner(), this::updateLoading);
        // 适配底部栏距离
        applyBottomMargins();
    }

    /**
     * 更新加载状态
     */
    private void updateLoading(Boolean loading) {
        // True makes the pager and loading view visible; false hides both.
        if (loading) {
            showView(binding.viewPager);
            binding.loadingView.setVisibility(View.VISIBLE);
        } else {
            hideView(binding.viewPager);
            binding.loadingView.setVisibility(View.GONE);
        }
    }

    private void showPage(int position) {
        // Skips empty input; otherwise position must be a valid index into imagePaths.
        if (imagePaths.length > 0) {
            currentPath = imagePaths[position];
            viewModel.setPath(imagePaths[position]);
            // This is a plain case-sensitive suffix test: "a.GIF" gives false, while a path ending
            // in "xgif" with no dot gives true.
            viewModel.isGif.postValue(currentPath.endsWith("gif"));
        }
    }

    /**
     * 导航至编辑页面
     */
    private void navigateToEdit() {
        // Passes currentPath, which is null if no page has been shown.
        getNavController().navigate(ImagePreviewFragmentDirections.actionToEdit(currentPath));
    }

    /**
     * Builds one PhotoView per page on demand and removes it when the pager drops that page. The
     * page view itself is the key object returned to the pager, which is why isViewFromObject
     * compares identity.
     */
    public static class ImagePreviewAdapter extends PagerAdapter {
        public String[] paths;
        public ImagePreviewViewModel viewModel;

        public ImagePreviewAdapter(String[] path, ImagePreviewViewModel viewModel) {
            this.paths = path;
            this.viewModel = viewModel;
        }

        private void onPhotoClick(View view) {
            // Tapping a photo calls the same view-model refresh as the refresh button.
            viewModel.refresh();
        }

        @Override
        public int getCount() {
            return paths.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnClickListener(this::onPhotoClick);
            // Glide shows a request at a third of the target size while the full image loads.
            Glide.with(photoView)
                    .load(paths[position])
                    .thumbnail(0.33f)
                    .into(photoView);
            // The view is added to the container before it is returned, at full width and height.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * An inner class so its handlers can reach the fragment's fields and nav controller; the
     * layout binds it as click.
     */
    public class ImagePreviewClickHandler {
        public void onBack() {
            getNavController().navigateUp();
        }

        public void onEdit() {
            // 图片编辑
            navigateToEdit();
        }

        public void onShowInfo() {
            // Uses imagePaths[currentIndex] rather than currentPath; showPage and onPageSelected
            // set both together.
            GifInfoDialog.newInstance(imagePaths[currentIndex])
                    .show(getParentFragmentManager(), "GifInfoDialog");
        }

        public void onRefresh() {
            viewModel.refresh();
        }

        public void onShare() {
            // helper is null until onViewCreated has run.
            helper.shareFile(activity, currentPath);
        }

        public void onSave() {
            // The single current path is wrapped in a one-element list for exportFiles.
            helper.exportFiles(activity, Collections.singletonList(currentPath));
        }
    }

    /**
     * 适配底部栏高度
     */
    private void applyBottomMargins() {
        // Margins change only when a navigation bar is present; otherwise the layout's own values
        // stay.
        if (ScreenUtils.hasNavigationBar(activity)) {
            int navBarHeight = ScreenUtils.getNavigationBarHeight(activity);
            ImageView view = this.binding.bottomImage;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // Lifts the bottom image by the navigation bar height in pixels.
            params.bottomMargin = navBarHeight;
            view.requestLayout();

            TextView textView = this.binding.bottomText;
            ConstraintLayout.LayoutParams textViewParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            // The text margin is a fixed 26dp, independent of the navigation bar height.
            textViewParams.bottomMargin = ScreenUtils.dp2px(activity, 26);
            textView.requestLayout();
        }
    }
}
