/*
 * Loads an image from a path in the navigation arguments, lets the user draw on it and crop it,
 * then writes the result as a PNG and opens a result screen. In onViewCreated it builds the
 * stroke-width popup and seek bar, then Glide decodes the image and setupDoodleView puts a fresh
 * DoodleView into the container. The crop view, the doodle view and the save path share one image:
 * the bitmap field holds the doodle view's last saved output, and when it is set it wins over the
 * live doodle view. The three action classes are bound into the layout and switch modes through
 * the view model. Saving runs on the disk executor, and the media scan callback then reloads
 * shared data and navigates on the main thread.
 */
package com.galvonor.screenrecorder.ui.image.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.adapter.BaseBindingAdapter;
import com.pridelor.libbase.hzw.doodle.DoodleOnTouchGestureListener;
import com.pridelor.libbase.hzw.doodle.core.IDoodle;
import com.pridelor.libbase.hzw.doodle.DoodleTouchDetector;
import com.pridelor.libbase.hzw.doodle.IDoodleListener;
import com.pridelor.libbase.hzw.doodle.DoodleView;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ScreenUtils;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.BR;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.bean.ColorBean;
import com.galvonor.screenrecorder.view.image.PaintModeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AdConfigManager;
import unnamed.AdSlots;
import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.BitmapUtils;
import unnamed.FragmentConfig;
import unnamed.ImageEditFragmentArgs;
import unnamed.ImageEditFragmentBinding;
import unnamed.ImageEditFragmentDirections;
import unnamed.ImageEditViewModel;
import unnamed.ItemColorPanelBinding;
import unnamed.PathUtils;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

public class ImageEditFragment extends BaseFragment {
    private static final String TAG = ImageEditFragment.class.getSimpleName();
    /**
     * The inflated stroke-width panel, shown in strokePopup; paintModeView inside it holds the
     * current stroke color and width, which applyDoodleColorAndSize copies onto the doodle view.
     */
    public View paintPanelView;
    public PaintModeView paintModeView;
    public PopupWindow strokePopup;
    private ImageEditFragmentBinding binding;
    private String imagePath;
    private DoodleView doodleView;
    /**
     * Doodle output from the listener's onSaved; null means there is no saved output. It is
     * cleared whenever a new doodle view is built or the toolbar resets, and recycled in
     * onDestroyView.
     */
    private Bitmap bitmap;
    private ImageEditViewModel viewModel;
    private ColorPanelAdapter colorAdapter;
    /**
     * Set in onViewCreated as 8dp in pixels, e.g. 24px on a screen with density 3.
     */
    private float defaultStrokeWidth;
    /**
     * Only onReady sets this true, and only a load failure sets it false; loadAndSave refuses to
     * save while it is false.
     */
    private boolean imageLoaded = false;

    private void initStrokeSeekBar() {
        // A MeasureSpec of 0 is UNSPECIFIED, so the panel gets a measured size before it has ever
        // been shown.
        if (paintPanelView.getMeasuredHeight() == 0) {
            paintPanelView.measure(0, 0);
        }
        // The slider range is 0 up to the preview view's measured height, so the widest stroke
        // matches the preview's height in pixels.
        binding.doodleBar.strokeSeekBar
                .setMax(paintModeView.getMeasuredHeight());
        // The float width is truncated, e.g. 24.75 becomes 24.
        binding.doodleBar.strokeSeekBar
                .setProgress((int) paintModeView.getStokeWidth());
        binding.doodleBar.strokeSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // This runs for programmatic setProgress calls too, because fromUser is
                        // ignored, so resetEditor's setProgress also pushes the width onto the
                        // doodle view.
                        paintModeView.setPaintStrokeWidth(progress);
                        applyDoodleColorAndSize();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // The preview popup is visible only while the thumb is being dragged.
                        showStrokePopup();
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        dismissStrokePopup();
                    }
                });
    }

    private void resetCropAndViewModel() {
        viewModel.resetCropRatio();
        binding.cropImageView.resetCropRect();
        binding.cropImageView.setFixedAspectRatio(false);
    }

    private File getSaveDirectory() {
        return PathUtils.getEditImageDir(activity);
    }

    private void clearDoodle() {
        if (doodleView != null) {
            doodleView.clear();
        }
    }

    private void loadImageFromPath() {
        // The target asks Glide for a bitmap sized to the screen. Each successful load builds a
        // new doodle view, so resetAll reuses this to restart from the original file.
        Glide.with(this)
                .asBitmap()
                .load(imagePath)
                .into(
                        new CustomTarget<Bitmap>(
                                ScreenUtils.getScreenWidth(activity),
                                ScreenUtils.getScreenHeight(activity)
                        ) {
                            @Override
                            public void onResourceReady(
                                    @NonNull Bitmap resource,
                                    @Nullable Transition<? super Bitmap> transition
                            ) {
                                setupDoodleView(resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // The callback can arrive after the activity is gone; in that case
                                // imageLoaded is left as it was and no toast is shown.
                                if (activity == null ||
                                        activity.isFinishing() ||
                                        activity.isDestroyed()) {
                                    return;
                                }
                                ToastUtils.show(activity, "无效图片，请重新选择图片");
                                imageLoaded = false;
                            }

                            // The bitmap is handed to the doodle view, and the target keeps no
                            // reference that would need releasing here.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        }
                );
    }

    private void applyPaintSettings() {
        if (paintModeView != null) {
            // Opaque red and the default width, the same values onReady gives a new doodle view.
            paintModeView.setPaintStrokeColor(0xFFFF0000);
            paintModeView.setPaintStrokeWidth(defaultStrokeWidth);
        }
        applyDoodleColorAndSize();
    }

    private void showStrokePopup() {
        if (strokePopup != null && !strokePopup.isShowing()) {
            if (paintPanelView.getMeasuredHeight() == 0) {
                paintPanelView.measure(0, 0);
            }
            // Place the popup directly above the doodle bar
            int[] location = new int[2];
            // With the panel top at y 1800 and a popup 300px tall, the popup is drawn at y 1500,
            // so its bottom edge touches the panel.
            binding.doodleBar.panelLayout.getLocationOnScreen(location);
            strokePopup.showAtLocation(
                    binding.doodleBar.panelLayout,
                    Gravity.NO_GRAVITY,
                    0,
                    location[1] - paintPanelView.getMeasuredHeight()
            );
        }
    }

    private void navigateToResult(String imageUri) {
        NavController controller = getNavController();
        // The result screen receives a one-element array holding the scanned file path, plus an
        // empty string.
        NavDirections args = ImageEditFragmentDirections.actionImageEditToResult(new String[]{imageUri}, "");
        controller.navigate(args);
    }

    /**
     * Bound to the dialog's positive button; it leaves the screen without saving.
     */
    private void exitEditor(DialogInterface dialog, int which) {
        getNavController().navigateUp();
    }

    public static ImageEditFragment newInstance() {
        return new ImageEditFragment();
    }

    /**
     * Restores the default paint, removes the touch detector so strokes can no longer be drawn,
     * syncs the slider, and moves the color check mark back to index 2, the adapter's starting
     * selection.
     */
    private void resetEditor() {
        applyPaintSettings();
        if (doodleView != null) {
            doodleView.setDefaultTouchDetector(null);
        }
        // If the value changed, this fires onProgressChanged, which applies the width to the
        // doodle view once more.
        binding.doodleBar.strokeSeekBar
                .setProgress((int) paintModeView.getStokeWidth());
        colorAdapter.selectedIndex = 2;
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * The completion callback is not guaranteed to run on the main thread, so onImageScanned uses
     * postValue and hands navigation to the main-thread executor.
     */
    private void scanImageFile(String path) {
        MediaScannerConnection.scanFile(
                activity,
                new String[]{path},
                new String[]{"image/png"},
                this::onImageScanned
        );
    }

    /**
     * This is called on the disk executor. If the folder is missing and cannot be created, it
     * returns without writing or scanning.
     */
    private void saveEditedBitmap(Bitmap bitmap) {
        File saveDir = getSaveDirectory();
        if (!saveDir.exists() && !saveDir.mkdirs()) {
            return;
        }
        // Locale.US keeps the digits ASCII on any device locale. Two saves within the same second
        // resolve to the same file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        File target = new File(saveDir, format.format(new Date()) + "_edited.png");
        BitmapUtils.saveBitmap(bitmap, target.getPath());
        scanImageFile(target.getPath());
    }

    private void applyDoodleColorAndSize() {
        // Before the first doodle view exists this does nothing, and onReady applies the defaults
        // instead.
        if (doodleView != null) {
            doodleView.setColor(new com.pridelor.libbase.hzw.doodle.DoodleColor(paintModeView.getStokeColor()));
            doodleView.setSize(paintModeView.getStokeWidth());
        }
    }

    /**
     * The uri is not used; navigation receives the file path. The reload flag lets other screens
     * sharing that view model refresh their lists.
     */
    private void onImageScanned(String path, Uri uri) {
        getSharedViewModel()
                .reloadRequest
                .postValue(true);
        viewModel.resetState();
        viewModel.saving.postValue(false);
        try {
            ((AppComponent) activity.getApplication())
                    .getAppExecutors()
                    .mainThread()
                    .execute(() -> navigateToResult(path));
        } catch (Exception e) {
            QLog.error(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    private void setupDoodleView(Bitmap bitmap) {
        // This guards against a late decode after the activity has gone and against a null crop
        // result from applyCrop.
        if (activity == null ||
                activity.isFinishing() ||
                activity.isDestroyed() ||
                bitmap == null) {
            return;
        }
        doodleView = new DoodleView(
                activity,
                bitmap,
                new IDoodleListener() {
                    @Override
                    public void onSaved(
                            IDoodle item,
                            Bitmap doodleBitmap,
                            Runnable callback
                    ) {
                        // Later crops and saves read this instead of the live doodle view.
                        ImageEditFragment.this.bitmap = doodleBitmap;
                    }

                    @Override
                    public void onReady(IDoodle item) {
                        // Only this sets imageLoaded to true, so the image counts as loaded once
                        // the doodle view reports ready, not when decoding ends.
                        imageLoaded = true;
                        item.setColor(new com.pridelor.libbase.hzw.doodle.DoodleColor(0xFFFF0000));
                        item.setSize(defaultStrokeWidth);
                    }
                }
        );
        // A crop builds a new doodle view, so the old one is removed first. Otherwise the two
        // would stack in the container. The old view's saved doodle goes with it: the new
        // picture already holds it (a crop is cut from it), or a reset drops it.
        this.bitmap = null;
        binding.doodleContainer.removeAllViews();
        binding.doodleContainer.addView(doodleView);
    }

    private void showExitDialog() {
        try {
            // The title is a single space. The negative button has no action of its own, since
            // AlertDialog dismisses itself after a button click.
            new AlertDialog.Builder(activity)
                    .setTitle(" ")
                    .setMessage(R.string.dialog_text_exit_not_save)
                    .setPositiveButton(R.string.dialog_text_exit, this::exitEditor)
                    .setNegativeButton(R.string.dialog_text_cancel, (dialog, which) -> {
                    })
                    .show();
        } catch (Exception e) {
            // A failure to show the dialog is only logged, and the user stays on the screen.
            QLog.error(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public FragmentConfig createFragmentConfig() {
        // The adapter is built here so the same instance goes into the binding and is later reused
        // by resetEditor.
        colorAdapter = new ColorPanelAdapter(activity);
        return new FragmentConfig(R.layout.image_edit_fragment, BR.vm, viewModel)
                .addBindingParam(BR.paintClick, new DoodleActions())
                .addBindingParam(BR.cropClick, new CropActions())
                .addBindingParam(BR.click, new ToolbarActions())
                .addBindingParam(BR.adapter, colorAdapter);
    }

    @Override
    public void onBackPressed() {
        Boolean hasDoodle = viewModel.edited.getValue();
        // A null edited value counts as unedited, so back goes straight to the default handling.
        if (hasDoodle != null && hasDoodle) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    public void dismissStrokePopup() {
        if (strokePopup != null && strokePopup.isShowing()) {
            strokePopup.dismiss();
        }
    }

    public void setPaintColor(int color) {
        paintModeView.setPaintStrokeColor(color);
        applyDoodleColorAndSize();
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(ImageEditViewModel.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The saved bitmap is recycled here because this fragment is its only holder once the view is
     * torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (doodleView != null) {
            doodleView.clear();
            doodleView = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws IllegalStateException when the fragment was created without an
        // argument bundle.
        imagePath = ImageEditFragmentArgs.fromBundle(requireArguments()).getImagePath();
        binding = (ImageEditFragmentBinding) getBinding();
        // This must run before initPaintPanel, because applyPaintSettings reads
        // defaultStrokeWidth.
        defaultStrokeWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8,
                getResources().getDisplayMetrics()
        );
        // The edit-screen ad is preloaded here so it is ready when loadAndSave shows it.
        AdConfigManager.getInstance()
                .preloadAd(activity, AdConfigManager.IMAGE_EDIT);
        // The order matters: initStrokeSeekBar reads paintPanelView and paintModeView, which
        // initPaintPanel creates, and the image load comes last.
        initPaintPanel();
        initStrokeSeekBar();
        loadImageFromPath();
    }

    @Override
    public boolean interceptBackPress() {
        return true;
    }

    private void initPaintPanel() {
        paintPanelView = LayoutInflater.from(activity)
                .inflate(R.layout.view_set_stoke_width, null);
        paintModeView = paintPanelView.findViewById(R.id.paint_view);
        strokePopup = new PopupWindow(paintPanelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        strokePopup.setBackgroundDrawable(new BitmapDrawable());
        applyPaintSettings();
    }

    /**
     * Keeps one selected position and redraws every row when it changes, so only the row at
     * selectedIndex shows the check mark.
     */
    public class ColorPanelAdapter extends BaseBindingAdapter<ColorBean, ItemColorPanelBinding> {
        public int selectedIndex = 2;

        public ColorPanelAdapter(Context context) {
            super(context, R.layout.item_color_panel);
        }

        @Override
        public void convert(ItemColorPanelBinding binding, ColorBean item, RecyclerView.ViewHolder holder) {
            binding.colorView.setBackgroundResource(item.drawableId);
            // The position is captured at bind time, and the click listener uses that captured
            // value.
            int index = holder.getAdapterPosition();
            if (index == selectedIndex) {
                binding.checkedView.setVisibility(View.VISIBLE);
            } else {
                binding.checkedView.setVisibility(View.INVISIBLE);
            }
            binding.itemLayout.setOnClickListener(v -> {
                onColorClicked(index, item, v);
            });
        }

        /**
         * Color.parseColor throws IllegalArgumentException when colorDes is not a color string it
         * accepts, such as #RRGGBB.
         */
        private void onColorClicked(int index, ColorBean item, View view) {
            selectedIndex = index;
            notifyDataSetChanged();
            setPaintColor(Color.parseColor(item.colorDes));
        }
    }

    public class DoodleActions {
        public void onBackRequested() {
            ImageEditFragment.this.onBackPressed();
        }

        /**
         * Enters crop mode and fills the crop view with the saved doodle output when there is one,
         * otherwise with the doodle view's bitmap.
         */
        public void onDoodleReady() {
            viewModel.enterCropMode();
            if (bitmap != null) {
                binding.cropImageView.setImageBitmap(bitmap);
            } else if (doodleView != null) {
                binding.cropImageView.setImageBitmap(doodleView.getBitmap());
            }
            if (doodleView != null) {
                doodleView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself first, so the crop rectangle is
                                // reset only once, after the next layout pass.
                                doodleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                Bitmap doodleBitmap = doodleView.getBitmap();
                                // For a 1080x1920 bitmap the crop rectangle becomes
                                // (0,0,1080,1920), which covers the whole picture.
                                int w = doodleBitmap.getWidth();
                                int h = doodleBitmap.getHeight();
                                binding.cropImageView.setCropRect(
                                        new Rect(0, 0, w, h)
                                );
                            }
                        }
                );
            }
        }

        /**
         * Drawing is possible only while this detector is set; resetEditor removes it by passing
         * null.
         */
        public void enableDoodleTouch() {
            viewModel.enterDoodleMode();
            if (doodleView != null) {
                DoodleOnTouchGestureListener tool = new DoodleOnTouchGestureListener(doodleView, null);
                DoodleTouchDetector detector = new DoodleTouchDetector(activity, tool);
                doodleView.setDefaultTouchDetector(detector);
            }
        }

        /**
         * Clears the strokes and crop state, then reloads the original file. The reload is
         * asynchronous, so the old doodle view stays in place until Glide delivers the image and
         * setupDoodleView replaces it.
         */
        public void resetAll() {
            clearDoodle();
            resetCropAndViewModel();
            loadImageFromPath();
            viewModel.resetState();
        }

        public void loadAndSave() {
            // Both ads are shown when both a crop and a doodle were applied. They are shown before
            // the imageLoaded check, so they appear even when the save is refused.
            if (viewModel.cropApplied) {
                AdConfigManager.getInstance()
                        .showAd(
                                activity,
                                AdSlots.Edit.CROP
                        );
            }
            if (viewModel.doodleApplied) {
                AdConfigManager.getInstance()
                        .showAd(
                                activity,
                                AdSlots.Edit.DOODLE
                        );
            }
            if (!imageLoaded) {
                ToastUtils.show(activity, "无效图片，请重新选择图片");
                return;
            }
            // The saving flag is cleared in onImageScanned after the scan finishes.
            viewModel.saving.postValue(true);
            ((AppComponent) activity.getApplication()).getAppExecutors()
                    .diskIO()
                    .execute(() -> {
                        // The saved output is preferred; when neither it nor a doodle view exists,
                        // nothing is written.
                        if (bitmap != null) {
                            saveEditedBitmap(bitmap);
                        } else if (ImageEditFragment.this.doodleView != null) {
                            saveEditedBitmap(doodleView.getDoodleBitmap());
                        }
                    });
        }
    }

    public class CropActions {
        /**
         * The cropped bitmap becomes the base of a new doodle view, and setupDoodleView clears the
         * saved output, because the crop was cut from it.
         */
        public void applyCrop() {
            Bitmap cropped = binding.cropImageView.getCroppedImage();
            setupDoodleView(cropped);
            resetCropAndViewModel();
            viewModel.setCropApplied(true);
            viewModel.exitCropMode();
        }

        /**
         * Leaves crop mode without applying a crop and marks no crop as applied.
         */
        public void showCropMode() {
            resetCropAndViewModel();
            viewModel.exitCropMode();
            viewModel.setCropApplied(false);
        }

        public void cropFreeRatio() {
            viewModel.selectFreeRatio();
            binding.cropImageView.setFixedAspectRatio(false);
        }

        public void cropRatio1x1() {
            viewModel.selectRatio1x1();
            binding.cropImageView.setAspectRatio(1, 1);
        }

        public void cropRatio4x3() {
            viewModel.selectRatio4x3();
            binding.cropImageView.setAspectRatio(4, 3);
        }

        /**
         * The ratio applied is 4:5, the same ratio the view model records.
         */
        public void cropRatio3x4() {
            viewModel.selectRatio4x5();
            binding.cropImageView.setAspectRatio(4, 5);
        }

        public void cropRatio2x1() {
            viewModel.selectRatio2x1();
            binding.cropImageView.setAspectRatio(2, 1);
        }

        /**
         * The ratio applied is 9:16, the same ratio the view model records.
         */
        public void cropRatio1x2() {
            viewModel.selectRatio9x16();
            binding.cropImageView.setAspectRatio(9, 16);
        }
    }

    public class ToolbarActions {
        /**
         * Throws away all strokes and the saved output, marks no doodle as applied, and returns
         * the paint and tools to their defaults.
         */
        public void resetAndRefresh() {
            viewModel.setDoodleApplied(false);
            viewModel.exitDoodleMode();
            clearDoodle();
            ImageEditFragment.this.bitmap = null;
            resetEditor();
        }

        /**
         * Has no effect before a doodle view exists.
         */
        public void undo() {
            if (doodleView != null) {
                doodleView.undo();
            }
        }

        public void saveAndExit() {
            // The doodle is saved only when it has at least one item, so leaving with an empty
            // canvas keeps the earlier saved output and the applied flag unchanged.
            if (doodleView != null && doodleView.getItemCount() > 0) {
                doodleView.save();
                viewModel.setDoodleApplied(true);
            }
            viewModel.exitDoodleMode();
            resetEditor();
        }
    }
}
