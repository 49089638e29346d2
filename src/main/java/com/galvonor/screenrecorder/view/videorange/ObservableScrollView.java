/*
 * A HorizontalScrollView that reports each scroll delta to a listener and tracks a
 * RecyclerView-style scroll state. Dragging sets the state at once, and after the finger lifts, a
 * runnable polls scrollX every 50 ms until it stops changing, which marks the state idle.
 */
package com.galvonor.screenrecorder.view.videorange;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;

public class ObservableScrollView extends HorizontalScrollView {

    /**
     * Same values as RecyclerView's scroll state constants.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnScrollDeltaListener {
        void onScrollDelta(@NonNull ObservableScrollView scrollView, int dx, int dy);
    }

    private OnScrollDeltaListener scrollListener;
    /**
     * Far outside normal scroll offsets, so the first check after lift-off does not match by
     * chance.
     */
    private int lastScrollX = -9999999;
    private int scrollState = 0;
    private Handler handler;

    public ObservableScrollView(Context context) {
        super(context);
        initHandler();
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHandler();
    }

    private void initHandler() {
        // The no-argument Handler uses the constructing thread's looper, so the view must be built
        // on a thread with a looper.
        handler = new Handler();
    }

    public void setScrollListener(OnScrollDeltaListener listener) {
        this.scrollListener = listener;
    }

    public int getScrollState() {
        return this.scrollState;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrollDelta(this, l - oldl, t - oldt);
        }
    }

    private final Runnable scrollChecker = new Runnable() {
        @Override
        public void run() {
            // Two checks 50 ms apart with equal scrollX mean the motion has stopped.
            if (getScrollX() == lastScrollX) {
                scrollState = SCROLL_STATE_IDLE;
                handler.removeCallbacks(this);
            } else {
                scrollState = SCROLL_STATE_SETTLING;
                lastScrollX = getScrollX();
                handler.postDelayed(this, 50);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                handler.post(scrollChecker);
                break;

            case MotionEvent.ACTION_MOVE:
                scrollState = SCROLL_STATE_DRAGGING;
                // A new drag cancels a pending settle check, so the poll starts again on the next
                // lift.
                handler.removeCallbacks(scrollChecker);
                break;
        }

        return super.onTouchEvent(ev);
    }
}
