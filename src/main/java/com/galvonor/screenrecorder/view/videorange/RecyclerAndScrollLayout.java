/*
 * Pairs a RecyclerView of items with a HorizontalScrollView from one inflated layout, and the
 * RecyclerView drives both. Touches on the scroll view go to the RecyclerView, and each dx the
 * RecyclerView scrolls while not idle is applied to the scroll view as well.
 * setRecyclerViewAdapter stores the adapter and then, after the next layout, sets the scroll
 * view's content width from the measured items so both can scroll the same distance.
 */
package com.galvonor.screenrecorder.view.videorange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.qlog.QLog;
import com.galvonor.screenrecorder.R;

public class RecyclerAndScrollLayout extends RelativeLayout {

    private static final String TAG = RecyclerAndScrollLayout.class.getSimpleName();

    private RelativeLayout sectionTop;
    private LinearLayout sectionTools;

    private RecyclerView recyclerView;
    private HorizontalScrollView scrollView;
    private RelativeLayout scrollContent;

    private RecyclerView.Adapter adapter;

    public RecyclerAndScrollLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RecyclerAndScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecyclerAndScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recycler_scroll, this, true);

        recyclerView = findViewById(R.id.rc_list);
        scrollView = findViewById(R.id.hs_scroll);
        scrollContent = findViewById(R.id.ll_scroll_list);
        sectionTop = findViewById(R.id.section_top);
        sectionTools = findViewById(R.id.section_tools);

        attachListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attachListeners() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Mirrors only while the list is dragging or settling.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    getScrollViewOf(RecyclerAndScrollLayout.this).scrollBy(dx, dy);
                }
            }
        });

        // The scroll view never scrolls from its own touches; the lambda hands them to the
        // RecyclerView, which then scrolls it through the listener above.
        scrollView.setOnTouchListener((View v, MotionEvent event) -> onScrollViewTouch(v, event));
    }

    public void observeContentWidth() {
        // Without an adapter there is no item count to size from.
        if (adapter == null) {
            return;
        }

        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at its first call, so the width is computed once per observeContentWidth
                // call.
                RecyclerAndScrollLayout.getRecyclerViewOf(RecyclerAndScrollLayout.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int itemCount = getAdapterOf(RecyclerAndScrollLayout.this).getItemCount();
                QLog.d(RecyclerAndScrollLayout.getLogTag(), "getItemCount : " + itemCount);
                ViewGroup viewGroup = getScrollViewContentLayout();
                ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
                View firstView = RecyclerAndScrollLayout.getRecyclerViewOf(RecyclerAndScrollLayout.this).getChildAt(0);
                View second = RecyclerAndScrollLayout.getRecyclerViewOf(RecyclerAndScrollLayout.this).getChildAt(1);
                // Skipped when fewer than two children are laid out, leaving the content width as
                // it was.
                if (firstView != null && second != null) {
                    // Estimates total width as twice the first child's width plus the second
                    // child's width for each remaining item, e.g. 120 and 80 with 10 items gives
                    // 120 + 120 + 80 * 8 = 880.
                    params.width = firstView.getMeasuredWidth() + firstView.getMeasuredWidth() + second.getMeasuredWidth() * (itemCount - 2);
                    Log.d(RecyclerAndScrollLayout.getLogTag(), "layoutParams.width : " + params.width);
                    viewGroup.setLayoutParams(params);
                    viewGroup.requestLayout();
                }
            }
        });
    }

    public boolean isScrolledToEnd() {
        // Assumes a LinearLayoutManager on the list; any other manager fails the cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // With no items both sides are -1, so an empty list counts as scrolled to end.
        if(lastVisibleItem == totalItemCount - 1){
            return true;
        } else {
            return false;
        }
    }

    private boolean onScrollViewTouch(View view, MotionEvent event) {
        recyclerView.onTouchEvent(event);
        // Returns true to consume the event so the HorizontalScrollView's own touch handling does
        // not scroll it.
        return true;
    }

    /** Stops a running fling of the thumbnail list, and with it the mirrored scroll. */
    public void stopScroll() {
        recyclerView.stopScroll();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    public ViewGroup getScrollViewContentLayout() {
        return scrollContent;
    }

    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Called after setAdapter so the width observer sees the new adapter's item count.
        observeContentWidth();
    }

    public static HorizontalScrollView getScrollViewOf(RecyclerAndScrollLayout recyclerAndScrollLayout) {
        return recyclerAndScrollLayout.scrollView;
    }

    public static RecyclerView getRecyclerViewOf(RecyclerAndScrollLayout recyclerAndScrollLayout) {
        return recyclerAndScrollLayout.recyclerView;
    }

    public static RecyclerView.Adapter getAdapterOf(RecyclerAndScrollLayout recyclerAndScrollLayout) {
        return recyclerAndScrollLayout.adapter;
    }

    public static String getLogTag() {
        return TAG;
    }
}
