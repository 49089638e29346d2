package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Lays out its child drawables around the center of its bounds,
 * rotating the canvas for each child.
 */
public abstract class RadialSpinnerDrawable extends DrawableBase {
    @Override
    public void drawChildren(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            ChildDrawable drawable = getChildAt(i);
            int count = canvas.save();
            // This uses integer division. With 8 children the angles are 0, 45, 90 and so on; with
            // 7 they are truncated to 0, 51, 102 and so on.
            canvas.rotate(i * 360 / getChildCount(),
                    getBounds().centerX(), getBounds().centerY());
            drawable.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Fit big circle into bounds
        bounds = clipSquare(bounds);
        // Determine size of child circle
        double circumference = bounds.width() * Math.PI / 3.6f / getChildCount();
        int wh = (int) (circumference);
        int x0 = bounds.centerX() - wh;
        int x1 = bounds.centerX() + wh;

        // Place each circle to the top of the big circle
        for (int i = 0; i < getChildCount(); i++) {
            ChildDrawable drawable = getChildAt(i);
            drawable.setDrawBounds(x0, bounds.top, x1, bounds.top + wh * 2);
        }
    }
}
