/* Stand-in for the Doodle library's IDoodleTouchDetector (see cn.hzw.doodle.DoodleView). */
package cn.hzw.doodle.core;

import android.view.MotionEvent;

public interface IDoodleTouchDetector {
    boolean onTouchEvent(MotionEvent event);
}
