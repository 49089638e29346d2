/*
 * A FrameLayout that inflates view_video_timeline into itself when constructed and looks up its
 * video_frame_list container. setVideo returns the same instance, so it can be chained with other
 * calls.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ym.yun.screenrecorder.recording.videoeditor.R;

public class VideoTimeLine extends FrameLayout {

    public static final int defaultFrameCount = 8;
    public int frameIndex;
    public Context context;

    public VideoTimeLine(@NonNull Context context) {
        this(context, null);
    }

    public VideoTimeLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs exactly once whichever constructor
     * is used.
     */
    public VideoTimeLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the inflated layout is added as a child of this view and the
        // returned root is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_video_timeline, this, true);
        LinearLayout videoFrameList = rootView.findViewById(R.id.video_frame_list);
    }

    public VideoTimeLine setVideo(Uri uri) {
        return this;
    }

}
