/*
 * Stand-in for AndroidPicker (com.github.gzu-liyujiang:WheelPicker / WheelView, not served by the
 * registry here): the formatter of a wheel's items.
 */
package com.github.gzuliyujiang.wheelview.contract;

public interface WheelFormatter {
    String formatItem(Object item);
}
