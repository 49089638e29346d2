package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One thumb of {@link com.galvonor.screenrecorder.view.RangeSlider}: its drawable, thumbWidth wide and
 * as tall as the slider, and the tick index it stands on. The slider places it with setX.
 */
public class Thumb extends View {
    /** Extra reach on each side, so a thin thumb can still be picked up with a finger. */
    private final int touchExtra;
    private int thumbWidth;
    private int rangeIndex;

    public Thumb(Context context, int thumbWidth, Drawable drawable) {
        super(context);
        this.thumbWidth = thumbWidth;
        // 12 dp on each side: at density 2.0, a 10 px thumb catches touches 58 px wide.
        touchExtra = (int) (12 * getResources().getDisplayMetrics().density);
        setBackground(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The slider hands down its own full-width spec; a thumb is always thumbWidth wide.
        setMeasuredDimension(thumbWidth, MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setThumbDrawable(Drawable drawable) {
        setBackground(drawable);
    }

    public void setThumbWidth(int width) {
        thumbWidth = width;
        // onMeasure reads thumbWidth, so a new width needs a new layout pass.
        requestLayout();
    }

    public void setTickIndex(int index) {
        // Stored unchecked against the slider's tick count.
        rangeIndex = index;
    }

    public int getRangeIndex() {
        return rangeIndex;
    }

    /** Whether a touch at (x, y) in the slider's coordinates lands on this thumb. */
    public boolean isInTarget(int x, int y) {
        // getX includes any translation the slider set with setX. The vertical test has no extra
        // reach.
        return x >= getX() - touchExtra && x <= getX() + thumbWidth + touchExtra
                && y >= getTop() && y <= getBottom();
    }
}
