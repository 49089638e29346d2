package com.pridelor.libbase.hzw.doodle;

import android.graphics.Bitmap;

import com.pridelor.libbase.hzw.doodle.core.IDoodle;

/**
 * Listener of a doodle view.
 */
public interface IDoodleListener {

    /**
     * The doodle was saved: bitmap is a new copy of the picture with every stroke drawn on it;
     * callback refreshes the view.
     */
    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback);

    /** The doodle view was laid out for the first time and takes strokes from now on. */
    void onReady(IDoodle doodle);
}
