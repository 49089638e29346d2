package com.pridelor.libbase.hzw.doodle;

import unnamed.GestureListener;

/**
 * Turns the gestures of a {@link DoodleTouchDetector} into freehand strokes on a doodle view, in the doodle's
 * current pen. A stroke starts where the finger goes down and follows every drag until it lifts.
 */
public class DoodleOnTouchGestureListener implements GestureListener {

    protected final DoodleView doodle;
    private float touchX;
    private float touchY;

    /**
     * @param selectionListener listener for selecting drawn items; strokes here are not
     *                          selectable, so it is not used (callers pass null)
     */
    public DoodleOnTouchGestureListener(DoodleView doodle, Object selectionListener) {
        this.doodle = doodle;
    }

    /** The pen of the strokes this listener draws. */
    protected DoodlePen getPen() {
        return doodle.getPen();
    }

    void onDown(float x, float y) {
        // Drags report only deltas, so the absolute position is tracked from the down point.
        touchX = x;
        touchY = y;
        doodle.startStroke(getPen(), x, y);
    }

    void onUp() {
        doodle.endStroke();
    }

    @Override
    public void onDrag(float dx, float dy) {
        // E.g. down at (10, 10), then drags (+5, 0) and (+5, +2), gives (20, 12).
        touchX += dx;
        touchY += dy;
        doodle.strokeTo(touchX, touchY);
    }

    /**
     * Flings and scales draw nothing; strokes follow drags only.
     */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
    }
}
