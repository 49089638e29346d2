/*
 * Subtitle editing panel for a video. It inflates a layout with time labels, play, confirm and add
 * buttons, and a SectionSeekLayout timeline. Each TextStickerView in textStickerViews maps to a
 * timeline section whose id is its list index plus one. Adding a sticker opens AddTextDialog;
 * confirming appends the sticker, reports it through StickerEditListener and starts drawing its
 * section, while section time changes write start and end times back onto the sticker.
 * setVideoPath reads the duration on the disk executor, then sets the end label and loads the
 * timeline on the main thread.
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
import com.galvonor.screenrecorder.view.videorange.SectionSeekLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AddTextDialog;
import unnamed.AppComponent;
import unnamed.StickerOperateListener;
import unnamed.TextStickerView;
import com.pridelor.libbase.utils.TimeFormatUtils;
import unnamed.VideoUtil;

public class AddTextView extends FrameLayout {
    private static final String TAG = AddTextView.class.getSimpleName();

    private SectionSeekLayout sectionSeekLayout;
    /**
     * Sticker at index i owns section id i + 1. The list is null until the first confirm or
     * setTextStickerViews. Copy-on-write lets loops run over a snapshot while the list changes.
     */
    private CopyOnWriteArrayList<TextStickerView> textStickerViews;
    private String videoPath;
    private AppCompatActivity activity;
    private TextView endTimeView;
    private TextView currentTimeView;
    private StickerEditListener listener;
    /**
     * Set by setStickerSize and used as the layout size of each new sticker; the values are 0
     * until set.
     */
    private int frameWidth;
    private int frameHeight;
    private ImageButton playButton;

    public AddTextView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * The new sticker is not added to the list here. commitSticker adds it only when the dialog is
     * confirmed.
     */
    private void addDefaultSticker() {
        TextStickerView textStickerView = new TextStickerView(activity, 1, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textStickerView.setLayoutParams(layoutParams);
        showStickerDialog(textStickerView);
    }

    private void onEditClick(View view) {
        if (listener != null) {
            listener.onEditRequested();
        }
    }

    private void initView(Context context) {
        // The context must be an AppCompatActivity, otherwise this cast throws. Its fragment
        // manager is later used to show the dialog.
        activity = (AppCompatActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_edit_sub_title, this, true);

        endTimeView = findViewById(R.id.tv_end_time);
        currentTimeView = findViewById(R.id.tv_current_time);
        ImageButton imageButton = findViewById(R.id.ib_editor_yes);
        imageButton.setOnClickListener(this::onEditClick);
        playButton = findViewById(R.id.ib_text_play);
        playButton.setOnClickListener(this::onPlayClick);
        sectionSeekLayout = findViewById(R.id.thumb_line_view);
        sectionSeekLayout.setOnSectionSeekListener(new SectionSeekLayout.OnSectionSeekListener() {
            @Override
            public void onSectionSelected(int id) {
            }

            @Override
            public void onToolsHidden(int id) {
                // Converts the 1-based section id into a list index.
                TextStickerView textStickerView = textStickerViews.get(id - 1);
                if (textStickerView != null) {
                    textStickerView.setShowHelpBox(false);
                }
            }

            @Override
            public void onTouchStart() {
                if (listener != null) {
                    listener.onSeekFinished();
                }
            }

            @Override
            public void onSectionTimeChanged(int id, long startTime, long endTime) {
                QLog.log(TAG, "index : " + id);
                QLog.log(TAG, "start : " + startTime);
                QLog.log(TAG, "end : " + endTime);

                setStickerTimes(id, startTime, endTime);
            }

            @Override
            public void onSectionTapped(int id) {
                TextStickerView textStickerView = textStickerViews.get(id - 1);
                if (textStickerView != null) {
                    textStickerView.setShowHelpBox(true);
                }
            }

            @Override
            public void onScrollTimeChanged(long time) {
                if (listener != null) {
                    listener.onSeekTime(time);
                }
                // The label updates even when no listener is set.
                setCurrentTime(time);
            }
        });
        findViewById(R.id.ib_add_sub_title).setOnClickListener(this::onAddSubTitleClick);
    }

    private void onPlayClick(View view) {
        if (listener != null) {
            // The button toggles only when a listener exists, so its selected state changes only
            // together with an onPlayToggled call.
            playButton.setSelected(!playButton.isSelected());
            listener.onPlayToggled();
        }
    }

    private void onAddSubTitleClick(View view) {
        addDefaultSticker();
    }

    private void showStickerDialog(TextStickerView textStickerView) {
        AddTextDialog addTextDialog = AddTextDialog.newInstance();
        // Prefills only stickers already in the list, that is, edits. A new sticker, or one whose
        // text is blank after trimming, opens with no default text.
        if (textStickerViews != null && textStickerViews.contains(textStickerView)) {
            String trim = textStickerView.getmText().trim();
            if (!TextUtils.isEmpty(trim)) {
                addTextDialog.setDefaultText(trim);
            }
        }
        // The confirm handler captures this sticker, so the dialog's text is applied to the
        // sticker it was opened for.
        addTextDialog.setOnConfirmListener(textView -> commitSticker(textStickerView, textView));
        textStickerView.setOnStickerOperateListener(new StickerOperateListener() {
            @Override
            public void onEditClicked(TextStickerView sticker) {
                QLog.log(TAG, "onEditClicked");
                showStickerDialog(sticker);
            }

            @Override
            public void onStickerSelected(TextStickerView sticker) {
                QLog.log(TAG, "onStickerSelected");
                if (textStickerViews != null) {
                    int indexOf = textStickerViews.indexOf(textStickerView);
                    if (indexOf != -1) {
                        // Index plus one is the section id, so selecting a sticker restarts
                        // drawing of its own section.
                        startSeek(indexOf + 1, textStickerView.getmText());
                    }
                }
                hideOtherHelpBoxes(sticker);
            }

            @Override
            public void onDeleteClicked(TextStickerView sticker) {
                QLog.log(TAG, "onDeleteClicked");
                // Ensures the list exists before contains and indexOf are called on it.
                if (textStickerViews == null) textStickerViews = new CopyOnWriteArrayList<>();
                if (listener != null) {
                    listener.onStickerSelected(sticker);
                }

                if (textStickerViews.contains(sticker)) {
                    int indexOf = textStickerViews.indexOf(sticker);
                    if (indexOf != -1) {
                        QLog.log(TAG, "删除 : " + textStickerViews.get(indexOf).getmText());
                        ArrayList<Integer> integers = new ArrayList<>();
                        // The section id is the index plus one; for example, the sticker at index
                        // 0 removes section 1.
                        integers.add(indexOf + 1);
                        deleteSections(integers);
                    }
                }
            }
        });
        addTextDialog.show(activity.getSupportFragmentManager(), "AddTextDialog");
    }

    private void commitSticker(TextStickerView stickerView, TextView textView) {
        if (listener != null) {
            if (textStickerViews == null) textStickerViews = new CopyOnWriteArrayList<>();

            // Guards against duplicates: re-editing a listed sticker neither appends it again nor
            // reports onStickerAdded a second time.
            if (!textStickerViews.contains(stickerView)) {
                textStickerViews.add(stickerView);
                listener.onStickerAdded(stickerView);
                hideOtherHelpBoxes(stickerView);
            }
            String trim = textView.getText().toString().trim();
            // Empty input keeps the sticker's existing text.
            if (TextUtils.isEmpty(trim)) {
                trim = stickerView.getmText();
            }
            // Example: the first sticker sits at index 0, so it draws section 1.
            startSeek(textStickerViews.indexOf(stickerView) + 1, trim);
            stickerView.setText(trim);
        }
    }

    private void setStickerTimes(int id, long startTime, long endTime) {
        // Converts the 1-based id to an index. The size check skips ids that have no sticker.
        id--;
        if (textStickerViews != null && textStickerViews.size() > id) {
            TextStickerView textStickerView1 = textStickerViews.get(id);
            textStickerView1.setStartTime(startTime);
            textStickerView1.setEndTime(endTime);
        }
    }

    private void hideOtherHelpBoxes(TextStickerView textStickerView) {
        if (textStickerViews == null || textStickerView == null) {
            return;
        }

        // Every sticker except the given one has its help box hidden, so at most that one keeps
        // its box.
        for (TextStickerView sticker : textStickerViews) {
            if (textStickerView != sticker)
                sticker.setShowHelpBox(false);
        }
    }

    /**
     * Switches to the main-thread executor because the label and timeline are views that must be
     * updated on the UI thread.
     */
    private void updateDurationAsync(long totalTime, final String path) {
        ((AppComponent) getContext().getApplicationContext()).getAppExecutors()
                .mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        setEndTimeText(totalTime);
                        sectionSeekLayout.loadVideo(totalTime, path);
                    }
                });
    }

    /**
     * 注意：此id段是从1开始累加的
     */
    public void deleteSections(List<Integer> sectionIds) {
        // A null or empty list returns without touching the timeline.
        if (sectionIds == null || sectionIds.isEmpty()) {
            return;
        }

        sectionSeekLayout.removeSections(sectionIds);
    }

    public void seekTo(long currentTime) {
        sectionSeekLayout.scrollToTime(currentTime);
        setCurrentTime(currentTime);
    }

    public void setVideoPath(final String path) {
        this.videoPath = path;
        // The path is stored even when it is empty, but then no duration is loaded.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        ((AppComponent) getContext().getApplicationContext()).getAppExecutors()
                .diskIO().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The duration is read on the disk executor, off the UI thread, before
                        // being handed back to the main thread.
                        long totalTime = VideoUtil.getDuration(getContext(), videoPath);
                        updateDurationAsync(totalTime, path);
                    }
                });
    }

    public void setStickerSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /**
     * 开始绘制范围
     */
    public void startSeek(int id, String contentText) {
        QLog.log(TAG, "startSeek() id : " + id);
        QLog.log(TAG, "startSeek() text : " + contentText);

        sectionSeekLayout.startSeek(id, contentText);
    }

    public void pauseSeek() {
        if (sectionSeekLayout != null) {
            sectionSeekLayout.setAutoScrollMode();
        }
    }

    public void resumeSeek() {
        if (sectionSeekLayout != null) {
            sectionSeekLayout.setPassiveScrollMode();
        }
    }

    public void setEndTimeText(long totalTime) {
        endTimeView.setText(TimeFormatUtils.formatDuration(totalTime));
    }

    public CopyOnWriteArrayList<TextStickerView> getTextStickerViews() {
        return textStickerViews;
    }

    public SectionSeekLayout getmSectionSeekLayout() {
        return sectionSeekLayout;
    }

    public void setCurrentTime(long time) {
        // Compares the formatted text first, so repeated scroll ticks within the same displayed
        // time skip the setText call.
        if (!currentTimeView.getText().toString().equals(TimeFormatUtils.formatDuration(time))) {
            currentTimeView.setText(TimeFormatUtils.formatDuration(time));
        }
    }

    public void setListener(StickerEditListener listener) {
        this.listener = listener;
    }

    public void setPlaySelect(boolean playSelect) {
        playButton.setSelected(playSelect);
    }

    /**
     * Stores the caller's list reference directly, so later additions here are made to that same
     * list.
     */
    public void setTextStickerViews(CopyOnWriteArrayList<TextStickerView> textStickerViews) {
        this.textStickerViews = textStickerViews;
    }

    public interface StickerEditListener {
        void onPlayToggled();

        void onSeekFinished();

        void onSectionTimeChanged(int id, long startTime, long endTime);

        void onSectionRemoved(int id);

        void onStickerAdded(TextStickerView stickerView);

        void onSeekTime(long time);

        void onStickerSelected(TextStickerView stickerView);

        void onEditRequested();
    }


    public AddTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
