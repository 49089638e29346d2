/*
 * Takes one screenshot through MediaProjection and saves it as a PNG. onCreate sets up the screen
 * size, an ImageReader and an overlay view. onStartCommand either reuses the projection held by
 * ScreenRecorder or builds a new one from the "code" and "data" extras. startProjection registers
 * a frame listener on a background thread and then mirrors the screen into the reader's surface.
 * The first usable frame is cropped, written to the Screenshots directory and media-scanned; the
 * scan callback reports success, opens CaptureFinishActivity and stops the service. The animator
 * builders drive a fade-in then fade-out sequence on the overlay window.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.tencent.bugly.crashreport.BuglyLog;
import com.ym.yun.screenrecorder.recording.videoeditor.App;
import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.libbase.BaseService;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.CaptureFinishActivity;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.NotifyPermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import unnamed.ImageSaveTask;
import unnamed.ScreenRecorder;
import unnamed.ScreenUtils;
import unnamed.PermissionHelper;
import unnamed.FileUtils;

public class CaptureService extends BaseService {
    public static final String TAG = CaptureService.class.getSimpleName();

    /**
     * Shared singleton that keeps the projection between service runs; onStartCommand reads it to
     * decide between reusing a projection and creating one.
     */
    public ScreenRecorder recordManager;
    /**
     * Not stopped in onDestroy; it is also handed to recordManager, which is where later runs pick
     * it up.
     */
    public MediaProjection mediaProjection;

    /**
     * Created in initScreenMetrics and used as the virtual display's target surface, so it must
     * exist before startProjection runs; closed and nulled in onDestroy.
     */
    public ImageReader imageReader;
    public VirtualDisplay virtualDisplay;
    public int screenWidth;
    public int screenHeight;
    public int screenDensity;

    public Handler backgroundHandler;

    public WindowManager windowManager;
    public View screenshotView;
    public ImageView backgroundView;
    public ImageView screenshotImage;
    public ImageView flashView;
    public WindowManager.LayoutParams windowParams;
    /**
     * Written by the frame listener on the background handler thread and read by
     * runScreenshotAnimation; cleared when the animation set ends.
     */
    public Bitmap screenshotBitmap;
    /**
     * Kept so a new screenshot animation can end the previous one before starting.
     */
    public AnimatorSet animatorSet;
    /**
     * Margin in pixels (10) subtracted from each side when computing the corner target in the
     * fade-out animation.
     */
    public float touchOffset;
    /**
     * The same 10 px margin as a fraction of the real screen width, added to every scale so the
     * image starts slightly larger than 1.0.
     */
    public float relativeOffset;

    public static final int PANEL_SIZE = 370;

    public static final int FADE_OUT_DURATION = 320;
    public static final float HALF_ALPHA = 0.5F;
    public static final float FULL_SCALE = 1.0f;
    /**
     * Scale the screenshot settles at after the fade-in; the fade-out starts from this value plus
     * relativeOffset.
     */
    public static final float BASE_SCALE = 0.725f;
    public static final float POINT_SHIFT_RATIO = 0.45f;
    public static final float INTERP_SPLIT = 0.6f;
    public static final float ZERO_OFFSET = 0.0f;
    public static final int HEIGHT_OFFSET = 130;
    public static final int ANIM_DURATION = 430;
    public static final int START_DELAY = 500;
    public static final int ZOOM_DURATION = 430;

    @Override
    public void onCreate() {
        super.onCreate();
        recordManager = ScreenRecorder.getInstance();
        // Must run before any start command, because startProjection uses the ImageReader and
        // screen size set up here.
        initScreenMetrics();
        initScreenshotView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The display is released before the reader is closed, so nothing is still rendering into
        // the reader's surface when it goes away.
        releaseVirtualDisplay();
        releaseImageReader();
        if (backgroundHandler != null) {
            // quitSafely lets messages already queued on the capture thread, such as a pending
            // frame callback, finish before the looper stops.
            backgroundHandler.getLooper().quitSafely();
            backgroundHandler = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (recordManager != null) {
            // Reuse path: when ScreenRecorder says no new projection is needed and already holds
            // one, capture starts without reading the intent.
            if (!recordManager.needsNewProjection()) {
                if (recordManager.getMediaProjection() != null) {
                    mediaProjection = recordManager.getMediaProjection();
                    startProjection();
                }
            } else {
                if (intent != null) {
                    // The extras carry the result of the screen-capture consent request; a missing
                    // "code" becomes -1 and a missing "data" skips capture entirely.
                    int resultCode = intent.getIntExtra("code", -1);
                    Intent data = intent.getParcelableExtra("data");
                    if (data != null) {
                        try {
                            mediaProjection = ((MediaProjectionManager)
                                    Objects.requireNonNull(getSystemService(Context.MEDIA_PROJECTION_SERVICE)))
                                    .getMediaProjection(resultCode, Objects.requireNonNull(data));
                            // If the manager returns no projection, nothing is captured and the
                            // service keeps running.
                            if (mediaProjection == null) {
                                BuglyLog.d(TAG, "media projection is null");
                                return super.onStartCommand(intent, flags, startId);
                            }
                            BuglyLog.d(TAG, "mMediaProjection created:" + mediaProjection.toString());
                            // Stored on the singleton so the next start can take the reuse branch
                            // instead of asking for consent again.
                            recordManager.setMediaProjection(mediaProjection);
                            startProjection();
                        } catch (Exception e) {
                            e.printStackTrace();
                            BuglyLog.e(TAG, e.getMessage());
                            // On any failure while obtaining the projection, the floating menu is
                            // restored, notification permission is prompted for if missing, and
                            // the service stops.
                            startFloatMenu();
                            checkOverlayPermission();
                            this.stopSelf();
                        }
                    }
                }
            }
        }

        // Every path ends with the base class's return value, including the early return above.
        return super.onStartCommand(intent, flags, startId);

    }

    private void attachContext(Context context) {

    }

    private void checkOverlayPermission() {
        // Despite the method name, this tests notification permission and opens
        // NotifyPermissionActivity only when notifications are disabled.
        if (!PermissionHelper.isNotificationEnabled(this)) {
            NotifyPermissionActivity.start(this);
        }
    }


    private void runScreenshotAnimation(final Runnable finisher,
                                        int width,
                                        int height,
                                        boolean showFinisher,
                                        boolean dismissBackground) {
        // Expects screenshotBitmap to be set already, for example by the frame listener.
        screenshotImage.setImageBitmap(screenshotBitmap);
        screenshotView.requestFocus();
        // Ending a running set fires its end listeners first; only then are they removed, so the
        // previous run finishes its cleanup before the overlay is added again.
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet.removeAllListeners();
        }

        // The overlay uses windowParams from initScreenshotView: a full-screen translucent window
        // that needs overlay permission.
        windowManager.addView(screenshotView, windowParams);

        ValueAnimator animator = createFadeInAnimator();

        ValueAnimator animator1 = createFadeOutAnimator(width, height, showFinisher, dismissBackground);

        animatorSet = new AnimatorSet();
        // The fade-in runs first; the fade-out follows after its own 500 ms start delay, so the
        // screenshot holds on screen in between.
        animatorSet.playSequentially(animator, animator1);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runCallback(finisher);
                windowManager.removeView(screenshotView);
                screenshotBitmap = null;
                screenshotImage.setImageBitmap(null);
            }
        });

        // Posting waits until the newly added view has been attached, so the hardware layer can be
        // built before the first frame is animated.
        screenshotView.post(new Runnable() {
            @Override
            public void run() {

                // A hardware layer lets alpha and scale changes animate without redrawing the
                // bitmap each frame; the fade-out end listener switches it back off.
                screenshotImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                screenshotImage.buildLayer();

                animatorSet.start();
            }
        });

    }

    private void runCallback(Runnable finisher) {

    }

    private void startImageCapture() {

        BuglyLog.d(TAG, "start startCapture");
        imageReader.setOnImageAvailableListener(reader -> {
            BuglyLog.d(TAG, "OnImageAvailableListener");
            // acquireLatestImage skips older queued frames (the reader holds at most 2) and
            // returns null when none is ready, in which case the callback just waits for the next
            // frame.
            Image image = reader.acquireLatestImage();
            if (image == null) {
                return;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            final Image.Plane[] planes = image.getPlanes();
            final ByteBuffer buffer = planes[0].getBuffer();
            //每个像素的间距
            int pixelStride = planes[0].getPixelStride();
            //总的间距
            int rowStride = planes[0].getRowStride();
            // Rows can be wider than the pixels they hold. For example, width 1080, pixelStride 4
            // and rowStride 4352 give rowPadding 32 bytes, so the bitmap below is 1080 + 32/4 =
            // 1088 px wide to match the buffer layout.
            int rowPadding = rowStride - pixelStride * width;
            //创建bitmap
            Bitmap bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);

            bitmap.copyPixelsFromBuffer(buffer);

            // Cropping back to the image's real width drops the padding columns that were copied
            // in from the buffer, for example the extra 8 px in the 1088-wide case.
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap,
                    0,
                    0,
                    width,
                    height);
            // Closing the image right after copying frees its slot in the reader; with only 2
            // slots, unclosed images would stop new frames from arriving.
            image.close();
            if (croppedBitmap != null) {
                BuglyLog.d(TAG, "bitmap  create success ");
                screenshotBitmap = croppedBitmap;
                // This extra background task is queued only when overlay permission is granted;
                // the PNG below is written regardless.
                if (PermissionHelper.canDrawOverlays(this)) {
                    ((App) getApplication()).getExecutors().background()
                            .execute(new ImageSaveTask(this, width, height));
                }

                try {
                    File screenshotDir = getScreenshotDir();
                    //是否有创建目录的权限
                    if (screenshotDir.exists() || screenshotDir.mkdirs()) {
                        // File names follow the yyyyMMdd_HHmmss pattern at one-second resolution.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
                        String imageName = simpleDateFormat.format(new Date()) + ".png";
                        File file = new File(screenshotDir, simpleDateFormat.format(new Date()) + ".png");
                        BuglyLog.d(TAG, "image name is : %s" + imageName);
                        // If a file with the same name already exists, FileOutputStream truncates
                        // it, so a second capture within the same second replaces the first.
                        FileOutputStream outputStream = new FileOutputStream(file);
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // output.
                        croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        BuglyLog.d(TAG, "file save success ");
                        // Only reached after the stream is closed, so the scanner sees the
                        // complete file.
                        onScreenshotSaved(file.getPath());
                    }
                } catch (IOException e) {
                    BuglyLog.e(TAG, e.toString());
                    e.printStackTrace();
                } finally {
                    // The listener is removed after the first frame that yields a bitmap, whether
                    // or not saving succeeded, so each projection start saves at most one
                    // screenshot.
                    if (imageReader != null) {
                        imageReader.setOnImageAvailableListener(null, null);
                    }
                }
            }
        }, getBackgroundHandler());
    }

    private void startProjection() {
        try {
            // The listener is registered before the virtual display exists, so it is already in
            // place when frames start arriving.
            startImageCapture();
            startVirtualDisplay();
        } catch (SecurityException e) {
            BuglyLog.e(TAG, "%s重新获取权限" + e.getMessage());
            // A SecurityException means the projection can no longer be used; the singleton is
            // flagged and observers of projectionDenied are told to ask for permission again.
            ScreenRecorder.getInstance().setPermissionDenied(true);
            getShareViewModel().projectionDenied.postValue(true);
        }
    }

    private void startFloatMenu() {
        if (PermissionHelper.canDrawOverlays(this)) {
            // The floating menu is restarted only when overlay permission is present; without it
            // this does nothing.
            startService(new Intent(this, FloatMenuService.class));
        }
    }

    private void startVirtualDisplay() {
        BuglyLog.d(TAG, "start startVirtual");
        // The display uses the same width and height as the ImageReader, so each frame matches the
        // reader's buffers; OWN_CONTENT_ONLY keeps it from mirroring other displays' content.
        virtualDisplay = mediaProjection.createVirtualDisplay("capture_screen",
                screenWidth,
                screenHeight,
                screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY,
                imageReader.getSurface(), null, null);
    }

    private void releaseImageReader() {
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    private void releaseVirtualDisplay() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    private void onScreenshotSaved(String imageFilePath) {
        scanSavedFile(imageFilePath);
    }

    private void scanSavedFile(final String imageFilePath) {

        // The callback runs once scanning finishes, and it drives the rest of the flow: report
        // success, show the finish screen, stop this service, and restore the floating menu.
        MediaScannerConnection.scanFile(getApplicationContext()
                , new String[]{imageFilePath},
                new String[]{"image/png"},
                (path, uri) -> {
                    getShareViewModel().screenshotSaved.postValue(true);
                    CaptureFinishActivity.start(getApplicationContext(), path, 1);
                    // The service stops itself here; onDestroy then releases the display, the
                    // reader and the capture thread.
                    stopSelf();
                    ((App) getApplication()).getExecutors().background()
                            .execute(() -> startFloatMenu());
                });
    }

    /**
     * init screen size
     */
    private void initScreenMetrics() {
        // Width and height come from ScreenUtils, while the density comes from the default
        // display's metrics.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        Objects.requireNonNull(wm).getDefaultDisplay().getMetrics(metrics);

        screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
        screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());

        screenDensity = metrics.densityDpi;
        // RGBA_8888 means 4 bytes per pixel, which is the pixelStride the crop arithmetic in
        // startImageCapture expects.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888, 2);
    }

    private ValueAnimator createFadeInAnimator() {
        // Flash curve: a sine hump over the first 0.60465115 of progress. At v = 0.30232558 it
        // peaks at sin(π/2) = 1, and from 0.60465115 onward it stays 0.
        Interpolator dimInterpolator = new Interpolator() {
            @Override
            public float getInterpolation(float v) {

                return v <= 0.60465115F
                        ? (float) Math.sin(v / 0.60465115F * Math.PI) : ZERO_OFFSET;

            }
        };

        // Gives 0 before v = 0.30232558, 0 at v = 0.60465115 and 1 at v = 1; it drives both the
        // shrink and the background dim.
        Interpolator scaleInterpolator = new Interpolator() {

            @Override
            public float getInterpolation(float v) {

                if (v < 0.30232558F) {
                    return 0.0f;
                }
                else
                {
                    return (v - 0.60465115F) / 0.39534885F;
                }

            }
        };


        // Progress runs from 0 to 1 over 430 ms; the same value is the screenshot's alpha and the
        // input to both interpolators.
        ValueAnimator anim1 = ValueAnimator.ofFloat(0f, FULL_SCALE);
        anim1.setDuration(ZOOM_DURATION);

        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Every view is reset here so a repeated run starts at zero alpha and
                // untranslated, with the scale at 1 + relativeOffset.
                backgroundView.setAlpha(0f);
                backgroundView.setVisibility(View.VISIBLE);

                screenshotImage.setAlpha(0f);
                screenshotImage.setTranslationX(0f);
                screenshotImage.setTranslationY(0f);
                screenshotImage.setScaleX(FULL_SCALE + relativeOffset);
                screenshotImage.setScaleY(FULL_SCALE + relativeOffset);
                screenshotImage.setVisibility(View.VISIBLE);

                flashView.setAlpha(0f);
                flashView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                flashView.setVisibility(View.GONE);
            }
        });

        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float alpha = (float) animation.getAnimatedValue();
                // At the end (alpha 1, interpolation 1) the scale is 1 + r − 0.275 = 0.725 + r,
                // exactly where the fade-out begins.
                float scale = FULL_SCALE + relativeOffset - (FULL_SCALE - BASE_SCALE) * scaleInterpolator.getInterpolation(alpha);

                backgroundView.setAlpha(HALF_ALPHA * scaleInterpolator.getInterpolation(alpha));
                screenshotImage.setAlpha(alpha);
                screenshotImage.setScaleX(scale);
                screenshotImage.setScaleY(scale);
                flashView.setAlpha(dimInterpolator.getInterpolation(alpha));
            }
        });

        return anim1;
    }


    private ValueAnimator createFadeOutAnimator(int width, int height, boolean showFinisher, boolean dismissBackground) {

        // Progress runs from 0 to 1 after a 500 ms delay; its duration and update listener depend
        // on the branch below.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1f);
        animator.setStartDelay(START_DELAY);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides and detaches the overlay once the fade-out finishes and drops the set's
                // listeners.
                backgroundView.setVisibility(View.GONE);
                screenshotImage.setVisibility(View.GONE);
                screenshotImage.setLayerType(View.LAYER_TYPE_NONE, null);
                if (animatorSet != null) {
                    animatorSet.removeAllListeners();
                }
                if (screenshotView != null) {
                    windowManager.removeView(screenshotView);
                }
            }
        });

        // The corner animation is used only when showFinisher and dismissBackground are both true;
        // every other combination gets the plain fade.
        if (!showFinisher || !dismissBackground) {
            animator.setDuration(FADE_OUT_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Shrinks linearly from 0.725 + r to 0.6 + r while the screenshot and
                    // background fade to 0 over 320 ms.
                    float scale = relativeOffset + BASE_SCALE - 0.125F * value;
                    backgroundView.setAlpha(HALF_ALPHA * (FULL_SCALE - value));
                    screenshotImage.setAlpha(FULL_SCALE - value);
                    screenshotImage.setScaleX(scale);
                    screenshotImage.setScaleY(scale);
                }
            });
        } else {
            Interpolator cornerInterpolator = new Interpolator() {
                @Override
                public float getInterpolation(float v) {

                    // Ease-out curve that reaches 1 at v = 0.8604651, so the screenshot is fully
                    // transparent before the translation ends.
                    return v < 0.8604651f
                            ? (float) (FULL_SCALE - Math.pow((1f - v / 0.8604651f), 2)) : FULL_SCALE;
                }
            };


            // Example with width 1080, height 2340 and touchOffset 10: the half sizes are 530 and
            // 1160, so the target is (−291.5, −638), up and to the left of the centre.
            float halfWidth = (width - touchOffset * 2f) / 2f;
            float halfHeight = (height - touchOffset * 2f) / 2f;
            final PointF finalPosition = new PointF(-halfWidth + POINT_SHIFT_RATIO * halfWidth, -halfHeight + POINT_SHIFT_RATIO * halfHeight);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Scale goes from 0.725 + r down to 0.45 + r, following the eased curve.
                    float scale = relativeOffset + BASE_SCALE - (BASE_SCALE - POINT_SHIFT_RATIO) * cornerInterpolator.getInterpolation(value);
                    backgroundView.setAlpha(HALF_ALPHA * (FULL_SCALE - value));
                    screenshotImage.setAlpha(FULL_SCALE - cornerInterpolator.getInterpolation(value));
                    screenshotImage.setScaleX(scale);
                    screenshotImage.setScaleY(scale);
                    // Translation follows raw progress linearly, so the image reaches
                    // finalPosition exactly when the animation ends.
                    screenshotImage.setTranslationX(finalPosition.x * value);
                    screenshotImage.setTranslationY(finalPosition.y * value);
                }
            });
        }

        return animator;
    }


    private void initScreenshotView() {

        screenshotView = View.inflate(getApplicationContext(), R.layout.global_screenshot, null);
        backgroundView = screenshotView.findViewById(R.id.global_screenshot_background);
        screenshotImage = screenshotView.findViewById(R.id.global_screenshot);
        flashView = screenshotView.findViewById(R.id.global_screenshot_flash);
        screenshotView.setFocusable(true);
        // Returning true consumes every touch, so nothing under the full-screen overlay receives
        // input while it is shown.
        screenshotView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        int type;
        // API 26 and later require TYPE_APPLICATION_OVERLAY for app overlay windows; earlier
        // versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            //8.0 之后新加的属性
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Without FLAG_NOT_FOCUSABLE the window can take focus, which runScreenshotAnimation
        // requests; TRANSLUCENT keeps the areas outside the animated views see-through.
        windowParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                0,
                0,
                type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                PixelFormat.TRANSLUCENT);
        windowParams.setTitle("ScreenshotAnimation");

        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include system bars, so the width used for relativeOffset is the full panel
        // width.
        display.getRealMetrics(metrics);
        final float margin = 10;
        touchOffset = margin;
        // For example, a 1080 px wide screen gives relativeOffset = 10 / 1080 ≈ 0.00926.
        relativeOffset = margin / metrics.widthPixels;
    }


    private Handler getBackgroundHandler() {
        // One background thread is created lazily and reused for later captures until the service is destroyed.
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("catwindow",
                    android.os.Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    public static File getScreenshotDir() {
        // The ScreenRecord path under external storage is passed through FileUtils.resolvePath,
        // and "Screenshots" is appended; startImageCapture creates the directory when it is
        // missing.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ScreenRecord";
        return new File(FileUtils.resolvePath(path), "Screenshots");
    }
}
