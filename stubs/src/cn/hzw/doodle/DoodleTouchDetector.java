/* Stand-in for the Doodle library's DoodleTouchDetector (see DoodleView): hands one finger's touches to its listener. */
package cn.hzw.doodle;

import android.content.Context;
import android.view.MotionEvent;

import cn.hzw.doodle.core.IDoodleTouchDetector;

public class DoodleTouchDetector implements IDoodleTouchDetector {
    private final DoodleOnTouchGestureListener listener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                listener.onDown(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    listener.onMove(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                listener.onMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onUp();
                return true;
            default:
                return true;
        }
    }
}
