/*
 * Lets the user pick a time range of a video and move a play position inside it, and reports both
 * through a VideoListener. The RangeSeekBarView gives each range end as a percentage, and
 * updateRange turns that into a time. The SeekBar handle works in thousandths of duration: seekTo
 * converts handle progress to a time, and setProgressBarPosition converts a time back to progress.
 * leftPosition, rightPosition and selectedDuration are the shared state and use the same time
 * units as duration. Until setDuration sets a positive duration, every range end maps to 0 and
 * setProgressBarPosition does nothing.
 */
package com.galvonor.screenrecorder.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.view.kt.view.RangeSeekBarView;
import com.galvonor.screenrecorder.view.kt.view.TimeLineView;

import org.jetbrains.annotations.NotNull;
import unnamed.RangeSeekBarListener;
import unnamed.VideoListener;
import com.pridelor.libbase.utils.TimeFormatUtils;

public class VideoTrimmer extends FrameLayout {

    private VideoListener videoListener;
    private float duration = 0;
    /**
     * Range ends and their difference, in the units of duration; setDuration resets them to cover
     * the whole video.
     */
    private float selectedDuration = 0, leftPosition = 0, rightPosition = 0;
    private TimeLineView timeLine;
    private RangeSeekBarView rangeSeekBar;
    private SeekBar topHandler;
    private int maxDuration;
    private TextView startTimeView, endTimeView, selectTimeView;
    private Uri videoUri;

    public VideoTrimmer(@NonNull Context context) {
        this(context, null);
    }

    public VideoTrimmer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as root and attach set to true puts the layout's children
        // inside this FrameLayout, so the lookups below find them there.
        View view = LayoutInflater.from(context).inflate(R.layout.view_time_axis, this, true);
        timeLine = view.findViewById(R.id.timeLineView);
        rangeSeekBar = view.findViewById(R.id.timeLineBar);
        topHandler = view.findViewById(R.id.handlerTop);
        startTimeView = view.findViewById(R.id.tv_start_time);
        selectTimeView = view.findViewById(R.id.tv_select_time);
        endTimeView = view.findViewById(R.id.tv_end_time);

        // Listeners are bound only after every view is found, because they use topHandler and
        // rangeSeekBar directly.
        bindListeners();
        adjustTimeLineMargins();
    }

    /**
     * Maps handle progress to a time, but only drags by the user are clamped to the range and
     * reported. Calls to setProgress from code arrive with fromUser false, so snapping the handle
     * back does not report again. Example: with duration 60000, progress 250 gives 15000; with
     * leftPosition at 20000 the handle snaps to 20000 and 20000 is reported.
     */
    private void seekTo(int progress, boolean fromUser) {
        float playPositionTime = duration * progress / 1000F;
        if (fromUser) {
            if (playPositionTime < leftPosition) {
                setProgressBarPosition(leftPosition);
                playPositionTime = leftPosition;
            } else if (playPositionTime > rightPosition) {
                setProgressBarPosition(rightPosition);
                playPositionTime = rightPosition;
            }
            if (videoListener != null) {
                videoListener.onPlayPosition((long) playPositionTime);
            }
        }
    }

    /**
     * @param index 0:左侧 1:右侧
     */
    private void updateRange(int index, float progress) {
        // indexPos is a percentage of duration: with duration 60000, index 1 at 75 sets
        // rightPosition to 45000. Any other index changes neither end, but the labels are still
        // refreshed and the listener still notified.
        if (index == 0) leftPosition = duration * progress / 100L;
        else if (index == 1) rightPosition = duration * progress / 100L;
        // Moving either end parks the play handle at the left end, cut down to a whole unit.
        setProgressBarPosition((int) leftPosition);
        selectedDuration = rightPosition - leftPosition;
        updateTimeLabels();
        if (videoListener != null)
            videoListener.onRangeUpdated((long) leftPosition, (long) rightPosition);
    }

    /**
     * Selects the whole video; selectedDuration can equal rightPosition here only because
     * leftPosition is 0.
     */
    private void resetRange() {
        leftPosition = 0;
        rightPosition = duration;
        setProgressBarPosition((int) leftPosition);
        selectedDuration = rightPosition;
        rangeSeekBar.reset();
    }

    private void bindListeners() {
        topHandler.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekTo(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onTrackingStarted();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onTrackingStopped(seekBar);
            }
        });
        rangeSeekBar.addOnRangeSeekBarListener(new RangeSeekBarListener() {
            @Override
            public void onRangeDragStart(@NotNull RangeSeekBarView rangeSeekBarView, int index, float indexPos) {
                VideoTrimmer.this.onRangeTouchStart();
            }

            @Override
            public void onRangeChanged(@NotNull RangeSeekBarView rangeSeekBarView, int index, float indexPos) {
                // The play handle is hidden while a range end moves; setPlayPosition shows it
                // again once the position passes the left end.
                topHandler.setVisibility(GONE);
                updateRange(index, indexPos);
            }

            @Override
            public void onRangeTouchStart(@NotNull RangeSeekBarView rangeSeekBarView, int index, float indexPos) {

            }

            @Override
            public void onRangeTouchEnd(@NotNull RangeSeekBarView rangeSeekBarView, int index, float indexPos) {

            }
        });
    }

    private void onTrackingStarted() {
    }

    private void onTrackingStopped(@NonNull SeekBar seek) {
    }

    private void onRangeTouchStart() {
    }

    private void updateTimeLabels() {
        startTimeView.setText(TimeFormatUtils.formatDuration((long) leftPosition));
        endTimeView.setText(TimeFormatUtils.formatDuration((long) rightPosition));
        selectTimeView.setText(TimeFormatUtils.formatDuration((long) selectedDuration));
    }

    /**
     * Uses the first thumb's width as both the left and right margin, so the timeline is two thumb
     * widths narrower; this runs from the constructor.
     */
    private void adjustTimeLineMargins() {
        int leftMargin = rangeSeekBar.thumbs.get(0).getWidth();
        FrameLayout.LayoutParams lp = (LayoutParams) timeLine.getLayoutParams();
        lp.setMargins(leftMargin, 0, leftMargin, 0);
        timeLine.setLayoutParams(lp);
    }

    /**
     * Applying the current duration again resets the selection to the whole video and rewrites the
     * labels before the range bar is laid out again.
     */
    public void refresh() {
        setDuration(duration);
        rangeSeekBar.requestLayout();
    }

    /**
     * Returns this so setters can be chained; any earlier selection is thrown away by resetRange.
     */
    public VideoTrimmer setDuration(float duration) {
        this.duration = duration;
        resetRange();
        updateTimeLabels();

        return this;
    }

    public VideoTrimmer setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration * 1000;
        return this;
    }

    /**
     * The handle is hidden when the time is at or before both ends and shown otherwise. The time
     * is then clamped into the range: with a range of 10000 to 40000, a position of 50000 draws
     * the handle at 40000.
     */
    public void setPlayPosition(float progress) {
        if (progress <= leftPosition && progress <= rightPosition)
            topHandler.setVisibility(GONE);
        else
            topHandler.setVisibility(VISIBLE);

        if (progress < leftPosition)
            progress = leftPosition;
        else if (progress > rightPosition)
            progress = rightPosition;
        setProgressBarPosition(progress);
    }

    public VideoTrimmer setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
        timeLine.setVideo(videoUri);
        return this;
    }

    /**
     * Converts a time to progress in thousandths: a duration of 60000 and a time of 15000 give
     * 250. With a duration of 0 nothing is set, which avoids dividing by zero.
     */
    public void setProgressBarPosition(float progress) {
        if (duration > 0)
            topHandler.setProgress((int) (1000L * progress / duration));
    }

    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
