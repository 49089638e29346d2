/* Stand-in for AndroidPicker's OnTimeSelectedListener (see widget.TimeWheelLayout). */
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnTimeSelectedListener {
    void onTimeSelected(int hour, int minute, int second);
}
