/*
 * A video trimming control built from the view_time_axis layout: a thumbnail timeline, a two-thumb
 * range bar, a playhead SeekBar and start, selected-length and end labels. startPosition,
 * endPosition, selectedTime and duration all share the unit passed to setDuration. The range
 * thumbs report percentages from 0 to 100, while the playhead uses progress from 0 to 1000.
 * setDuration should be called before any interaction; while duration is 0, every position works
 * out to 0 and the playhead never moves. User drags are kept inside the selected range and passed
 * to the listener as truncated longs.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view;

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

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.view.kt.view.RangeSeekBarView;
import com.ym.yun.screenrecorder.recording.videoeditor.view.kt.view.TimeLineView;

import unnamed.NonNull2;
import unnamed.OnRangeSeekBarListener;
import unnamed.TimeFormatter;
import unnamed.VideoTrimmerListener;

public class VideoTrimmer extends FrameLayout {

    public Uri videoUri;
    public int maxDuration;

    public SeekBar progressSeekBar;
    public TimeLineView timeLineView;
    public RangeSeekBarView rangeSeekBar;

    public TextView startTimeText, selectTimeText, endTimeText;

    /**
     * selectedTime always equals endPosition minus startPosition after updateRange or resetRange.
     */
    public float duration = 0, selectedTime = 0, startPosition = 0, endPosition = 0;

    public VideoTrimmerListener listener;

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

    /**
     * The views must be looked up first, because setupListeners and adjustTimeLineMargin both use
     * them.
     */
    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_time_axis, this, true);
        timeLineView = rootView.findViewById(R.id.timeLineView);
        rangeSeekBar = rootView.findViewById(R.id.timeLineBar);
        progressSeekBar = rootView.findViewById(R.id.handlerTop);
        startTimeText = rootView.findViewById(R.id.tv_start_time);
        selectTimeText = rootView.findViewById(R.id.tv_select_time);
        endTimeText = rootView.findViewById(R.id.tv_end_time);
        setupListeners();
        adjustTimeLineMargin();
    }

    /**
     * Only user drags are handled, so setProgress calls made from code do not echo back to the
     * listener. Example: duration 60000 and progress 250 give 15000; if startPosition is 20000,
     * the bar snaps back and the listener receives 20000.
     */
    private void handleSeekProgress(int progress, boolean fromUser) {
        float position = duration * progress / 1000;
        if (fromUser) {
            if (position < startPosition) {
                setProgressBarPosition(startPosition);
                position = startPosition;
            } else if (position > endPosition) {
                setProgressBarPosition(endPosition);
                position = endPosition;
            }
            if (listener != null) {
                listener.onSeekPosition((long) position);
            }
        }
    }

    private void onSeekStart() {

    }

    private void onSeekStop(@NonNull SeekBar seekBar) {

    }

    /**
     * val is a thumb percentage, so duration 60000 and val 25 give 15000. Any index other than 0
     * or 1 leaves both ends unchanged but still refreshes the playhead, labels and listener.
     */
    private void updateRange(int type, float val) {
        // 0 = left (start) thumb, 1 = right (end) thumb
        switch (type) {
            case 0:
                startPosition = duration * val / 100;
                break;
            case 1:
                endPosition = duration * val / 100;
                break;
        }
        // On every thumb move the playhead jumps to the range start, truncated to a whole unit
        // before it is converted to progress.
        setProgressBarPosition((int) startPosition);
        selectedTime = endPosition - startPosition;
        updateTimeTexts();
        if (listener != null) {
            listener.onRangeChanged((long) startPosition, (long) endPosition);
        }
    }

    /**
     * Selects the whole video and puts the thumbs back at their initial places.
     */
    private void resetRange() {
        startPosition = 0;
        endPosition = duration;
        setProgressBarPosition(0);
        selectedTime = duration;
        rangeSeekBar.resetThumbs();
    }

    private void updateTimeTexts() {
        startTimeText.setText(TimeFormatter.Companion.formatTime(startPosition));
        endTimeText.setText(TimeFormatter.Companion.formatTime(endPosition));
        selectTimeText.setText(TimeFormatter.Companion.formatTime(selectedTime));
    }

    private void setupListeners() {
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                handleSeekProgress(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                onSeekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                onSeekStop(seekBar);
            }
        });
        rangeSeekBar.addOnRangeSeekBarListener(new OnRangeSeekBarListener() {

            @Override
            public void onRangeCreate(@NonNull2 RangeSeekBarView rangeSeekBarView, int index, float rangeValue) {

            }

            @Override
            public void onRangeSeekStart(@NonNull2 RangeSeekBarView rangeSeekBarView, int index, float rangeValue) {
                onRangeChangeStart();
            }

            @Override
            public void onRangeSeek(@NonNull2 RangeSeekBarView rangeSeekBarView, int index, float rangeValue) {
                // The playhead is hidden while a thumb is dragged; updatePlayPosition can show it
                // again.
                progressSeekBar.setVisibility(View.GONE);
                updateRange(index, rangeValue);
            }

            @Override
            public void onRangeSeekStop(@NonNull2 RangeSeekBarView rangeSeekBarView, int index, float rangeValue) {

            }
        });
    }

    private void adjustTimeLineMargin() {
        // Uses the first thumb's width as the left and right inset of the timeline, so the thumbs
        // list must not be empty at construction.
        int playTimeMargin = rangeSeekBar.thumbs.get(0).getThumbWidth();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) timeLineView.getLayoutParams();
        layoutParams.setMargins(playTimeMargin, 0, playTimeMargin, 0);
        timeLineView.setLayoutParams(layoutParams);
    }

    /**
     * Any previous selection is discarded, and the range is reset to cover the full new duration.
     */
    public VideoTrimmer setDuration(float duration) {
        this.duration = duration;
        resetRange();
        updateTimeTexts();
        return this;
    }

    /**
     * Reapplying the current duration resets the user's range to the full video.
     */
    public void reload() {
        setDuration(duration);
        rangeSeekBar.requestLayout();
    }

    /**
     * Stored in milliseconds, so 30 seconds becomes 30000.
     */
    public VideoTrimmer setMaxDuration(int maxDurationInSeconds) {
        this.maxDuration = maxDurationInSeconds * 1000;
        return this;
    }

    private void onRangeChangeStart() {

    }

    /**
     * Maps a position onto the 0 to 1000 scale: duration 60000 and start 15000 give progress 250.
     * The guard prevents division by zero before a duration is set.
     */
    public void setProgressBarPosition(float start) {
        if (duration > 0) {
            progressSeekBar.setProgress((int) (1000 * start / duration));
        }
    }

    public void setVideoListener(VideoTrimmerListener listener) {
        this.listener = listener;
    }

    public VideoTrimmer setVideo(Uri uri) {
        this.videoUri = uri;
        // The timeline view receives the same uri that is stored here.
        this.timeLineView.setVideo(uri);
        return this;
    }

    public void updatePlayPosition(float seconds) {
        // The playhead is hidden when the time is at or before both range ends, and shown
        // otherwise.
        progressSeekBar.setVisibility(seconds <= startPosition && seconds <= endPosition ? View.GONE : View.VISIBLE);
        float position = seconds;
        // Clamps into the range, so with start 10 and end 50, a time of 5 shows at 10 and 70 shows
        // at 50.
        if (seconds < startPosition) {
            position = startPosition;
        } else if (seconds > endPosition) {
            position = endPosition;
        }
        setProgressBarPosition(position);
    }
}
