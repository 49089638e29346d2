/* Stand-in for the Doodle library's IDoodleListener (see DoodleView). */
package cn.hzw.doodle;

import android.graphics.Bitmap;

import cn.hzw.doodle.core.IDoodle;

public interface IDoodleListener {
    /** After save(): the picture with the strokes drawn in; run callback when done with it. */
    void onSaved(IDoodle doodle, Bitmap doodleBitmap, Runnable callback);

    /** The view is laid out and takes strokes. */
    void onReady(IDoodle doodle);
}
