/*
 * Lets the user pick a start and end time on a video, shown as a timeline with a two-handle range
 * slider and a seek bar placed over the chosen span. Times are kept in milliseconds in
 * rangeStartTime and rangeEndTime and map to slider ticks of 100 ms. setDuration sets the total
 * length and tick count and resets the range, and applyRange does nothing until that length is
 * positive. Slider drags rewrite the range and labels, the seek bar reports positions inside the
 * range, and buttons and labels pass the current range to a TrimListener. In gif mode the close
 * and confirm controls are hidden, preview and save controls are shown, and saving is enabled only
 * for selections of at most 20 seconds.
 */
package com.galvonor.screenrecorder.view.video;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ToastUtils;
import com.pridelor.libbase.utils.ScreenUtils;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.view.RangeSlider;
import com.galvonor.screenrecorder.view.kt.view.TimeLineView;

import com.pridelor.libbase.utils.TimeFormatUtils;

public class VideoTrimView extends FrameLayout {
    private static final String TAG = VideoTrimView.class.getSimpleName();
    private final static int LAYOUT_ID = R.layout.layout_video_trim;
    private TimeLineView timeLineView;
    private RangeSlider rangeSlider;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView selectTimeView;
    private TextView saveGifView;

    private SeekBar seekBar;
    private TrimListener listener;
    private Uri videoUri;
    /**
     * Total video length in milliseconds; it sets the tick count and the end label, and 0 means no
     * video length is known yet.
     */
    private long duration = 0;
    /**
     * Selected range bounds in milliseconds, stored as whole ticks times 100 when set by the
     * slider but kept exactly as given when set through setRange or setDuration.
     */
    private long rangeEndTime;
    private long rangeStartTime;
    /**
     * Read by initView, so the gif-mode constructor must assign it before calling initView; the
     * two XML constructors leave it false.
     */
    private boolean gifMode = false;

    public VideoTrimView(@NonNull Context context, boolean gifMode) {
        super(context);
        this.gifMode = gifMode;
        initView(context);
    }

    public VideoTrimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoTrimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Extra margin of 25 dp added on both sides of the seek bar in updateRangeLayout so it lines
     * up with the slider's handle area.
     */
    private int handlePadding;
    private int goodDurationColor;
    private int errorDurationColor;

    private void initView(Context context) {
        handlePadding = ScreenUtils.dp2px(getContext(), 25.0F);
        // With attachToRoot true the layout is added to this view, and the children are looked up
        // through the returned root.
        View root = LayoutInflater.from(context).inflate(LAYOUT_ID, this, true);
        ImageButton imgCancel = root.findViewById(R.id.ib_editor_close);
        ImageButton imgConfirm = root.findViewById(R.id.ib_editor_yes);
        TextView trimTitle = root.findViewById(R.id.tv_trim_title);
        startTimeView = root.findViewById(R.id.tv_start_time);
        endTimeView = root.findViewById(R.id.tv_end_time);
        selectTimeView = root.findViewById(R.id.tv_select_time);
        timeLineView = root.findViewById(R.id.timeLineView);
        rangeSlider = root.findViewById(R.id.range_slider);
        seekBar = root.findViewById(R.id.handlerTop);
        // The margin change, time-label taps, gif buttons and duration colors are set up only
        // here, so saveGifView and the two colors stay unset outside gif mode.
        if (gifMode) {
            ConstraintLayout cl_clip = root.findViewById(R.id.cl_clip);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_clip.getLayoutParams();
            params.topMargin = ScreenUtils.dp2px(context, 30.0F);
            cl_clip.setLayoutParams(params);

            TextPaint tp1 = startTimeView.getPaint();
            // setFlags replaces every paint flag, so anti-aliasing is switched on again
            // afterwards; the underline marks the labels as tappable.
            tp1.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tp1.setAntiAlias(true);
            TextPaint tp2 = endTimeView.getPaint();
            tp2.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tp2.setAntiAlias(true);
            imgCancel.setVisibility(View.GONE);
            imgConfirm.setVisibility(View.GONE);
            trimTitle.setVisibility(View.GONE);
            View previewGif = root.findViewById(R.id.tv_preview_gif);
            saveGifView = root.findViewById(R.id.tv_save_gif);
            saveGifView.setVisibility(View.VISIBLE);
            previewGif.setVisibility(View.VISIBLE);
            previewGif.setOnClickListener(v -> {
                previewGif(context, v);
            });
            saveGifView.setOnClickListener(v -> {
                saveGif(context, v);
            });
            root.findViewById(R.id.tv_start_time).setOnClickListener(v -> {
                onStartClick(v);
            });
            root.findViewById(R.id.tv_end_time).setOnClickListener(v -> {
                onEndClick(v);
            });
            // Only updateSaveButton reads these colors, and it returns early when not in gif mode.
            goodDurationColor = ContextCompat.getColor(context, R.color.edit_gif_good_duration);
            errorDurationColor = ContextCompat.getColor(context, R.color.edit_gif_error_duration);
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onSeekProgressChanged(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking happens once, when the finger lifts, not on each progress step during
                // the drag.
                seekToProgress(seekBar);
            }
        });

        rangeSlider.setRangeChangeListener(new RangeSlider.RangeChangeListener() {
            @Override
            public void onThumbPressed(int pressIndex) {
                // Stops parent containers from taking the drag while a handle is held. It is
                // released again in onThumbReleased.
                requestDisallowInterceptTouchEvent(true);
                // The listener hears the range as it stood when the handle was pressed; later
                // moves change only the fields, labels and slider time span.
                if (listener != null) {
                    listener.onRangeChanged(rangeStartTime, rangeEndTime);
                }
                setSeekBarVisible(true);
                updateRangeLayout();
            }

            @Override
            public void onThumbMoved(int pressIndex, int leftIndex, int rightIndex) {
                // each slider tick stands for 100 ms
                rangeStartTime = leftIndex * 100L;
                rangeEndTime = rightIndex * 100L;
                updateTimeLabels(rangeStartTime, rangeEndTime);
                rangeSlider.setTimeSpan(rangeStartTime, rangeEndTime);
                long length = rangeEndTime - rangeStartTime;
                if (gifMode) {
                    // Example: a selection of 0 to 25000 ms has length 25000, above the 20000 ms
                    // limit, so the save control turns to its error look and is disabled.
                    updateSaveButton(length <= 20000);
                }
            }

            @Override
            public void onThumbReleased(int pressIndex, int leftIndex, int rightIndex) {
                requestDisallowInterceptTouchEvent(false);
                // The seek bar is shown only while a handle is held; showProgressAt can show it
                // again later.
                setSeekBarVisible(false);
            }
        });

        imgCancel.setOnClickListener(v -> {
            onCloseClick(v);
        });

        imgConfirm.setOnClickListener(v -> {
            onConfirmClick(v);
        });
    }

    private void onSeekProgressChanged(int progress, boolean fromUser) {
    }

    private void previewGif(Context context, View v) {
        long length = rangeEndTime - rangeStartTime;
        // An empty or inverted range is rejected with a toast before the listener is called.
        if (length <= 0) {
            ToastUtils.show(context, context.getString(R.string.clip_gif_error));
            return;
        }
        if (listener != null) {
            listener.onPreview(rangeStartTime, rangeEndTime);
        }
    }

    /**
     * Sends the same onConfirm event as the confirm button; in gif mode this control is disabled
     * by updateSaveButton when the selection is longer than 20 seconds.
     */
    private void saveGif(Context context, View v) {
        long length = rangeEndTime - rangeStartTime;
        if (length <= 0) {
            ToastUtils.show(context, context.getString(R.string.clip_gif_error));
            return;
        }
        if (listener != null) {
            listener.onConfirm(rangeStartTime, rangeEndTime);
        }
    }

    /**
     * Start and end labels are clickable only in gif mode; the boolean tells the listener which
     * handle the tap refers to, true for the start.
     */
    private void onStartClick(View v) {
        if (listener != null) {
            listener.onHandleMoved(true, rangeStartTime, rangeEndTime);
        }
    }

    private void onEndClick(View v) {
        if (listener != null) {
            listener.onHandleMoved(false, rangeStartTime, rangeEndTime);
        }
    }

    /**
     * The slider is moved back to its edges only when a listener is set.
     */
    private void onCloseClick(View v) {
        if (listener != null) {
            listener.onCancel();
            rangeSlider.animateToEdges();
        }
    }

    private void seekToProgress(@NonNull SeekBar seekBar) {
        int progress = seekBar.getProgress();
        // Maps the seek bar position to a time within the selected range, which the player is
        // clipped to, assuming 1000 steps. For example, range 2000–10000 with progress 250 gives
        // 2000 ms into the range.
        long timeInMillis = ((rangeEndTime - rangeStartTime) * progress) / 1000L;
        if (listener != null) {
            listener.onSeek(timeInMillis);
        }
    }

    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.onConfirm(rangeStartTime, rangeEndTime);
        }
    }

    /**
     * Sets the range from outside and refreshes labels, slider thumbs and seek bar margins in one
     * go.
     */
    public void setRange(long start, long end) {
        rangeStartTime = start;
        rangeEndTime = end;
        updateTimeLabels(rangeStartTime, rangeEndTime);
        rangeSlider.setTimeSpan(rangeStartTime, rangeEndTime);
        updateRangeSlider(rangeStartTime, rangeEndTime);
        updateRangeLayout();
    }

    /**
     * Fits the seek bar between the slider handles by turning tick indexes into pixel margins.
     * Example: width 1000 px and duration 10000 ms give 100 ticks of 10 px; left index 20 and
     * right index 60 give a left margin of handlePadding + 200 and, with rightX 600, a right
     * margin of handlePadding + 400. If rightX passes the width, the right margin is just
     * handlePadding.
     */
    public void updateRangeLayout() {
        int contentWidth = rangeSlider.getWidth();
        int leftIndex = rangeSlider.getLeftIndex();
        int rightIndex = rangeSlider.getRightIndex();
        int rangeLength = rightIndex;
        float tickCount = duration / 100f;
        float tickSize = (float) contentWidth / tickCount;
        float rightX = tickSize * rangeLength;
        int paddingLeft = handlePadding + (int) (tickSize * leftIndex);
        int paddingRight;
        if (rightX > contentWidth) {
            paddingRight = handlePadding;
        } else {
            paddingRight = handlePadding + (int) (contentWidth - rightX);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) seekBar.getLayoutParams();
        params.leftMargin = paddingLeft;
        params.rightMargin = paddingRight;
        seekBar.setLayoutParams(params);
        requestLayout();
    }

    public void updateRangeSlider(long rangeStartTime, long rangeEndTime) {
        // Integer division drops the sub-tick part, so 1234 ms lands on tick 12.
        int start = (int) (rangeStartTime / 100);
        int end = (int) (rangeEndTime / 100);
        rangeSlider.setThumbIndexes(start, end);
    }

    public void updateTickCount() {
        // The tick count is the length in whole 100 ms steps, truncated; 12345 ms gives 123 ticks.
        rangeSlider.setTickCount((int) (duration / 100));
    }

    public void setSeekBarVisible(boolean visible) {
        if (seekBar != null) {
            // Only switches between VISIBLE and INVISIBLE, so a seek bar that is GONE stays GONE.
            if (visible && seekBar.getVisibility() == View.INVISIBLE) {
                seekBar.setVisibility(View.VISIBLE);
            } else if (!visible && seekBar.getVisibility() == View.VISIBLE) {
                seekBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The end label always shows the full video length, not endMs; the middle label shows the
     * selected length.
     */
    public void updateTimeLabels(long startMs, long endMs) {
        startTimeView.setText(TimeFormatUtils.formatDuration(startMs));
        selectTimeView.setText(TimeFormatUtils.formatDuration(endMs - startMs));
        endTimeView.setText(TimeFormatUtils.formatDuration(duration));
    }

    public void updateSaveButton(boolean isGood) {
        if (!gifMode)
            return;
        if (isGood) {
            selectTimeView.setTextColor(goodDurationColor);
            saveGifView.setBackgroundResource(R.drawable.bg_save_gif);
            saveGifView.setEnabled(true);
        } else {
            selectTimeView.setTextColor(errorDurationColor);
            saveGifView.setBackgroundResource(R.drawable.bg_save_gif_error);
            saveGifView.setEnabled(false);
        }
    }

    public void applyRange() {
        QLog.d(TAG, "mRangeStartTime:" + rangeStartTime);
        QLog.d(TAG, "mRangeEndTime:" + rangeEndTime);
        QLog.d(TAG, "mDuration:" + duration);
        // A range that is empty, inverted or ends at or before zero leaves the slider and labels
        // unchanged.
        if (rangeEndTime <= 0 || rangeEndTime <= rangeStartTime) {
            return;
        }
        if (duration <= 0) {
            return;
        }
        // Same 100 ms truncation as updateRangeSlider, but through setTickIndexes.
        int start = (int) (rangeStartTime / 100);
        int end = (int) (rangeEndTime / 100);
        rangeSlider.setTickIndexes(start, end);
        updateTimeLabels(rangeStartTime, rangeEndTime);
        rangeSlider.setTimeSpan(rangeStartTime, rangeEndTime);
        // The seek bar margins need the slider's measured width, so they are computed after the
        // next layout pass, and the listener removes itself so this runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateRangeLayout();
            }
        });
    }

    public void showProgressAt(long durationMs) {
        // Unlike setSeekBarVisible, this forces the seek bar visible from any state, GONE
        // included.
        seekBar.setVisibility(View.VISIBLE);
        setProgressBarPosition(durationMs);
    }

    public long getRangeEndTime() {
        return rangeEndTime;
    }

    public long getRangeStartTime() {
        return rangeStartTime;
    }

    /**
     * Resets the selection to the whole video. In gif mode, a video of 20000 ms or less starts
     * with saving enabled and a longer one starts with it disabled.
     */
    public void setDuration(long duration) {
        this.duration = duration;
        updateTickCount();
        updateTimeLabels(0, duration);
        rangeStartTime = 0;
        rangeEndTime = duration;
        if (gifMode) {
            updateSaveButton(rangeEndTime <= 20000);
        }
    }

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    /**
     * Inverse of seekToProgress: durationMs is an offset into the range, scaled to 1000 steps.
     * With range 2000 to 10000 ms, an offset of 2000 ms gives progress 250. The guard checks the
     * video length, not the range length.
     */
    public void setProgressBarPosition(float durationMs) {
        if (duration > 0) {
            int progress = (int) (1000 * durationMs / (rangeEndTime - rangeStartTime));
            seekBar.setProgress(progress);
        }
    }

    /**
     * These setters change only the stored fields; slider, labels and seek bar keep their old
     * state until applyRange or setRange runs.
     */
    public void setRangeEndTime(long rangeEndTime) {
        this.rangeEndTime = rangeEndTime;
    }

    public void setRangeStartTime(long rangeStartTime) {
        this.rangeStartTime = rangeStartTime;
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
        timeLineView.setVideo(videoUri);
    }

    public interface TrimListener {
        /**
         * timeMs is an offset from the range start, worked out by seekToProgress.
         */
        void onSeek(long timeMs);

        void onCancel();

        void onRangeChanged(long startMs, long endMs);

        void onPreview(long startMs, long endMs);

        /**
         * Sent when a time label is tapped in gif mode, with the range as it stands.
         */
        void onHandleMoved(boolean isStartHandle, long startMs, long endMs);

        void onConfirm(long startMs, long endMs);
    }
}
