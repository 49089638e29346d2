/*
 * Runs a full-screen drawing overlay as a service: onCreate adds a layout covering the screen and
 * a separate PaintLayoutView toolbar to the WindowManager, then hosts a DoodleView over a
 * screen-sized bitmap inside the paint container. The brush colour and width live in
 * PaintModeView, the preview inside the stroke-width popup. applyStrokeToDoodle copies them into
 * the DoodleView whenever the colour list or seek bar changes them, and PaintSettings keeps the
 * chosen colour position and size between sessions. The toolbar switches between the colour/size
 * panel and the card, and also drives the eraser, undo, capture and close. Closing posts
 * paintClosed=true on the record view model, and a true value on closePaint from that model also
 * stops the service. onDestroy releases the bitmap and the doodle and detaches both windows.
 */
package com.galvonor.screenrecorder.service;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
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

import com.pridelor.libbase.hzw.doodle.DoodleEraserGestureListener;
import com.pridelor.libbase.hzw.doodle.DoodleOnTouchGestureListener;
import com.pridelor.libbase.hzw.doodle.DoodlePen;
import com.pridelor.libbase.hzw.doodle.DoodleShape;
import com.pridelor.libbase.hzw.doodle.core.IDoodle;
import com.pridelor.libbase.hzw.doodle.DoodleTouchDetector;
import com.pridelor.libbase.hzw.doodle.IDoodleListener;
import com.pridelor.libbase.hzw.doodle.DoodleView;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.bean.ColorBean;
import com.galvonor.screenrecorder.ui.dialog.MediaProjectionActivity;
import com.galvonor.screenrecorder.view.PaintLayoutView;
import com.galvonor.screenrecorder.view.image.PaintModeView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdConfigManager;
import unnamed.AdSlots;
import unnamed.BaseService;
import unnamed.PaintSettings;
import com.pridelor.libbase.utils.PermissionUtils;
import unnamed.WindowUtils;

public class PaintService extends BaseService {

    private static final String TAG = PaintService.class.getSimpleName();
    private WindowManager mWindowManager;
    private View mRootView;
    private SeekBar mSeekBar;
    private ImageButton mIvCapture;
    private ConstraintLayout mIncludePaint;
    private ImageButton mIvClose;
    private ImageButton mIvBack;
    private ImageButton mIbEditorClose;
    private ImageButton mIvPaintPlate;
    private ImageButton mIvEraser;
    private FrameLayout mpaintContain;
    private DoodleView mDoodleView;
    /**
     * Source of the current stroke colour and width; applyStrokeToDoodle reads from here, so
     * colour and size changes must go through this view first.
     */
    public PaintModeView mPaintModeView;
    public View mSetStokeWidthView;
    private Bitmap mScreenBitmap;
    public PopupWindow mPopupWindow;
    /**
     * 8dp converted to pixels in onCreate, used whenever the stored paint size is negative.
     */
    private float mDefaultSize;
    /**
     * Tracks which pen toggleEraser last applied; the eraser button's selected state mirrors it.
     */
    private boolean mIsEraser;
    private Observer<Boolean> mRecordStateObserver;
    private PaintLayoutView mCloseWindowView;
    private CardView mCardPaint;
    /**
     * Eight fixed palette entries; an index into this list is what PaintSettings stores as the
     * colour position and what the adapter uses as its selection.
     */
    private final List<ColorBean> mColorsList = new ArrayList<>();

    /**
     * Capture needs both audio and storage permissions; when either is missing they are requested
     * and the callbacks either start capture or show a toast, otherwise capture starts at once.
     */
    private void checkPermissions() {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.request(this,
                    this::onPermissionGranted,
                    this::onPermissionDenied,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            MediaProjectionActivity.launchForCapture(this, true);
        }

    }

    private void onCaptureClick(View ignored) {
        // The capture ad slot fires on every click, before the permission check, whether or not
        // capture then goes ahead.
        AdConfigManager.getInstance().trigger(this, AdSlots.Capture.SLOT);
        checkPermissions();
    }

    /**
     * Must run after setupDoodleView so that applyStrokeToDoodle reaches the doodle, and before
     * initSeekBar, which reads mPaintModeView.
     */
    private void initPopupWindow() {
        mSetStokeWidthView = View.inflate(this, R.layout.view_set_stoke_width, null);
        mPaintModeView = mSetStokeWidthView.findViewById(R.id.paint_view);
        mPopupWindow = new PopupWindow(mSetStokeWidthView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        initPaintStroke();
        // The stored colour replaces the red set in initPaintStroke only when the index is inside
        // the list: position 3 gives "#FBAA25", while 8 or more keeps red.
        int colorPosition = PaintSettings.getInstance().getColorPosition();
        if (mColorsList.size() > colorPosition) {
            setPaintColor(Color.parseColor(mColorsList.get(colorPosition).colorDes));
        }
    }

    /**
     * Order matters because stored positions index into it: 0 is white through 7 magenta. Clearing
     * first keeps a second call from doubling the list.
     */
    private void initColorList() {
        mColorsList.clear();
        for (int i = 0; i < 8; i++) {
            ColorBean colorPanelsBean = new ColorBean();
            if (i == 0) {
                colorPanelsBean.drawableId = R.drawable.shape_circle_white;
                colorPanelsBean.colorDes = "#ffffffff";
            } else if (i == 1) {
                colorPanelsBean.drawableId = R.drawable.shape_circle_black;
                colorPanelsBean.colorDes = "#000000";
            } else if (i == 2) {
                colorPanelsBean.drawableId = R.drawable.shape_circle_red;
                colorPanelsBean.colorDes = "#F44338";
            } else if (i == 3) {
                colorPanelsBean.drawableId = R.drawable.shape_circle_yellow;
                colorPanelsBean.colorDes = "#FBAA25";
            } else if (i == 4) {
                colorPanelsBean.drawableId = R.drawable.shape_circle_green;
                colorPanelsBean.colorDes = "#19DC18";
            } else if (i == 5) {
                colorPanelsBean.drawableId = R.drawable.shape_circle_blue;
                colorPanelsBean.colorDes = "#1F95F7";
            } else if (i == 6) {
                colorPanelsBean.drawableId = R.drawable.shape_circle_purple;
                colorPanelsBean.colorDes = "#822AF2";
            } else {
                colorPanelsBean.drawableId = R.drawable.shape_circle_magenta;
                colorPanelsBean.colorDes = "#FE1894";
            }
            mColorsList.add(colorPanelsBean);
        }

    }

    /**
     * Starts the preview in red, then takes the stored size, or mDefaultSize when the stored value
     * is negative; for example -1 at density 3 gives 24px. The colour is then pushed to the doodle
     * together with the size.
     */
    private void initPaintStroke() {
        mPaintModeView.setPaintStrokeColor(Color.RED);
        final int cachePaintSize = PaintSettings.getInstance().getPaintSize();
        mPaintModeView.setPaintStrokeWidth(cachePaintSize >= 0 ? cachePaintSize : mDefaultSize);
        applyStrokeToDoodle();
    }

    private void initClickListeners() {
        mIvCapture.setOnClickListener(this::onCaptureClick);
        mIvPaintPlate.setOnClickListener(this::showPaintPanel);
        mIvEraser.setOnClickListener(this::toggleEraser);
        mIvBack.setOnClickListener(this::onBackClick);
        mIvClose.setOnClickListener(this::onCloseClick);
        mIbEditorClose.setOnClickListener(this::hidePaintPanel);
    }

    private void onPermissionGranted(List ignored) {
        MediaProjectionActivity.launchForCapture(this, true);
    }


    /**
     * The seek bar maximum is the preview view's measured height, so the widest stroke equals that
     * height in pixels; a 120px preview allows widths 0 to 120. measure(0, 0) uses unspecified
     * specs, giving a height before the popup has ever been shown.
     */
    private void initSeekBar() {
        if (mSetStokeWidthView.getMeasuredHeight() == 0)
            mSetStokeWidthView.measure(0, 0);
        mSeekBar.setMax(mPaintModeView.getMeasuredHeight());
        QLog.d(TAG, "initPaintView() mPaintModeView.getMeasuredHeight() : " + mPaintModeView.getMeasuredHeight());
        mSeekBar.setSecondaryProgress(mPaintModeView.getMeasuredHeight());
        QLog.d(TAG, "initPaintView() cachePaintSize : " + PaintSettings.getInstance().getPaintSize());
        QLog.d(TAG, "initPaintView() getStokeWidth : " + mPaintModeView.getStokeWidth());
        // The float width is truncated (24.7 becomes 24), and since the listener is attached only
        // afterwards, this initial value is not written back to PaintSettings.
        mSeekBar.setProgress((int) mPaintModeView.getStokeWidth());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, user-driven or not, is saved and applied to both the preview and
                // the doodle at once.
                PaintSettings.getInstance().setPaintSize(progress);
                QLog.d(TAG, "onProgressChanged() progress : " + progress);
                mPaintModeView.setPaintStrokeWidth(progress);
                applyStrokeToDoodle();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The preview popup is visible only while the thumb is being dragged.
                showPopupAboveControls();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dismissStrokePopup();
            }

        });
    }

    private void showPaintPanel(View ignored) {
        // Swaps the small toolbar card for the full colour/size panel; already visible means
        // nothing to do.
        if (mIncludePaint.getVisibility() != View.VISIBLE) {
            mCardPaint.setVisibility(View.GONE);
            mIncludePaint.setVisibility(View.VISIBLE);
        }
    }

    private void onPermissionDenied(List ignored) {
        ToastUtils.show(this, getString(R.string.add_permission));
    }


    private void toggleEraser(View ignored) {
        if (!mIsEraser) {
            mIsEraser = true;
            mIvEraser.setSelected(true);
            if (mDoodleView != null) {
                // Eraser mode keeps hand-write shape and binds its own touch detector to
                // DoodlePen.ERASER only.
                mDoodleView.setPen(DoodlePen.ERASER);
                mDoodleView.setSize(mDoodleView.getSize());
                mDoodleView.setShape(DoodleShape.HAND_WRITE);

                DoodleEraserGestureListener mDefaultItemTouchListener = new DoodleEraserGestureListener(mDoodleView, null);
                DoodleTouchDetector touchDetector = new DoodleTouchDetector(this, mDefaultItemTouchListener);
                mDoodleView.bindTouchDetector(DoodlePen.ERASER, touchDetector);
            }
        } else {
            mIsEraser = false;
            mIvEraser.setSelected(false);
            if (mDoodleView != null) {
                mDoodleView.setPen(DoodlePen.BRUSH);
                // Leaving eraser mode builds a fresh listener and detector and installs them as
                // the default, rather than reusing the ones from setupDoodleView.
                DoodleOnTouchGestureListener mDefaultItemTouchListener = new DoodleOnTouchGestureListener(mDoodleView, null);
                DoodleTouchDetector touchDetector = new DoodleTouchDetector(this, mDefaultItemTouchListener);
                mDoodleView.setDefaultTouchDetector(touchDetector);
            }

        }

    }

    private void onBackClick(View ignored) {
        if (mDoodleView != null) {
            mDoodleView.undo();
        }

    }

    private void onCloseClick(View ignored) {
        // Observers of the view model learn the overlay is closing before the service stops;
        // onCreate posts false to reset this.
        getRecordViewModel().paintClosed.postValue(true);
        stopSelf();
    }

    private void hidePaintPanel(View ignored) {
        // Reverse of showPaintPanel: the panel hides and the toolbar card returns.
        mIncludePaint.setVisibility(View.GONE);
        mCardPaint.setVisibility(View.VISIBLE);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Views come from two windows: the full-screen layout (panel, seek bar, paint container,
        // colour list) and the PaintLayoutView toolbar (capture, eraser, undo, close, paint card).
        mRootView = View.inflate(this, R.layout.layout_paint, null);
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (mWindowManager != null) {
            WindowManager.LayoutParams params = WindowUtils.createLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mWindowManager.addView(mRootView, params);
            mCloseWindowView = new PaintLayoutView(getApplicationContext());
            mCloseWindowView.show(mWindowManager);
        }

        // 8dp in pixels, for example 24px at density 3.
        mDefaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());

        mIncludePaint = mRootView.findViewById(R.id.include_paint);
        mCardPaint = mCloseWindowView.findViewById(R.id.card_paint);
        mpaintContain = mRootView.findViewById(R.id.paint_contain);
        mSeekBar = mRootView.findViewById(R.id.seek_bar);
        mIvEraser = mCloseWindowView.findViewById(R.id.iv_eraser);
        mIvCapture = mCloseWindowView.findViewById(R.id.iv_capture);
        mIvBack = mCloseWindowView.findViewById(R.id.iv_back);
        mIvClose = mCloseWindowView.findViewById(R.id.iv_close);
        mIbEditorClose = mRootView.findViewById(R.id.ib_editor_close);
        mIvPaintPlate = mCloseWindowView.findViewById(R.id.iv_paint_plate);

        initColorList();
        RecyclerView colorsRecyclerView = mRootView.findViewById(R.id.recycler_view);
        // The adapter computes selectedPosition from mColorsList's size when it is constructed, so
        // initColorList has to run first.
        ColorAdapter colorAdapter =
                new ColorAdapter(new ColorBean.DiffCallback());
        colorsRecyclerView.setAdapter(colorAdapter);
        colorAdapter.submitList(mColorsList);


        // The doodle draws onto this screen-sized ARGB_8888 bitmap, which starts fully
        // transparent.
        mScreenBitmap = Bitmap.createBitmap(ScreenUtils.getScreenWidth(this),
                ScreenUtils.getScreenHeight(this),
                Bitmap.Config.ARGB_8888);
        // Order matters: initPopupWindow ends in applyStrokeToDoodle, which needs mDoodleView, and
        // initSeekBar needs mPaintModeView from initPopupWindow.
        setupDoodleView(mScreenBitmap);
        initPopupWindow();
        initSeekBar();

        initClickListeners();

        getRecordViewModel().paintClosed.postValue(false);

        mRecordStateObserver = this::onStopRequested;
        // The service itself is the lifecycle owner for this observation; onDestroy also removes
        // the observer explicitly.
        getRecordViewModel().closePaint.observe(this, mRecordStateObserver);


    }

    private void onStopRequested(Boolean aBoolean) {
        // Only a true value stops the service; false is ignored.
        if (aBoolean) stopSelf();
    }

    private void setupDoodleView(Bitmap forgroundBitmap) {
        // onReady reads colour and size straight from PaintSettings rather than from
        // PaintModeView, with red when the stored colour index is outside the list and
        // mDefaultSize when the stored size is negative.
        mDoodleView = new DoodleView(this, forgroundBitmap, true, new IDoodleListener() {
            @Override
            public void onReady(IDoodle doodle) {
                int colorPosition = PaintSettings.getInstance().getColorPosition();
                int color = Color.RED;
                if (mColorsList.size() > colorPosition) {
                    color = Color.parseColor(mColorsList.get(colorPosition).colorDes);
                }
                doodle.setColor(new com.pridelor.libbase.hzw.doodle.DoodleColor(color));
                final int cachePaintSize = PaintSettings.getInstance().getPaintSize();
                QLog.d(TAG, "onReady() paintSizeCache : " + cachePaintSize);
                doodle.setSize(cachePaintSize >= 0 ? cachePaintSize : mDefaultSize);
            }


            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
            }


        });


        DoodleOnTouchGestureListener mDefaultItemTouchListener = new DoodleOnTouchGestureListener(mDoodleView, null);
        DoodleTouchDetector touchDetector = new DoodleTouchDetector(this, mDefaultItemTouchListener);
        mDoodleView.setDefaultTouchDetector(touchDetector);
        // Clearing first keeps a single DoodleView in the container if this runs again.
        mpaintContain.removeAllViews();
        mpaintContain.addView(mDoodleView);
    }


    private void applyStrokeToDoodle() {
        // Does nothing before setupDoodleView has run or after onDestroy has nulled the view.
        if (mDoodleView != null) {
            mDoodleView.setColor(new com.pridelor.libbase.hzw.doodle.DoodleColor(mPaintModeView.getStokeColor()));
            mDoodleView.setSize(mPaintModeView.getStokeWidth());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled and the doodle cleared before the windows are detached;
        // removeView runs only for views still attached.
        if (mScreenBitmap != null) {
            mScreenBitmap.recycle();
            mScreenBitmap = null;
        }
        if (mDoodleView != null) {
            mDoodleView.clear();
            mDoodleView = null;
        }
        if (mRecordStateObserver != null) {
            getRecordViewModel().closePaint.removeObserver(mRecordStateObserver);
        }
        if (mRootView.isAttachedToWindow()) {
            mWindowManager.removeView(mRootView);
        }
        if (mCloseWindowView.isAttachedToWindow()) {
            mWindowManager.removeView(mCloseWindowView);
        }
        mWindowManager = null;

    }

    /**
     * 在画笔面板的上方显示PopupWindow。
     */
    private void showPopupAboveControls() {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            if (mSetStokeWidthView.getMeasuredHeight() == 0)
                mSetStokeWidthView.measure(0, 0);
            int[] location = new int[2];

            mIncludePaint.getLocationOnScreen(location);
            // Places the popup's bottom edge at the panel's top: panel top at y=1500 and popup
            // height 300 give 1200.
            int yOffset = location[1] - mSetStokeWidthView.getMeasuredHeight();
            // Gravity 0 means no gravity, so the offsets are taken from the screen's top-left.
            mPopupWindow.showAtLocation(mIncludePaint, 0, 0, yOffset);
        }
    }

    public void dismissStrokePopup() {

        // Does nothing when the popup is not showing, so every stop-tracking event can call it.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Inner class so it can read mColorsList and call setPaintColor on the service.
     */
    public class ColorAdapter extends ListAdapter<ColorBean, ColorViewHolder> {
        public ColorAdapter(@NonNull DiffUtil.ItemCallback<ColorBean> diffCallback) {
            super(diffCallback);
        }

        /**
         * The stored position is capped at the list size: stored 10 with eight colours gives 8,
         * which matches no row, so no item is highlighted.
         */
        public int selectedPosition =
                PaintSettings.getInstance().getColorPosition() > mColorsList.size() ?
                        mColorsList.size() : PaintSettings.getInstance().getColorPosition();

        @NonNull
        @Override
        public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ColorViewHolder(LayoutInflater.from(PaintService.this)
                    .inflate(R.layout.item_color_panel, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
            ColorBean colorBean = getItem(position);
            holder.colorView.setBackgroundResource(colorBean.drawableId);
            // The position captured here is used by the click listener; notifyDataSetChanged in
            // onColorSelected rebinds every row, so these captured positions are refreshed.
            int mPosition = holder.getAdapterPosition();
            if (mPosition == selectedPosition) {
                holder.transparentView.setVisibility(View.VISIBLE);
            } else {
                holder.transparentView.setVisibility(View.INVISIBLE);
            }
            holder.itemLayout.setOnClickListener(v -> onColorSelected(mPosition, colorBean, v));
        }

        private void onColorSelected(int position, ColorBean colorBean, View v) {
            selectedPosition = position;
            // A full refresh is used so both the old and the new row update their highlight.
            notifyDataSetChanged();
            // Persisting the index lets initPopupWindow and onReady restore this colour next time.
            PaintSettings.getInstance().setColorPosition(selectedPosition);
            setPaintColor(Color.parseColor(colorBean.colorDes));

        }


    }


    public void setPaintColor(int color) {
        // The preview is updated first because applyStrokeToDoodle reads its colour back out.
        mPaintModeView.setPaintStrokeColor(color);
        applyStrokeToDoodle();
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder{

        private final ConstraintLayout itemLayout;
        private final ImageView transparentView;
        private final ImageView colorView;

        public ColorViewHolder(@NonNull View view) {
            super(view);
            // The item layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            itemLayout = (ConstraintLayout) view;
            // Overlay shown only on the selected row.
            transparentView = view.findViewById(R.id.color_panel_view_tran);
            colorView = view.findViewById(R.id.color_panel_view);
        }
    }

}
