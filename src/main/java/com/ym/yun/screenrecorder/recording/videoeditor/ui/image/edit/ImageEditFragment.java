/*
 * Opens the image whose path arrives as a navigation argument, shows it in a drawable DoodleView
 * and lets the user draw on it, crop it to a free or fixed ratio, then save the result as a PNG.
 * The image loads asynchronously at screen size, and the doodle view is built only once the bitmap
 * arrives, so every step that touches doodleView must tolerate it being null. The current pen
 * colour and width live in paintModeView, and updatePaint copies them onto doodleView. The bitmap
 * field holds the latest doodle result and is preferred over the view's own bitmap for both
 * cropping and saving. Saving runs on the disk executor, then a media scan, then navigation to the
 * preview on the main thread.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.ui.image.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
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
import androidx.recyclerview.widget.RecyclerView;

import cn.hzw.doodle.DoodleView;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.App;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.bean.ColorBean;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ImageEditFragmentBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.databinding.ItemColorPanelBinding;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.SecondBaseFragment;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.adapter.SimpleBaseBindingAdapter;
import com.ym.yun.screenrecorder.recording.videoeditor.view.image.PaintModeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AdConfig;
import unnamed.AdManager;
import unnamed.BitmapTarget;
import unnamed.BitmapUtils;
import unnamed.BrushTouchDetector;
import unnamed.DoodleItem;
import unnamed.DoodleListener;
import unnamed.DoodleTouchDetector;
import unnamed.FragmentLayoutConfig;
import unnamed.ImageLoader;
import unnamed.ImageTransition;
import unnamed.MediaDirections;
import unnamed.PenColor;
import unnamed.ScreenUtils;
import unnamed.StorageUtils;
import unnamed.ToastUtils;
import unnamed.ImageEditFragmentArgs;

public class ImageEditFragment extends SecondBaseFragment {

    private static final String TAG = ImageEditFragment.class.getSimpleName();

    private ImageEditViewModel viewModel;
    private ImageEditFragmentBinding binding;

    // Doodle Mode (DoodleView)
    private DoodleView doodleView;

    // Stroke width popup
    private PopupWindow strokePopup;
    /**
     * Content of strokePopup; it is measured by hand before use because it is inflated without a
     * parent, and its height places the popup above the paint panel.
     */
    private View strokePopupView;
    /**
     * Holds the current stroke colour and width; these are the values updatePaint pushes to the
     * doodle view, and its measured height sets the stroke SeekBar's maximum.
     */
    public PaintModeView paintModeView;

    /**
     * Built in createDataBindingConfig, because the returned config already needs it; resetEditor
     * moves its highlight back to the default position.
     */
    private ColorPanelAdapter colorAdapter;

    private String imagePath;
    /**
     * Set true only in the doodle view's onReady and set false when loading fails; saveAndExit
     * refuses to save while it is false.
     */
    private boolean imageLoaded = false;
    /**
     * Latest doodle result, recorded by onSaved; crop and save use it before asking doodleView for
     * a bitmap, and it is recycled when the view is destroyed.
     */
    private Bitmap bitmap;

    public static ImageEditFragment newInstance() {
        return new ImageEditFragment();
    }

    @Override
    public void initViewModel() {
        viewModel = getFragmentScopeViewModel(ImageEditViewModel.class);
    }

    @Override
    public FragmentLayoutConfig createDataBindingConfig() {
        colorAdapter = new ColorPanelAdapter(activity);
        return new FragmentLayoutConfig(R.layout.image_edit_fragment, viewModel)
                .addBindingParam(2, new EditorCallbacks())
                .addBindingParam(3, new CropCallbacks())
                .addBindingParam(7, new DoodleCallbacks())
                .addBindingParam(1, colorAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycling and nulling both fields makes later null checks skip their work instead of
        // using a recycled bitmap or a detached view.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (doodleView != null) {
            doodleView.clear();
            doodleView = null;
        }
    }

    //region Fragment生命周期方法
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // fromBundle throws IllegalArgumentException when imagePath is missing or null, so a bad
        // navigation call fails here.
        imagePath = ImageEditFragmentArgs.fromBundle(requireArguments()).getImagePath();
        binding = (ImageEditFragmentBinding) getBinding();

        AdManager.getInstance().preload(activity, AdManager.IMAGE_EDIT_PAGE);
        // Must run before setupStrokeSeekBar, which reads strokePopupView and paintModeView
        // created here.
        initStrokePopup();
        setupStrokeSeekBar();

        // The target is sized to the screen width and height; the doodle view is created only in
        // onResourceReady, so until then doodleView stays null.
        ImageLoader.with(this)
                .asBitmap()
                .load(imagePath)
                .into(new BitmapTarget<Bitmap>(ScreenUtils.getScreenWidth(activity), ScreenUtils.getScreenHeight(activity)) {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable ImageTransition<? super Bitmap> transition) {
                        initDoodleView(resource);
                        // Runs after initDoodleView so that the red, 14dp pen reaches the newly
                        // created view.
                        resetPaintState();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ToastUtils.show(activity, "无效图片，请重新选择图片");
                        // Keeps saving blocked; saveAndExit shows the same toast.
                        imageLoaded = false;
                    }
                });
    }

    private void initStrokePopup() {
        strokePopupView = LayoutInflater.from(activity).inflate(R.layout.view_set_stoke_width, null);
        paintModeView = strokePopupView.findViewById(R.id.paint_view);
        strokePopup = new PopupWindow(strokePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        strokePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    // region 数据绑定，创建View
    private void initDoodleView(Bitmap bitmap) {
        // A null bitmap, for example from a failed decode or crop, leaves the current doodle view
        // in place.
        if (bitmap == null) {
            return;
        }
        // 已有记录的图片时，改为记录新传入的图片
        if (this.bitmap != null) {
            this.bitmap = bitmap;
        }
        // A new view is built on every call; the listener writes the fragment's bitmap field and
        // imageLoaded flag.
        doodleView = new DoodleView(activity, bitmap, new DoodleListener() {
            @Override
            public void onSaved(DoodleItem item, Bitmap doodleBitmap, Runnable callback) {
                // 涂鸦保存后记录结果图片，供保存时使用
                ImageEditFragment.this.bitmap = doodleBitmap;
            }

            @Override
            public void onReady(DoodleItem item) {
                imageLoaded = true;
                item.setColor(new PenColor(Color.RED));
                // The same red, 14dp start values that resetPaintState applies to paintModeView.
                item.setSize(ScreenUtils.dpToPx(ImageEditFragment.this.activity, 14.0F));
            }
        });
        // Emptying the container first keeps exactly one doodle view on screen after a crop or
        // restore.
        binding.doodleContainer.removeAllViews();
        binding.doodleContainer.addView(doodleView);
    }


    private void setupStrokeSeekBar() {
        // measure(0, 0) passes UNSPECIFIED specs, so the popup content reports its natural size
        // and paintModeView gets a measured height.
        if (strokePopupView.getMeasuredHeight() == 0) {
            //通知view测量自身的宽和高
            strokePopupView.measure(0, 0);
        }
        // The SeekBar range is 0 up to the preview's height in pixels; with a 120 px preview,
        // widths from 0 to 120 can be picked.
        binding.paintPanel.strokeSeekBar.setMax(paintModeView.getMeasuredHeight());
        // The float width is truncated to an int for the progress.
        binding.paintPanel.strokeSeekBar.setProgress((int) paintModeView.getStokeWidth());
        binding.paintPanel.strokeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires when setProgress is called from code, as resetEditor does, so the
                // doodle view follows those resets too.
                paintModeView.setPaintStrokeWidth(progress);
                updatePaint();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The width preview popup is visible only while the thumb is being dragged.
                showStrokePopup();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dismissStrokePopup();
            }
        });
    }
    //endregion

    //region 点击事件
    public void setPaintColor(int color) {
        // Called from a colour panel click; the preview is updated first, and updatePaint then
        // copies it to the doodle view.
        paintModeView.setPaintStrokeColor(color);
        updatePaint();
    }

    @Override
    public void onBackPressed() {
        // The LiveData may hold no value yet; null counts as not edited and goes straight back.
        Boolean needSave = viewModel.isEdited.getValue();
        if (needSave != null && needSave) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }
    //endregion

    //region 菜单弹框的显示和隐藏
    public void dismissStrokePopup() {
        if (strokePopup != null && strokePopup.isShowing()) {
            strokePopup.dismiss();
        }
    }

    private void showStrokePopup() {
        if (strokePopup != null && !strokePopup.isShowing()) {
            // Measuring first means the height used below is known before the popup has ever been
            // shown.
            if (strokePopupView.getMeasuredHeight() == 0) {
                //通知view测量自身的宽和高
                strokePopupView.measure(0, 0);
            }
            int[] position = new int[2];
            binding.paintPanel.panelContent.getLocationOnScreen(position);
            // The y offset is the panel's top minus the popup's height, so the popup sits just
            // above it: a panel at 1600 px with a 200 px popup gives y = 1400.
            strokePopup.showAtLocation(binding.paintPanel.panelContent, Gravity.NO_GRAVITY, 0, position[1] - strokePopupView.getMeasuredHeight());
        }
    }
    //endregion

    //region 保存图片
    public static File getScreenshotDir() {
        // 外部存储公共目录，用于存放截图文件
        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ScreenRecord";
        // The ScreenRecord path goes through StorageUtils.ensureDir, but the Screenshots child is
        // only described here; saveBitmap creates it when missing.
        return new File(StorageUtils.ensureDir(folderPath), "Screenshots");
    }

    //endregion

    // region 弹窗显示,绑定回调
    private void showExitDialog() {
        // Any exception while building or showing the dialog is logged instead of thrown.
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(" ")
                    .setMessage(R.string.dialog_text_exit_not_save)
                    .setPositiveButton(R.string.dialog_text_exit, (DialogInterface dialog, int which) -> nav().navigateUp())
                    .setNegativeButton(R.string.dialog_text_cancel, (DialogInterface dialog, int which) -> {
                    }).show();
        } catch (Exception e) {
            BuglyLog.e(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    private void resetEditor() {
        // Returns the pen to red at 14dp, removes the touch detector so touches no longer draw,
        // syncs the SeekBar, and highlights the default colour.
        resetPaintState();
        if (doodleView != null) {
            doodleView.setDefaultTouchDetector(null);
        }
        binding.paintPanel.strokeSeekBar.setProgress((int) paintModeView.getStokeWidth());
        // Position 2 matches the field's initial value, so the highlight goes back to the starting
        // item.
        colorAdapter.selectedIndex = 2;
        colorAdapter.notifyDataSetChanged();
    }

    private void clearDoodle() {
        if (doodleView != null) {
            doodleView.clear();
        }
    }

    private void resetCrop() {
        // Puts the ratio choice in the ViewModel and the crop view's aspect ratio back to free.
        viewModel.resetCropRatio();
        binding.cropImageView.f();
        binding.cropImageView.setFixedAspectRatio(false);
    }

    private void updatePaint() {
        // Without a doodle view this does nothing; the values stay in paintModeView and are
        // applied by the resetPaintState that follows loading.
        if (doodleView != null) {
            int color = paintModeView.getStokeColor();
            float width = paintModeView.getStokeWidth();
            doodleView.setColor(new PenColor(color));
            doodleView.setSize(width);
        }
    }

    private void resetPaintState() {
        paintModeView.setPaintStrokeColor(Color.RED);
        paintModeView.setPaintStrokeWidth(ScreenUtils.dpToPx(activity, 14.0F));
        updatePaint();
    }

    private void scanImageFile(String path) {
        // The state updates use postValue, and navigation is handed to the main-thread executor,
        // because this callback may run off the main thread.
        MediaScannerConnection.scanFile(activity, new String[]{path}, new String[]{"image/png"}, (scannedPath, scannedUri) -> {
            getSharedViewModel().mediaUpdated.postValue(true);
            viewModel.resetState();
            viewModel.isSaving.postValue(false);
            try {
                ((App) activity.getApplication()).getAppExecutors().mainThread().execute(() -> nav().navigate(MediaDirections.toMediaPreview(new String[]{scannedPath}, "")));
            } catch (Exception e) {
                // A navigation failure is logged, and the saving state has already been cleared
                // above.
                BuglyLog.e(TAG, e.getMessage());
                e.printStackTrace();
            }
        });
    }

    private void saveBitmap(Bitmap bitmap) {
        // Runs on the disk IO executor started by saveAndExit.
        File screenshotsDir = getScreenshotDir();
        // If the folder cannot be created, nothing is saved and scanImageFile is never called. In
        // that case isSaving is set back to false.
        if (!screenshotsDir.exists() && !screenshotsDir.mkdirs()) {
            viewModel.isSaving.postValue(false);
            return;
        }

        // Names use a timestamp to the second, so two saves in the same second share a file name.
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "_edited.png";
        File imageFile = new File(screenshotsDir, imageName);

        BitmapUtils.saveToFile(bitmap, imageFile.getPath());
        // The scan makes the new file visible in the media store, and its callback finishes the
        // save flow.
        scanImageFile(imageFile.getPath());
    }
    // endregion

    // region 内部类
    public class EditorCallbacks {

        public void goBack() {
            // Goes through onBackPressed so unsaved edits still trigger the exit dialog.
            ImageEditFragment.this.onBackPressed();
        }

        public void initTouchDetector() {
            // Drawing turns on only here: a brush detector wrapped in a DoodleTouchDetector;
            // resetEditor removes it again by passing null.
            viewModel.enterDoodleMode();
            if (doodleView != null) {
                BrushTouchDetector defaultTouchDetector = new BrushTouchDetector(doodleView, null);
                DoodleTouchDetector touchDetector = new DoodleTouchDetector(activity, defaultTouchDetector);
                doodleView.setDefaultTouchDetector(touchDetector);
            }
        }

        // 重置功能，一键重置
        public void restoreOriginal() {
            // Clears drawing and crop state, then re-decodes the file at imagePath; if decoding
            // returns null, initDoodleView keeps the current view.
            clearDoodle();
            resetCrop();
            initDoodleView(BitmapUtils.decodeFile(imagePath));
            viewModel.resetState();
        }

        // 进入裁剪模式时，为裁剪视图设置图片和裁剪框
        public void initCropRect() {
            viewModel.enterCropMode();
            // 优先使用已记录的 Bitmap，否则取涂鸦视图的图片
            if (ImageEditFragment.this.bitmap != null) {
                binding.cropImageView.setImageBitmap(bitmap);
            } else if (doodleView != null) {
                binding.cropImageView.setImageBitmap(doodleView.getBitmap());
            }

            // 确保裁剪框与图片尺寸同步
            if (doodleView != null) {
                // The listener removes itself on the first layout pass, so the crop rectangle is
                // set once and covers the whole bitmap, e.g. Rect(0, 0, 1080, 1920) for a
                // 1080×1920 image.
                doodleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        doodleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Bitmap displayedBitmap = doodleView.getBitmap();
                        int width = displayedBitmap.getWidth();
                        int height = displayedBitmap.getHeight();
                        binding.cropImageView.setCropRect(new Rect(0, 0, width, height));
                    }
                });
            }
        }

        public void saveAndExit() {
            // The ads for crop and doodle are shown before the loaded-image check, so they appear
            // even when the save is then refused.
            if (viewModel.isCropped) {
                AdManager.getInstance().show(activity, AdConfig.Placement.CROP);
            }
            if (viewModel.isDoodled) {
                AdManager.getInstance().show(activity, AdConfig.Placement.DOODLE);
            }
            if (!imageLoaded) {
                ToastUtils.show(activity, "无效图片，请重新选择图片");
                return;
            }
            // Cleared again by saveBitmap when the folder cannot be made, or by the scan callback
            // after the file is written.
            viewModel.isSaving.postValue(true);
            ((App) activity.getApplication()).getAppExecutors().diskIO().execute(() -> {
                // Prefers the result recorded by onSaved; otherwise the doodle view's own bitmap
                // is saved.
                if (bitmap != null) {
                    saveBitmap(bitmap);
                } else if (doodleView != null) {
                    saveBitmap(doodleView.getDoodleBitmap());
                }
            });
        }
    }

    public class CropCallbacks {
        public void startCrop() {
            // Leaves crop mode without applying anything, and marks the image as not cropped.
            resetCrop();
            viewModel.exitCropMode();
            viewModel.setCropped(false);
        }

        public void setCropFree() {
            viewModel.selectRatioFree();
            // Unlocks the crop frame so any shape can be chosen.
            binding.cropImageView.setFixedAspectRatio(false);
        }

        public void setCropRatio43() {
            viewModel.selectRatio4To3();
            binding.cropImageView.F(4, 3);
        }

        public void setCropRatio45() {
            viewModel.selectRatio4To5();
            binding.cropImageView.F(4, 5);
        }

        public void setCropRatio916() {
            viewModel.selectRatio9To16();
            binding.cropImageView.F(9, 16);
        }

        public void setCropRatio11() {
            viewModel.selectRatio1To1();
            binding.cropImageView.F(1, 1);
        }

        public void setCropRatio21() {
            viewModel.selectRatio2To1();
            binding.cropImageView.F(2, 1);
        }

        public void confirmCrop() {
            // If this returns null, initDoodleView keeps the existing view, while the crop state
            // below is still reset and marked as cropped.
            Bitmap cropped = binding.cropImageView.getCroppedImage();

            // 用裁剪后的图片重新创建涂鸦视图
            initDoodleView(cropped);
            resetCrop();
            viewModel.setCropped(true);
            viewModel.exitCropMode();
        }
    }

    public class DoodleCallbacks {

        public void undo() {
            if (doodleView != null) {
                doodleView.h();
            }
        }

        public void resetAll() {
            // Drops the doodled flag, leaves doodle mode, clears the drawing and returns pen,
            // SeekBar and colour highlight to their defaults.
            viewModel.setDoodled(false);
            viewModel.exitDoodleMode();
            clearDoodle();
            resetEditor();
        }

        public void clearAll() {
            if (doodleView != null) {
                // The doodled flag is set only when the view holds at least one item; with zero
                // items it stays as it was, but doodle mode is left either way.
                if (doodleView.getItemCount() > 0) {
                    doodleView.f();
                    viewModel.setDoodled(true);
                }
            }
            viewModel.exitDoodleMode();
            resetEditor();
        }
    }

    public class ColorPanelAdapter extends SimpleBaseBindingAdapter<ColorBean, ItemColorPanelBinding> {

        /**
         * Adapter position of the highlighted swatch; items at any other position show their
         * overlay as INVISIBLE.
         */
        public int selectedIndex = 2;

        public ColorPanelAdapter(@NonNull Context context) {
            super(context, R.layout.item_color_panel);
        }

        @Override
        public void bindItem(ItemColorPanelBinding binding, ColorBean item, RecyclerView.ViewHolder holder) {
            binding.colorPanelView.setBackgroundResource(item.drawableId);

            // 记录绑定时的位置，供点击回调使用
            final int currentPosition = holder.getAdapterPosition();

            if (currentPosition == selectedIndex) {
                binding.colorPanelViewTran.setVisibility(View.VISIBLE);
            } else {
                binding.colorPanelViewTran.setVisibility(View.INVISIBLE);
            }

            binding.rootLayout.setOnClickListener(v -> {
                selectedIndex = currentPosition;
                // Rebinds every item so that only the newly chosen one shows the overlay.
                notifyDataSetChanged();
                // Color.parseColor throws IllegalArgumentException if colorDes is not a colour
                // string it can read.
                setPaintColor(Color.parseColor(item.colorDes));
            });
        }
    }
    // endregion
}
