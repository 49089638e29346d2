/*
 * Shows a live preview from the android.hardware.Camera API in a TextureView and can take a still
 * picture with a thumbnail. openCamera sets up in a fixed order: open the device if it is not
 * open, choose a preview size, compute the display orientation, scale the view to the preview's
 * proportions, attach the SurfaceTexture and start the preview. If the texture does not exist yet,
 * pendingStart records the request and onSurfaceTextureAvailable replays it. Size and
 * configuration changes restart the preview, and destroying the texture releases the camera.
 */
package com.galvonor.screenrecorder.view.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.utils.ToastUtils;
import com.galvonor.screenrecorder.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

@SuppressWarnings("deprecation")
public class AutoCameraView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = AutoCameraView.class.getSimpleName();
    /**
     * Id last passed to openCamera; the restart paths open it again.
     */
    private int cameraId;
    private Camera camera;
    private int displayOrientation;
    /**
     * Set once from the camera system feature; when false, openCamera only shows a message.
     */
    private boolean hasCamera;
    /**
     * Set when openCamera ran before the texture existed; stopPreview and releaseCamera clear it.
     */
    private boolean pendingStart;
    /**
     * True only from a successful startPreview until the next stop or release; takePicture needs
     * it.
     */
    private boolean previewing;

    public AutoCameraView(Context context) {
        this(context, null);
    }

    public AutoCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.cameraId = 0;
        this.camera = null;
        this.displayOrientation = 0;
        this.hasCamera = false;
        this.pendingStart = false;
        this.previewing = false;
        initCameraSupport(context);
    }

    /**
     * Picks the supported preview size whose pixel area is closest to the view's, ignoring aspect
     * ratio; on a tie the earlier size wins. For a 1080x1920 view, a 1920x1080 size has delta 0
     * and is chosen. Before layout the target area is 0, so the smallest size wins.
     */
    private Camera.Size chooseBestPreviewSize() {
        Camera camera = this.camera;
        if (camera != null) {
            Camera.Parameters parameters = getSafeParameters(camera);
            if (parameters == null) {
                return null;
            }
            List<Camera.Size> mSizeList = parameters.getSupportedPreviewSizes();
            if (mSizeList != null && !mSizeList.isEmpty()) {
                Camera.Size largestPreview = null;
                int deltaAreaMin = 0;
                int deltaArea = 0;
                int areaTarget = getWidth() * getHeight();
                for (int i = 0; i < mSizeList.size(); i++) {
                    Camera.Size size = mSizeList.get(i);
                    deltaArea = Math.abs((size.width * size.height) - areaTarget);
                    if (largestPreview == null || deltaArea < deltaAreaMin) {
                        largestPreview = size;
                        deltaAreaMin = deltaArea;
                    }
                }
                return largestPreview;
            }
        }
        return null;
    }

    /**
     * Combines screen rotation with the sensor's mounting angle. A back camera at 90 with rotation
     * 90 gives (90-90+360)%360 = 0. A front camera at 270 with rotation 0 gives 270, and then
     * (360-270)%360 = 90, which corrects for the mirrored front preview. On failure
     * displayOrientation keeps its old value.
     */
    private void updateDisplayOrientation() {
        try {

            if (this.camera == null)
                return;

            WindowManager wm = (WindowManager) (getContext().getSystemService(
                    Context.WINDOW_SERVICE));
            int rotation = wm.getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(this.cameraId, info);

            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            setDisplayOrientation(this.camera, result);
            this.displayOrientation = result;
        } catch (Exception e) {
            QLog.log(TAG, e.getMessage());
            CrashReporter.report(new Exception("camera setDisplayOrientation异常"));
        }
    }

    /**
     * Returns null instead of throwing when the camera is null or getParameters fails; callers
     * skip their step on null.
     */
    private Camera.Parameters getSafeParameters(Camera camera) {
        Camera.Parameters parameters = null;
        if (camera != null) {
            try {
                parameters = camera.getParameters();
            } catch (Exception e) {
                QLog.log(TAG, "getCameraParms() : " + e.getMessage());
                CrashReporter.report(new Exception("getParameters()异常"));
            }
        }
        return parameters;
    }

    /**
     * Each axis ratio is preview size over view size, and both ratios are raised until neither is
     * below 1, with scaling about the centre. Example: a 1920x1080 preview at 90 degrees counts as
     * 1080x1920. In a 1080x2340 view heightRatio is 0.82, so both ratios are multiplied by
     * 2340/1920, giving 1.21875 and 1. A side of 0 before layout would divide by zero, so the
     * method returns.
     */
    private void updateTransform() {
        if (this.hasCamera && this.camera != null) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (viewWidth == 0 || viewHeight == 0)
                return;

            Matrix matrix = getMatrix();
            Camera.Parameters parameters = getSafeParameters(this.camera);
            if (parameters == null) {
                return;
            }
            Camera.Size previewSize = parameters.getPreviewSize();
            // At 90 or 270 degrees the preview is turned on screen, so its width and height swap.
            int previewWidth = isSensorSwapped() ? previewSize.height : previewSize.width;
            int previewHeight = isSensorSwapped() ? previewSize.width : previewSize.height;
            float widthRatio = (float) previewWidth / viewWidth;
            float heightRatio = (float) previewHeight / viewHeight;
            if (widthRatio < 1) {
                heightRatio *= 1 / widthRatio;
                widthRatio = 1;
            }
            if (heightRatio < 1) {
                widthRatio *= 1 / heightRatio;
                heightRatio = 1;
            }
            matrix.setScale(widthRatio, heightRatio, viewWidth / 2, viewHeight / 2);
            super.setTransform(matrix);
        }
    }

    /**
     * Only with the camera feature does the view register itself for the texture callbacks that
     * run the deferred start and the restarts.
     */
    private void initCameraSupport(Context context) {
        boolean hasFeature = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        this.hasCamera = hasFeature;
        if (hasFeature) {
            super.setSurfaceTextureListener(this);
        }
    }

    private boolean isSensorSwapped() {
        return (this.displayOrientation % 90 == 0) && (this.displayOrientation % 180 != 0);
    }

    /**
     * Clears both flags so a later texture callback does not reopen the camera.
     */
    public void releaseCamera() {
        Camera camera = this.camera;
        if (camera == null) {
            return;
        }
        camera.release();
        this.camera = null;
        this.previewing = false;
        this.pendingStart = false;
    }

    /**
     * Ids from 0 up to the camera count minus one pass.
     */
    public boolean hasCameraId(int id) {
        return id < Camera.getNumberOfCameras();
    }

    /**
     * Calls setDisplayOrientation through reflection; a failure is printed and ignored, and the
     * caller still records the orientation.
     */
    public void setDisplayOrientation(Camera camera, int orientation) {
        Method method;
        try {
            method = camera.getClass().getMethod("setDisplayOrientation", new Class[]{
                    Integer.TYPE});
            if (method != null) {
                method.invoke(camera, new Object[]{Integer.valueOf(orientation)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without the camera feature or with an id at or above the camera count, a message is shown
     * and nothing changes. A camera that is already open is reused, so a restart after a size
     * change only repeats the setup steps.
     */
    public void openCamera(int cameraId) throws IOException {
        if (!this.hasCamera) {
            if (getContext() != null) {
                ToastUtils.show(getContext(), getResources().getString(R.string.camera_empty));
            }
            return;
        }
        if (!hasCameraId(cameraId)) {
            if (getContext() != null) {
                ToastUtils.show(getContext(), getResources().getString(R.string.camera_not_avaliable));
            }
            return;
        }
        this.cameraId = cameraId;
        if (!isAvailable()) {
            this.pendingStart = true;
            this.previewing = false;
            return;
        }
        if (this.camera == null) {
            try {
                this.camera = Camera.open(cameraId);
            } catch (Exception e) {
                QLog.log(TAG, " Camera.open : " + e.getMessage());
                if (getContext() != null) {
                    ToastUtils.show(getContext(), "摄像头状态异常");
                    CrashReporter.report(new Exception("摄像头打开异常"));
                }
                return;
            }
        }
        // The preview size is set before updateTransform, which reads it back from the parameters.
        Camera.Size previewSize = chooseBestPreviewSize();
        if (previewSize != null) {
            final Camera.Parameters parameters = getSafeParameters(this.camera);
            if (parameters == null) {
                return;
            }
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            this.camera.setParameters(parameters);
        }
        updateDisplayOrientation();
        updateTransform();
        // setPreviewTexture can throw an IOException, which passes to the caller.
        this.camera.setPreviewTexture(getSurfaceTexture());
        this.camera.startPreview();
        this.previewing = true;
    }

    /**
     * The third callback given to Camera.takePicture receives JPEG data.
     */
    public void takePicture(final ThumbnailCallback callback) {
        Camera camera = this.camera;
        if (camera != null && this.previewing) {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // Preview stops when a picture is taken, so it is started again first.
                    AutoCameraView.this.camera.startPreview();
                    // ratio is the smaller of picture/view, and the view sides swap when the
                    // sensor is swapped. Example: a 4000x3000 picture in a 1080x1920 view at 90
                    // degrees gives ratios 3.70 and 1.5625, so the thumbnail is 3000 by 1687.
                    Camera.Size previewSize = camera.getParameters().getPictureSize();
                    int viewWidth = AutoCameraView.this.getWidth();
                    int viewHeight = AutoCameraView.this.getHeight();
                    float ratioW = (float) previewSize.width / viewWidth;
                    float ratioH = (float) previewSize.height / viewHeight;
                    float ratio = Math.min(ratioW, ratioH);
                    int thumbWidth = (int) (ratio * (isSensorSwapped() ? viewHeight : viewWidth));
                    int thumbHeight = (int) (ratio * (!isSensorSwapped() ? viewHeight : viewWidth));
                    if (callback != null) {
                        // Option 2 is ThumbnailUtils.OPTIONS_RECYCLE_INPUT, so the full decoded
                        // bitmap is recycled.
                        callback.onThumbnail(data, ThumbnailUtils.extractThumbnail(
                                BitmapFactory.decodeByteArray(data, 0, data.length), thumbWidth,
                                thumbHeight, 2));
                    }
                }
            });
        }
    }


    /**
     * Also clears pendingStart, so a stopped view does not restart when its texture appears.
     */
    public void stopPreview() {
        if (this.camera == null)
            return;
        this.camera.stopPreview();
        this.previewing = false;
        this.pendingStart = false;
    }

    public Camera getCamera() {
        return this.camera;
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surface) {
        super.setSurfaceTexture(surface);
    }

    /**
     * Releases the camera and reopens the same id so orientation and scale are worked out for the
     * new display.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            QLog.log(TAG, "onConfigurationChanged()");
            stopPreview();
            releaseCamera();
            openCamera(this.cameraId);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        QLog.log(TAG, "onSurfaceTextureAvailable()");
        if (pendingStart && !previewing) {
            try {
                openCamera(this.cameraId);
            } catch (Exception e) {
                e.printStackTrace();
                CrashReporter.report(new Exception("onSurfaceTextureAvailable startPreview异常:" + e.getMessage()));
            }
        }
    }

    /**
     * Keeps the camera open; openCamera reuses it and works out size, orientation and scale again
     * for the new dimensions.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        try {
            QLog.log(TAG, "onSurfaceTextureSizeChanged width=" + width + " height=" + height + " viewWid=" + getWidth() + " viewHei=" + getHeight());
            QLog.log(TAG, "onSurfaceTextureSizeChanged()");
            stopPreview();
            openCamera(this.cameraId);

        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(new Exception("onSurfaceTextureSizeChanged startPreview异常:" + e.getMessage()));
        }
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture after the camera has let go
     * of it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopPreview();
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void setTransform(Matrix transform) {
        super.setTransform(transform);
    }

    
    public interface ThumbnailCallback {
        void onThumbnail(byte[] data, Bitmap thumbnail);
    }
}
