package com.pridelor.libbase.hzw.doodle.core;

import com.pridelor.libbase.hzw.doodle.OooO0o;

/**
 * The doodle as its listener sees it: the pen colour and size for the next strokes.
 */
public interface OooO0O0 {

    void setColor(OooO0o color);

    /** Pen size, in view pixels. */
    void setSize(float size);
}
