/*
 * Holds typed references to the views of the video trim layout so callers can reach them without
 * repeated lookups. Callers either inflate the layout resource through inflate, which hands the
 * new root to bind, or pass an already inflated root straight to bind. bind looks up each child by
 * id in a fixed order and builds the holder only when every lookup succeeds. Otherwise it throws
 * an exception naming the first id it could not find. The root passed to bind must be a
 * ConstraintLayout, because bind casts it.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.view.RangeSlider;
import com.ym.yun.screenrecorder.recording.videoeditor.view.kt.view.TimeLineView;

public final class LayoutVideoTrimBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout flTimeline;

    @NonNull
    public final SeekBar handlerTop;

    @NonNull
    public final ImageButton ibEditorClose;

    @NonNull
    public final ImageButton ibEditorYes;

    @NonNull
    public final RangeSlider rangeSlider;

    @NonNull
    public final TimeLineView timeLineView;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvSelectTime;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final TextView tvTrimTitle;

    /**
     * Only stores the given references and does no lookup or checking; bind is the path that
     * guarantees every argument was found in the layout.
     */
    public LayoutVideoTrimBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout flTimeline, @NonNull SeekBar handlerTop,
            @NonNull ImageButton ibEditorClose, @NonNull ImageButton ibEditorYes,
            @NonNull RangeSlider rangeSlider, @NonNull TimeLineView timeLineView,
            @NonNull TextView tvEndTime, @NonNull TextView tvSelectTime,
            @NonNull TextView tvStartTime, @NonNull TextView tvTrimTitle) {
        this.rootView = rootView;
        this.flTimeline = flTimeline;
        this.handlerTop = handlerTop;
        this.ibEditorClose = ibEditorClose;
        this.ibEditorYes = ibEditorYes;
        this.rangeSlider = rangeSlider;
        this.timeLineView = timeLineView;
        this.tvEndTime = tvEndTime;
        this.tvSelectTime = tvSelectTime;
        this.tvStartTime = tvStartTime;
        this.tvTrimTitle = tvTrimTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutVideoTrimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutVideoTrimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so the returned root is the layout's own root
        // rather than the parent; attaching is done afterwards with addView. This means parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_video_trim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutVideoTrimBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so that after a break it still names the lookup
        // that failed.
        int id;
        // Each lookup breaks out of this block on the first null, which skips the remaining
        // lookups and the constructor. For example, if range_slider is absent, the four earlier
        // lookups succeed, id is left at R.id.range_slider, and the exception message names that
        // resource.
        missingId: {
            id = R.id.fl_timeline;
            RelativeLayout flTimeline = rootView.findViewById(id);
            if (flTimeline == null) {
                break missingId;
            }

            id = R.id.handlerTop;
            SeekBar handlerTop = rootView.findViewById(id);
            if (handlerTop == null) {
                break missingId;
            }

            id = R.id.ib_editor_close;
            ImageButton ibEditorClose = rootView.findViewById(id);
            if (ibEditorClose == null) {
                break missingId;
            }

            id = R.id.ib_editor_yes;
            ImageButton ibEditorYes = rootView.findViewById(id);
            if (ibEditorYes == null) {
                break missingId;
            }

            id = R.id.range_slider;
            RangeSlider rangeSlider = rootView.findViewById(id);
            if (rangeSlider == null) {
                break missingId;
            }

            id = R.id.timeLineView;
            TimeLineView timeLineView = rootView.findViewById(id);
            if (timeLineView == null) {
                break missingId;
            }

            id = R.id.tv_end_time;
            TextView tvEndTime = rootView.findViewById(id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_select_time;
            TextView tvSelectTime = rootView.findViewById(id);
            if (tvSelectTime == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = rootView.findViewById(id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.tv_trim_title;
            TextView tvTrimTitle = rootView.findViewById(id);
            if (tvTrimTitle == null) {
                break missingId;
            }

            // Throws ClassCastException instead of the missing-view exception if the root is not a
            // ConstraintLayout.
            return new LayoutVideoTrimBinding((ConstraintLayout) rootView, flTimeline, handlerTop,
                    ibEditorClose, ibEditorYes, rangeSlider, timeLineView, tvEndTime, tvSelectTime,
                    tvStartTime, tvTrimTitle);
        }
        // getResourceName gives the full package:type/entry name of the id, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
