package com.pridelor.libbase.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;

import unnamed.TouchGestureDetector;

/**
 * Touch detector of a doodle view: the base detector reports drags, this one adds where a
 * stroke starts (finger down) and where it ends (finger up or cancel).
 */
public class DoodleTouchDetector extends TouchGestureDetector {

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener gestureListener) {
        super(context, gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            ((DoodleOnTouchGestureListener) listener).onDown(lastTouchX, lastTouchY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ((DoodleOnTouchGestureListener) listener).onUp();
        }
        // The base detector's result is returned unchanged.
        return handled;
    }
}
