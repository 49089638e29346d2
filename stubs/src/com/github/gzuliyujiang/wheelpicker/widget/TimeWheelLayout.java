/*
 * Stand-in for AndroidPicker (com.github.gzu-liyujiang:WheelPicker / WheelView, not served by the
 * registry here): hour, minute and second wheels; each settled wheel reports the whole time.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimeSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.Arrays;
import java.util.List;

public class TimeWheelLayout extends BaseWheelLayout {
    private NumberWheelView hourWheelView;
    private NumberWheelView minuteWheelView;
    private NumberWheelView secondWheelView;
    private OnTimeSelectedListener onTimeSelectedListener;

    public TimeWheelLayout(Context context) {
        super(context);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int provideLayoutRes() {
        return 0;
    }

    @Override
    public void onInit(@NonNull Context context) {
        hourWheelView = wheel(context, 23);
        minuteWheelView = wheel(context, 59);
        secondWheelView = wheel(context, 59);
    }

    private NumberWheelView wheel(Context context, int max) {
        NumberWheelView wheel = new NumberWheelView(context);
        wheel.setRange(0, max, 1);
        wheel.setFormatter(value -> String.format("%02d", (Integer) value));
        addView(wheel, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return wheel;
    }

    @Override
    public List<WheelView> provideWheelViews() {
        return Arrays.asList(hourWheelView, minuteWheelView, secondWheelView);
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (onTimeSelectedListener != null) {
            onTimeSelectedListener.onTimeSelected((Integer) hourWheelView.getCurrentItem(),
                    (Integer) minuteWheelView.getCurrentItem(), (Integer) secondWheelView.getCurrentItem());
        }
    }

    public void setDefaultValue(TimeEntity time) {
        hourWheelView.setDefaultValue(time.getHour());
        minuteWheelView.setDefaultValue(time.getMinute());
        secondWheelView.setDefaultValue(time.getSecond());
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        onTimeSelectedListener = listener;
    }

    /** The ranges of these wheels never depend on one another, so there is nothing to reset. */
    public void setResetWhenLinkage(boolean reset) {
    }

    public NumberWheelView getHourWheelView() {
        return hourWheelView;
    }

    public NumberWheelView getMinuteWheelView() {
        return minuteWheelView;
    }

    public NumberWheelView getSecondWheelView() {
        return secondWheelView;
    }
}
