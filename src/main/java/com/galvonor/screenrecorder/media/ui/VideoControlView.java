/*
 * A FrameLayout whose content comes from the view_video_control layout. Every constructor, whether
 * called from code or from XML with or without a default style, calls inflateLayout after super,
 * so the child views exist once construction ends.
 */
package com.galvonor.screenrecorder.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvonor.screenrecorder.R;

public class VideoControlView extends FrameLayout {
    public VideoControlView(@NonNull Context context) {
        super(context);
        this.inflateLayout(context);
    }

    private void inflateLayout(Context context){
        // Passing this with attachToRoot set to true adds the inflated views directly under this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.view_video_control,this,true);
    }
    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.inflateLayout(context);
    }

    public VideoControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflateLayout(context);
    }
}
