/* Stand-in for AndroidPicker's NumberWheelView (see WheelView): a wheel of whole numbers. */
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends WheelView {
    public NumberWheelView(Context context) {
        super(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The numbers from start to end, step apart. */
    public void setRange(int start, int end, int step) {
        List<Integer> numbers = new ArrayList<>();
        for (int i = start; i <= end; i += Math.max(step, 1)) numbers.add(i);
        setData(numbers);
    }
}
