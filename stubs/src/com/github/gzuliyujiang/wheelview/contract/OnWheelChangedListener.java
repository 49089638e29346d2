/*
 * Stand-in for AndroidPicker (com.github.gzu-liyujiang:WheelPicker / WheelView, not served by the
 * registry here): told when a wheel settles on an item.
 */
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    void onWheelSelected(WheelView view, int position);
}
