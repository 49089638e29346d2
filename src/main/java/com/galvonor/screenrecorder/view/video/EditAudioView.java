/*
 * Panel for attaching a background audio track to a video: it shows the chosen file name, a volume
 * seek bar with a percent label, and buttons that open an AudioEditDialog for choosing and
 * trimming the track. The panel holds the current path, volume and start/end times; the dialog
 * writes them back through its callback, and confirm passes them all to AudioEditListener.
 * showAudioDialog feeds the held state into the dialog before showing it, so a reopened dialog
 * starts from the last selection. The view must be created with an AppCompatActivity context,
 * because it casts the context to one to reach the fragment manager.
 */
package com.galvonor.screenrecorder.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.qlog.QLog;
import com.galvonor.screenrecorder.R;

import java.util.Locale;

import unnamed.AudioEditDialog;
import unnamed.FileUtils;

public class EditAudioView extends FrameLayout {
    private static final String TAG = EditAudioView.class.getSimpleName();
    private AppCompatActivity activity;
    private TextView percentText;
    private SeekBar volumeSeekBar;
    private AudioEditListener listener;
    private TextView addMusicText;
    private AudioEditDialog audioDialog;
    private String audioPath;
    /**
     * -1 means no volume has been chosen; showAudioDialog then leaves the dialog's volume
     * untouched, and onReset restores this value.
     */
    private float audioVolume = -1;
    private long startTime;
    private long endTime;
    private ImageButton editImageButton;

    public EditAudioView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EditAudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditAudioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The cast fails with ClassCastException for any context that is not an AppCompatActivity.
        activity = (AppCompatActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit_audio, this, true);
        percentText = view.findViewById(R.id.tv_audio_percent);
        addMusicText = view.findViewById(R.id.tv_add_music);
        view.findViewById(R.id.iv_text_back).setOnClickListener(this::onTextBackClick);
        addMusicText.setOnClickListener(this::onAddMusicClick);
        volumeSeekBar = view.findViewById(R.id.audio_seek_bar);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for setVolume alike; progress 40 shows "40%" and reports
                // volume 0.4 to the listener.
                percentText.setText(String.format(Locale.CHINA, "%d%%", progress));
                if (listener != null) {
                    listener.onVolumeChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.ib_editor_close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.ib_editor_yes).setOnClickListener(this::onYesClick);
        editImageButton = view.findViewById(R.id.ib_image_edit);
        editImageButton.setOnClickListener(this::onEditImageClick);
    }

    /**
     * The back arrow and the add-music text both ask the listener to add music.
     */
    private void onTextBackClick(View v) {
        if (listener != null) {
            listener.onAddMusic();
        }
    }

    private void onAddMusicClick(View v) {
        if (listener != null) {
            listener.onAddMusic();
        }
    }

    private void onEditImageClick(View v) {
        showAudioDialog(audioPath);
    }

    private void onCloseClick(View v) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Sends the held selection as is, which is still the -1 volume and zero times if nothing has
     * been chosen.
     */
    private void onYesClick(View v) {
        if (listener != null) {
            listener.onConfirm(audioPath, audioVolume, startTime, endTime);
        }
    }

    /**
     * Clearing the field makes the next showAudioDialog build a fresh dialog instead of reusing
     * this one.
     */
    public void dismissAudioDialog() {
        if (audioDialog != null) {
            audioDialog.dismiss();
            audioDialog = null;
        }
    }

    /**
     * Only records the range; it reaches the dialog on the next showAudioDialog call.
     */
    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void showAudioDialog(String audioPath) {
        // The dialog instance is reused across calls until dismissAudioDialog clears it.
        if (null == audioDialog) {
            audioDialog = AudioEditDialog.newInstance();
        }
        // A range is passed only if endTime is non-zero and later than startTime, so the 0..0 left
        // by a reset is skipped.
        if (endTime != 0 && endTime > startTime) {
            audioDialog.setTimeRange(startTime, endTime);
        }
        if (audioVolume != -1) {
            audioDialog.setVolume(audioVolume);
        }
        audioDialog.putString("audio_path", audioPath);
        // The callback is set again on each show, replacing the one left on a reused dialog.
        audioDialog.setCallback(new AudioEditDialog.Callback() {
            @Override
            public void onReset() {
                // Reset clears the path, volume sentinel and times, hides the edit button through
                // setAudioPath, and then closes the dialog.
                addMusicText.setText(activity.getString(R.string.text_add_local_audio));
                setAudioPath("");
                audioVolume = -1;
                startTime = 0;
                endTime = 0;
                if (listener != null) {
                    listener.onAudioReset();
                }
                audioDialog.dismiss();
            }

            @Override
            public void onAudioSelected(String audioPath, float volume, long startTime, long endTime) {
                addMusicText.setText(FileUtils.getFileName(audioPath));
                EditAudioView.this.audioPath = audioPath;
                audioVolume = volume;
                EditAudioView.this.startTime = startTime;
                EditAudioView.this.endTime = endTime;
                // An empty path still replaces the stored values but neither notifies the listener
                // nor shows the edit button.
                if (listener != null && !TextUtils.isEmpty(audioPath)) {
                    listener.onAudioChanged(audioPath, audioVolume, startTime, endTime);
                }
                if (!TextUtils.isEmpty(audioPath)) {
                    editImageButton.setVisibility(VISIBLE);
                }
            }
        });
        // The listener is told about the show only after show has been called on the dialog.
        audioDialog.show(activity.getSupportFragmentManager(), "EditAudioDialog");
        if (listener != null) {
            listener.onAudioDialogShow();
        }
    }

    public void setAudioPath(String filePath) {
        QLog.d(TAG, "音乐面板设置音乐path:" + filePath);
        audioPath = filePath;
        // An empty or null path hides the edit button and leaves the current file name text as it
        // was.
        if (!TextUtils.isEmpty(audioPath)) {
            editImageButton.setVisibility(VISIBLE);
            addMusicText.setText(FileUtils.getFileName(audioPath));
        } else {
            editImageButton.setVisibility(GONE);
        }
    }

    public void setListener(AudioEditListener listener) {
        this.listener = listener;
    }

    public void setVolume(float volume) {
        // Volume is a fraction: 0.5 becomes "50%" and progress 50, and the int cast truncates, so
        // 0.509 also gives 50.
        percentText.setText(String.format(Locale.CHINA, "%d%%", (int) (volume * 100)));
        volumeSeekBar.setProgress((int) (volume * 100));
    }

    public interface AudioEditListener {
        void onVolumeChanged(float volume);

        void onCancel();

        void onConfirm(String audioPath, float volume, long startTime, long endTime);

        void onAddMusic();

        void onAudioChanged(String path, float volume, long startTime, long endTime);

        void onAudioReset();

        void onAudioDialogShow();
    }

}
