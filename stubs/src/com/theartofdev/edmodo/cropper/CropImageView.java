/*
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper,
 * not served by the registry here): shows a picture fitted into the view with a crop window over it
 * (the rest dimmed). The window moves when dragged inside and resizes when dragged at a corner,
 * keeping a fixed aspect ratio when one is set; getCroppedImage cuts the window out of the picture.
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
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix toView = new Matrix();
    private final float touchSlop;
    private Bitmap bitmap;
    /** The crop window in picture coordinates. */
    private final RectF crop = new RectF();
    private boolean fixedAspectRatio;
    private float aspectX = 1, aspectY = 1;
    /** What a drag changes: -1 nothing, 0 the whole window, 1..4 the corner left-top, right-top, right-bottom, left-bottom. */
    private int dragging = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = 24 * context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
    }

    /** The crop window back to the whole picture (or the largest centred window of the fixed ratio). */
    public void resetCropRect() {
        if (bitmap == null) return;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        applyRatio();
        updateMatrix();
        invalidate();
    }

    /** The crop window in picture pixels. */
    public void setCropRect(Rect rect) {
        if (bitmap == null || rect == null) return;
        crop.set(rect);
        crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        applyRatio();
        invalidate();
    }

    /** The crop window in picture pixels. */
    public Rect getCropRect() {
        Rect rect = new Rect();
        crop.round(rect);
        return rect;
    }

    /** This stand-in always shows the whole picture, so there is no zoom to follow the window. */
    public void setAutoZoomEnabled(boolean enabled) {
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        applyRatio();
        invalidate();
    }

    /** Fixes the window's width to height ratio at x:y. */
    public void setAspectRatio(int x, int y) {
        // No check here: a zero or negative x or y is kept as it stands, where
        // Android-Image-Cropper throws IllegalArgumentException.
        aspectX = x;
        aspectY = y;
        setFixedAspectRatio(true);
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        Rect r = new Rect();
        crop.round(r);
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (r.width() <= 0 || r.height() <= 0) return null;
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    /** Shrinks the window about its centre to the fixed ratio. */
    private void applyRatio() {
        if (!fixedAspectRatio || crop.isEmpty()) return;
        float ratio = aspectX / aspectY, cx = crop.centerX(), cy = crop.centerY();
        float w = crop.width(), h = crop.height();
        if (w / h > ratio) w = h * ratio;
        else h = w / ratio;
        crop.set(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    private void updateMatrix() {
        if (bitmap == null || getWidth() == 0) return;
        toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        canvas.drawBitmap(bitmap, toView, null);
        RectF window = new RectF();
        toView.mapRect(window, crop);
        canvas.save();
        canvas.clipRect(window, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(window, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float[] p = {event.getX(), event.getY()};
        Matrix toPicture = new Matrix();
        toView.invert(toPicture);
        toPicture.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = hit(event.getX(), event.getY());
                lastX = p[0];
                lastY = p[1];
                return dragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging < 0) return false;
                drag(p[0] - lastX, p[1] - lastY);
                lastX = p[0];
                lastY = p[1];
                invalidate();
                return true;
            default:
                dragging = -1;
                return true;
        }
    }

    private int hit(float x, float y) {
        RectF w = new RectF();
        toView.mapRect(w, crop);
        float[][] corners = {{w.left, w.top}, {w.right, w.top}, {w.right, w.bottom}, {w.left, w.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchSlop) return i + 1;
        }
        return w.contains(x, y) ? 0 : -1;
    }

    private void drag(float dx, float dy) {
        float minSize = 32;
        if (dragging == 0) {
            dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
            dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
            crop.offset(dx, dy);
            return;
        }
        RectF next = new RectF(crop);
        boolean left = dragging == 1 || dragging == 4, top = dragging == 1 || dragging == 2;
        if (left) next.left += dx; else next.right += dx;
        if (fixedAspectRatio) {
            float h = next.width() * aspectY / aspectX;
            if (top) next.top = next.bottom - h; else next.bottom = next.top + h;
        } else if (top) {
            next.top += dy;
        } else {
            next.bottom += dy;
        }
        if (next.width() >= minSize && next.height() >= minSize && next.left >= 0 && next.top >= 0
                && next.right <= bitmap.getWidth() && next.bottom <= bitmap.getHeight()) {
            crop.set(next);
        }
    }
}
