package com.pridelor.libbase.hzw.doodle;

/**
 * Gesture listener of the eraser: its strokes always use the ERASER pen, which paints the
 * original picture back over the doodle.
 */
public class OooOO0 extends OooOO0O {

    public OooOO0(o0OoOo0 doodle, Object selectionListener) {
        super(doodle, selectionListener);
    }

    @Override
    protected OooOOOO getPen() {
        return OooOOOO.ERASER;
    }
}
