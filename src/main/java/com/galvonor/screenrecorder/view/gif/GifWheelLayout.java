/*
 * Time picker with four number wheels for hour, minute, second and milliseconds, built on
 * BaseWheelLayout. provideLayoutRes inflates the layout through data binding, onInit builds the
 * wheel list from that binding, and onAttributeSet then sets formatters and the curved, cyclic,
 * three-row look. When a wheel settles, onWheelSelected stores that wheel's item in the matching
 * field and posts a callback with all four current values. setDefaultTime seeds both the fields
 * and the wheels.
 */
package com.galvonor.screenrecorder.view.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.github.gzuliyujiang.wheelpicker.widget.BaseWheelLayout;
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.galvonor.screenrecorder.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.pridelor.libbase.utils.ScreenUtils;
import unnamed.ViewChooseGifTimeBinding2;

public class GifWheelLayout extends BaseWheelLayout {
    private ViewChooseGifTimeBinding2 binding;

    /**
     * Stays null until setDefaultTime or a wheel selection sets it. The listener receives these
     * values as they are, so an unset part arrives as null.
     */
    private Integer hour;
    private Integer minute;
    private Integer second;
    private Integer millis;

    private List<WheelView> wheelViews;
    /**
     * Number of visible rows; it also divides the picker height to size the separators.
     */
    private final int itemCount = 3;

    private OnTimeSelectedListener timeListener;

    public interface OnTimeSelectedListener {
        void onTimeSelected(Integer hour, Integer minute, Integer second, Integer mills);
    }

    private void configureWheels() {
        binding.wheelPickerHour.setCurtainCorner(4);
        binding.wheelPickerMill.setCurtainCorner(5);

        setCurtainEnabled(true);
        setCurtainColor(ContextCompat.getColor(getContext(), R.color.video_function_timing_bg));
        setCurtainRadius(ScreenUtils.dp2px(30));

        // Example: 150 dp / 3 rows gives a 50 dp row height, which is applied to each of the three
        // separators below.
        int visibleHeight = ScreenUtils.dp2px(150) / itemCount;

        ViewGroup.LayoutParams hourParams = binding.separatorFirst.getLayoutParams();
        hourParams.height = visibleHeight;
        binding.separatorFirst.setLayoutParams(hourParams);

        ViewGroup.LayoutParams minuteParams = binding.separatorSecond.getLayoutParams();
        minuteParams.height = visibleHeight;
        binding.separatorSecond.setLayoutParams(minuteParams);

        ViewGroup.LayoutParams secondParams = binding.separatorThird.getLayoutParams();
        secondParams.height = visibleHeight;
        binding.separatorThird.setLayoutParams(secondParams);

        setCurvedEnabled(true);
        setCurvedMaxAngle(60);
        setItemSpace(ScreenUtils.dp2px(120));
        setCyclicEnabled(true);
        setIndicatorEnabled(false);
        setAtmosphericEnabled(true);
        setVisibleItemCount(itemCount);
        setIndicatorEnabled(false);
    }

    private void notifyTimeSelected() {
        // Sends all four values, not only the one that changed, so the listener always gets a full
        // time.
        timeListener.onTimeSelected(hour, minute, second, millis);
    }

    private void setupFormatters() {
        // the last wheel (milliseconds) keeps its default formatting
        for (int i = 0; i < wheelViews.size() - 1; i++) {
            final WheelView wheel = wheelViews.get(i);
            // The fixed locale keeps digits independent of the device locale, and %02d pads to two
            // digits, so 5 becomes "05". The cast assumes the wheel items are Integers.
            wheel.setFormatter(value -> String.format(Locale.CHINA, "%02d", (Integer) value));
        }
    }

    private void postTimeSelected() {
        if (timeListener != null) {
            // Posting queues the callback on the UI thread, so it runs after the current selection
            // handling finishes. The listener is checked for null only at post time.
            binding.wheelPickerSecond.post(() -> notifyTimeSelected());
        }
    }

    public GifWheelLayout(Context context) {
        super(context);
    }

    public GifWheelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GifWheelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GifWheelLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int provideLayoutRes() {
        // Inflates the layout and attaches it to this view, keeping the binding that every wheel
        // reference depends on. The binding must exist before onInit reads it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_choose_gif_time, this, true);
        return R.layout.view_choose_gif_time;
    }

    @Override
    public void onWheelSelected(WheelView view, int position) {
        // Routes by view id to the matching field. A view with any other id is ignored and posts
        // nothing.
        int viewId = view.getId();
        if (viewId == R.id.wheel_picker_hour) {
            hour = (Integer) binding.wheelPickerHour.getItem(position);
            postTimeSelected();
        } else if (viewId == R.id.wheel_picker_minute) {
            minute = (Integer) binding.wheelPickerMinute.getItem(position);
            postTimeSelected();
        } else if (viewId == R.id.wheel_picker_second) {
            second = (Integer) binding.wheelPickerSecond.getItem(position);
            postTimeSelected();
        } else if (viewId == R.id.wheel_picker_mill) {
            millis = (Integer) binding.wheelPickerMill.getItem(position);
            postTimeSelected();
        }
    }

    @Override
    public void onAttributeSet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super.onAttributeSet(context, attrs);
        // Formatters need wheelViews, which onInit fills; this order relies on onInit running
        // first.
        setupFormatters();
        configureWheels();
    }

    @Override
    public void onInit(@NonNull Context context) {
        super.onInit(context);
        // The order is hour, minute, second, milliseconds. setupFormatters relies on milliseconds
        // being last so that it skips that wheel.
        wheelViews = Arrays.asList(
                binding.wheelPickerHour, binding.wheelPickerMinute
                , binding.wheelPickerSecond, binding.wheelPickerMill
        );
    }

    @Override
    public List<WheelView> provideWheelViews() {
        return wheelViews;
    }

    /**
     * The ints are boxed into the fields, so the next callback reports them even if only one wheel
     * later moves. Each value is also handed to its wheel as the default value.
     */
    public void setDefaultTime(int hour, int minute, int second, int mill) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.millis = mill;
        binding.wheelPickerHour.setDefaultValue(this.hour);
        binding.wheelPickerMinute.setDefaultValue(this.minute);
        binding.wheelPickerSecond.setDefaultValue(this.second);
        binding.wheelPickerMill.setDefaultValue(this.millis);
    }

    public NumberWheelView getHourView() {
        return binding.wheelPickerHour;
    }

    public NumberWheelView getMillView() {
        return binding.wheelPickerMill;
    }

    public NumberWheelView getMinuteView() {
        return binding.wheelPickerMinute;
    }

    public NumberWheelView getSecondView() {
        return binding.wheelPickerSecond;
    }

    /**
     * May be null; postTimeSelected then posts nothing.
     */
    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.timeListener = listener;
    }
}
