package com.pridelor.libbase.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.pridelor.libbase.hzw.doodle.core.IDoodle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Doodle view: shows a picture fitted and centred in the view and draws freehand strokes on a
 * copy of it. Strokes are kept, so the last one can be undone and all can be cleared; the
 * picture itself is never drawn on.
 */
@SuppressLint("ViewConstructor")
public class DoodleView extends View implements IDoodle {

    private final Bitmap bitmap;
    private final Bitmap doodleBitmap;
    private final Canvas doodleCanvas;
    private final IDoodleListener listener;
    private final List<Stroke> strokes = new ArrayList<>();
    private final Map<DoodlePen, DoodleTouchDetector> penDetectors = new EnumMap<>(DoodlePen.class);
    private DoodleTouchDetector defaultDetector;
    private Stroke stroke;
    private DoodleColor color = new DoodleColor(Color.RED);
    private float size;
    private DoodlePen pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private float scale = 1;
    private float offsetX;
    private float offsetY;
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        this(context, bitmap, false, listener);
    }

    /**
     * @param optimizeDrawing strokes are always drawn straight onto the doodle bitmap, which is
     *                        the optimized way, so both values draw the same
     */
    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        // A mutable ARGB_8888 copy is drawn on, so the given picture stays untouched and the
        // eraser can read from it.
        doodleBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        doodleCanvas = new Canvas(doodleBitmap);
    }

    @Override
    public void setColor(DoodleColor color) {
        this.color = color;
    }

    /** Pen size in view pixels; strokes drawn on a scaled picture keep this width on screen. */
    @Override
    public void setSize(float size) {
        this.size = size;
    }

    public float getSize() {
        return size;
    }

    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    DoodlePen getPen() {
        return pen;
    }

    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    /** Touch detector used when none is bound to the current pen; null takes no strokes. */
    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        defaultDetector = detector;
    }

    /** Binds a touch detector to a pen: it takes the touches while that pen is set. */
    public void bindTouchDetector(DoodlePen pen, DoodleTouchDetector detector) {
        // Binding the same pen again replaces its detector.
        penDetectors.put(pen, detector);
    }

    /** Undoes the last stroke. */
    public void undo() {
        if (!strokes.isEmpty()) {
            // Only kept strokes count, so a tap without a drag cannot be undone.
            strokes.remove(strokes.size() - 1);
            // Everything is redrawn from the picture, since segments were drawn straight onto the
            // copy.
            redraw();
        }
    }

    /** Removes every stroke. */
    public void clear() {
        strokes.clear();
        // Drops the stroke in progress, so further drags of that gesture draw nothing.
        stroke = null;
        redraw();
    }

    /** Hands a copy of the picture with its strokes to the listener. */
    public void save() {
        // A copy goes out so the receiver can keep it while drawing goes on; the Runnable it gets
        // redraws the view.
        listener.onSaved(this, doodleBitmap.copy(Bitmap.Config.ARGB_8888, true), this::invalidate);
    }

    /** The picture without strokes. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The picture with its strokes. */
    public Bitmap getDoodleBitmap() {
        return doodleBitmap;
    }

    /**
     * Counts kept strokes; taps without a drag are not counted.
     */
    public int getItemCount() {
        return strokes.size();
    }

    void startStroke(DoodlePen strokePen, float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Divided by scale so the stroke looks size pixels wide on screen. E.g. size 12 at scale
        // 0.5 is 24 picture pixels.
        paint.setStrokeWidth(size / scale);
        if (strokePen == DoodlePen.ERASER) {
            // The eraser paints the picture's own pixels back, transparent ones included.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            paint.setColor(color.getColor());
        }
        // Only the start point is kept; nothing is drawn until the first drag.
        stroke = new Stroke(paint, toBitmapX(x), toBitmapY(y));
    }

    void strokeTo(float x, float y) {
        // Drags after endStroke or clear are dropped.
        if (stroke == null) {
            return;
        }
        float bx = toBitmapX(x);
        float by = toBitmapY(y);
        // A stroke is kept from its first segment on; a tap without a drag leaves nothing.
        if (strokes.isEmpty() || strokes.get(strokes.size() - 1) != stroke) {
            strokes.add(stroke);
        }
        stroke.path.lineTo(bx, by);
        // Only the new segment is drawn now; the whole path is kept for redrawing after undo or
        // clear.
        doodleCanvas.drawLine(stroke.lastX, stroke.lastY, bx, by, stroke.paint);
        stroke.lastX = bx;
        stroke.lastY = by;
        invalidate();
    }

    void endStroke() {
        stroke = null;
    }

    private float toBitmapX(float x) {
        // View to picture coordinates: remove the centring offset, then undo the fit scale. E.g.
        // offset 40 and scale 0.5 map x 140 to 200.
        return (x - offsetX) / scale;
    }

    private float toBitmapY(float y) {
        return (y - offsetY) / scale;
    }

    /** Draws the picture and the kept strokes again; a recycled picture is left as it is. */
    private void redraw() {
        // A recycled bitmap cannot be drawn on, so the view is left as it is.
        if (bitmap.isRecycled() || doodleBitmap.isRecycled()) {
            return;
        }
        // Cleared first, because the picture may have transparent pixels through which old strokes
        // would still show.
        doodleBitmap.eraseColor(Color.TRANSPARENT);
        doodleCanvas.drawBitmap(bitmap, 0, 0, null);
        for (Stroke s : strokes) {
            doodleCanvas.drawPath(s.path, s.paint);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int bw = doodleBitmap.getWidth();
        int bh = doodleBitmap.getHeight();
        // The smaller ratio keeps the whole picture visible. E.g. a 1080x1920 view and a 2160x2160
        // picture give scale 0.5, offsetX 0 and offsetY 420.
        scale = Math.min(w / (float) bw, h / (float) bh);
        offsetX = (w - bw * scale) / 2;
        offsetY = (h - bh * scale) / 2;
        // onReady fires only once, at the first non-zero size.
        if (!ready && w > 0 && h > 0) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (doodleBitmap.isRecycled()) {
            return;
        }
        canvas.save();
        // Translate, then scale: the exact inverse of toBitmapX and toBitmapY.
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(doodleBitmap, 0, 0, null);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A detector bound to the current pen wins. A pen bound to null takes no touches and does
        // not fall back to the default.
        DoodleTouchDetector detector = penDetectors.containsKey(pen) ? penDetectors.get(pen) : defaultDetector;
        // Without a detector the touch is not consumed.
        return detector != null && detector.onTouchEvent(event);
    }

    /** One freehand stroke in picture coordinates. */
    private static class Stroke {
        /**
         * Each stroke keeps its own paint, so a later colour or size change leaves earlier strokes
         * as drawn on redraw.
         */
        final Paint paint;
        final Path path = new Path();
        float lastX;
        float lastY;

        Stroke(Paint paint, float x, float y) {
            this.paint = paint;
            path.moveTo(x, y);
            lastX = x;
            lastY = y;
        }
    }
}
