package com.pridelor.libbase.hzw.doodle.core;

import com.pridelor.libbase.hzw.doodle.DoodleColor;

/**
 * The doodle as its listener sees it: the pen colour and size for the next strokes.
 */
public interface IDoodle {

    /**
     * This takes effect from the next stroke on.
     */
    void setColor(DoodleColor color);

    /** Pen size, in view pixels. */
    void setSize(float size);
}
