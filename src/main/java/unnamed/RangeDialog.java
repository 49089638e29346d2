package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.view.gif.GifWheelLayout;

/**
 * Picks the exact time of a trim handle with hour, minute, second and tenth-of-a-second wheels:
 * the start time for the left handle, the end time for the right one.
 */
public class RangeDialog extends BaseDialogFragment {
    private static final String LEFT_HANDLE = "isLeftHandle";

    public interface RangeListener {
        /** The time chosen, in milliseconds. */
        void onTimeSelected(long time);

        /** The time on the wheels while they turn, in milliseconds. */
        void onTimeChanged(long time);
    }

    private RangeListener rangeListener;
    private long time;

    public static RangeDialog newInstance(boolean isLeftHandle) {
        RangeDialog dialog = new RangeDialog();
        dialog.putBoolean(LEFT_HANDLE, isLeftHandle);
        return dialog;
    }

    public RangeDialog setRangeListener(RangeListener listener) {
        rangeListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choose_gif_time;
    }

    /** Milliseconds of the wheels' values; a wheel not yet turned counts as 0. */
    static long toMillis(Integer hour, Integer minute, Integer second, Integer mill) {
        // Example: hour 1, minute 2, second 3 and mill 400 give ((1*60+2)*60+3)*1000+400 =
        // 3,723,400 ms.
        return ((value(hour) * 60L + value(minute)) * 60L + value(second)) * 1000L + value(mill);
    }

    private static int value(Integer wheel) {
        return wheel == null ? 0 : wheel;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        ((TextView) rootView.findViewById(R.id.tv_range_title)).setText(
                getBoolean(LEFT_HANDLE) ? R.string.range_start_time : R.string.range_end_time);
        GifWheelLayout wheels = rootView.findViewById(R.id.gif_wheel_layout);
        // The wheels reach at most 23:59:59.9, which is 86,399,900 ms.
        wheels.getHourView().setRange(0, 23, 1);
        wheels.getMinuteView().setRange(0, 59, 1);
        wheels.getSecondView().setRange(0, 59, 1);
        // Steps from 0 to 900 by 100, so the wheel already holds milliseconds and toMillis adds it
        // unscaled.
        wheels.getMillView().setRange(0, 900, 100);
        // time starts at 0 and changes only when a wheel turns. Confirming untouched wheels sends
        // 0, which matches these defaults.
        wheels.setDefaultTime(0, 0, 0, 0);
        wheels.setOnTimeSelectedListener((hour, minute, second, mill) -> {
            time = toMillis(hour, minute, second, mill);
            if (rangeListener != null) {
                rangeListener.onTimeChanged(time);
            }
        });
        rootView.findViewById(R.id.tv_range_cancel).setOnClickListener(v -> dismiss());
        // Sends the last time the wheels reported. Cancel sends nothing.
        rootView.findViewById(R.id.tv_range_confirm).setOnClickListener(v -> {
            if (rangeListener != null) {
                rangeListener.onTimeSelected(time);
            }
            dismiss();
        });
    }
}
