/*
 * Stand-in for AndroidPicker's TimeWheelLayout (see BaseWheelLayout): hour (0-23), minute and
 * second (0-59) wheels side by side; every change reports the whole time.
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
import java.util.Locale;

public class TimeWheelLayout extends BaseWheelLayout {
    private NumberWheelView hourWheel, minuteWheel, secondWheel;
    private OnTimeSelectedListener listener;
    private boolean resetWhenLinkage = true;

    public TimeWheelLayout(Context context) {
        super(context);
    }

    public TimeWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int provideLayoutRes() {
        // Returns 0, so this stub builds its three 24-hour number wheels in code, whereas the
        // library's TimeWheelLayout inflates its own layout, which also holds unit labels and an
        // AM/PM wheel.
        return 0;
    }

    @Override
    protected void onInit(@NonNull Context context) {
        hourWheel = wheel(context, 23);
        minuteWheel = wheel(context, 59);
        secondWheel = wheel(context, 59);
    }

    private NumberWheelView wheel(Context context, int max) {
        NumberWheelView wheel = new NumberWheelView(context);
        wheel.setRange(0, max, 1);
        wheel.setFormatter(item -> String.format(Locale.US, "%02d", (Integer) item));
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    @Override
    protected List<WheelView> provideWheelViews() {
        return Arrays.asList(hourWheel, minuteWheel, secondWheel);
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        if (view == hourWheel && resetWhenLinkage) {
            minuteWheel.setDefaultValue(0);
            secondWheel.setDefaultValue(0);
        }
        if (listener != null) {
            listener.onTimeSelected((Integer) hourWheel.getItem(hourWheel.getCurrentPosition()),
                    (Integer) minuteWheel.getItem(minuteWheel.getCurrentPosition()),
                    (Integer) secondWheel.getItem(secondWheel.getCurrentPosition()));
        }
    }

    public NumberWheelView getHourWheelView() {
        return hourWheel;
    }

    public NumberWheelView getSecondWheelView() {
        return secondWheel;
    }

    public void setDefaultValue(TimeEntity time) {
        hourWheel.setDefaultValue(time.getHour());
        minuteWheel.setDefaultValue(time.getMinute());
        secondWheel.setDefaultValue(time.getSecond());
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    /** Whether turning the hour wheel puts minutes and seconds back to 0. */
    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }
}
