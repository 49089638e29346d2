/*
 * Builds the watermark editing panel. It forwards its close, confirm, play and add-image buttons
 * to a WatermarkActionListener and keeps one shared list of text and image stickers. A text
 * sticker starts at the add-text button: addTextSticker makes a centered sticker sized by
 * setStickerSize, showTextDialog opens an AddTextDialog, and on confirm updateStickerText puts the
 * sticker in the list and sets its text. Image stickers are made by addImageSticker, which the
 * host calls, and are handed back to it.
 */
package com.galvonor.screenrecorder.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.qlog.QLog;
import com.galvonor.screenrecorder.R;

import java.util.ArrayList;

import unnamed.AddTextDialog;
import unnamed.StickerOperateListener;
import unnamed.TextStickerView;

public class VideoAddWateMarkView extends FrameLayout {
    private static final String TAG = VideoAddWateMarkView.class.getSimpleName();
    private WatermarkActionListener listener;
    private Context context;
    /**
     * Size in pixels for each new sticker's layout params; both stay 0 until setStickerSize runs,
     * so a sticker made earlier gets a 0 by 0 box.
     */
    private int width;
    private int height;
    /**
     * Holds text and image stickers alike; selection, edit and delete callbacks all read and
     * change this one list, and setTextStickerViews can swap it.
     */
    private ArrayList<TextStickerView> textStickerViews = new ArrayList<>();
    private ImageButton playButton;

    public VideoAddWateMarkView(@NonNull Context context) {
        this(context, null);
    }

    public VideoAddWateMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAddWateMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_edit_add_watemark, this, true);
        view.findViewById(R.id.tv_add_text).setOnClickListener(v -> onAddTextClicked(v));
        view.findViewById(R.id.tv_add_image).setOnClickListener(v -> onAddImageClicked(v));
        view.findViewById(R.id.ib_editor_close).setOnClickListener(v -> onCloseClicked(v));
        view.findViewById(R.id.ib_editor_yes).setOnClickListener(v -> onConfirmClicked(v));
        playButton = view.findViewById(R.id.ib_editor_play);
        playButton.setOnClickListener(v -> onPlayClicked(v));
    }

    private void addTextSticker() {
        // The new sticker is not in textStickerViews yet; it joins the list only when the dialog
        // is confirmed, so a cancelled dialog leaves the list unchanged.
        TextStickerView textStickerView = new TextStickerView(context, 1, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textStickerView.setLayoutParams(params);
        showTextDialog(textStickerView);
    }

    private void onAddTextClicked(View v) {
        addTextSticker();
    }

    private void onAddImageClicked(View v) {
        if (listener != null) {
            listener.onAddImageRequested();
        }
    }

    private void onCloseClicked(View v) {
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onConfirmClicked(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onPlayClicked(View v) {
        if (listener != null) {
            // The selected state flips only when a listener is set, so with no listener a tap
            // leaves the button as it was.
            playButton.setSelected(!playButton.isSelected());
            listener.onPlayToggled();
        }
    }

    /**
     * 隐藏上一个操作的文字的边框
     */
    private void hideOtherHelpBoxes(TextStickerView currTextStickerView) {
        // Loops over every sticker, images included, and turns off the help box of each one except
        // the current one.
        if (textStickerViews != null && currTextStickerView != null) {
            for (TextStickerView view : textStickerViews) {
                if (currTextStickerView != view) {
                    view.setShowHelpBox(false);
                }
            }
        }
    }

    private void updateStickerText(TextStickerView textStickerView, TextView textView) {
        // Does nothing without a listener, so the sticker is neither recorded nor given text.
        if (listener != null) {
            if (textStickerViews == null) {
                textStickerViews = new ArrayList<>();
            }
            // The contains check makes registration happen once: the first confirm adds the
            // sticker and fires onStickerAdded, and later edits of the same sticker only change
            // its text.
            if (!textStickerViews.contains(textStickerView)) {
                textStickerViews.add(textStickerView);
                listener.onStickerAdded(textStickerView);
            }
            // Trimmed input such as "  Hi " becomes "Hi"; input that is blank after trimming sets
            // the sticker's current text again.
            String text = textView.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                textStickerView.setText(text);
            } else {
                textStickerView.setText(textStickerView.getmText());
            }
        }
    }

    private void showTextDialog(TextStickerView textStickerView) {
        AddTextDialog addTextDialog = AddTextDialog.newInstance();
        // Only stickers already in the list, meaning ones being edited, get their current text as
        // the dialog's default; a new sticker opens an empty dialog.
        if (textStickerViews != null && textStickerViews.contains(textStickerView)) {
            String text = textStickerView.getmText().trim();
            if (!TextUtils.isEmpty(text)) {
                addTextDialog.setDefaultText(text);
            }
        }
        addTextDialog.setOnConfirmListener(textView -> updateStickerText(textStickerView, textView));
        // The operate listener is set again each time the dialog opens for this sticker, so an
        // edit replaces the earlier listener with an equivalent one.
        textStickerView.setOnStickerOperateListener(new StickerOperateListener() {
            @Override
            public void onStickerSelected(TextStickerView currTextStickerView) {
                QLog.d(TAG, "onStickerSelected");
                if (textStickerViews != null) {
                    textStickerViews.indexOf(textStickerView);
                }
                // 隐藏上一个操作的文字的边框
                hideOtherHelpBoxes(currTextStickerView);
            }

            @Override
            public void onEditClicked(TextStickerView currTextStickerView) {
                QLog.d(TAG, "onEditClicked");
                // Reopening the dialog here prefills it, because an edited sticker is already in
                // the list.
                showTextDialog(currTextStickerView);
            }

            @Override
            public void onDeleteClicked(TextStickerView currTextStickerView) {
                QLog.d(TAG, "onDeleteClicked");
                if (textStickerViews == null) {
                    textStickerViews = new ArrayList<>();
                }
                // Deleting only drops the sticker from the list and tells the listener; a sticker
                // not in the list triggers nothing.
                if (textStickerViews.contains(currTextStickerView)) {
                    textStickerViews.remove(currTextStickerView);
                    if (listener != null) {
                        listener.onStickerDeleted(currTextStickerView);
                    }
                }
            }
        });
        // The context given to the constructor must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        addTextDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "AddTextDialog");
    }

    /**
     * Builds an image sticker from a file path, sized and centered like text stickers, and returns
     * it for the caller to place.
     */
    public TextStickerView addImageSticker(String iconFilePath) {
        TextStickerView textStickerView = new TextStickerView(context, 2, null, iconFilePath);
        // Image stickers ignore selection and edit, so selecting one does not hide the other
        // stickers' help boxes; only delete is handled.
        textStickerView.setOnStickerOperateListener(new StickerOperateListener() {
            @Override
            public void onStickerSelected(TextStickerView currTextStickerView) {

            }

            @Override
            public void onEditClicked(TextStickerView currTextStickerView) {

            }

            @Override
            public void onDeleteClicked(TextStickerView currTextStickerView) {
                QLog.d(TAG, "ImageOnDeleteClicked");
                if (textStickerViews == null) {
                    textStickerViews = new ArrayList<>();
                }
                if (textStickerViews.contains(currTextStickerView)) {
                    textStickerViews.remove(currTextStickerView);
                    if (listener != null) {
                        listener.onStickerDeleted(currTextStickerView);
                    }
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textStickerView.setLayoutParams(params);
        // Added to the list at once, with no dialog and no onStickerAdded call; the caller gets
        // the view from the return value.
        textStickerViews.add(textStickerView);
        return textStickerView;
    }

    /**
     * Affects only stickers made after this call; existing stickers keep their layout params.
     */
    public void setStickerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the live list, so changes the caller makes show up in this view's sticker tracking.
     */
    public ArrayList<TextStickerView> getTextStickerViews() {
        return textStickerViews;
    }

    public void setOnAddWatemarkClickListener(WatermarkActionListener listener) {
        this.listener = listener;
    }

    public void setTextStickerViews(ArrayList<TextStickerView> textStickerViews) {
        this.textStickerViews = textStickerViews;
    }

    public interface WatermarkActionListener {
        void onClose();

        void onConfirm();

        void onPlayToggled();

        void onAddImageRequested();

        void onStickerAdded(TextStickerView view);

        void onStickerDeleted(TextStickerView view);
    }
}
