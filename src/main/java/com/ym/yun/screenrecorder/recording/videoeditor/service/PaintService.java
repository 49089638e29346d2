/*
 * Shows a full-screen overlay for drawing over the screen. A DoodleView backed by a blank
 * screen-sized bitmap does the drawing, with a color palette, a stroke-width slider, an eraser
 * toggle and buttons for capture, back and close. onCreate adds the overlay window, builds the
 * palette, creates the doodle view before the width popup, because the popup's defaults push color
 * and size into the doodle view, then sets up the slider and listeners. Color, slider and popup
 * changes all go through paintModeView, which holds the current stroke color and width, and
 * applyDoodleStyle copies them to the doodle view. The service stops when the close button is
 * pressed or when the shared closePaint value becomes true.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.service;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.hzw.doodle.DoodleView;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.bean.ColorBean;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseService;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.MediaProjectionActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.view.image.PaintModeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.AdPlacement;
import unnamed.BrushTouchDetector;
import unnamed.DoodleItem;
import unnamed.DoodleListener;
import unnamed.DoodleTouchDetector;
import unnamed.EraserTouchDetector;
import unnamed.LayoutParamsFactory;
import unnamed.PenColor;
import unnamed.PenType;
import unnamed.PermissionHelper;
import unnamed.ScreenUtils;
import unnamed.ShapeType;
import unnamed.ToastUtils;

//涂鸦页
public class PaintService extends BaseService {

    /**
     * Holds the overlay window. It is needed again in onDestroy to remove rootView.
     */
    public WindowManager windowManager;
    public View rootView;//view
    public ConstraintLayout paintLayout;
    public CardView cardPaint;
    public FrameLayout paintContainer;
    public SeekBar seekBar;
    public PaintModeView paintModeView;
    public DoodleView doodleView;
    public ImageButton eraserButton;//橡皮
    public ImageButton captureButton;//截屏
    public ImageButton backButton;//返回
    public ImageButton plateButton;//画板
    public ImageButton closeButton;//退出
    public ImageButton editorCloseButton;//隐藏编辑页

    /**
     * Toggled by the eraser button. It decides whether the next tap switches to the eraser or back
     * to the brush.
     */
    public boolean erasing;//是否是橡皮
    /**
     * A blank bitmap the size of the screen that the doodle view draws on, recycled in onDestroy.
     * At 1080×2340 with ARGB_8888 it takes 1080×2340×4 = 10,108,800 bytes.
     */
    public Bitmap screenshot;//涂鸦图层
    /**
     * A popup shown above the toolbar while the width slider is dragged. Its content holds
     * paintModeView.
     */
    public PopupWindow widthPopup;//视图
    public View widthPopupView;//视图
    /**
     * Filled by initColors and handed to the palette adapter. Its order must match
     * ColorAdapter.selectedPosition.
     */
    public List<ColorBean> colors = new ArrayList<>();
    /**
     * Kept in a field so onDestroy can unregister it from closePaint.
     */
    public Observer<Boolean> observer;

    @Override
    public void onCreate() {
        super.onCreate();
        rootView = View.inflate(this, R.layout.layout_paint, null);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (windowManager != null) {
            // The overlay parameters come from the factory and are then widened to fill the
            // screen.
            WindowManager.LayoutParams params = LayoutParamsFactory.createOverlayParams();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.addView(rootView, params);
        }
        paintLayout = rootView.findViewById(R.id.include_paint);
        cardPaint = rootView.findViewById(R.id.card_paint);
        paintContainer = rootView.findViewById(R.id.paint_contain);
        seekBar = rootView.findViewById(R.id.seek_bar);
        eraserButton = rootView.findViewById(R.id.iv_eraser);
        captureButton = rootView.findViewById(R.id.iv_capture);
        backButton = rootView.findViewById(R.id.iv_back);
        closeButton = rootView.findViewById(R.id.iv_close);
        editorCloseButton = rootView.findViewById(R.id.ib_editor_close);
        plateButton = rootView.findViewById(R.id.iv_paint_plate);
        // The adapter gets the list after initColors fills it. submitList diffs it against the
        // adapter's current list using ColorBean.DiffCallback.
        RecyclerView colorPlate = rootView.findViewById(R.id.recycler_view);
        ColorAdapter colorAdapter = new ColorAdapter(new ColorBean.DiffCallback());
        colorPlate.setAdapter(colorAdapter);
        initColors();
        colorAdapter.submitList(colors);
        //================doodle================================//
        screenshot = Bitmap.createBitmap(ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this), Bitmap.Config.ARGB_8888);
        // The doodle view must exist before initWidthPopup, whose initPaintDefaults pushes the
        // default color and width into it through applyDoodleStyle.
        initDoodleView(screenshot);
        //================doodle end================================//
        initWidthPopup();
        // This runs after initWidthPopup because it reads paintModeView and widthPopupView, which
        // that method creates.
        setupSeekBar();//设置笔触粗细
        bindListeners();
        // Posts false to say the paint screen is open; the close button posts true.
        getAppState().paintClosed.postValue(false);
        observer = aBoolean -> {
            if (aBoolean) {
                stopSelf();
            }
        };
        // The service is the lifecycle owner for this observation. A true value from elsewhere
        // stops the service, and onDestroy removes the observer.
        getAppState().closePaint.observe(PaintService.this, observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The drawing layer is recycled first, then the doodle view is cleared, the close observer
        // removed and the overlay taken off the window.
        if (screenshot != null) {
            screenshot.recycle();
            screenshot = null;
        }

        if(doodleView != null) {
            doodleView.clear();
            doodleView = null;
        }

        if (observer != null) {
            getAppState().closePaint.removeObserver(observer);
        }
        windowManager.removeView(rootView);
        windowManager = null;
    }

    /**
     * Asks for audio recording and storage write permissions. If they are granted, it launches
     * MediaProjectionActivity with a countdown; if they are refused, it shows a toast.
     */
    private void requestCapturePermission() {
        PermissionHelper.requestPermissions(this,
                permissions -> MediaProjectionActivity.launchWithCountdown(PaintService.this, true),
                permissions -> ToastUtils.show(this, getString(R.string.add_permission)),
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void initWidthPopup() {
        widthPopupView = View.inflate(this, R.layout.view_set_stoke_width, null);
        paintModeView = widthPopupView.findViewById(R.id.paint_view);
        // Full width, with height from the content, so the popup's height comes from measuring the
        // layout.
        widthPopup = new PopupWindow(widthPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Giving the popup a background drawable lets it be dismissed by touching outside it.
        widthPopup.setBackgroundDrawable(new BitmapDrawable());
        initPaintDefaults();
    }

    /**
     * Clears the list first so calling this again does not duplicate entries, then adds exactly 8
     * entries. Index 7 falls to the final else. Color.parseColor accepts both forms used here:
     * "#RRGGBB", as in "#000000", and "#AARRGGBB", as in "#ffffffff".
     */
    private void initColors() {
        colors.clear();
        for (int i = 0; i < 8; i++) {
            ColorBean colorBean = new ColorBean();
            if (i == 0) {
                colorBean.drawableId = R.drawable.shape_circle_white;
                colorBean.colorDes = "#ffffffff";
            } else if (i == 1) {
                colorBean.drawableId = R.drawable.shape_circle_black;
                colorBean.colorDes = "#000000";
            } else if (i == 2) {
                colorBean.drawableId = R.drawable.shape_circle_red;
                colorBean.colorDes = "#F44338";
            } else if (i == 3) {
                colorBean.drawableId = R.drawable.shape_circle_yellow;
                colorBean.colorDes = "#FBAA25";
            } else if (i == 4) {
                colorBean.drawableId = R.drawable.shape_circle_green;
                colorBean.colorDes = "#19DC18";
            } else if (i == 5) {
                colorBean.drawableId = R.drawable.shape_circle_blue;
                colorBean.colorDes = "#1F95F7";
            } else if (i == 6) {
                colorBean.drawableId = R.drawable.shape_circle_purple;
                colorBean.colorDes = "#822AF2";
            } else {
                colorBean.drawableId = R.drawable.shape_circle_magenta;
                colorBean.colorDes = "#FE1894";
            }
            colors.add(colorBean);
        }
    }

    /**
     * The starting pen is Color.RED at 14dp, the same as the values the doodle view's onReady
     * callback applies to its item.
     */
    private void initPaintDefaults() {
        paintModeView.setPaintStrokeColor(Color.RED);
        paintModeView.setPaintStrokeWidth(ScreenUtils.dp2px(this, 14.0F));
        applyDoodleStyle();
    }

    /**
     * Called by the palette adapter with the parsed color. The width is kept, and both values are
     * pushed to the doodle view again.
     */
    public void setPaintColor(int color) {
        paintModeView.setPaintStrokeColor(color);
        applyDoodleStyle();
    }

    /**
     * paintModeView holds the current stroke color and width; this copies both to the doodle view.
     * It is skipped while doodleView is null, before it is created or after onDestroy.
     */
    private void applyDoodleStyle() {
        if (doodleView != null) {
            doodleView.setColor(new PenColor(paintModeView.getStokeColor()));
            doodleView.setSize(paintModeView.getStokeWidth());
        }
    }

    private void bindListeners() {
        captureButton.setOnClickListener(v -> {
            AdManager.getInstance().logEvent(this, AdPlacement.EventType.CAPTURE);
            requestCapturePermission();
        });
        // The plate button and the editor close button swap between the full paint panel and the
        // small card; each hides one and shows the other.
        plateButton.setOnClickListener(v -> {
            if (paintLayout.getVisibility() != View.VISIBLE) {
                cardPaint.setVisibility(View.GONE);
                paintLayout.setVisibility(View.VISIBLE);
            }
        });
        // Each tap flips between eraser and brush. Eraser mode keeps the current size, draws
        // freehand and installs an eraser touch detector; brush mode installs a fresh brush
        // detector as the default.
        eraserButton.setOnClickListener(v -> {
            if (!erasing) {
                erasing = true;
                eraserButton.setSelected(true);
                if (doodleView != null) {
                    doodleView.setPen(PenType.ERASER);
                    doodleView.setSize(doodleView.getSize());
                    doodleView.setShape(ShapeType.HAND_WRITE);
                    EraserTouchDetector eraserTouchDetector = new EraserTouchDetector(doodleView, null);
                    DoodleTouchDetector doodleTouchDetector = new DoodleTouchDetector(PaintService.this, eraserTouchDetector);
                    doodleView.D(PenType.ERASER, doodleTouchDetector);
                }
            } else {
                erasing = false;
                eraserButton.setSelected(false);
                if (doodleView != null) {
                    doodleView.setPen(PenType.BRUSH);
                    BrushTouchDetector brushTouchDetector = new BrushTouchDetector(doodleView, null);
                    DoodleTouchDetector doodleTouchDetector = new DoodleTouchDetector(PaintService.this, brushTouchDetector);
                    doodleView.setDefaultTouchDetector(doodleTouchDetector);
                }
            }
        });
        backButton.setOnClickListener(v -> doodleView.h());
        closeButton.setOnClickListener(v -> {
            // Posts true before stopping so observers of paintClosed learn the overlay closed.
            // onDestroy does the teardown.
            getAppState().paintClosed.postValue(true);
            stopSelf();
        });
        editorCloseButton.setOnClickListener(v -> {
            paintLayout.setVisibility(View.GONE);
            cardPaint.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Measures the popup content with unspecified specs if it has not been measured yet, so
     * paintModeView has a height. That height becomes the slider maximum, so the stroke width
     * cannot go above it. The starting progress is the current width truncated to int, for example
     * 14dp on a density-3 screen gives 42.
     */
    private void setupSeekBar() {
        if (widthPopupView.getMeasuredHeight() == 0) {
            widthPopupView.measure(0, 0);
        }
        seekBar.setMax(paintModeView.getMeasuredHeight());
        seekBar.setSecondaryProgress(paintModeView.getMeasuredHeight());
        seekBar.setProgress((int) paintModeView.getStokeWidth());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                paintModeView.setPaintStrokeWidth(progress);
                applyDoodleStyle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                showPopupAboveToolbar();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dismissWidthPopup();
            }
        });
    }

    private void initDoodleView(@NonNull Bitmap bitmap) {
        // Passing true together with the blank bitmap creates the drawing surface. onReady sets
        // the same red color and 14dp size as initPaintDefaults.
        doodleView = new DoodleView(PaintService.this, bitmap, true, new DoodleListener() {
            @Override
            public void onReady(DoodleItem item) {
                item.setColor(new PenColor(Color.RED));
                item.setSize(ScreenUtils.dp2px(PaintService.this, 14.0F));
            }

            @Override
            public void onSaved(DoodleItem item, Bitmap newBitmap, final Runnable callback) {

            }
        });
        // The brush detector is the default, so a new view starts in brush mode, which matches
        // erasing being false.
        BrushTouchDetector brushTouchDetector = new BrushTouchDetector(doodleView, null);
        DoodleTouchDetector doodleTouchDetector = new DoodleTouchDetector(PaintService.this, brushTouchDetector);
        doodleView.setDefaultTouchDetector(doodleTouchDetector);
        // The container is emptied first so it only ever holds this one doodle view.
        paintContainer.removeAllViews();
        paintContainer.addView(doodleView);
    }

    /**
     * Places the popup so its bottom edge meets the top of the paint toolbar: y = toolbar top on
     * screen − popup height. For example, a toolbar at y = 1800 and a popup 300 px tall gives y =
     * 1500. It does nothing if the popup is already showing.
     */
    private void showPopupAboveToolbar() {
        if (widthPopup != null && !widthPopup.isShowing()) {
            if (widthPopupView.getMeasuredHeight() == 0) {
                widthPopupView.measure(0, 0);
            }
            int[] result = new int[2];
            paintLayout.getLocationOnScreen(result);
            widthPopup.showAtLocation(paintLayout, Gravity.NO_GRAVITY, 0, result[1] - widthPopupView.getMeasuredHeight());
        }
    }

    public void dismissWidthPopup() {
        if (widthPopup != null && widthPopup.isShowing()) {
            widthPopup.dismiss();
        }
    }

    //*********静态内部类ViewHolder***************************//
    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout container;//点击容器
        public ImageView transparentView;
        public ImageView colorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            container = (ConstraintLayout) itemView;
            transparentView = itemView.findViewById(R.id.color_panel_view_tran);
            colorView = itemView.findViewById(R.id.color_panel_view);
        }
    }
    //*********静态内部类ViewHolder结束***************************//

    //*********内部适配器******************************//
    public class ColorAdapter extends ListAdapter<ColorBean, ColorViewHolder> {
        /**
         * Starts at index 2, the entry drawn with shape_circle_red. The starting pen color is
         * Color.RED from initPaintDefaults, not the parsed colorDes of that entry.
         */
        public int selectedPosition = 2;

        public ColorAdapter(@NonNull DiffUtil.ItemCallback<ColorBean> diffCallback) {
            super(diffCallback);
        }

        @Override
        public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
            ColorBean colorBean = getItem(position);
            holder.colorView.setBackgroundResource(colorBean.drawableId);
            // The position is captured when the item is bound and used by the click lambda.
            // notifyDataSetChanged rebinds every item, so each captured position is refreshed
            // after a selection.
            final int curPosition = holder.getAdapterPosition();
            if (curPosition == selectedPosition) {
                holder.transparentView.setVisibility(View.VISIBLE);
            } else {
                holder.transparentView.setVisibility(View.INVISIBLE);
            }
            // A tap moves the selection and redraws every item so the old marker disappears, then
            // sets the pen to the tapped entry's color. For example, tapping index 5 parses
            // "#1F95F7".
            holder.container.setOnClickListener(v -> {
                selectedPosition = curPosition;
                notifyDataSetChanged();
                setPaintColor(Color.parseColor(colorBean.colorDes));
            });
        }

        @NonNull
        @Override
        public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ColorViewHolder(LayoutInflater.from(PaintService.this).inflate(R.layout.item_color_panel, parent, false));
        }
    }
    //*********内部适配器结束******************************//
}
