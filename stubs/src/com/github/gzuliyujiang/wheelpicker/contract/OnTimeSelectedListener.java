/*
 * Stand-in for AndroidPicker (com.github.gzu-liyujiang:WheelPicker / WheelView, not served by the
 * registry here): told the time that the time wheels settled on.
 */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnTimeSelectedListener {
    void onTimeSelected(int hour, int minute, int second);
}
