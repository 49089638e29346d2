/*
 * Builds the logo-removal panel. It inflates its layout and forwards the close, remove-logo and
 * play buttons to a DelogoListener, and it flips the play button's selected state on each tap that
 * reaches a listener.
 */
package com.galvonor.screenrecorder.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvonor.screenrecorder.R;

public class VideoDelogoView extends FrameLayout {
    private static final String TAG = VideoDelogoView.class.getSimpleName();
    private DelogoListener listener;
    private Context context;
    private ImageButton playButton;

    public VideoDelogoView(@NonNull Context context) {
        this(context, null);
    }

    public VideoDelogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDelogoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is stored but nothing in this class reads it afterwards.
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_delogo, this, true);
        view.findViewById(R.id.ib_editor_close).setOnClickListener(v -> onCloseClicked(v));
        view.findViewById(R.id.tv_delogo_bt).setOnClickListener(v -> onDelogoClicked(v));
        playButton = view.findViewById(R.id.ib_editor_play);
        playButton.setOnClickListener(v -> onPlayClicked(v));
    }

    private void onCloseClicked(View v) {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onDelogoClicked(View v) {
        if (listener != null) {
            listener.onDelogo();
        }
    }

    private void onPlayClicked(View v) {
        if (listener != null) {
            // With no listener set, a tap on play leaves the button's selected state unchanged.
            playButton.setSelected(!playButton.isSelected());
            listener.onPlayToggled();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns all three buttons into no-ops.
     */
    public void setOnAddWatemarkClickListener(DelogoListener listener) {
        this.listener = listener;
    }

    public interface DelogoListener {
        void onClose();

        void onDelogo();

        void onPlayToggled();
    }
}
