/*
 * Shows a draggable, resizable camera preview as an overlay window while the service runs.
 * onCreate inflates the layout, adds it to the WindowManager, sets cameraActive in the shared view
 * model and starts the preview; onDestroy clears the flag and removes the window. Touch listeners
 * move the window by updating its layout params, resize the preview from the scale button, and on
 * a tap show or hide the close, switch and scale buttons. useFrontCamera selects the camera index,
 * which getCameraId and openCamera both map to 0 or 1.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.service;

import android.content.Context;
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

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseService;
import com.ym.yun.screenrecorder.recording.videoeditor.view.camera.AutoCameraView;

import java.io.IOException;

import unnamed.ScreenUtils;

public class FloatingCameraService extends BaseService {

    public View rootView;
    public AutoCameraView cameraPreview;
    public WindowManager windowManager;

    /**
     * Flipped by the switch button; true maps to camera index 0 and false to index 1.
     */
    public boolean useFrontCamera = false;

    public static final String TAG = FloatingCameraService.class.getSimpleName();
    /**
     * Static values set in onCreate from ViewConfiguration; the touch listeners compare gestures
     * against them, so they stay 0 until an instance has been created.
     */
    public static int tapTimeout;
    public static int touchSlop;

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        super.onBind(intent);
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        BuglyLog.d(TAG, "service onCreate");

        tapTimeout = ViewConfiguration.getTapTimeout();
        touchSlop = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();
        rootView = LayoutInflater.from(this).inflate(R.layout.layout_camera, null);

        int LAYOUT_FLAG;
        // TYPE_PHONE can no longer be used for overlays from Android O onward, so
        // TYPE_APPLICATION_OVERLAY is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        //Place the draggable camera area in the top left corner of the screen
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = ScreenUtils.dp2px(getApplicationContext(), 16.0f);
        params.y = ScreenUtils.dp2px(getApplicationContext(), 23.0f);
        //Non-focusable overlay that still receives touches, including those outside of it
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Adding an overlay window needs the draw-over-other-apps permission; without it addView
        // throws.
        windowManager.addView(rootView, params);

        // setValue is used because onCreate runs on the main thread; onDestroy posts its false
        // value instead.
        getShareViewModel().cameraActive.setValue(true);

        // The preview starts only after the window exists, with useFrontCamera false at first, so
        // index 1 is used.
        prepareCameraView2(getCameraId());

        final ImageButton closeButton = rootView.findViewById(R.id.btnClose);
        closeButton.setOnClickListener(v -> {
            // Stopping the service leads to onDestroy, which removes the overlay.
            stopSelf();
        });
        final ImageButton switchButton = rootView.findViewById(R.id.btnSwitchCamera);
        switchButton.setOnClickListener(v -> {
            BuglyLog.d(TAG, "btnSwitchCamera.click");
            // The current camera is released before switchCamera and the new preview start, so the
            // new index can be opened while only one camera is held.
            useFrontCamera = !useFrontCamera;
            stopPreview();
            cameraPreview.switchCamera();
            startPreview2(getCameraId());
        });

        final ImageButton cameraScale = rootView.findViewById(R.id.cameraScale);
        // Resizes in steps instead of following the finger: each move event that passes touchSlop,
        // measured from the down point, applies one step of 8, which resizeView triples to 24 px.
        // Moving right and down grows the preview; any other direction past the slop shrinks it.
        // Example: with a slop of 16, a move of +20,+5 grows and a move of +20,-5 shrinks.
        cameraScale.setOnTouchListener(new View.OnTouchListener() {

            private float downRawX;
            private float downRawY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.downRawX = event.getRawX();
                        this.downRawY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) (event.getRawX() - this.downRawX);
                        int dy = (int) (event.getRawY() - this.downRawY);
                        if (dx > 0 && dy > 0) {
                            if (dx > touchSlop || dy > touchSlop) {
                                moveCamera(FloatingCameraService.this,8,8);
                            }
                        } else {
                            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                                moveCamera(FloatingCameraService.this,-8,-8);
                            }
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        return true;
                }
                return false;
            }
        });

        final View layout = rootView.findViewById(R.id.camera_layout);
        // Drags the whole overlay: the window position saved on down plus the raw finger offset
        // becomes the new position on each move.
        layout.setOnTouchListener(new View.OnTouchListener() {
            private int startX;
            private int startY;
            private float touchX;
            private float touchY;
            private long downTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        this.startX = params.x;
                        this.startY = params.y;
                        this.touchX = event.getRawX();
                        this.touchY = event.getRawY();
                        this.downTime = System.currentTimeMillis();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        params.x = this.startX + (int) (event.getRawX() - this.touchX);
                        params.y = this.startY + (int) (event.getRawY() - this.touchY);
                        getWindowManager(FloatingCameraService.this).updateViewLayout(getRootView(FloatingCameraService.this), params);
                        return true;
                    case MotionEvent.ACTION_UP:
                        int dx = (int) (event.getRawX() - this.touchX);
                        int dy = (int) (event.getRawY() - this.touchY);
                        // A release counts as a tap only when both offsets stay under touchSlop
                        // and it comes within tapTimeout ms of the down event; a drag that returns
                        // to its start inside that time also counts.
                        if ((Math.abs(dx) < touchSlop) && Math.abs(dy) < touchSlop
                                && ((System.currentTimeMillis() - this.downTime) < tapTimeout)) {
                            toggleButtons(FloatingCameraService.this, closeButton, switchButton, cameraScale);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getShareViewModel().cameraActive.postValue(false);

        // The window is removed only when it was created; windowManager is set in the same
        // onCreate step that adds it.
        if (rootView != null) {
            windowManager.removeView(rootView);
        }
    }

    /**
     * All three buttons follow the close button: if it is not visible, all are shown; otherwise
     * all are set to gone.
     */
    private void toggleControls(final ImageButton closeButton, final ImageButton switchButton, final ImageButton cameraScale) {
        if (closeButton.getVisibility() != View.VISIBLE) {
            closeButton.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.VISIBLE);
            cameraScale.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
            cameraScale.setVisibility(View.GONE);
        }
    }

    private int getCameraId() {
        int cameraId;
        if (useFrontCamera) {
            cameraId = 0;
        } else {
            cameraId = 1;
        }
        return cameraId;
    }

    /**
     * Returns null instead of throwing when Camera.open fails, for example when the camera is
     * busy, so callers must check for null.
     */
    public static Camera openCamera(boolean useFrontCamera) {
        int cameraId;
        Camera camera;
        if (useFrontCamera) {
            cameraId = 0;
        } else {
            cameraId = 1;
        }
        try {
            camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
            camera = null;
        }
        return camera;
    }

    private void prepareCameraView2(int cameraId) {
        BuglyLog.d(TAG, "prepareCameraView()");

        this.cameraPreview = this.rootView.findViewById(R.id.main_camera_preview);
        // Sets the preview to 120 x 120 dp before the first start; resizeView later changes these
        // same params.
        this.cameraPreview.setLayoutParams(new ConstraintLayout.LayoutParams(ScreenUtils.dp2px(this, 120.0f), ScreenUtils.dp2px(this, 120.0f)));
        startPreview2(cameraId);
    }

    public static void moveCamera(FloatingCameraService context, int dx, int dy) {
        context.resizeView(dx, dy);
    }

    public static void toggleButtons(FloatingCameraService context, ImageButton btnClose, ImageButton btnSwitchCamera, ImageButton btnCameraScale) {
        context.toggleControls(btnClose, btnSwitchCamera, btnCameraScale);
    }

    public static View getRootView(FloatingCameraService context) {
        return context.rootView;
    }

    public static WindowManager getWindowManager(FloatingCameraService context) {
        return context.windowManager;
    }

    public static int getTapTimeout() {
        return tapTimeout;
    }

    public static int getTouchSlop() {
        return touchSlop;
    }

    /**
     * Changes both sides by three times the step. Growth stops once the laid-out width exceeds the
     * limit minus 100 dp, and shrinking stops once the width is at or below 100 dp; the limit is
     * the screen width in landscape and the screen height otherwise. Example: a step of 8 adds 24
     * px to both width and height. The check runs before the change, so one step may end slightly
     * past either bound.
     */
    private void resizeView(int dx, int dy) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) this.cameraPreview.getLayoutParams();
        int width = this.cameraPreview.getWidth();

        int minWidth = ScreenUtils.dp2px(getApplicationContext(), 100.0f);
        int maxWidth;
        int maxHeight;
        if (ScreenUtils.getOrientation(getApplicationContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            maxWidth = ScreenUtils.getScreenWidth(getApplicationContext());
            maxHeight = ScreenUtils.dp2px(getApplicationContext(), 100.0f);
        } else {
            maxWidth = ScreenUtils.getScreenHeight(getApplicationContext());
            maxHeight = ScreenUtils.dp2px(getApplicationContext(), 100.0f);
        }

        if ((dx < 0 && width <= minWidth) || (dx > 0 && width > (maxWidth - maxHeight))) {
            return;
        }

        params.height += dy * 3;
        params.width += dx * 3;
        this.cameraPreview.setLayoutParams(params);
    }

    /**
     * Starts the camera preview for the given camera.
     * @param cameraId id of the camera to open
     */
    private void startPreview2(int cameraId) {
        // An IOException from startPreview is only printed and not rethrown; a preview view that
        // was never found skips the call.
        BuglyLog.d(TAG, "startPreview()" + "cameraId :" + cameraId);
        if (this.cameraPreview != null) {
            try {
                this.cameraPreview.startPreview(cameraId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Releases the camera so that another index can be opened; does nothing before the preview
     * view has been found.
     */
    private void stopPreview() {
        if (this.cameraPreview != null) {

            this.cameraPreview.releaseCamera();
        }
    }
}
