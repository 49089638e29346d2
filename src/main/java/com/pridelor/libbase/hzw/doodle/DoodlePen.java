package com.pridelor.libbase.hzw.doodle;

/**
 * Doodle pens: the brush paints in the current colour, the eraser paints the original picture
 * back.
 */
public enum DoodlePen {
    /**
     * BRUSH is the pen a new DoodleView starts with.
     */
    BRUSH,
    ERASER
}
