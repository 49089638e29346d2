/*
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper,
 * not served by the registry here): shows a bitmap fitted into the view with a crop window over it,
 * which the user drags (inside) or resizes (near a corner), optionally at a fixed aspect ratio. The
 * crop window is kept in the bitmap's pixels, as the library's getCropRect/setCropRect are.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CropImageView extends FrameLayout {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private Rect crop = new Rect();
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private boolean autoZoom = true;
    private int dragCorner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
    }

    /** The crop window back to the whole image, and the aspect ratio applied again if fixed. */
    public void resetCropRect() {
        crop = bitmap == null ? new Rect() : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (fixedAspectRatio) {
            applyAspectRatio();
        }
        invalidate();
    }

    public Rect getCropRect() {
        return new Rect(crop);
    }

    public void setCropRect(Rect rect) {
        if (rect != null) {
            crop = new Rect(rect);
            clampToImage();
            invalidate();
        }
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        aspectX = aspectRatioX;
        aspectY = aspectRatioY;
        fixedAspectRatio = true;
        applyAspectRatio();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        if (fixedAspectRatio) {
            applyAspectRatio();
            invalidate();
        }
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        autoZoom = autoZoomEnabled;
    }

    public boolean isAutoZoomEnabled() {
        return autoZoom;
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null || crop.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    /** The largest window of the aspect ratio inside the current one, about its centre. */
    private void applyAspectRatio() {
        if (bitmap == null || aspectX <= 0 || aspectY <= 0) {
            return;
        }
        int width = crop.width();
        int height = crop.height();
        if ((long) width * aspectY > (long) height * aspectX) {
            width = height * aspectX / aspectY;
        } else {
            height = width * aspectY / aspectX;
        }
        int cx = crop.centerX();
        int cy = crop.centerY();
        crop.set(cx - width / 2, cy - height / 2, cx - width / 2 + width, cy - height / 2 + height);
        clampToImage();
    }

    private void clampToImage() {
        if (bitmap == null) {
            return;
        }
        crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    private float scale() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    private void updateMatrix() {
        float scale = scale();
        matrix.setScale(scale, scale);
        if (bitmap != null) {
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                    (getHeight() - bitmap.getHeight() * scale) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, null);
        RectF window = new RectF(crop);
        matrix.mapRect(window);
        canvas.drawRect(0, 0, getWidth(), window.top, shadePaint);
        canvas.drawRect(0, window.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, getWidth(), window.bottom, shadePaint);
        canvas.drawRect(window, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float scale = scale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragCorner = cornerAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round((event.getX() - lastX) / scale);
                int dy = Math.round((event.getY() - lastY) / scale);
                lastX = event.getX();
                lastY = event.getY();
                if (dragCorner < 0) {
                    dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
                    dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
                    crop.offset(dx, dy);
                } else {
                    resize(dx, dy);
                }
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, -1 none (inside moves the window). */
    private int cornerAt(float x, float y) {
        updateMatrix();
        RectF window = new RectF(crop);
        matrix.mapRect(window);
        float reach = 24 * getResources().getDisplayMetrics().density;
        boolean left = Math.abs(x - window.left) < reach;
        boolean right = Math.abs(x - window.right) < reach;
        boolean top = Math.abs(y - window.top) < reach;
        boolean bottom = Math.abs(y - window.bottom) < reach;
        if (top && left) return 0;
        if (top && right) return 1;
        if (bottom && left) return 2;
        if (bottom && right) return 3;
        return -1;
    }

    private void resize(int dx, int dy) {
        int min = Math.max(1, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 10);
        Rect next = new Rect(crop);
        if (dragCorner == 0 || dragCorner == 2) next.left = Math.min(next.left + dx, next.right - min);
        else next.right = Math.max(next.right + dx, next.left + min);
        if (fixedAspectRatio && aspectX > 0) {
            int height = next.width() * aspectY / aspectX;
            if (dragCorner < 2) next.top = next.bottom - height;
            else next.bottom = next.top + height;
        } else if (dragCorner < 2) {
            next.top = Math.min(next.top + dy, next.bottom - min);
        } else {
            next.bottom = Math.max(next.bottom + dy, next.top + min);
        }
        if (next.left >= 0 && next.top >= 0 && next.right <= bitmap.getWidth() && next.bottom <= bitmap.getHeight()) {
            crop = next;
        }
    }
}
