/*
 * Shows a camera preview in a system overlay window that can be dragged and resized. onCreate
 * inflates the layout and adds it 16dp and 23dp from the top-left. It also marks selfCameraOpen
 * true on the record view model and opens the front camera in a 120dp square preview. Touch
 * listeners move the window, toggle the close, switch and scale buttons on a tap, and grow or
 * shrink the preview while the scale handle is dragged. Switching cameras stops the preview,
 * releases the camera and opens the other facing; onDestroy clears selfCameraOpen and removes the
 * window.
 */
package com.galvonor.screenrecorder.service;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.view.camera.AutoCameraView;

import java.io.IOException;

import unnamed.BaseService;

public class FloatingCameraService extends BaseService {

    private static final String tag = FloatingCameraService.class.getSimpleName();

    private WindowManager windowManager;
    private View cameraView;
    private AutoCameraView previewView;
    /**
     * Starts false, so the first preview uses the front camera; the switch button flips it and
     * getCameraId reads it.
     */
    private boolean isBackCamera = false;
    /**
     * Filled in onCreate from ViewConfiguration and read by both touch listeners to tell a tap or
     * a drag apart from jitter.
     */
    private static int tapTimeout;
    private static int touchSlop;

    public FloatingCameraService() {
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        super.onBind(intent);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        QLog.d(tag, "service onCreate");
        tapTimeout = ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();
        cameraView = LayoutInflater.from(this).inflate(R.layout.layout_camera, null);
        int LAYOUT_FLAG;
        // TYPE_APPLICATION_OVERLAY is required for overlay windows from Android O on; older
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With TOP|START gravity, x and y are offsets from the top-left corner, and the drag
        // listener adds raw finger travel to them.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = ScreenUtils.dp2px(getApplicationContext(), 16);
        layoutParams.y = ScreenUtils.dp2px(getApplicationContext(), 23);
        // These flags replace the constructor's: the window never takes key focus, touches outside
        // it pass to windows behind, it may lay out over screen decor, and it gets ACTION_OUTSIDE
        // events.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(cameraView, layoutParams);
        // Published before the camera opens, so observers see it as open even if opening fails,
        // because startPreview only logs the IOException.
        getRecordViewModel().selfCameraOpen.setValue(Boolean.TRUE);


        setupPreview(getCameraId());
        final ImageButton closeButton = cameraView.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(this::onCloseClicked);

        final ImageButton switchButton = cameraView.findViewById(R.id.btnSwitchCamera);
        switchButton.setOnClickListener(this::onSwitchCameraClicked);
        final ImageButton scaleButton = cameraView.findViewById(R.id.cameraScale);
        // Resizes by 8 per move event once the total drag from the down point passes the touch
        // slop. A drag right and down grows the preview and any other direction shrinks it. downX
        // and downY are never reset, so with a slop of 16 a finger held 20px right and 20px down
        // keeps growing the preview by 24px on each move.
        cameraView.findViewById(R.id.cameraScale).setOnTouchListener(new View.OnTouchListener() {
            private float downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final int xDiff = (int) (event.getRawX() - downX);
                        final int yDiff = (int) (event.getRawY() - downY);
                        // Both differences must be positive to grow; xDiff 30 with yDiff -2 falls
                        // to the else branch and shrinks the preview.
                        if (xDiff > 0 && yDiff > 0) {
                            if (xDiff > touchSlop || yDiff > touchSlop)
                                adjustPreviewSize(8, 8);
                        } else {
                            if (Math.abs(xDiff) > touchSlop || Math.abs(yDiff) > touchSlop)
                                adjustPreviewSize(-8, -8);
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        // The window position and raw touch point are saved on down. Each move then sets the
        // offset to the start plus the total finger travel, so rounding does not build up across
        // moves.
        cameraView.findViewById(R.id.camera_layout).setOnTouchListener(new View.OnTouchListener() {
            private int startX, startY;
            private float downRawX, downRawY;
            private long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        downTime = System.currentTimeMillis();
                        return true;
                    case MotionEvent.ACTION_UP:
                        // Raw screen coordinates are used because the window moves under the
                        // finger, which would shift coordinates measured relative to the view.
                        final int xDiff = (int) (event.getRawX() - downRawX);
                        final int yDiff = (int) (event.getRawY() - downRawY);
                        // a short touch without movement toggles the control buttons
                        if (Math.abs(xDiff) < touchSlop && Math.abs(yDiff) < touchSlop && (System.currentTimeMillis() - downTime) < tapTimeout) {
                            setControlsVisible(closeButton, switchButton, scaleButton);
                        }
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        layoutParams.x = startX + (int) (event.getRawX() - downRawX);
                        layoutParams.y = startY + (int) (event.getRawY() - downRawY);
                        windowManager.updateViewLayout(cameraView, layoutParams);

                        return true;
                    default:
                        return false;
                }
            }

        });
    }

    /**
     * All three buttons follow the close button's visibility, so they show and hide together; GONE
     * also takes them out of the layout.
     */
    private void setControlsVisible(ImageButton closeButton, ImageButton switchButton, ImageButton scaleButton) {
        if (closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.VISIBLE);
            scaleButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
            scaleButton.setVisibility(View.GONE);
        }
    }

    /**
     * stopSelf leads to onDestroy, which removes the overlay window.
     */
    private void onCloseClicked(View v) {
        stopSelf();
    }

    /**
     * The current camera is released before the other facing is opened, so both are never
     * requested at once.
     */
    private void onSwitchCameraClicked(View v) {
        QLog.d(tag, "btnSwitchCamera.click");
        isBackCamera = !isBackCamera;
        stopPreview();
        previewView.releaseCamera();
        startPreview(getCameraId());
    }

    /**
     * The facing constant is passed straight to the camera code as the id to open.
     */
    private int getCameraId() {
        return isBackCamera ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Fixes the preview at 120dp square before opening the camera; adjustPreviewSize later changes
     * these same layout params.
     */
    private void setupPreview(int cameraId) {
        QLog.d(tag, "prepareCameraView()");
        previewView = cameraView.findViewById(R.id.main_camera_preview);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(this, 120), ScreenUtils.dp2px(this, 120));
        previewView.setLayoutParams(params);

        startPreview(cameraId);
    }

    /**
     * An IOException is only logged, which leaves the window on screen without a live preview.
     */
    private void startPreview(int cameraId) {
        QLog.d(tag, "startPreview()cameraId :" + cameraId);
        if (previewView != null) {
            try {
                previewView.openCamera(cameraId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the chosen facing directly and returns null if Camera.open throws; the caller must
     * release any camera it gets back.
     */
    public static Camera openCamera(boolean isBackCamera) {
        Camera camera = null;
        int cameraId;
        if (isBackCamera) {
            cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return camera;
    }

    /**
     * Each step changes both sides by 3 times the delta, so a step of 8 is 24px. The limits are
     * checked against the current laid-out width only: shrinking stops at 100dp, and growing stops
     * once the width passes the screen height in landscape or the screen width in portrait, minus
     * 100dp.
     */
    private void adjustPreviewSize(int dx, int dy) {
        final ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) previewView.getLayoutParams();
        final int w = previewView.getWidth();
        final int minSize = ScreenUtils.dp2px(getApplicationContext(), 100);
        int maxSize;
        if (ScreenUtils.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            maxSize = ScreenUtils.getScreenHeight(getApplicationContext()) - ScreenUtils.dp2px(getApplicationContext(), 100);
        } else {
            maxSize = ScreenUtils.getScreenWidth(getApplicationContext()) - ScreenUtils.dp2px(getApplicationContext(), 100);
        }

        // For example, at 3 pixels per dp in portrait on a 1080px-wide screen, maxSize is 780: a
        // 790px preview stops growing, while a 770px one grows to 794.
        if ((dx < 0 && w <= minSize) || (dx > 0 && w > maxSize)) return;

        lp.height += 3 * dy;
        lp.width += 3 * dx;
        previewView.setLayoutParams(lp);
    }

    private void stopPreview() {
        if (previewView != null) previewView.stopPreview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // postValue hands the false to the main thread instead of setting it at once.
        getRecordViewModel().selfCameraOpen.postValue(Boolean.FALSE);
        // The view added in onCreate is removed here, which takes the overlay off the screen.
        if (null != cameraView) {
            windowManager.removeView(cameraView);
        }

    }


}
