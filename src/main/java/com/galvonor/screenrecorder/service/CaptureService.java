/*
 * Takes one screenshot through a MediaProjection, plays a flash-and-shrink overlay over the
 * screen, saves the frame as a PNG and then opens a preview and the float menu. onCreate prepares
 * the notification, an ImageReader sized to the screen and the overlay views. onStartCommand picks
 * a frame source: the recorder's own ImageReader while recording, a new projection built from the
 * intent's code and data, or the projection the recorder already holds. It schedules a capture 500
 * ms later on a fresh thread, which posts the animation to the main thread and writes the file in
 * parallel. The media scan callback ends the flow by stopping the service, and the steps share the
 * reader, projection and overlay views through fields.
 */
package com.galvonor.screenrecorder.service;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;

import com.pridelor.libbase.io.glutils.GLRenderer;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.recorder.RecordManager;
import com.pridelor.libbase.utils.AppUtils;
import com.pridelor.libbase.utils.PermissionUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.ui.dialog.CaptureFinishActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import unnamed.AppComponent;
import unnamed.BaseService;
import unnamed.CaptureException;
import unnamed.EvaluateData;
import unnamed.PathUtils;
import unnamed.StorageUtils;

public class CaptureService extends BaseService {
    /**
     * Used both as the pause between the fade-in and the fade-out and as the base for
     * animDurationMs.
     */
    private static final int startDelayMs = 500;
    private static final float zeroValue = 0.0f;
    private static final float peakFraction = 0.6f;
    private static final int unusedFlashDelayMs = 130;
    private static final int shrinkDurationMs = 320;
    private static final int fadeDurationMs = 370;
    private static final int flashDurationMs = 430;
    private static final int animDurationMs = startDelayMs - 70; // 430ms
    private static final float unitScale = 1.0f;
    private static final float targetScaleRatio = 0.45f;
    private static final float endScaleOffset2 = 0.725f; // 联动缩放
    private static final float halfAlpha = 0.5f;
    private static final String TAG = CaptureService.class.getSimpleName();
    private MediaProjection mediaProjection;
    /**
     * Either the reader made in initScreenSize or, while recording, the recorder's reader set by
     * restoreProjectionAndCapture; captureScreenshot reads from whichever is current.
     */
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;
    /**
     * Size of the ImageReader and the virtual display; set only when no recording is running.
     */
    private int screenWidth;
    private int screenHeight;
    private int densityDpi;
    private Bitmap screenshotBitmap;
    private View screenshotView;
    private ImageView backgroundView;
    private ImageView globalScreenshot;
    private ImageView flashOverlay;
    private Handler backgroundHandler;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private AnimatorSet animatorSet;
    /**
     * Extra scale added on top of 1.0, so the screenshot starts slightly larger than the screen.
     */
    private float scaleStart;
    /**
     * Inset taken twice from each side length when the long fade-out works out how far to slide.
     */
    private float paddingPx;

    private Notification notification;
    /**
     * Taken once in onCreate; onStartCommand does nothing when it is null.
     */
    private RecordManager recorderHelper;

    /**
     * These static accessors let the anonymous listeners and runnables reach private state through
     * the service instance passed in.
     */
    public static void playAnimation(CaptureService captureService, Runnable runnable, int width, int height, boolean statusBarVisible, boolean navBarVisible) {
        captureService.playScreenshotAnimation(runnable, width, height, statusBarVisible, navBarVisible);
    }

    public static void dispatchRunnable(CaptureService captureService, Runnable runnable) {
        captureService.onAnimationFinished(runnable);
    }

    public static View getScreenshotView(CaptureService captureService) {
        return captureService.screenshotView;
    }

    public static void triggerCapture(CaptureService captureService) {
        captureService.startCaptureThread();
    }

    public static WindowManager getWindowManager(CaptureService captureService) {
        return captureService.windowManager;
    }

    public static Bitmap setScreenshotBitmap(CaptureService captureService, Bitmap bitmap) {
        captureService.screenshotBitmap = bitmap;
        return bitmap;
    }

    public static ImageView getScreenshotImage(CaptureService captureService) {
        return captureService.globalScreenshot;
    }

    public static ImageView getBackgroundView(CaptureService captureService) {
        return captureService.backgroundView;
    }

    public static AnimatorSet getAnimatorSet(CaptureService captureService) {
        return captureService.animatorSet;
    }

    public static float getScaleStart(CaptureService captureService) {
        return captureService.scaleStart;
    }

    public static ImageView getFlashImage(CaptureService captureService) {
        return captureService.flashOverlay;
    }

    /**
     * The scan's callback, onMediaScanned, drives the rest of the flow after the file is written.
     */
    private void onImageSaved(String saveFile) {
        scanMediaFile(saveFile);
    }

    public static ImageReader setImageReader(CaptureService captureService, ImageReader imageReader) {
        captureService.imageReader = imageReader;
        return imageReader;
    }

    /**
     * While a recording runs this does nothing, leaving the size fields at zero and imageReader
     * null; that path takes the recorder's reader instead. The display metrics are read only for
     * densityDpi, while width and height come from ScreenUtils.
     */
    private void initScreenSize() {
        if (!AppComponent.isRecording()) {
            WindowManager windowManager;
            DisplayMetrics metrics;
            Objects.requireNonNull(
                    windowManager = (WindowManager) getSystemService(CaptureService.WINDOW_SERVICE)
            );
            windowManager.getDefaultDisplay().getMetrics(
                    metrics = new DisplayMetrics()
            );
            this.screenWidth = ScreenUtils.getScreenWidth(getApplicationContext());
            this.screenHeight = ScreenUtils.getScreenHeight(getApplicationContext());
            this.densityDpi = metrics.densityDpi;
            // Two buffered images let acquireLatestImage drop an older frame and keep the newest.
            this.imageReader = ImageReader.newInstance(
                    this.screenWidth,
                    this.screenHeight,
                    PixelFormat.RGBA_8888,
                    2);
        }
    }

    /**
     * Builds the handler thread on the first call and returns the same handler afterwards; the
     * thread is started before getLooper so a looper exists, and 10 is the background thread
     * priority.
     */
    private Handler getBackgroundHandler() {
        if (this.backgroundHandler == null) {
            HandlerThread handlerThread = new HandlerThread("catwindow", 10);
            handlerThread.start();
            this.backgroundHandler = new Handler(handlerThread.getLooper());
        }
        return this.backgroundHandler;
    }

    // 阈值均为 430ms 动画时长的比例
    private ValueAnimator createFadeInAnimator() {
        // Flash curve: a half sine over the first 260 ms of the 430 ms run, peaking at 1 near 130
        // ms (f ≈ 0.302) and back to 0 at 260 ms (f ≈ 0.605); after that the flash stays
        // transparent.
        android.view.animation.Interpolator interpolator = new Interpolator() {
            @Override
            public float getInterpolation(float f) {
                float f2 = 0.60465115f;
                if (f <= f2) {
                    return (float) Math.sin((f / f2) * 3.141592653589793d);
                }
                return zeroValue;
            }
        };
        // Background curve: 0 until 130 ms, and from 260 ms (f ≈ 0.605) it climbs linearly to 1 at
        // f = 1, so the dimmed background and the shrink are complete when the fade-in ends.
        android.view.animation.Interpolator interpolator2 = new Interpolator() {
            @Override
            public float getInterpolation(float f) {
                float f2 = 0.30232558f;
                if (f < f2) {
                    return zeroValue;
                }
                return (f - 0.60465115f) / 0.39534885f;
            }
        };

        // A single 430 ms run from 0 to 1 whose value drives all three views through the update
        // listener below.
        final ValueAnimator ofFloat;
        (
                (ofFloat = ValueAnimator.ofFloat(zeroValue, unitScale))
        ).setDuration(animDurationMs);
        ofFloat.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animator) {
                CaptureService.getBackgroundView(CaptureService.this).setAlpha(zeroValue);
                CaptureService.getBackgroundView(CaptureService.this).setVisibility(View.VISIBLE);
                CaptureService.getScreenshotImage(CaptureService.this).setAlpha(zeroValue);
                CaptureService.getScreenshotImage(CaptureService.this).setTranslationX(zeroValue);
                CaptureService.getScreenshotImage(CaptureService.this).setTranslationY(zeroValue);
                CaptureService.getScreenshotImage(CaptureService.this).setScaleX(getScaleStart(CaptureService.this) + unitScale);
                CaptureService.getScreenshotImage(CaptureService.this).setScaleY(getScaleStart(CaptureService.this) + unitScale);
                CaptureService.getScreenshotImage(CaptureService.this).setVisibility(View.VISIBLE);
                CaptureService.getFlashImage(CaptureService.this).setAlpha(zeroValue);
                CaptureService.getFlashImage(CaptureService.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {

                CaptureService.getFlashImage(CaptureService.this).setVisibility(View.GONE);

            }

        });
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Worked example at f = 1 with scaleStart 0.0093: scale = 1.0093 - 1 × 0.275 =
                // 0.7343, which is the scaleStart + 0.725 the fade-out starts from, so the two
                // animators join without a jump.
                float floatValue = (float) valueAnimator.getAnimatedValue();
                float background = (getScaleStart(CaptureService.this) + unitScale) - (interpolator2.getInterpolation(floatValue) * 0.27499998f);
                // Background alpha is half the background curve, so it tops out at 0.5.
                CaptureService.getBackgroundView(CaptureService.this).setAlpha((interpolator2.getInterpolation(floatValue) * halfAlpha));
                CaptureService.getScreenshotImage(CaptureService.this).setAlpha(floatValue);
                CaptureService.getScreenshotImage(CaptureService.this).setScaleX(background);
                CaptureService.getScreenshotImage(CaptureService.this).setScaleY(background);
                CaptureService.getFlashImage(CaptureService.this).setAlpha(interpolator.getInterpolation(floatValue));
            }
        });
        return ofFloat;



    }

    /**
     * Only called when a foreground service is needed. The channel id passed to the builder
     * matches the one created here, so the notification lands on this silent channel, and the
     * result is kept for startForeground.
     */
    private Notification createNotification() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 2 is the low level, and sound and vibration are switched off on top of
            // it.
            NotificationChannel notificationChannel = new NotificationChannel("screen_capture_channel", AppUtils.getAppName(getApplicationContext()), 2);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            ((NotificationManager) getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
        }
        return this.notification = new NotificationCompat.Builder(this, "screen_capture_channel")
                .setContentTitle(getString(R.string.notification_title))
                .setContentText(getString(R.string.notification_text))
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .build();


    }

    /**
     * The projection is stopped and the notification removed only in the foreground-service case;
     * stopSelf runs either way and leads to onDestroy releasing the display and reader.
     */
    private void stopProjection() {

        if (AppComponent.needsForegroundService()) {
            if (this.mediaProjection != null) {
                this.mediaProjection.stop();
                this.mediaProjection = null;
            }
            stopForeground(true);
        }
        stopSelf();

    }

    /**
     * Frees the GL renderer held in the recorder's shared state and nulls that reference so a
     * later call does not release it twice, then closes whichever ImageReader this service
     * currently holds.
     */
    private void releaseResources() {
        if (RecordManager.getInstance() != null &&
                RecordManager.getInstance().getRecordState() != null) {
            RecordManager.RecordState recordState = RecordManager.getInstance().getRecordState();
            GLRenderer gLResources = recordState.renderer;
            if (gLResources != null) {
                gLResources.release();
                recordState.renderer = null;

            }
        }
        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }
    }


    /**
     * Null-checked so onDestroy can call it even when no virtual display was made.
     */
    private void releaseVirtualDisplay() {
        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }
    }

    private void attachContext(Context context) {
    }

    private void onAnimationFinished(Runnable runnable) {
    }

    /**
     * Second half of the sequence: it waits 500 ms after the fade-in, then fades and shrinks the
     * screenshot from scale scaleStart + 0.725. With both bar flags true it also slides toward the
     * top-left over 430 ms; otherwise it only shrinks to scaleStart + 0.6 and fades over 320 ms.
     */
    private ValueAnimator createFadeOutAnimator(int width, int height, boolean statusBarVisible, boolean navBarVisible) {
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(zeroValue, unitScale);
        ofFloat.setStartDelay(startDelayMs);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                CaptureService.getBackgroundView(CaptureService.this).setVisibility(View.GONE);
                CaptureService.getScreenshotImage(CaptureService.this).setVisibility(View.GONE);
                CaptureService.getScreenshotImage(CaptureService.this).setLayerType(0, null);
                // Clearing the set's listeners here keeps the set's own end listener, which also
                // calls removeView, from running after this one.
                if (getAnimatorSet(CaptureService.this) != null) {
                    getAnimatorSet(CaptureService.this).removeAllListeners();
                }
                if (CaptureService.getScreenshotView(CaptureService.this) != null) {
                    CaptureService.getWindowManager(CaptureService.this).removeView(CaptureService.getScreenshotView(CaptureService.this));

                }
            }
        });


        if (statusBarVisible && navBarVisible) {
            final Interpolator interpolator = new Interpolator() {
                @Override
                public float getInterpolation(float f) {
                    // Ease-out curve 1 - (1 - f/0.86)² rises from 0 to 1 by 370 ms (f ≈ 0.860 of
                    // 430 ms) and then holds, so the fade and shrink finish 60 ms before the
                    // linear slide does.
                    float f2 = 0.8604651f;
                    if (f < f2) {
                        return (float) (unitScale - Math.pow(unitScale - (f / f2), 2.0d));
                    }
                    return unitScale;
                }
            };
            // Half of the padded width and height; the end offset is -0.55 of each. For a 1080 ×
            // 2340 frame with 10 px padding, f = 530 and f2 = 1160, giving an end offset of
            // (-291.5, -638).
            float f = (width - (CaptureService.this.paddingPx * 2.0f)) / 2.0f;
            float f2 = (height - (CaptureService.this.paddingPx * 2.0f)) / 2.0f;

            final PointF pointF = new PointF(-f + (f * targetScaleRatio), -f2 + (f2 * targetScaleRatio));

            ofFloat.setDuration(animDurationMs);
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float floatValue = (float) valueAnimator.getAnimatedValue();
                    // Scale goes from scaleStart + 0.725 down to scaleStart + 0.45 as the curve
                    // reaches 1, for example 0.7343 to 0.4593 with scaleStart 0.0093.
                    float background = (getScaleStart(CaptureService.this) + endScaleOffset2) - (interpolator.getInterpolation(floatValue) * 0.27500004f);
                    // Background fades linearly from the 0.5 the fade-in left it at down to 0.
                    CaptureService.getBackgroundView(CaptureService.this).setAlpha((unitScale - floatValue) * halfAlpha);
                    CaptureService.getScreenshotImage(CaptureService.this).setAlpha(unitScale - interpolator.getInterpolation(floatValue));
                    CaptureService.getScreenshotImage(CaptureService.this).setScaleX(background);
                    CaptureService.getScreenshotImage(CaptureService.this).setScaleY(background);
                    CaptureService.getScreenshotImage(CaptureService.this).setTranslationX(pointF.x * floatValue);
                    CaptureService.getScreenshotImage(CaptureService.this).setTranslationY(pointF.y * floatValue);
                }
            });
        } else {
            ofFloat.setDuration(shrinkDurationMs);
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float floatValue = (float) valueAnimator.getAnimatedValue();
                    // Linear shrink by 0.125 over 320 ms, from scaleStart + 0.725 to scaleStart +
                    // 0.6, with no slide.
                    float background = (getScaleStart(CaptureService.this) + endScaleOffset2) - (0.125f * floatValue);
                    CaptureService.getBackgroundView(CaptureService.this).setAlpha((unitScale - floatValue) * halfAlpha);
                    CaptureService.getScreenshotImage(CaptureService.this).setAlpha(unitScale - floatValue);
                    CaptureService.getScreenshotImage(CaptureService.this).setScaleX(background);
                    CaptureService.getScreenshotImage(CaptureService.this).setScaleY(background);
                }
            });
        }
        return ofFloat;
    }

    /**
     * Inflates the overlay once per service instance; playScreenshotAnimation adds the same view
     * to the window on every capture.
     */
    private void initViews() {
        View inflate = View.inflate(getApplicationContext(), R.layout.global_screenshot, null);
        this.screenshotView = inflate;
        this.backgroundView = (ImageView) inflate.findViewById(R.id.global_screenshot_background);
        this.globalScreenshot = (ImageView) this.screenshotView.findViewById(R.id.global_screenshot);
        this.flashOverlay = (ImageView) this.screenshotView.findViewById(R.id.global_screenshot_flash);
        this.screenshotView.setFocusable(true);
        // Consumes every touch, so taps during the animation do not reach the apps underneath.
        this.screenshotView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // 2038 is the application overlay window type used from API 26 and 2002 the older phone
        // type; in the next call the two -1 values make the window match its parent and -3 is the
        // translucent pixel format.
        int i = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
        WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams(-1, -1, 0, 0, i, 17302784, -3);
        this.layoutParams = layoutParams2;
        layoutParams2.setTitle("ScreenshotAnimation");
        this.windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        Display display = this.windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        // The 10 px margin is measured against the real display width, e.g. scaleStart = 10 / 1080
        // ≈ 0.0093.
        this.paddingPx = (float) 10;
        this.scaleStart = (float) 10 / ((float) metrics.widthPixels);
    }

    /**
     * Can return null, which captureScreenshot reports as a failure to create the file.
     */
    private File getCaptureDir() {
        return PathUtils.getScreenshotDir(getApplicationContext());
    }

    /**
     * The media scanner calls this on its own thread once the PNG is indexed, which is why the
     * reload uses postValue and the float menu is posted to the main executor. The preview opens
     * unless settings exist and disable it, so a missing settings value counts as preview enabled.
     */
    private void onMediaScanned(String str, Uri uri) {
        // The screenshot tab reloads its list when it shows again.
        getSharedViewModel().reloadRequest.postValue(Boolean.TRUE);
        EvaluateData data = getSettingsViewModel().getSettings().getValue();
        if (data != null) {
            if (!data.isPreviewDisabled()) {
                CaptureFinishActivity.start(getApplicationContext(), str, 1);
            }
        } else {
            CaptureFinishActivity.start(getApplicationContext(), str, 1);
        }
        stopProjection();
        ((AppComponent) getApplication()).getAppExecutors().mainThread().execute(() -> showFloatMenu());
    }


    /**
     * Only forwards to startCaptureThread; it is what startVirtualCapture posts after its 500 ms
     * delay.
     */
    private void captureFrameDelayed() {
        startCaptureThread();
    }

    /**
     * Runs on the thread made by startCaptureThread. A null reader or no frame yet just returns,
     * so that capture is dropped without a retry.
     */
    private void captureScreenshot() {
        String str = TAG;
        QLog.d(str, "start startCapture");
        QLog.d(str, Thread.currentThread().getName());
        ImageReader reader = this.imageReader;
        if (reader == null) {
            return;
        }
        // Returns the newest queued frame and discards older ones, or null if none has arrived.
        Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }

        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        // Buffer rows can carry padding, so the bitmap is made as wide as the row stride in
        // pixels, which copyPixelsFromBuffer needs to fit. Example: width 1080, pixelStride 4,
        // rowStride 4352 gives (4352 - 4320) / 4 + 1080 = 1088 pixels per row, and the crop below
        // trims it back to 1080.
        Bitmap createBitmap = Bitmap.createBitmap((planes[0].getRowStride() - (pixelStride * width)) / pixelStride + width, height, Bitmap.Config.ARGB_8888);
        createBitmap.copyPixelsFromBuffer(buffer);
        final Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap, 0, 0, width, height);
        // Closed only after its pixels are copied, which frees one of the reader's two slots for
        // later frames.
        image.close();
        if (createBitmap2 != null) {
            QLog.d(str, "bitmap  create success ");
            this.screenshotBitmap = createBitmap2;
            // Without overlay permission the animation is skipped but the file is still saved. The
            // animation goes to the main thread because it changes views and the window, while
            // saving continues here in parallel; both bar flags are true, so the sliding fade-out
            // is used.
            if (PermissionUtils.canDrawOverlays(this)) {
                ((AppComponent) getApplication())
                        .getAppExecutors()
                        .mainThread()
                        .execute(
                                new Runnable() {
                                    public void run() {
                                        CaptureService.playAnimation(
                                                CaptureService.this,
                                                new Runnable() {
                                                    public void run() {
                                                    }
                                                },
                                                width,
                                                height,
                                                true,
                                                true
                                        );
                                    }
                                });
            }
            try {
                File dir = getCaptureDir();
                if (dir == null) {
                    QLog.d(str, "内存空间剩余大小 : " + StorageUtils.getAvailableBytes());
                    CrashReporter.report(new CaptureException("创建文件失败"));
                } else if (dir.exists() || dir.mkdirs()) {
                    // Names have one-second resolution, so two captures within the same second
                    // write to the same file; Locale.US keeps the digits ASCII.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
                    File file = new File(dir, simpleDateFormat.format(new Date()) + ".png");
                    QLog.d(str, "image name is : %s" + simpleDateFormat.format(new Date()) + ".png");

                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Quality 100 has no effect on PNG, which is lossless.
                    createBitmap2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    QLog.d(str, "file save success ");

                    // The scan started here is what eventually stops the service; when the
                    // directory cannot be made or an IOException is thrown, no scan follows.
                    onImageSaved(file.getPath());
                }
            } catch (IOException e) {
                QLog.e(TAG, e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Mirrors the screen into imageReader's surface at the size and density from initScreenSize; a
     * SecurityException thrown here is handled in startVirtualCapture.
     */
    private void createVirtualDisplay() {
        QLog.d(TAG, "start startVirtual");
        // From Android 14 a projection makes no display before a callback is registered on it.
        this.mediaProjection.registerCallback(new MediaProjection.Callback() {
        }, null);
        // The value 8 is VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY; a screen-capture projection drops
        // it and adds AUTO_MIRROR, so the default display is mirrored into the ImageReader surface.
        this.virtualDisplay = this.mediaProjection.createVirtualDisplay("capture_screen", this.screenWidth, this.screenHeight, this.densityDpi, 8, this.imageReader.getSurface(), (VirtualDisplay.Callback) null, (Handler) null);
    }

    /**
     * The scanner's callback passes the file path and its content Uri on to onMediaScanned.
     */
    private void scanMediaFile(String str) {
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{str},
                new String[]{"image/png"},
                (path, uri) -> onMediaScanned(path, uri)
        );
    }

    /**
     * Starts the service with no extras, so onStartCommand can only reuse the recorder's
     * projection or reader on this path.
     */
    public static void launchService(Context context) {
        context.startService(new Intent(context, CaptureService.class));
    }

    /**
     * Must run on the main thread, since it changes views and the window; captureScreenshot sets
     * screenshotBitmap before posting it.
     */
    private void playScreenshotAnimation(Runnable runnable, int width, int height, boolean statusBarVisible, boolean navBarVisible) {
        this.globalScreenshot.setImageBitmap(this.screenshotBitmap);
        this.screenshotView.requestFocus();
        // Ending and clearing any earlier set stops it from driving the shared views once the new
        // set takes them over.
        if (this.animatorSet != null) {
            this.animatorSet.end();
            this.animatorSet.removeAllListeners();
        }
        this.windowManager.addView(this.screenshotView, this.layoutParams);
        ValueAnimator createFadeInAnimator = createFadeInAnimator();
        ValueAnimator createFadeOutAnimator = createFadeOutAnimator(width, height, statusBarVisible, navBarVisible);
        this.animatorSet = new AnimatorSet();
        // Fade-in, then fade-out, about 430 + 500 + 430 ms in total on the sliding path.
        this.animatorSet.playSequentially(createFadeInAnimator, createFadeOutAnimator);
        this.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                CaptureService.dispatchRunnable(CaptureService.this, runnable);
                CaptureService.getWindowManager(CaptureService.this).removeView(CaptureService.getScreenshotView(CaptureService.this));
                CaptureService.setScreenshotBitmap(CaptureService.this, (Bitmap) null);
                CaptureService.getScreenshotImage(CaptureService.this).setImageBitmap(null);
            }
        });
        // Posted so the layer is built once the view is attached and laid out; type 2 is a
        // hardware layer, which lets the alpha, scale and translation changes animate without
        // redrawing the bitmap each frame.
        this.screenshotView.post(new Runnable() {
            @Override
            public void run() {
                CaptureService.getScreenshotImage(CaptureService.this).setLayerType(2, null);
                CaptureService.getScreenshotImage(CaptureService.this).buildLayer();
                CaptureService.getAnimatorSet(CaptureService.this).start();
            }
        });
    }

    /**
     * Used while a recording runs: raises the recorder's captureRequested flag, then 500 ms later,
     * on the main looper where onStartCommand runs, takes the recorder's ImageReader and captures
     * from it without making a virtual display.
     */
    private void restoreProjectionAndCapture() {
        RecordManager.getInstance().getRecordState().captureRequested = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CaptureService.setImageReader(CaptureService.this, RecordManager.getInstance().getRecordState().imageReader);
                CaptureService.triggerCapture(CaptureService.this);
            }
        }, 500);
    }

    /**
     * Each capture gets a new thread, so the pixel copy and PNG write stay off the main thread.
     */
    private void startCaptureThread() {
        new Thread(() -> captureScreenshot()).start();
    }

    /**
     * The 500 ms delay gives the new virtual display time to deliver a frame before
     * acquireLatestImage is tried. A SecurityException marks the recorder's projection expired and
     * asks the UI to request permission again, leaving the service running.
     */
    private void startVirtualCapture() {
        try {
            createVirtualDisplay();
            new Handler().postDelayed(() -> captureFrameDelayed(), 500);


        } catch (SecurityException e) {
            QLog.e(TAG, "%s重新获取权限" + e.getMessage());
            RecordManager.getInstance().setProjectionExpired(true);
            getRecordViewModel().permissionRequired.postValue(Boolean.TRUE);
        }
    }

    private void showFloatMenu() {
        FloatMenuService.start(this);
    }

    /**
     * Order matters: the notification must exist before onStartCommand calls startForeground, and
     * initViews sets the window manager and layout params the animation uses.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (AppComponent.needsForegroundService()) {
            createNotification();
        }
        this.recorderHelper = RecordManager.getInstance();
        initScreenSize();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The virtual display is released before the reader it draws into is closed.
        releaseVirtualDisplay();
        releaseResources();
    }

    /**
     * Picks one source: the recorder's reader while recording, a new projection from the intent's
     * code and data when the recorder's projection is invalid, or the recorder's existing
     * projection otherwise. Nothing happens when the helper is null.
     */
    @Override
    public int onStartCommand(Intent intent, int i, int id) {
        if (this.recorderHelper != null) {
            if (AppComponent.needsForegroundService()) {
                // Type 32 is the media projection foreground type; the service goes to the
                // foreground before any projection is used, as newer platforms require for media
                // projection.
                startForeground(5, this.notification, 32);
            }
            if (AppComponent.isRecording()) {
                restoreProjectionAndCapture();

            } else if (this.recorderHelper.isProjectionInvalid()) {
                if (intent != null) {
                    // -1 is only the fallback when the code extra is absent; without a data extra
                    // nothing happens and the service keeps running.
                    int intExtra = intent.getIntExtra("code", -1);
                    Intent intExtra2 = intent.getParcelableExtra("data");
                    if (intExtra2 != null) {
                        try {
                            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
                            Objects.requireNonNull(projectionManager);
                            this.mediaProjection = projectionManager.getMediaProjection(
                                    intExtra,
                                    intExtra2);
                            if (this.mediaProjection == null) {
                                QLog.d(TAG, "media projection is null");
                            } else {
                                QLog.d(TAG, "mMediaProjection created:" + this.mediaProjection.toString());
                                // Handed to the recorder so the projection is shared with it.
                                this.recorderHelper.setMediaProjection(this.mediaProjection);
                                startVirtualCapture();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            QLog.e(TAG, e.getMessage());
                            showFloatMenu();
                            stopProjection();
                        }
                    }
                }
            } else if (this.recorderHelper.getMediaProjection() != null) {
                this.mediaProjection = this.recorderHelper.getMediaProjection();
                startVirtualCapture();
            }
        }
        return super.onStartCommand(intent, i, id);
    }
}
