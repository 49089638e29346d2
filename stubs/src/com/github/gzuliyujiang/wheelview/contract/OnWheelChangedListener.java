/* Stand-in for AndroidPicker's OnWheelChangedListener (see wheelview.widget.WheelView). */
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {
    /** The wheel came to rest on the item at position. */
    void onWheelSelected(WheelView view, int position);
}
