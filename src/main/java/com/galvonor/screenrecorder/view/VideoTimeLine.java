/*
 * A frame layout that, on construction, inflates the timeline layout into itself and looks up its
 * frame list container; the two shorter constructors chain to the three-argument one, so inflation
 * runs once whichever is used.
 */
package com.galvonor.screenrecorder.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvonor.screenrecorder.R;

public class VideoTimeLine extends FrameLayout {
    private static final int FRAME_COUNT = 8;

    private Context context;
    private int frameCount;

    public VideoTimeLine(@NonNull Context context) {
        this(context, null);
    }

    public VideoTimeLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTimeLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews(context);

    }

    /**
     * Returns this view so that calls can be chained.
     */
    public VideoTimeLine setVideoUri(Uri vUri) {


        return this;
    }

    private void initViews(Context context) {
        // With attachToRoot true the inflated views become children of this layout and the
        // returned view is this layout, so the lookup below searches those children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_video_timeline, this, true);
        LinearLayout flFrameList = view.findViewById(R.id.video_frame_list);


    }

}
