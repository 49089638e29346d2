/*
 * Shows a horizontally scrolling strip of video thumbnails under a fixed centre pointer, and keeps
 * a list of ThumbRange overlays over it. bind must run before any scrolling or range work, since
 * it stores thumbParams, sizes the view and installs the RecyclerView listeners and adapter.
 * Scroll pixels are mapped to a playback position through getThumbLineViewWidth, and positions are
 * sent to the ScrollListener through a main-looper Handler. seekTo goes the other way: it turns a
 * position into a fraction of the strip and scrolls there. At most one range is tracked as
 * selected through selectedIndex, where state 1 marks it and 2 marks the others.
 */
package com.galvonor.screenrecorder.view.video.thumbline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonor.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

import com.pridelor.libbase.utils.ScreenUtils;
import unnamed.ThumbAdapter;
import unnamed.ThumbItem;
import unnamed.ThumbParams;
import unnamed.ThumbRange;

/**
 * 时间线布局
 */
public class ThumbLineView extends FrameLayout {
    private static final String TAG = ThumbLineView.class.getSimpleName();
    private RecyclerView recyclerView;
    private ThumbAdapter adapter;
    /**
     * Set while a finger is on the RecyclerView; onScrolled only reports to the listener while
     * this is set or a fling is settling.
     */
    private boolean touching = false;
    private int itemMargin;
    /**
     * Index into thumbRanges of the selected range, or -1 when none; removeRange shifts it to stay
     * on the same range.
     */
    private int selectedIndex = -1;
    private ScrollListener listener;
    private ThumbParams thumbParams;
    private List<ThumbRange> thumbRanges = new ArrayList<>();
    /**
     * Playback position derived from the current scroll, written in onScrolled or seekTo and read
     * when the scroll messages are built.
     */
    public volatile int currentPosition;
    public int scrollState;
    /**
     * Total horizontal scroll in pixels, summed from every onScrolled dx rather than read back
     * from the RecyclerView.
     */
    public float scrollOffset;
    /**
     * Lazily computed strip width in pixels; 0 means not yet computed.
     */
    public float thumbLineWidth;

    public ThumbLineView(@NonNull Context context) {
        this(context, null);
    }

    public ThumbLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThumbLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void updateHeight() {
        // Needs bind to have set thumbParams and the view to have layout params; the two
        // itemMargin terms match the RecyclerView's top and bottom margins.
        getLayoutParams().height = thumbParams.getThumbHeight() + itemMargin * 2;
    }

    private void initViews() {
        itemMargin = ScreenUtils.dp2px(getContext(), 6);

        recyclerView = new RecyclerView(getContext());
        FrameLayout.LayoutParams params0 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params0.setMargins(0, itemMargin, 0, itemMargin);
        recyclerView.setLayoutParams(params0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        View pointerView = new View(getContext());
        int ptWidth = ScreenUtils.dp2px(getContext(), 2);
        // A 2dp-wide white marker centred over the strip that marks the current position.
        pointerView.setLayoutParams(new FrameLayout.LayoutParams(ptWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        pointerView.setBackgroundColor(getResources().getColor(R.color.color_white));
        addView(recyclerView);
        addView(pointerView);

    }

    /**
     * Runs all seeks and listener callbacks on the main thread; the listener is only set by bind,
     * so these messages assume bind has run.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int position = msg.getData().getInt(POSITION_KEY);
            switch (msg.what) {
                case MSG_SEEK: {
                    float percent = msg.getData().getFloat(SEEK_PERCENT_KEY);
                    // Seeks only scroll; the listener is not called here.
                    scrollToFraction(percent);
                }
                break;
                case MSG_SCROLL: {
                    listener.onScrollPositionChanged(position);
                }
                break;
                case MSG_SCROLL_IDLE:
                    listener.onScrollIdle(position);
                    break;
            }
        }
    };

    private void scrollToFraction(float percent) {
        float viewTotalWidth = getThumbLineViewWidth();
        float scrollLength = percent * viewTotalWidth;
        // Scrolls by the difference between target and current offset, e.g. fraction 0.5 of a
        // 1000px strip with scrollOffset 200 scrolls by 300.
        int length = (int) (scrollLength - scrollOffset);
        recyclerView.scrollBy(length, 0);
    }

    private static final int MSG_SEEK = 1;
    private static final int MSG_SCROLL = 2;
    private static final int MSG_SCROLL_IDLE = 3;

    private static final String SEEK_PERCENT_KEY = "seek_percent";
    private static final String POSITION_KEY = "position";
    private static final String NEED_CALLBACK_KEY = "need_callback";

    public interface ScrollListener {
        void onScrollPositionChanged(int position);

        void onScrollIdle(int position);
    }

    /**
     * Ranges are refreshed once more when scrolling comes to rest, on top of the refresh each
     * scroll step does.
     */
    private void notifyIdleRanges(int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            for (ThumbRange thumbRange : thumbRanges) {
                thumbRange.refresh();
            }
        }
    }

    private void refreshRanges(int dx, int dy) {
        int size = thumbRanges.size();
        for (int i = 0; i < size; i++) {
            ThumbRange latest = thumbRanges.get(i);
            latest.refresh();
        }
    }

    public void addThumb(Bitmap bitmap) {
        if (adapter != null) adapter.addBitmap(bitmap);
    }

    /**
     * Adds a new range and makes it the selected one; a negative start is clamped to 0, and the
     * total duration comes from thumbParams, so bind must have run first.
     */
    public ThumbRange addRange(long start, long end, ThumbRange.Callback dragger, long maxRangeDuration, ThumbRange.Options options) {
        if (start < 0) {
            start = 0;
        }

        // state 1 marks the selected range, 2 a deselected one
        if (!thumbRanges.isEmpty() && selectedIndex != -1)
            thumbRanges.get(selectedIndex).setState((byte) 2);

        ThumbRange latest = new ThumbRange(this, start, end, maxRangeDuration, thumbParams.getTotalDuration(), dragger, options);
        latest.setState((byte) 1);

        thumbRanges.add(latest);
        // Normally the last index, since the range was just appended.
        selectedIndex = thumbRanges.indexOf(latest);
        return latest;
    }

    /**
     * Same as addRange but reuses a range object built elsewhere.
     */
    public ThumbRange addExistingRange(ThumbRange obj) {
        if (!thumbRanges.isEmpty() && selectedIndex != -1) {
            thumbRanges.get(selectedIndex).setState((byte) 2);
        }

        obj.setState((byte) 1);
        thumbRanges.add(obj);
        selectedIndex = thumbRanges.indexOf(obj);
        return obj;
    }



    /**
     * Adds thumbView at once but positions the item's thumb view only in a posted runnable, after
     * the next layout pass, so its measured width is known; the range is marked ready only after
     * that.
     */
    public void attachThumbView(View thumbView, ThumbItem thumbItem, ThumbRange range) {
        addView(thumbView);
        final View thumNailView = thumbItem.getThumbView();

        thumbView.post(new Runnable() {
            public void run() {
                int offset = getThumbViewOffset(thumbItem);
                ((MarginLayoutParams) thumNailView.getLayoutParams()).leftMargin = offset;
                thumNailView.requestLayout();
                range.setReady(true);
            }
        });
    }

    public long pixelToTime(float offset) {
        float totalOffset = getThumbLineViewWidth();
        // Converts pixels along the strip to time, e.g. 250px on a 1000px strip for a 20000
        // duration gives 5000.
        return Math.round(offset / totalOffset * thumbParams.getTotalDuration());
    }

    public int getThumbViewOffset(ThumbItem thumbItem) {
        if (thumbItem.getThumbView() != null) {
            // Puts the thumb view's right edge at the time's pixel position, measured from the
            // centre pointer: viewport 1080, width 40, time at 600px, scrollOffset 200 gives 540 -
            // 40 + 600 - 200 = 900.
            return (int) (thumbParams.getViewportWidth() / 2 - thumbItem.getThumbView().getMeasuredWidth() + timeToPixel(thumbItem.getTime()) - scrollOffset);
        }

        return 0;
    }

    public int timeToPixel(long time) {
        float totalOffset = getThumbLineViewWidth();
        // Inverse of pixelToTime: 5000 on a 1000px strip for a 20000 duration gives 250px.
        return Math.round(time * totalOffset * 1.0f /thumbParams.getTotalDuration());
    }

    public boolean isScrolling() {
        return scrollState != RecyclerView.SCROLL_STATE_IDLE;
    }

    public boolean isTouching() {
        return touching;
    }

    public void removeRangeAt(int index) {
        if (this.thumbRanges == null) {
            return;
        }

        // Delegates to removeRange, which keeps selectedIndex in step.
        removeRange(this.thumbRanges.get(index));
    }

    public void removeRange(ThumbRange range) {
        if (this.thumbRanges == null) {
            return;
        }

        int removedIndex = this.thumbRanges.indexOf(range);
        // Removing the selected range clears the selection, and removing one before it moves the
        // index down, e.g. selected 3 and removed 1 gives 2.
        if (this.selectedIndex == removedIndex) {
            this.selectedIndex = -1;
        } else if (removedIndex != -1 && removedIndex < this.selectedIndex) {
            this.selectedIndex--;
        }

        if (range != null) {
            this.thumbRanges.remove(range);
            // The range's view was added as a child of this layout, so it is removed here too.
            this.removeView(range.getView());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bind(ThumbParams thumbParams, ScrollListener listener) {
        this.thumbParams = thumbParams;
        this.listener = listener;

        updateHeight();

        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returns false so the RecyclerView still gets the event and scrolls normally.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touching = true;
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touching = false;
                        break;
                }
                return false;
            }
        });

        // Clearing first stops repeated bind calls from stacking several scroll listeners.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Message message = ThumbLineView.this.handler.obtainMessage(MSG_SCROLL_IDLE);
                    Bundle bundle = new Bundle();
                    bundle.putInt(POSITION_KEY, currentPosition);
                    message.setData(bundle);
                    ThumbLineView.this.handler.sendMessage(message);
                }

                // scrollState is updated only after this, so onScrolled during a fling sees
                // SETTLING.
                notifyIdleRanges(newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                scrollOffset += dx;
                float scrollFraction = scrollOffset / getThumbLineViewWidth();
                // E.g. scrollOffset 250 on a 1000px strip of duration 20000 gives position 5000.
                currentPosition = (int) (scrollFraction * ThumbLineView.this.thumbParams.getTotalDuration());

                if (ThumbLineView.this.listener != null && (touching || scrollState == RecyclerView.SCROLL_STATE_SETTLING)) {
                    Message message = ThumbLineView.this.handler.obtainMessage(MSG_SCROLL);
                    Bundle bundle = new Bundle();
                    bundle.putInt(POSITION_KEY, currentPosition);
                    message.setData(bundle);
                    ThumbLineView.this.handler.sendMessage(message);
                }

                refreshRanges(dx, dy);
            }
        });

        // The adapter is created only on the first bind, so later binds keep the first params in
        // the adapter.
        if (adapter == null) {
            adapter = new ThumbAdapter(this.thumbParams);
            recyclerView.setAdapter(adapter);
        }
    }

    public void seekTo(int position) {
        currentPosition = position;
        // Like the other conversions, this divides by the total duration, which must be nonzero.
        float percent = position * 1.0f / thumbParams.getTotalDuration();
        Message message = handler.obtainMessage(MSG_SEEK);
        Bundle bundle = new Bundle();
        bundle.putFloat(SEEK_PERCENT_KEY, percent);
        bundle.putInt(POSITION_KEY, position);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    public void selectRange(ThumbRange obj) {
        if (!thumbRanges.contains(obj)) {
            return;
        }

        // Marks obj selected without changing the state of the range selected before it.
        obj.setState((byte) 1);
        selectedIndex = thumbRanges.indexOf(obj);
    }

    public void deselectRange() {
        if (thumbRanges == null || thumbRanges.isEmpty() || selectedIndex == -1) {
            return;
        }

        // Only the state changes; selectedIndex keeps pointing at the range.
        thumbRanges.get(selectedIndex).setState((byte) 2);
    }

    public float getThumbLineViewWidth() {
        if (thumbLineWidth == 0) {
            // Computed once from the first thumbParams seen, then reused while nonzero.
            thumbLineWidth = thumbParams.getThumbWidth() * thumbParams.getThumbCount();
        }
        return thumbLineWidth;
    }
}
