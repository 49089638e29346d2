package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Movable sticker over the video preview: a text (type 1) or an image file (type 2). The view
 * covers the whole preview and draws its content at a point the user drags, at first the centre.
 * While the help box shows, the content is framed, with a delete corner at its top left and, for
 * text, an edit corner at its top right. {@link #createStickerImage} draws the content alone, at
 * the same place, on a transparent picture of the video's size, for the export to lay over the
 * video from startTime to endTime.
 */
public class TextStickerView extends View {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    private static final String TAG = "TextStickerView";

    private final int type;
    private final Bitmap image;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint();
    private final Paint editPaint = new Paint();
    private final float cornerSize;
    private final float padding;
    private final RectF contentRect = new RectF();

    /**
     * Never null: setText turns null into "".
     */
    private String mText = "";
    /** Content centre as a fraction of the view's width and height, so it scales to the video. */
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private boolean showHelpBox = true;
    private boolean editEnabled = true;
    private boolean deleted;
    private boolean dragging;
    private float lastX;
    private float lastY;
    private long startTime;
    private long endTime;
    private String stickerPath;
    private StickerOperateListener listener;

    public TextStickerView(Context context, int type, AttributeSet attrs) {
        this(context, type, attrs, null);
    }

    public TextStickerView(Context context, int type, AttributeSet attrs, String imagePath) {
        super(context, attrs);
        this.type = type;
        // decodeFile gives null for an unreadable file. Then an image sticker falls back to the
        // text branch when it is measured and drawn.
        image = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
        textPaint.setShadowLayer(3, 1, 1, Color.BLACK);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(0xFFE53935);
        editPaint.setColor(0xFF1E88E5);
        // 20 dp corners and 6 dp padding. At density 2.0 that is 40 px and 12 px.
        cornerSize = 20 * getResources().getDisplayMetrics().density;
        padding = 6 * getResources().getDisplayMetrics().density;
    }

    /** Lays out the content's frame for a canvas of this size. */
    private RectF measureContent(float width, float height, float scale) {
        float w;
        float h;
        if (type == TYPE_IMAGE && image != null) {
            // An image is at most a third of the shorter side of the preview.
            float fit = Math.min(1f, Math.min(width, height) / 3f / Math.max(image.getWidth(), image.getHeight()));
            // Example: a 1080 x 1920 preview and a 1000 x 500 image give fit = 360 / 1000 = 0.36,
            // so the image is drawn 360 x 180. Images are never scaled up.
            w = image.getWidth() * fit;
            h = image.getHeight() * fit;
        } else {
            w = 0;
            // The width is the widest line. split drops trailing empty strings, so "a\n" is one
            // line, and "" is one line of width 0.
            for (String line : mText.split("\n")) {
                w = Math.max(w, textPaint.measureText(line) * scale);
            }
            h = mText.split("\n").length * textPaint.getFontSpacing() * scale;
        }
        float cx = centerX * width;
        float cy = centerY * height;
        // Only the centre is kept inside the view, so near an edge the content can reach past it.
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    /** Draws the content into rect; the canvas's text scale is given by scale. */
    private void drawContent(Canvas canvas, RectF rect, float scale) {
        if (type == TYPE_IMAGE && image != null) {
            canvas.drawBitmap(image, null, rect, null);
            return;
        }
        // A copy, so scaling text for the export leaves the on-screen size alone.
        Paint paint = new Paint(textPaint);
        paint.setTextSize(textPaint.getTextSize() * scale);
        // ascent is negative, so the first baseline sits far enough down that the line's top meets
        // rect.top.
        float y = rect.top - paint.ascent();
        for (String line : mText.split("\n")) {
            canvas.drawText(line, rect.centerX() - paint.measureText(line) / 2, y, paint);
            y += paint.getFontSpacing();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on each draw so it follows changes of size, text and position; touch handling
        // reads it too.
        contentRect.set(measureContent(getWidth(), getHeight(), 1f));
        drawContent(canvas, contentRect, 1f);
        if (showHelpBox) {
            RectF frame = new RectF(contentRect);
            frame.inset(-padding, -padding);
            canvas.drawRect(frame, framePaint);
            canvas.drawRect(deleteCorner(), deletePaint);
            if (type == TYPE_TEXT) {
                canvas.drawRect(editCorner(), editPaint);
            }
        }
    }

    private RectF deleteCorner() {
        // The delete corner is centred on the frame's top-left point, so half of it lies outside
        // the frame.
        float left = contentRect.left - padding - cornerSize / 2;
        float top = contentRect.top - padding - cornerSize / 2;
        return new RectF(left, top, left + cornerSize, top + cornerSize);
    }

    private RectF editCorner() {
        // The edit corner is centred on the frame's top-right point.
        float right = contentRect.right + padding + cornerSize / 2;
        float top = contentRect.top - padding - cornerSize / 2;
        return new RectF(right - cornerSize, top, right, top + cornerSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false hands the touch on to the views below. deleted is never cleared in this
        // class, so a deleted sticker takes no more touches.
        if (!editEnabled || deleted) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Measured again because the text or position may have changed since the last
                // draw.
                contentRect.set(measureContent(getWidth(), getHeight(), 1f));
                // The corners only react while the help box shows. Delete is checked first, then
                // edit, then the body.
                if (showHelpBox && deleteCorner().contains(x, y)) {
                    deleted = true;
                    setVisibility(GONE);
                    if (listener != null) {
                        listener.onDeleteClicked(this);
                    }
                    return true;
                }
                if (showHelpBox && type == TYPE_TEXT && editCorner().contains(x, y)) {
                    if (listener != null) {
                        listener.onEditClicked(this);
                    }
                    return true;
                }
                RectF frame = new RectF(contentRect);
                frame.inset(-padding, -padding);
                if (!frame.contains(x, y)) {
                    // Lets the touch reach the stickers below.
                    return false;
                }
                dragging = true;
                lastX = x;
                lastY = y;
                setShowHelpBox(true);
                if (listener != null) {
                    listener.onStickerSelected(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging && getWidth() > 0 && getHeight() > 0) {
                    // Moves by the finger's share of the view's size: a 100 px move on a 1000 px
                    // wide view adds 0.1. The centre is clamped to 0..1.
                    centerX = Math.max(0f, Math.min(1f, centerX + (x - lastX) / getWidth()));
                    centerY = Math.max(0f, Math.min(1f, centerY + (y - lastY) / getHeight()));
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                // A move that did not start on this sticker is not taken.
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    /**
     * Draws the content, without its help box, on a transparent width x height picture (the size
     * of the video being exported) and saves it as a PNG, whose path getStickerPath then returns.
     */
    public void createStickerImage(int width, int height) {
        // Text grows by the export width over the view width: a 540 px view and a 1080 px video
        // give a scale of 2. A view not yet laid out uses 1. The image size comes from the export
        // size alone.
        float scale = getWidth() > 0 ? (float) width / getWidth() : 1f;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(bitmap), measureContent(width, height, scale), scale);
        // The nanoTime suffix gives each export its own file; earlier ones stay in the cache
        // directory.
        File file = new File(getContext().getCacheDir(), "sticker_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Set only after writing succeeds; an IOException leaves it null.
            stickerPath = file.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "createStickerImage: " + e.getMessage());
            stickerPath = null;
        } finally {
            // Frees the pixels whether or not the write worked; the bitmap must not be used after
            // this.
            bitmap.recycle();
        }
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getmText() {
        return mText;
    }

    public void setShowHelpBox(boolean show) {
        showHelpBox = show;
        invalidate();
    }

    public boolean isHelpBoxShown() {
        return showHelpBox;
    }

    /** While disabled the sticker takes no touches. */
    public void setEditEnabled(boolean enabled) {
        // Neither redraws nor hides the help box.
        editEnabled = enabled;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOnStickerOperateListener(StickerOperateListener listener) {
        this.listener = listener;
    }
}
