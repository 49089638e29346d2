package com.pridelor.libbase.hzw.doodle;

import android.graphics.Bitmap;

import com.pridelor.libbase.hzw.doodle.core.OooO0O0;

/**
 * Listener of a doodle view.
 */
public interface o00O0O {

    /**
     * The doodle was saved: bitmap is a new copy of the picture with every stroke drawn on it;
     * callback refreshes the view.
     */
    void OooO00o(OooO0O0 doodle, Bitmap bitmap, Runnable callback);

    /** The doodle view was laid out for the first time and takes strokes from now on. */
    void OooO0O0(OooO0O0 doodle);
}
