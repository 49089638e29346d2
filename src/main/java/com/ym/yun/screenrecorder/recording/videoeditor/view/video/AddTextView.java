/*
 * Builds the panel for adding text overlays and passes its events to an AddTextListener set
 * through setListener. The panel has a confirm button, a play toggle, a thumbnail timeline and an
 * add-text button. Tapping add-text opens AddTextDialog. When the dialog returns its edited text
 * field, a StickerTextView is inflated, styled to match that field, and handed out through
 * onTextAdded. The view must be created with an AppCompatActivity context, because init casts the
 * context and uses its fragment manager to show the dialog. The play button's selected flag
 * records the play state; a tap flips it, and so does togglePlayState.
 */
package com.ym.yun.screenrecorder.recording.videoeditor.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ym.yun.screenrecorder.recording.videoeditor.R;
import com.ym.yun.screenrecorder.recording.videoeditor.ui.dialog.AddTextDialog;
import com.ym.yun.screenrecorder.recording.videoeditor.view.video.thumbline.ThumbLineView;

import unnamed.TextStickerOperateListener;
import unnamed.ThumbLineConfig;

public class AddTextView extends FrameLayout {

    public AppCompatActivity activity;
    public AddTextListener listener;
    public ImageButton playButton;

    public AddTextView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AddTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // This cast throws ClassCastException if the view is inflated with any context that is not
        // an AppCompatActivity.
        activity = (AppCompatActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_sub_title, this, true);
        ImageButton confirmButton = view.findViewById(R.id.ib_editor_yes);
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });
        playButton = view.findViewById(R.id.ib_text_play);
        playButton.setOnClickListener(v -> {
            if (listener != null) {
                // The selected state only flips when a listener is set, so with no listener the
                // button's look never changes.
                playButton.setSelected(!playButton.isSelected());
                listener.onPlay();
            }
        });
        ThumbLineView line = view.findViewById(R.id.thumb_line_view);
        // The screen width in pixels is read from the default display so the timeline can size
        // itself to the screen.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // The timeline gets fixed values: 20 thumbnails of 50 by 50, and a duration of 10000.
        ThumbLineConfig config = new ThumbLineConfig().
                setThumbnailCount(20)
                .setThumbnailWidth(50).setThumbnailHeight(50)
                .setDuration(10000L).setScreenWidth(width);
        // Both time callbacks are empty, so moving the timeline is not reported to the listener.
        line.setup(config, new ThumbLineView.OnTimeChangeListener() {
            @Override
            public void onLargeTimeChanged(int largeTime) {

            }

            @Override
            public void onSmallTimeChanged(int smallTime) {

            }
        });

        View addSubTitle = view.findViewById(R.id.ib_add_sub_title);
        addSubTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddTextDialog addTextDialog = AddTextDialog.newInstance();
                // Lambda so that "this" below is this click listener
                addTextDialog.setListener(editTextView -> {
                    // The sticker is inflated with no parent, so it stays detached until the
                    // listener adds it somewhere.
                    StickerTextView stickerTextView = (StickerTextView) inflate(activity, R.layout.sticker_text_view, null);
                    // Typeface, color, shadow and alpha are copied from the dialog's field so the
                    // sticker looks like what was typed.
                    stickerTextView.setTypeface(editTextView.getTypeface());
                    stickerTextView.setTextColor(editTextView.getCurrentTextColor());
                    stickerTextView.setShadowLayer(editTextView.getShadowRadius(),
                            editTextView.getShadowDx(),
                            editTextView.getShadowDy(),
                            editTextView.getShadowColor());
                    stickerTextView.setAlpha(editTextView.getAlpha());
                    stickerTextView.setOnStickerOperateListener(new TextStickerOperateListener(this));
                    if (listener != null) {
                        listener.onTextAdded(stickerTextView);
                    }
                });
                addTextDialog.show(activity.getSupportFragmentManager(), "AddTextDialog");
            }
        });
    }

    /**
     * This flips only the button's look and does not call onPlay, so the host can sync the icon
     * when playback stops or starts elsewhere.
     */
    public void togglePlayState() {
        playButton.setSelected(!playButton.isSelected());
    }

    public void setListener(AddTextListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback below is invoked only when a listener has been set.
     */
    public interface AddTextListener {

        void onPlay();
        void onConfirm();
        void onCancel();
        void onTextAdded(StickerTextView textView);

    }

}
