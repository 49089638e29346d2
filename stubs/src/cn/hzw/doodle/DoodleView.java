/*
 * Stand-in for the Doodle library's DoodleView (cn.hzw.doodle, 1993hzw/Doodle, not served by the
 * registry here): shows a picture fitted into the view and lets the finger draw free-hand strokes
 * on it with the chosen pen, colour and size (the eraser paints the original picture back). Strokes
 * can be undone one by one; save() hands the picture with the strokes drawn in to the listener.
 */
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;
import cn.hzw.doodle.core.IDoodleTouchDetector;

public class DoodleView extends FrameLayout implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    /** Strokes in picture coordinates, oldest first. */
    private final List<Stroke> strokes = new ArrayList<>();
    private final Map<IDoodlePen, IDoodleTouchDetector> penDetectors = new HashMap<>();
    private final Matrix toView = new Matrix();
    private final Matrix toPicture = new Matrix();
    private IDoodleTouchDetector defaultDetector;
    private IDoodlePen pen = DoodlePen.BRUSH;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleColor color = new DoodleColor(Color.RED);
    private float size;
    private Stroke current;
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        this(context, bitmap, false, listener);
    }

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        size = 6 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    private static final class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        toView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h),
                Matrix.ScaleToFit.CENTER);
        toView.invert(toPicture);
        if (!ready && w > 0 && h > 0) {
            ready = true;
            if (listener != null) listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(toView);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Stroke stroke : strokes) canvas.drawPath(stroke.path, stroke.paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IDoodleTouchDetector detector = penDetectors.containsKey(pen) ? penDetectors.get(pen) : defaultDetector;
        return detector != null && detector.onTouchEvent(event);
    }

    private float[] toPicture(float x, float y) {
        float[] point = {x, y};
        toPicture.mapPoints(point);
        return point;
    }

    void startStroke(float x, float y) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(toPicture.mapRadius(size));
        if (pen == DoodlePen.ERASER) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setColor(color.getColor());
        }
        current = new Stroke(paint);
        float[] p = toPicture(x, y);
        current.path.moveTo(p[0], p[1]);
        current.path.lineTo(p[0], p[1]);
        strokes.add(current);
        invalidate();
    }

    void extendStroke(float x, float y) {
        if (current == null) return;
        float[] p = toPicture(x, y);
        current.path.lineTo(p[0], p[1]);
        invalidate();
    }

    void endStroke() {
        current = null;
    }

    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    /** Stroke width in view pixels. */
    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public float getSize() {
        return size;
    }

    /** Handles touches whenever no detector is bound to the current pen; null stops drawing. */
    public void setDefaultTouchDetector(IDoodleTouchDetector detector) {
        defaultDetector = detector;
    }

    /** Handles touches while the given pen is selected. */
    public void bindTouchDetector(IDoodlePen pen, IDoodleTouchDetector detector) {
        penDetectors.put(pen, detector);
    }

    /** Removes the last stroke; false when there is none. */
    public boolean undo() {
        if (strokes.isEmpty()) return false;
        strokes.remove(strokes.size() - 1);
        current = null;
        invalidate();
        return true;
    }

    /** Removes every stroke. */
    public void clear() {
        strokes.clear();
        current = null;
        invalidate();
    }

    public int getItemCount() {
        return strokes.size();
    }

    /** The picture without strokes. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** A new bitmap: the picture with the strokes drawn in. */
    public Bitmap getDoodleBitmap() {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (Stroke stroke : strokes) canvas.drawPath(stroke.path, stroke.paint);
        return out;
    }

    public void save() {
        Bitmap out = getDoodleBitmap();
        if (listener != null) listener.onSaved(this, out, () -> { });
    }
}
