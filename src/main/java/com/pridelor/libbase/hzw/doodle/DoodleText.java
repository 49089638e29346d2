/*
 * A rotatable doodle item that draws one string, using the item's size as the text size and its
 * color to configure the paint. measureText reports the text's bounds shifted down by their
 * height, and setText uses that measurement to recentre the item, update its bounds and refresh
 * it.
 */
package com.pridelor.libbase.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.pridelor.libbase.hzw.doodle.core.DoodleColor;
import com.pridelor.libbase.hzw.doodle.core.DoodleItem;

public class DoodleText extends RotatableItemBase {

    private String text;

    private final Paint textPaint = new Paint();
    private Rect textBounds = new Rect();

    public DoodleText(DoodleItem doodleItem, String text, float size, DoodleColor color, float x, float y) {
        // The initial rotation is the negative of the doodle's current rotation.
        super(doodleItem, -doodleItem.getDoodleRotation(), x, y);

        setPen(DoodlePen.TEXT);
        this.text = text;
        setSize(size);
        setColor(color);
        placeAt(x, y);
    }

    @Override
    public void draw(Canvas canvas) {
        // The color is applied to the paint on every draw, so a color change shows on the next
        // draw without rebuilding the paint.
        getColor().config(this, textPaint);
        textPaint.setTextSize(getSize());
        textPaint.setStyle(Paint.Style.FILL);

        canvas.save();
        // drawText treats y as the baseline, so the canvas is first moved down by the bounds
        // height divided by the draw scale.
        canvas.translate(0, getBounds().height() / getDrawScale());
        canvas.drawText(text, 0, 0, textPaint);
        canvas.restore();
    }

    @Override
    public void measureText(Rect result) {
        // For null or empty text, result is left exactly as the caller passed it.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        textPaint.setTextSize(getSize());
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.getTextBounds(text, 0, text.length(), result);
        // For example, bounds with top -20 and bottom 5 have height 25 and become top 5 and bottom
        // 30.
        result.offset(0, result.height());
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        // Must run before the centre is set, since that uses the new width and height; with empty
        // text textBounds keeps its previous measurement.
        measureText(textBounds);

        // keep the item centred on the new text bounds
        setCenterX(getLocation().x + textBounds.width() / 2);
        setCenterY(getLocation().y + textBounds.height() / 2);

        // Recomputed after the centre moves so the bounds match the new text before refresh.
        updateBounds(getBounds());

        refresh();
    }
}
