package com.pridelor.libbase.hzw.doodle;

/**
 * Gesture listener of the eraser: its strokes always use the ERASER pen, which paints the
 * original picture back over the doodle.
 */
public class DoodleEraserGestureListener extends DoodleOnTouchGestureListener {

    public DoodleEraserGestureListener(DoodleView doodle, Object selectionListener) {
        super(doodle, selectionListener);
    }

    @Override
    protected DoodlePen getPen() {
        return DoodlePen.ERASER;
    }
}
