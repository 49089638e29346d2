/*
 * Edits time sections on a video timeline: a RecyclerView of frame thumbnails, with half-screen
 * spacers at both ends, scrolls under the screen center, and colored, labeled blocks in the scroll
 * view's content mark sections. Pixels become milliseconds through one scale, THUMB_WIDTH *
 * (itemCount - 2) pixels for the clipped duration, with time zero at screenWidth / 2 in content x.
 * loadVideo must run first to build the thumbnails, touch handlers and scroll listener. startSeek
 * creates or reselects a section and shows the handle overlay; handle drags resize or move the
 * selected block and report its times to OnSectionSeekListener, while passive scrolling reports a
 * playback time.
 */
package com.galvonor.screenrecorder.view.videorange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.qlog.QLog;
import com.galvonor.screenrecorder.R;
import com.galvonor.screenrecorder.bean.SectionThumbBean;

import java.util.ArrayList;
import java.util.List;

import com.pridelor.libbase.utils.ScreenUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;

/** 分段选择器控件 */
public class SectionSeekLayout extends RelativeLayout {

    /**
     * Compared with equals in the scroll listener; only in passive mode does a RecyclerView scroll
     * become an onScrollTimeChanged call, and the first drag made while in auto mode switches to
     * passive.
     */
    private static final String SCROLL_PASSIVE = "scroll_passive"; // 手动拖动缩略图，滚动位置驱动播放时间
    private static final String SCROLL_AUTO = "scroll_auto"; // 随播放自动滚动
    /**
     * There are itemCount - 2 middle thumbnails of this width, so THUMB_WIDTH * (itemCount - 2)
     * pixels span the whole clipped duration; with itemCount = duration / 1000 + 2 that is about
     * one thumbnail per whole second.
     */
    private static final int THUMB_WIDTH = 120; // 媒体文件缩略图的单张图片宽度
    private static final int MILLIS_PER_SECOND = 1000;
    private static final String TAG = SectionSeekLayout.class.getSimpleName();

    private final Context context;

    /**
     * Its visibility tells whether a section is being edited: attachView makes it VISIBLE,
     * hideSectionTools makes it GONE and removeSections makes it INVISIBLE.
     */
    private final View sectionTools;
    private final TextView bodyView;
    /**
     * Dragging this changes only the body width, moving the selected section's right edge.
     */
    private final ImageView frontHandle;
    /**
     * Dragging this moves sectionTop and resizes the body so the right edge stays put, moving the
     * section's left edge.
     */
    private final ImageView rearHandle;
    /**
     * Positioned by mTopLayoutParams.leftMargin, which attachView sets one rear-handle width left
     * of the selected block and which the body and rear drags move.
     */
    private final RelativeLayout sectionTop; // section top layout

    private ThumbAdapter thumbAdapter;
    private OnSectionSeekListener listener;

    /**
     * One frame time per middle RecyclerView item; item position p reads index p - 1.
     */
    private ArrayList<SectionThumbBean> thumbBeans;

    /**
     * Keyed by section id; each item's TextView carries the id as its tag so updateSectionView can
     * find it in contentLayout. Replaced by a new empty array on each loadVideo.
     */
    private SparseArray<SectionItem> sectionItems;

    /**
     * Its scrollX is the timeline offset used for seeking; null until loadVideo runs
     * initRecyclerAndScroll, which scrollToTime checks for.
     */
    private HorizontalScrollView scrollView;
    /**
     * Section TextViews are added here; the code places time zero at content x screenWidth / 2,
     * after the left spacer.
     */
    private RelativeLayout contentLayout;

    /** 划分正在编辑的区间id */
    private int selectedId = -1;

    /**
     * Read once; half of it is each spacer's width and the content x of time zero.
     */
    private final int screenWidth;

    /** 缩略图列表当前的滚动偏移量 */
    private int startOffsetX = 0;

    /** 分割条的真实宽度和偏移量 */
    private int rearWidth;
    /**
     * Content x of the body's right edge, captured on rear-handle down so the right edge stays
     * fixed while the left edge moves.
     */
    private int rearRightBorder;
    private int frontWidth;
    /**
     * Captured on body down; the body drag keeps sectionTop's left margin at most totalWidth -
     * toolsWidth.
     */
    private int toolsWidth; // 尾帧、body、头帧的总宽度
    /**
     * Right limit for the handles: screenWidth after loadVideo, then contentLayout width -
     * screenWidth / 2 + rear handle width after each attach; with equal handle widths the body's
     * right edge stays at or before the timeline's end.
     */
    private int totalWidth;
    /**
     * Clip length, clipEnd - clipStart once a clip is applied, else the source length; stored
     * section and scroll times are relative to clipStart.
     */
    private long duration; // 裁剪后的时长
    private long clipStart; // 截取开始时间
    private long clipEnd; // 截取结束时间
    private int itemCount = 0; // recycler中总长度为 (itemCount -2)*THUMB_WIDTH + screenWidth
    /** 在recyclerview中缩略图集的起始index */
    private int firstIndex;

    /**
     * Grab point from ACTION_DOWN in the touched view's own x; a move subtracts it from getRawX
     * and adds startOffsetX to get a content x.
     */
    private float mTouchStartX;

    /** 当前滚动状态 */
    private String mSeekState = SCROLL_AUTO;

    /**
     * Content x of the body's left edge, captured on front-handle down; the new width is the front
     * handle's x minus this.
     */
    private int mBodyOriginLeft;
    /**
     * Smallest sectionTop left margin, screenWidth / 2 - rear handle width once a section is
     * attached, so the body cannot start before time zero.
     */
    private int mLeftBorder;
    /**
     * Full, unclipped length from loadVideo; while it is 0, setClipRange only stores its values.
     */
    private long sourceDuration;
    private String videoPath;

    /**
     * Fetched once in loadVideo and changed in place by every drag and by attachView, so all
     * sections share this one handle geometry.
     */
    private ViewGroup.LayoutParams mBodyLayoutParams;
    /**
     * The cast requires sectionTop's parent to be a FrameLayout, or loadVideo throws
     * ClassCastException.
     */
    private FrameLayout.LayoutParams mTopLayoutParams;
    /** 显示缩略图和分段按钮的布局 */
    private final RecyclerAndScrollLayout recyclerAndScrollLayout;

    public SectionSeekLayout(final Context context) {
        this(context, null);
    }

    public SectionSeekLayout(
            final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates view_section_seek into this layout and looks up the overlay views; thumbnails and
     * touch handlers wait for loadVideo. A click on the root's empty area hides the section tools.
     */
    @SuppressLint("ClickableViewAccessibility")
    public SectionSeekLayout(
            final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        LayoutInflater.from(this.context).inflate(R.layout.view_section_seek, this, true);
        /* init layout */
        recyclerAndScrollLayout = findViewById(R.id.layout_recycler_and_scroll);
        sectionTop = recyclerAndScrollLayout.findViewById(R.id.section_top);
        sectionTools = recyclerAndScrollLayout.findViewById(R.id.section_tools);
        rearHandle = recyclerAndScrollLayout.findViewById(R.id.seek_rear);
        bodyView = recyclerAndScrollLayout.findViewById(R.id.seek_body);
        frontHandle = recyclerAndScrollLayout.findViewById(R.id.seek_front);
        /* click empty layout to hide section tools */
        findViewById(R.id.section_seek_root)
                .setOnClickListener(
                        new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hideSectionTools();
                            }
                        });
    }

    /**
     * onToolsHidden fires only when the tools were VISIBLE, so repeat calls and the INVISIBLE
     * state left by removeSections notify nothing.
     */
    private void hideSectionTools() {

        if (sectionTools.getVisibility() == VISIBLE) {
            sectionTools.setVisibility(GONE);
            if (listener != null) {
                listener.onToolsHidden(selectedId);
            }
        }
    }

    /**
     * Builds the adapter and hooks the RecyclerView scroll callbacks; loadVideo calls it last, so
     * scrollView stays null before then.
     */
    private void initRecyclerAndScroll() {

        this.thumbAdapter = new ThumbAdapter();
        recyclerAndScrollLayout.setRecyclerViewAdapter(thumbAdapter);
        scrollView = recyclerAndScrollLayout.getScrollView();
        contentLayout = (RelativeLayout) recyclerAndScrollLayout.getScrollViewContentLayout();
        scrollView.setSmoothScrollingEnabled(true);
        recyclerAndScrollLayout
                .getRecyclerView()
                .addOnScrollListener(
                        new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(
                                    @NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // In auto mode the strip follows playback and nothing is reported;
                                // in passive mode the scroll view's current offset is turned into
                                // a time.
                                if (mSeekState.equals(SCROLL_PASSIVE)) {
                                    // Clamps the cached offset into [0, (itemCount - 2) *
                                    // THUMB_WIDTH]; the time sent below comes from the live
                                    // scrollX and is clamped on its own.
                                    if (startOffsetX < 0) startOffsetX = 0;
                                    int mMaxWidth = (itemCount - 2) * THUMB_WIDTH;
                                    if (startOffsetX > mMaxWidth) startOffsetX = mMaxWidth;
                                    dispatchSeekByScroll(
                                            recyclerAndScrollLayout.getScrollView().getScrollX());
                                }
                            }

                            @Override
                            public void onScrollStateChanged(
                                    @NonNull RecyclerView recyclerView, int newState) {
                                // A drag that begins in auto mode flips to passive; nothing here
                                // flips back, so callers use setAutoScrollMode.
                                int recyclerState = recyclerView.getScrollState();
                                // 手指开始拖动时切换为被动滚动，
                                // 滑动结束后以 ScrollView 的真实偏移量作为发起点
                                if (mSeekState.equals(SCROLL_AUTO)
                                        && recyclerState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                    mSeekState = SCROLL_PASSIVE;
                                    notifyTouchStart();
                                }
                                // When scrolling stops the offset is cached and clamped, e.g. to
                                // 0..1200 for itemCount 12; drags and startSeek add it to screen x
                                // to get content x.
                                if (recyclerState == RecyclerView.SCROLL_STATE_IDLE) {
                                    startOffsetX =
                                            recyclerAndScrollLayout
                                                    .getScrollView()
                                                    .getScrollX();
                                    if (startOffsetX < 0) startOffsetX = 0;
                                    int mMaxWidth = (itemCount - 2) * THUMB_WIDTH;
                                    if (startOffsetX > mMaxWidth) startOffsetX = mMaxWidth;
                                }
                            }
                        });
    }

    /**
     * 滑动body
     */
    private void dragBody(MotionEvent event) {
        // Down records the grab point plus the rear width and the overlay's full width; each move
        // sets sectionTop's margin to raw x minus that grab point plus startOffsetX, clamped to
        // [mLeftBorder, totalWidth - toolsWidth], so only the position changes.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // 每次手指移动绘制区域的开始和结束，use dx
                int deltaX = (int) (event.getRawX() - mTouchStartX) + startOffsetX;
                // 左边界
                int leftMargin = Math.max(deltaX, mLeftBorder);
                // 右边界
                leftMargin = Math.min(leftMargin, totalWidth - toolsWidth);
                // 对布局位置进行更新(控制挪动)
                mTopLayoutParams.leftMargin = leftMargin;
                sectionTop.setLayoutParams(mTopLayoutParams);
                // This drag leaves the body width alone; the section starts one rear-handle width
                // right of sectionTop.
                int sectionWidth = bodyView.getMeasuredWidth();

                updateSectionView(sectionWidth, leftMargin + rearWidth);
                break;
            // Down must come before any move: it fills rearWidth, frontWidth, toolsWidth and
            // mTouchStartX, which the move branch reads.
            case MotionEvent.ACTION_DOWN:
                notifyTouchStart();
                rearWidth = rearHandle.getWidth();
                frontWidth = frontHandle.getWidth();
                mTouchStartX = event.getX() + rearWidth;
                toolsWidth = rearWidth + mBodyLayoutParams.width + frontWidth;
                break;
        }
    }

    /**
     * 滑动头帧
     */
    private void dragFrontHandle(MotionEvent event) {
        // Only the body width changes: the front handle's content x is clamped between the body's
        // left edge, so the width never goes below zero, and totalWidth - frontWidth. E.g. body
        // left 560 and a finger mapping to 900 give width 340.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (event.getRawX() - mTouchStartX) + startOffsetX;
                int maxRight = totalWidth;
                deltaX = Math.max(deltaX, mBodyOriginLeft);
                deltaX = Math.min(deltaX, maxRight - frontWidth);
                int blockWidth = deltaX - mBodyOriginLeft;
                mBodyLayoutParams.width = blockWidth;
                bodyView.setLayoutParams(mBodyLayoutParams);
                int sectionWidth = bodyView.getMeasuredWidth();
                updateSectionView(sectionWidth, mBodyOriginLeft);
                break;
            case MotionEvent.ACTION_DOWN:
                notifyTouchStart();
                mTouchStartX = event.getX();
                rearWidth = rearHandle.getWidth();
                frontWidth = frontHandle.getWidth();
                // Body's left edge in content x, fixed for the whole drag.
                mBodyOriginLeft = rearWidth + mTopLayoutParams.leftMargin;
                break;
        }
    }

    /**
     * 滑动尾帧
     */
    private void dragRearHandle(MotionEvent event) {
        // The left edge moves while the right edge rearRightBorder stays. E.g. rearWidth 20,
        // margin 500, body 360 give rearRightBorder 880; a move to margin 600 sets the body to 880
        // - 600 - 20 = 260, starting at 620. The upper clamp keeps the width at zero or more.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // 每次手指移动绘制区域的开始和结束，use dx
                int deltaX = (int) (event.getRawX() - mTouchStartX) + startOffsetX;
                // 左边界
                int maxLeft = mLeftBorder;
                deltaX = Math.max(deltaX, maxLeft);
                int rightBorder = rearRightBorder;
                deltaX = Math.min(deltaX, rightBorder - rearWidth);
                // 对布局位置进行更新(控制挪动)
                mTopLayoutParams.leftMargin = deltaX;
                sectionTop.setLayoutParams(mTopLayoutParams);
                int newX = rearRightBorder - deltaX - rearWidth;
                mBodyLayoutParams.width = newX;
                bodyView.setLayoutParams(mBodyLayoutParams);
                int sectionWidth = bodyView.getMeasuredWidth();
                updateSectionView(sectionWidth, deltaX + rearWidth);
                break;
            case MotionEvent.ACTION_DOWN:
                notifyTouchStart();
                rearWidth = rearHandle.getWidth();
                rearRightBorder = rearWidth + mTopLayoutParams.leftMargin + mBodyLayoutParams.width;
                mTouchStartX = event.getX();
                QLog.log(TAG, "mRearWidth:" + rearWidth);
                QLog.log(TAG, "mRightBorder:" + rearRightBorder);
                QLog.log(TAG, "mOriginX:" + mTouchStartX);
                break;
        }
    }

    /**
     * Sent on each handle down, on startSeek, and when a user drag of the strip begins in auto
     * mode.
     */
    private void notifyTouchStart() {
        if (null != listener) {
            listener.onTouchStart();
        }
    }

    /** 上报全部的区间信息 */
    private void reportAllSections() {
        // Sends every section's stored times shifted by clipStart into source time and clamped to
        // [0, sourceDuration]; nothing is sent without a listener. E.g. clipStart 5000 and a
        // section of 2000–5000 report 7000–10000.
        if (sectionItems != null && sectionItems.size() > 0) {
            for (int i = 0; i < sectionItems.size(); i++) {
                int key = sectionItems.keyAt(i);
                SectionItem item = sectionItems.get(key);
                if (item != null && null != listener) {
                    long mStartTime = item.startTime;
                    long mEndTime = item.endTime;
                    if (clipStart > 0) {
                        // 时间偏移量
                        mStartTime += clipStart;
                        mEndTime += clipStart;
                    }
                    if (mStartTime < 0) {
                        mStartTime = 0;
                    }
                    if (mEndTime > sourceDuration) {
                        mEndTime = sourceDuration;
                    }
                    listener.onSectionTimeChanged(item.id, mStartTime, mEndTime);
                }
            }
        }
    }

    /**
     * Sizes the selected block, found by its id tag, stores the geometry in its SectionItem and
     * converts to times: (x - screenWidth / 2) * duration / (THUMB_WIDTH * (itemCount - 2)). E.g.
     * screenWidth 1080, left 780, width 360, duration 10000, itemCount 12: 240 and 600 px over
     * 1200 px give 2000 and 5000 ms.
     */
    private void updateSectionView(int sectionWidth, int mStartCoordinate) {
        // 通过tag找到view
        View view = contentLayout.findViewWithTag(selectedId);
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // 手动重新设置
        layoutParams.width = sectionWidth;
        layoutParams.leftMargin = mStartCoordinate;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
        SectionItem sectionItem = sectionItems.get(selectedId);
        if (sectionItem != null) {
            sectionItem.leftMargin = mStartCoordinate;
            sectionItem.width = sectionWidth;
            long startTime, endTime;
            int startCoordinate = mStartCoordinate - screenWidth / 2;
            int endCoordinate = mStartCoordinate - screenWidth / 2 + sectionWidth;
            QLog.log(TAG, "mLastX : " + startOffsetX);
            QLog.log(TAG, "start : " + startCoordinate);
            QLog.log(TAG, "end : " + endCoordinate);

            startTime = startCoordinate * duration / (THUMB_WIDTH * (itemCount - 2));
            endTime = endCoordinate * duration / (THUMB_WIDTH * (itemCount - 2));

            QLog.log(TAG, "startTime : " + startTime);
            QLog.log(TAG, "endTime : " + endTime);

            sectionItem.startTime = startTime;
            sectionItem.endTime = endTime;
            if (listener != null) {
                // Stored times stay clip-relative; only the reported ones are shifted by
                // clipStart.
                if (clipStart + clipEnd > 0) {
                    listener.onSectionTimeChanged(
                            selectedId, startTime + clipStart, endTime + clipStart);
                } else {
                    listener.onSectionTimeChanged(selectedId, startTime, endTime);
                }
            }
        }
    }

    /**
     * 删除区间
     */
    public void removeSections(List<Integer> delIds) {
        // Ids with no section are skipped; each found section's view leaves contentLayout and its
        // entry is dropped. The tools end INVISIBLE rather than GONE, and onToolsHidden is not
        // called.
        for (int i = 0; i < delIds.size(); i++) {
            int delId = delIds.get(i);
            SectionItem sectionItem = sectionItems.get(delId);
            if (sectionItem != null) {
                QLog.log(TAG, "删除 : " + sectionItem.view.getText());
                contentLayout.removeView(sectionItem.view);
                sectionItems.remove(delId);
                sectionItems.delete(delId);
            }
        }

        if (sectionTools.getVisibility() == VISIBLE) {
            sectionTools.setVisibility(INVISIBLE);
        }
    }

    /**
     * Must run before methods that touch sections or scrolling: it creates sectionItems, the
     * adapter, the scroll listener and the handle touch listeners. A clip range stored earlier is
     * applied now that sourceDuration is known.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void loadVideo(long videoDuration, String videoPath) {
        QLog.log(TAG, "duration : " + videoDuration);
        QLog.log(TAG, "path : " + videoPath);
        this.sourceDuration = videoDuration;
        // setClipRange returns early while sourceDuration is 0, so a range set before loading
        // takes effect here.
        if ((clipStart + clipEnd) > 0) {
            setClipRange(clipStart, clipEnd);
        }
        // E.g. a clip of 5000–15000 leaves duration 10000; without a clip it is still 0 on first
        // load and becomes videoDuration.
        this.duration = duration > 0 ? duration : videoDuration;
        this.videoPath = videoPath;
        // Defaults until attachView measures the handles: left limit 0 and right limit one screen
        // width.
        mLeftBorder = 0;
        this.totalWidth = screenWidth;
        sectionItems = new SparseArray<>();
        // Whole seconds plus the two spacers; e.g. 10500 ms gives 12 items.
        itemCount = (int) (duration / MILLIS_PER_SECOND) + 2;
        initThumbsList();

        /* 滑块滑动 */
        this.mTopLayoutParams = (FrameLayout.LayoutParams) sectionTop.getLayoutParams();
        this.mBodyLayoutParams = bodyView.getLayoutParams();

        rearHandle.setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Keeps the scroll view and its parents from intercepting this gesture, so
                        // the finger moves the handle instead of scrolling; returning true keeps
                        // later move events coming to this view.
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        dragRearHandle(event);
                        return true;
                    }
                });
        bodyView.setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        dragBody(event);
                        return true;
                    }
                });
        frontHandle.setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        scrollView.requestDisallowInterceptTouchEvent(true);
                        dragFrontHandle(event);
                        return true;
                    }
                });
        this.initRecyclerAndScroll();
    }

    /**
     * 开始分段
     */
    public void startSeek(int newSectionId, String newSectionText) {
        // A known id is rebuilt with the same geometry and times but the new text; an unknown id
        // gets a new block at the playhead, content x screenWidth / 2 + startOffsetX. Either way
        // it is stored, attached with the tools shown, and its times sent.
        QLog.log(TAG, "startSeek() id : " + newSectionId + " text : " + newSectionText);
        notifyTouchStart();
        this.selectedId = newSectionId;
        /* 查找指定位置 index 是否已经有 section */
        SectionItem tempSectionItem = sectionItems.get(newSectionId);
        SectionItem newSectionItem = null;
        if (null != tempSectionItem) {
            /* 删除旧的view */
            contentLayout.removeView(tempSectionItem.view);
            int startX = tempSectionItem.leftMargin;
            tempSectionItem.text = newSectionText;
            newSectionItem =
                    new SectionItem(
                            selectedId,
                            newSectionText,
                            startX,
                            tempSectionItem.width,
                            tempSectionItem.startTime,
                            tempSectionItem.endTime);
            sectionItems.remove(selectedId);
        } else {
            // E.g. startOffsetX 240, screenWidth 1080, duration 10000, itemCount 12: left 780,
            // width 360, pixels 240–600, times 2000–5000 ms.
            int startX = screenWidth / 2 + startOffsetX;
            int startCoordinate = startOffsetX;
            // Three thumbnails wide for clips over three seconds, else one.
            int sectionWidth = duration > (MILLIS_PER_SECOND * 3) ? THUMB_WIDTH * 3 : THUMB_WIDTH;
            int endX = startOffsetX + sectionWidth;
            // 已滚动到末尾时，区间放在当前位置之前
            if (recyclerAndScrollLayout.isScrolledToEnd()) {
                startX -= sectionWidth;
                endX = startOffsetX;
                startCoordinate = endX - sectionWidth;
            }
            QLog.log(TAG, "mLastX : " + startOffsetX);
            QLog.log(TAG, "start : " + startCoordinate);
            QLog.log(TAG, "end : " + endX);
            long startTime, endTime;
            // Under one second there are no thumbnails, the scale is zero and no section is
            // created or reported.
            if ((THUMB_WIDTH * (itemCount - 2)) > 0) {
                startTime = startCoordinate * duration / (THUMB_WIDTH * (itemCount - 2));
                endTime = endX * duration / (THUMB_WIDTH * (itemCount - 2));
                QLog.log(TAG, "startTime : " + startTime);
                QLog.log(TAG, "endTime : " + endTime);
                newSectionItem =
                        new SectionItem(
                                selectedId, newSectionText, startX, sectionWidth, startTime, endTime);
            }
        }
        if (null != newSectionItem) {
            sectionItems.put(selectedId, newSectionItem);
            // attachView shows the tools and, after the next layout, moves the handles onto this
            // block.
            newSectionItem.attachView();
            if (null != listener) {
                if (clipStart + clipEnd > 0) {
                    listener.onSectionTimeChanged(
                            selectedId,
                            newSectionItem.startTime + clipStart,
                            newSectionItem.endTime + clipStart);
                } else {
                    listener.onSectionTimeChanged(
                            selectedId, newSectionItem.startTime, newSectionItem.endTime);
                }
            }
        }
    }

    /**
     * 分段按钮是否可见
     */
    public boolean isToolsVisible() {
        return sectionTools.getVisibility() == VISIBLE;
    }

    /**
     * 滚动到指定位置
     */
    public void scrollToTime(long time) {
        // Converts the time with the same scale, e.g. 2500 ms of 10000 over 1200 px gives 300, and
        // scrolls the RecyclerView by the difference from the current offset; does nothing before
        // loadVideo or when already there.
        hideSectionTools();
        int offsetDistance = (int) ((float) time * ((itemCount - 2) * THUMB_WIDTH) / duration);
        if (null != scrollView
                && offsetDistance != scrollView.getScrollX()
                && null != recyclerAndScrollLayout.getScrollView()) {
            recyclerAndScrollLayout
                    .getRecyclerView()
                    .smoothScrollBy(
                            offsetDistance - recyclerAndScrollLayout.getScrollView().getScrollX(),
                            0);
        }
    }

    /** 裁剪区间 */
    public void setClipRange(long videoClipStart, long videoClipEnd) {
        // Skips a repeat of the current range once thumbnails exist, and only stores the values
        // before loadVideo. Otherwise, e.g. source 60000 and clip 5000–15000 give duration 10000,
        // itemCount 12 and firstIndex 5.
        if (itemCount > 0 && videoClipStart == this.clipStart && videoClipEnd == this.clipEnd) {
            return;
        }
        this.clipStart = videoClipStart;
        this.clipEnd = videoClipEnd;
        if (sourceDuration == 0) {
            return;
        } else {
            // restVideo is the tail after the clip end; removing it and the start leaves the clip
            // length.
            long restVideo = sourceDuration - videoClipEnd;
            duration = sourceDuration - restVideo;
            duration = duration - videoClipStart;
        }
        QLog.log(TAG, "剪切后的视频长度 : " + duration);
        this.itemCount = (int) (duration / MILLIS_PER_SECOND) + 2; // 计算缩略头帧尾帧数量
        QLog.log(TAG, "itemCount : " + itemCount);
        // Whole seconds skipped at the start; thumbnail frames count from this index.
        this.firstIndex = (int) (videoClipStart / MILLIS_PER_SECOND);
        initThumbsList();
        if (null != thumbAdapter) {
            thumbAdapter.notifyDataSetChanged();
        }
        // Returns the strip to time zero: stop any fling, scroll the RecyclerView back by the
        // current offset, zero the scroll view and the cached offset, and report time 0.
        if (recyclerAndScrollLayout != null && null != recyclerAndScrollLayout.getScrollView()) {
            recyclerAndScrollLayout.stopScroll();
            QLog.log(
                    TAG,
                    "getScrollX" + recyclerAndScrollLayout.getScrollView().getScrollX());
            recyclerAndScrollLayout
                    .getRecyclerView()
                    .scrollBy(-recyclerAndScrollLayout.getScrollView().getScrollX(), 0);
            /* 重置Scroll的Offset */
            recyclerAndScrollLayout.getScrollView().scrollTo(0, 0);
            startOffsetX = 0;
            dispatchSeekByScroll(0);
        }
        // Blocks are not moved; their stored times are re-sent with the new clipStart added.
        reportAllSections();
    }

    /**
     * The scroll listener only switches to passive, so returning to auto is up to the caller.
     */
    public void setAutoScrollMode() {
        mSeekState = SCROLL_AUTO;
    }

    public void setPassiveScrollMode() {
        mSeekState = SCROLL_PASSIVE;
    }

    public void setOnSectionSeekListener(OnSectionSeekListener listener) {
        this.listener = listener;
    }

    /** 如果videoPath发生变化，则刷新缩略图 */
    public void setVideoPath(String path) {
        // Bound items reload their frames from the new path when the adapter is notified.
        this.videoPath = path;
        if (null != thumbAdapter) {
            thumbAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化缩略图的时间列表
     */
    private void initThumbsList() {
        // Builds itemCount - 2 frame times from firstIndex; the spacing is duration / baseParam in
        // whole milliseconds times 1000, which Glide's frame option reads as microseconds. E.g.
        // duration 10000, 10 thumbnails, firstIndex 5: spacing 1,000,000 and frames at 5 s through
        // 14 s.
        QLog.log(TAG, "initThumbsList()");
        final int baseParam = itemCount - 2;
        int tempKeyIndexTime = MILLIS_PER_SECOND;
        int constIndexWeight = MILLIS_PER_SECOND;
        if (baseParam > 0) tempKeyIndexTime = (int) (duration / baseParam * constIndexWeight);
        // Reused so the adapter keeps reading the same list instance.
        if (thumbBeans == null) {
            thumbBeans = new ArrayList<>();
        } else {
            thumbBeans.clear();
        }
        for (int i = firstIndex; i < firstIndex + baseParam; i++) {
            SectionThumbBean tempBean =
                    new SectionThumbBean(null, tempKeyIndexTime * i, true);
            thumbBeans.add(tempBean);
        }
        String TAG_EXTRA = TAG;
        QLog.log(TAG_EXTRA, "mItemCount : " + itemCount);
        QLog.log(TAG_EXTRA, "sectionThumbBeanList.size : " + thumbBeans.size());
    }

    private void dispatchSeekByScroll(int scrollX) {
        // Converts a scroll offset into a clip-relative time in float, clamps it into [0,
        // duration] and reports it. E.g. scrollX 600, duration 10000 over 1200 px gives 5000 ms.
        long time = (long) ((float) (scrollX * duration) / ((itemCount - 2) * THUMB_WIDTH));
        if (time < 0) {
            time = 0;
        } else if (time > duration) {
            time = duration;
        }
        if (listener != null) {
            listener.onScrollTimeChanged(time);
        }
    }

    /**
     * Binds itemCount items: an empty half-screen spacer at each end, so time zero and the end can
     * reach the screen center, and THUMB_WIDTH frame thumbnails between them.
     */
    public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder> {

        @Override
        public void onBindViewHolder(ThumbViewHolder holder, final int position) {
            ViewGroup.LayoutParams layoutParams = holder.thumbnail.getLayoutParams();
            if (position == 0 || position == itemCount - 1) {
                layoutParams.width = screenWidth / 2;
                holder.thumbnail.setLayoutParams(layoutParams);
                // Clears any frame left on a recycled view.
                holder.thumbnail.setImageBitmap(null);
            } else {
                layoutParams.width = THUMB_WIDTH;
                holder.thumbnail.setLayoutParams(layoutParams);
                // Middle item p shows thumbBeans[p - 1], decoded by Glide from videoPath at that
                // frame time and center-cropped.
                long frameIndexTime =
                        thumbBeans.get(position - 1).getFrameIndexTime();
                Glide.with(SectionSeekLayout.this.getContext())
                        .load(videoPath)
                        .apply(new RequestOptions().frame(frameIndexTime).centerCrop())
                        .into(holder.thumbnail);
            }
            // Set on every bind so a recycled view clicks with its current position; only spacer
            // clicks act.
            holder.thumbnail.setOnClickListener(v -> onThumbClick(position, v));
        }

        @Override
        @NonNull
        public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v =
                    LayoutInflater.from(context)
                            .inflate(R.layout.item_thumbnail, null);
            return new ThumbViewHolder(v);
        }

        private void onThumbClick(int position, View v) {
            if (position == 0 || position == itemCount - 1) {
                hideSectionTools();
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        public class ThumbViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public ThumbViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.thumbnail);
            }
        }
    }

    /**
     * 分割区段的View
     */
    public class SectionItem {
        /**
         * Tagged with id so updateSectionView can find it by tag.
         */
        public TextView view;
        public int id;
        public String text;
        /**
         * Content x of the block's left edge; time zero sits at screenWidth / 2.
         */
        public int leftMargin;
        public int width;
        /**
         * Copied from sectionTop's height when the item is built.
         */
        public int height;
        /**
         * Milliseconds relative to clipStart.
         */
        public long startTime;
        public long endTime;

        /**
         * Builds the styled TextView without adding it; attachView adds it.
         */
        public SectionItem(
                int id, String text, int leftMargin, int width, long startTime, long endTime) {
            this.id = id;
            this.text = text;
            this.leftMargin = leftMargin;
            this.width = width;
            this.height = sectionTop.getHeight();
            this.startTime = startTime;
            this.endTime = endTime;

            this.view = new TextView(SectionSeekLayout.this.context);
            view.setTag(id);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setSingleLine(true);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextColor(Color.parseColor("#ffffff"));
            view.setPadding(ScreenUtils.dp2px(2.0F), 0, 0, 0);
            view.setText(text);
            view.setBackgroundColor(Color.parseColor("#80f44338"));
            // The click keeps the text given here, so a rename through startSeek works by building
            // a new item.
            view.setOnClickListener(v -> onItemClick(id, text, v));
        }

        /**
         * With the tools visible a tap only hides them; otherwise it reselects this section
         * through startSeek, which re-adds its view, then reports onSectionSelected.
         */
        private void onItemClick(int index, String section, View v) {
            if (SectionSeekLayout.this.isToolsVisible()) {
                SectionSeekLayout.this.hideSectionTools();
            } else {
                SectionSeekLayout.this.startSeek(index, section);
                if (null != listener) {
                    listener.onSectionSelected(index);
                }
            }
        }

        /**
         * Adds the block at its margin and shows the tools, then waits one layout pass, when the
         * handle and content widths are measured, to place the overlay one rear-handle width left
         * of the block, size the body to it and set mLeftBorder and totalWidth.
         */
        public void attachView() {
            RelativeLayout.LayoutParams lp = new LayoutParams(width, height);
            lp.leftMargin = leftMargin;
            contentLayout.addView(view, lp);
            sectionTools.setVisibility(VISIBLE);
            contentLayout
                    .getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Removed at once so the placement runs once per attach.
                                    contentLayout
                                            .getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                    int rearHandleWidth = rearHandle.getMeasuredWidth();
                                    mTopLayoutParams.leftMargin = leftMargin - rearHandleWidth;
                                    sectionTop.setLayoutParams(mTopLayoutParams);
                                    mBodyLayoutParams.width = width;
                                    bodyView.setLayoutParams(mBodyLayoutParams);
                                    mLeftBorder = screenWidth / 2 - rearHandleWidth;
                                    totalWidth =
                                            contentLayout.getMeasuredWidth()
                                                    - screenWidth / 2
                                                    + rearHandleWidth;
                                }
                            });
        }

        @Override
        public String toString() {
            return "SectionInfo{"
                    + "id="
                    + id
                    + ", leftMargin="
                    + leftMargin
                    + ", width="
                    + width
                    + ", height="
                    + height
                    + ", startTime="
                    + startTime
                    + ", endTime="
                    + endTime
                    + ", view="
                    + view
                    + ", text='"
                    + text
                    + '\''
                    + '}';
        }
    }

    /**
     * Reported section times are in source time when a clip is set, while onScrollTimeChanged gets
     * clip-relative times.
     */
    public interface OnSectionSeekListener {

        void onTouchStart();

        void onScrollTimeChanged(long scrollTime);

        /**
         * Sent only when the tools go from VISIBLE to GONE.
         */
        void onToolsHidden(int id);

        void onSectionSelected(int id);

        /**
         * Start and end in milliseconds; clipStart is added when a clip range is set.
         */
        void onSectionTimeChanged(int id, long mStartTime, long mEndTime);

        void onSectionTapped(int index);
    }
}
