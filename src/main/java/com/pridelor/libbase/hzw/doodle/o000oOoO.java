package com.pridelor.libbase.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;

import unnamed.TouchGestureDetector;

/**
 * Touch detector of a doodle view: the base detector reports drags, this one adds where a
 * stroke starts (finger down) and where it ends (finger up or cancel).
 */
public class o000oOoO extends TouchGestureDetector {

    public o000oOoO(Context context, OooOO0O gestureListener) {
        super(context, gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            ((OooOO0O) listener).onDown(lastTouchX, lastTouchY);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ((OooOO0O) listener).onUp();
        }
        return handled;
    }
}
