/*
 * Displays a trim bar for a video, made of a percent-based range slider, a seek bar placed between
 * its handles, start/selected/end time labels, and close and confirm buttons. Slider moves are
 * converted from percent to time through duration into rangeStartTime and rangeEndTime, which then
 * drive the labels, the seek bar margins and the confirm callback. The seek bar works in
 * thousandths of the selected range. setDuration has to run before setRangeTimes or
 * setProgressBarPosition, since both divide by values it sets.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view.video;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.view.RangeSlider;
import com.ym.yun.screenrecorder.recording.videoeditor.view.kt.view.TimeLineView;

import unnamed.ScreenUtils;
import unnamed.TimeFormat;

public class VideoTrimView extends FrameLayout {

    public TextView startTimeText;
    public TextView endTimeText;
    public TextView selectTimeText;
    public TimeLineView timeLineView;
    public RangeSlider rangeSlider;
    /**
     * Must sit in a RelativeLayout, because updateHandleMargins casts its layout params to that
     * type.
     */
    public SeekBar topSeekBar;

    public Uri videoUri;
    /**
     * Stays zero until setDuration is called; setRangeTimes divides by it.
     */
    public long duration;
    /**
     * Rewritten by every slider move and read by the confirm button, the seek conversion and the
     * progress placement.
     */
    public long rangeStartTime;
    public long rangeEndTime;

    /**
     * May be null; every call site checks it before use.
     */
    public TrimListener listener;

    /**
     * onRangeChanged is sent only when a slider touch starts, so it carries the range from before
     * that drag.
     */
    public interface TrimListener {
        void onRangeChanged(long startTime, long endTime);
        void onSeekTo(long seekPosition);
        void onClose();
        void onConfirm(long startTime, long endTime);
    }

    public VideoTrimView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public VideoTrimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoTrimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot true, inflate returns this view, so each lookup below searches this
        // view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_trim, this, true);

        startTimeText = view.findViewById(R.id.tv_start_time);
        endTimeText = view.findViewById(R.id.tv_end_time);
        selectTimeText = view.findViewById(R.id.tv_select_time);
        timeLineView = view.findViewById(R.id.timeLineView);
        rangeSlider = view.findViewById(R.id.range_slider);
        topSeekBar = view.findViewById(R.id.handlerTop);

        topSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                handleProgressChanged(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking is sent once, when the finger lifts, not on every progress step.
                seekToProgress(seekBar);
            }
        });

        rangeSlider.setRangeChangeListener(new RangeSlider.OnRangeChangeListener() {
            @Override
            public void onRangeChange(int index, int start, int end) {
                // Calculate start and end time
                rangeStartTime = (duration * start) / 100;
                // The slider gives whole percents, and multiplying before dividing keeps the time
                // exact; duration 90000 with start 20 and end 50 gives 18000 and 45000.
                rangeEndTime = (duration * end) / 100;

                // Update time texts based on the range
                updateTimeTexts(rangeStartTime, rangeEndTime);

                // Update seekbar handle positions to match the range slider
                updateHandleMargins();

                // Sends the time values back so the slider can show the range in time.
                rangeSlider.updateRangeTime(rangeStartTime, rangeEndTime);
            }

            @Override
            public void onTouchStart(int index, int start, int end) {
                // Keeps parents such as scroll containers from taking over the drag while a handle
                // moves.
                requestDisallowInterceptTouchEvent(true);

                if (listener != null) {
                    listener.onRangeChanged(rangeStartTime, rangeEndTime);
                }
            }

            @Override
            public void onTouchEnd(int index) {
                // Gives touch handling back to the parents after the drag ends.
                requestDisallowInterceptTouchEvent(false);
            }
        });


        view.findViewById(R.id.ib_editor_close).setOnClickListener(view1 -> {
            if (listener != null) {
                listener.onClose();
                // The reset runs after onClose and only when a listener is set.
                rangeSlider.reset();
            }
        });

        view.findViewById(R.id.ib_editor_yes).setOnClickListener(view1 -> {
            if (listener != null) {
                // Passes the current time range, not the slider's percent values.
                listener.onConfirm(rangeStartTime,rangeEndTime);
            }
        });

    }


    // Converts seekbar progress to a corresponding time position in the video
    private void seekToProgress(@NonNull SeekBar seekBar) {
        int progress = seekBar.getProgress();

        // The seek bar lies between the handles and works in tenths of a percent, so progress
        // 0..1000 maps onto the selected range; progress 500 of a 60000 ms range seeks 30000 ms
        // into it.
        long seekPosition = ((rangeEndTime - rangeStartTime) * progress) / 1000;
        if (listener != null) {
            listener.onSeekTo(seekPosition);
        }
    }

    // Progress changes are ignored; seeking happens when tracking stops
    private void handleProgressChanged(int progress, boolean fromUser) {
    }

    public long getRangeEndTime() {
      return   rangeEndTime;
    }

    public long getRangeStartTime() {
        return rangeStartTime;
    }

    // Sets a custom range for trimming the video through the slider
    public void setRangeTimes(long startTime, long endTime) {
        // Truncates to whole percents; duration 60000 and start 15000 give 25, and 15500 also
        // gives 25.
        int startValue = (int) ((startTime * 100) / duration);
        int endValue = (int) ((endTime * 100) / duration);
        rangeSlider.setRangeIndex(startValue, endValue);
    }

    // Dynamically adjusts the position of the seek bar handles based on the trim range
    public void updateHandleMargins() {
        int width = rangeSlider.getWidth();
        int left = rangeSlider.getLeftIndex();
        int right = rangeSlider.getRightIndex();

        // Each margin is the slider width covered outside a handle, plus 16 dp; width 1000 px with
        // left index 20 gives 200 px plus 16 dp.
        float leftMargin = left / 100f * width + ScreenUtils.dpToPx(getContext(), 16f);
        float rightMargin = (100 - right) / 100f * width + ScreenUtils.dpToPx(getContext(), 16f);

        // Ensure margins are default if zero
        if (leftMargin == 0) {
            leftMargin = ScreenUtils.dpToPx(getContext(), 5f);
        }
        if (rightMargin == 0) {
            rightMargin = ScreenUtils.dpToPx(getContext(), 5f);
        }

        // Update the layout parameters for the top seek bar
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topSeekBar.getLayoutParams();
        params.leftMargin = (int) leftMargin;
        params.rightMargin = (int) rightMargin;
        // Setting the params again makes the seek bar pick up the changed margins.
        topSeekBar.setLayoutParams(params);
        requestLayout();
    }


    public void updateTimeTexts(long currentPosition, long endTime) {
        startTimeText.setText(TimeFormat.Formatter.format(currentPosition));
        // The middle label shows the length of the selection, for example end 45000 minus start
        // 18000 gives 27000.
        long selectedTime = endTime - currentPosition;
        selectTimeText.setText(TimeFormat.Formatter.format(selectedTime));
        endTimeText.setText(TimeFormat.Formatter.format(endTime));
    }

    public void showProgressAt(long timeShow) {
            // The position is handed over as a float and converted against the selected range
            // length.
            topSeekBar.setVisibility(View.VISIBLE);
            setProgressBarPosition(timeShow);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Resets the labels and the stored range to the whole video, but does not move the slider
        // handles.
        updateTimeTexts(0, duration);  // Start from 0 and set the end time as duration
        rangeStartTime = 0;
        rangeEndTime = this.duration;
    }

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    public void setProgressBarPosition(float position) {
        if (duration > 0) {
            // This scales by the selected range length, as seekToProgress does; with a range of
            // 20000 ms, a position of 5000 gives progress 250. An equal start and end divides by
            // zero.
            int progress = (int) ((position * 1000) / (rangeEndTime - rangeStartTime));
            // Values past the bar's maximum or below zero are left for SeekBar to handle.
            topSeekBar.setProgress(progress);
        }
    }

    public void setRangeEndTime(long rangeEndTime) {
        // Only the field changes; the labels, the slider and the seek bar margins stay as they
        // are.
        this.rangeEndTime = rangeEndTime;
    }

    public void setRangeStartTime(long rangeStartTime) {
        this.rangeStartTime = rangeStartTime;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
        // The timeline view gets the same uri so it can build its own display from the video.
        timeLineView.setVideo(videoUri);
    }
}
