/* Stand-in for AndroidPicker's WheelFormatter (see wheelview.widget.WheelView): the text shown for an item. */
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
